// Stands in for the album program's API.
package se.dradedex.milenix;

public interface MileNixPlugin {

	void init(PluginContext context);

	boolean onExit();
}
