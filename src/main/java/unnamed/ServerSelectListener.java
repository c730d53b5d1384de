/*
 * Callback told which server the user chose, as a ServerInfo.
 */
package unnamed;

public interface ServerSelectListener {
	public void onServerSelected(ServerInfo info);
}
