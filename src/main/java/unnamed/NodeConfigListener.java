/*
 * Told after a web config fetch whether new nodes were applied.
 */
package unnamed;

public interface NodeConfigListener {

	void notifyNodeConfigDataArrive(boolean hasData);	
}
