// Stands in for the album program's API.
package se.dradedex.util;

public class IO {

	/** "gimp" stays "gimp", "Preview.app" gives "Preview". */
	public static String baseName(String name) {
		int dot = name.lastIndexOf('.');
		return dot > 0 ? name.substring(0, dot) : name;
	}
}
