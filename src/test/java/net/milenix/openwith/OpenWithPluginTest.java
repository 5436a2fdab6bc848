/*
 * Drives the plugin through the stub Host in a live AWT session. Each test clears stored
 * preferences and resets the plugin's static instance counter, then builds a Host that loads the
 * plugin twice with files a and b selected. Menu actions run on background threads, so the test
 * thread can find and answer the modal FileDialog. The run and open scripts written to target
 * record their own name and arguments in out, which launched polls for.
 */
package net.milenix.openwith;

import static org.junit.Assert.*;

import java.awt.*;
import java.awt.event.ActionEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.prefs.Preferences;

import javax.swing.JMenuItem;

import org.junit.*;

import se.dradedex.milenix.Host;

// A dialog or launch that never comes hangs the test.
public class OpenWithPluginTest {

	File out = new File("target/out").getAbsoluteFile();
	/**
	 * The arguments a launch should pass: each selected file's absolute path, preceded by a space.
	 */
	String files = " " + new File("a").getAbsolutePath() + " " + new File("b").getAbsolutePath();
	Host host;

	@Before
	public void start() throws Exception {
		// Clearing the node keeps a choice stored by an earlier test from skipping the dialog.
		Preferences.userNodeForPackage(OpenWithPlugin.class).clear();
		System.setProperty("plugins", "net.milenix.openwith.OpenWithPlugin,net.milenix.openwith.OpenWithPlugin");
		for (String name : new String[] {"run", "open"}) {
			Files.writeString(new File("target", name).toPath(), "echo ${0##*/} \"$@\" >" + out);
			new File("target", name).setExecutable(true);
		}
		restart();
	}

	void restart() throws Exception {
		// Resetting the counter lets the next Host's instances count from zero again, as after a
		// real restart.
		Field count = OpenWithPlugin.class.getDeclaredField("instanceCount");
		count.setAccessible(true);
		count.setInt(null, 0);
		host = new Host("a", "b");
		host.list.setSelectionInterval(0, 1);
	}

	JMenuItem item(int index) {
		return (JMenuItem) host.menu.getComponent(index);
	}

	Thread click(int index, int modifiers) {
		// A modal dialog blocks its caller, so the action runs off the test thread.
		Thread thread = new Thread(() -> item(index).getAction().actionPerformed(new ActionEvent(this, 0, null, modifiers)));
		thread.start();
		return thread;
	}

	Dialog showing() throws Exception {
		for (Window window : Window.getWindows()) {
			if (window instanceof Dialog && window.isShowing()) {
				return (Dialog) window;
			}
		}
		Thread.sleep(50);
		return showing();
	}

	// A null name cancels.
	Thread choose(int index, int modifiers, String name) throws Exception {
		Thread thread = click(index, modifiers);
		FileDialog dialog = (FileDialog) showing();
		dialog.setDirectory(out.getParent());
		dialog.setFile(name);
		// Hiding the dialog lets the blocked show call in the clicked thread return with the
		// chosen file, or null.
		dialog.setVisible(false);
		return thread;
	}

	void launched(String line) throws Exception {
		// Deleting out afterwards keeps a stale line from satisfying the next wait.
		while (!out.exists() || !Files.readString(out.toPath()).equals(line + "\n")) {
			Thread.sleep(50);
		}
		out.delete();
	}

	@Test
	public void firstUseStoresTheChoiceOfThisInstanceAndRunsIt() throws Exception {
		assertEquals("Open with ...", item(0).getText());
		choose(0, 0, "run");
		launched("run" + files);
		assertEquals("Open with run", item(0).getText());
		click(0, 0).join(); // no dialog once chosen
		// Preferences are kept here, so the first instance finds "run" again while the second was
		// never chosen.
		restart();
		assertEquals("Open with run", item(0).getText());
		assertEquals("Open with ...", item(1).getText());
	}

	@Test
	public void altAsksAgainCancelKeepsTheChoiceAndAppsRunThroughOpen() throws Exception {
		choose(0, 0, null).join(); // a launch would hang on the error dialog
		choose(0, 0, "run").join();
		choose(0, ActionEvent.ALT_MASK, null).join();
		assertEquals("Open with run", item(0).getText());
		// "Viewer.app" is expected to go through open with -a and the base name, Viewer.
		choose(0, ActionEvent.ALT_MASK, "Viewer.app");
		launched("open" + files + " -a Viewer");
	}

	@Test
	public void aFailedLaunchShowsTheErrorOverTheHostWindow() throws Exception {
		// No "gone" exists in target, so the launch fails and an error dialog appears.
		choose(0, 0, "gone");
		Dialog dialog = showing();
		assertEquals("OpenWith", dialog.getTitle());
		assertSame(host.frame, dialog.getOwner());
		dialog.dispose();
	}
}
