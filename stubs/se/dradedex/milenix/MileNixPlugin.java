// Stands in for the album program's API: the interface a plug-in implements.
package se.dradedex.milenix;

public interface MileNixPlugin {

	void init(PluginContext context);

	boolean onExit();
}
