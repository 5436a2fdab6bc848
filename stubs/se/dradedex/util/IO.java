// Stands in for the album program's utilities.
package se.dradedex.util;

public class IO {

	/** The file name without its extension: "gimp" stays "gimp", "Preview.app" gives "Preview". */
	public static String baseName(String name) {
		int dot = name.lastIndexOf('.');
		return dot > 0 ? name.substring(0, dot) : name;
	}
}
