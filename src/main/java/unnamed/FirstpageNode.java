/*
 * Implemented by first page nodes to take arriving data as an untyped Object.
 */
package unnamed;

public interface FirstpageNode {

	void notifyNodeDataArrive(Object resData);
	
}
