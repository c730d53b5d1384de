/*
 * Callback for a function click that gives the clicked id and its function id.
 */
package unnamed;

public interface OnFunctionClickListener {

	public void onFunctionClick(int id, int functionId);
}
