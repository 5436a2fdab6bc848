/*
 * Adds a context-menu action that runs a user-chosen executable with the absolute paths of the
 * selected album objects as arguments. The executable path and its title are stored in user
 * preferences under per-instance keys and read back by init, which also sets the context the
 * action needs. When no executable is stored, or Alt is held, the action first asks for one
 * through configureOpenWith.
 */
package net.milenix.openwith;

import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import se.dradedex.milenix.AlbumObject;
import se.dradedex.milenix.MileNixPlugin;
import se.dradedex.milenix.PluginContext;
import se.dradedex.util.IO;

public class OpenWithPlugin implements MileNixPlugin {

	
	public static final String TITLE_PREFIX = "Open with ";

	private PluginContext context;
	
	/**
	 * Keys in this node get a per-instance suffix from getPostfix, so several plugin instances
	 * keep separate settings.
	 */
	Preferences prefs = Preferences.userNodeForPackage(OpenWithPlugin.class);
	
	String title;
	String command;
	
	/**
	 * Shared by all instances; init numbers them 1, 2, 3 in the order it is called.
	 */
	private static int instanceCount = 0;

	private int instance;
    
	Action openWithAction =  new AbstractAction("Open with ...") {

		public void actionPerformed(ActionEvent e) {
			
			try {
				System.out.println(e.getModifiers());
				// Holding Alt forces the executable to be chosen again
				if (command == null || (e.getModifiers() & ActionEvent.ALT_MASK) != 0) {
					if (!configureOpenWith()) {
						return;
					}
				}
				AlbumObject[] selected = context.getSelectedAlbumObjects();
				
				String[] cmdarray;
				// Paths always start at index 1; for a bundle and two files the array is open, f1,
				// f2, -a, title.
				int argStart = 1;
				// Mac application bundles are launched through "open -a <name>"
				if (command.toLowerCase().endsWith(".app")) {
					cmdarray = new String[selected.length+1+2];
					cmdarray[0]="open";
					cmdarray[cmdarray.length-2]="-a";
					cmdarray[cmdarray.length-1]=title;
				} else {
					cmdarray = new String[selected.length + 1];
					cmdarray[0] = command;
				}
				for (int i = 0; i < selected.length; i++) {
					cmdarray[argStart + i] = selected[i].getFile().getAbsolutePath();
				}
				Runtime.getRuntime().exec(cmdarray);
			} catch (Exception ex) {
				ex.printStackTrace(System.err);
				JOptionPane.showMessageDialog(context.getMileNixContext().getFrame(), ex.toString(),"OpenWith",
						JOptionPane.ERROR_MESSAGE);
			}
			
		}
		
	};

	boolean configureOpenWith() throws BackingStoreException {
		FileDialog chooser = new FileDialog(context.getMileNixContext().getFrame(),"Select executable to handle selected album objects");
		
		if (command != null) {
			chooser.setFile(command);
			chooser.setDirectory(new File(command).getParent());
		}
		chooser.setVisible(true);
		File selectedFile = null;
		// FileDialog leaves getFile null when cancelled, so false is returned and nothing is
		// stored or launched.
		if (chooser.getFile() != null) {
			selectedFile = new File(chooser.getDirectory(),chooser.getFile());
		}
		if (selectedFile != null) {
			command = selectedFile.getAbsolutePath();
			title = IO.baseName(selectedFile.getName());
			openWithAction.putValue(Action.NAME,TITLE_PREFIX + title);
			prefs.put("title"+getPostfix(), title);
			prefs.put("command"+getPostfix(), command);
			prefs.flush();
			return true;
		} else {
			return false;
		}
	}
	
	public void init(PluginContext context) {
		instance = ++instanceCount;
		this.context = context;
		title = prefs.get("title"+getPostfix(), null);
		command = prefs.get("command"+getPostfix(), null);
		if (command != null) {
			openWithAction.putValue(Action.NAME,TITLE_PREFIX + title);
		}
		context.addContextMenuItem(new JMenuItem(openWithAction));
	}

	private String getPostfix() {
		// Instance 1 keeps the plain keys "title" and "command"; instance 2 uses "title-2", and so
		// on.
		return instance == 1 ? "" : "-" + instance;
	}

	public boolean onExit() {
		return true;
	}

}
