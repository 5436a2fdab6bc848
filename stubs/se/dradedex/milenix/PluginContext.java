// Stands in for the album program's API.
package se.dradedex.milenix;

import javax.swing.JMenuItem;

public interface PluginContext {

	AlbumObject[] getSelectedAlbumObjects();

	MileNixContext getMileNixContext();

	void addContextMenuItem(JMenuItem item);
}
