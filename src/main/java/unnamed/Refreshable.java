/*
 * Single-method contract for objects that can be asked to refresh.
 */
package unnamed;

public abstract interface Refreshable {

	public abstract void refresh();

}
