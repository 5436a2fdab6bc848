// Stands in for the album program's API: the program itself.
package se.dradedex.milenix;

import java.awt.Frame;

public interface MileNixContext {

	Frame getFrame();
}
