// Stands in for the album program's API: what the program hands a plug-in in init().
package se.dradedex.milenix;

import javax.swing.JMenuItem;

public interface PluginContext {

	AlbumObject[] getSelectedAlbumObjects();

	MileNixContext getMileNixContext();

	void addContextMenuItem(JMenuItem item);
}
