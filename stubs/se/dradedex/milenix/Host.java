// A plain stand-in for the album program.
package se.dradedex.milenix;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class Host implements PluginContext, MileNixContext {

	public final JFrame frame = new JFrame("Album");
	public final JList<AlbumObject> list;
	public final JPopupMenu menu = new JPopupMenu();
	private final List<MileNixPlugin> plugins = new ArrayList<>();

	public Host(String... files) throws Exception {
		list = new JList<>(Arrays.stream(files).map(f -> new AlbumObject(new File(f))).toArray(AlbumObject[]::new));
		list.setComponentPopupMenu(menu);
		frame.add(list);
		frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				if (plugins.stream().map(MileNixPlugin::onExit).reduce(true, Boolean::logicalAnd)) {
					System.exit(0);
				}
			}
		});
		for (String name : System.getProperty("plugins", "net.milenix.openwith.OpenWithPlugin").split(",")) {
			MileNixPlugin plugin = (MileNixPlugin) Class.forName(name).getDeclaredConstructor().newInstance();
			plugin.init(this);
			plugins.add(plugin);
		}
		frame.setSize(400, 300);
		frame.setVisible(true);
	}

	public static void main(String[] args) throws Exception {
		new Host(args);
	}

	public AlbumObject[] getSelectedAlbumObjects() {
		return list.getSelectedValuesList().toArray(new AlbumObject[0]);
	}

	public MileNixContext getMileNixContext() {
		return this;
	}

	public Frame getFrame() {
		return frame;
	}

	public void addContextMenuItem(JMenuItem item) {
		menu.add(item);
	}
}
