// Stands in for the album program's API.
package se.dradedex.milenix;

import java.io.File;

public class AlbumObject {

	private final File file;

	public AlbumObject(File file) {
		this.file = file;
	}

	public File getFile() {
		return file;
	}

	public String toString() {
		return file.getName();
	}
}
