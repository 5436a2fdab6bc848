// Stands in for the album program's API.
package se.dradedex.milenix;

import java.awt.Frame;

public interface MileNixContext {

	Frame getFrame();
}
