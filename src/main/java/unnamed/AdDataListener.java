/*
 * Callback that AdControlManager.dispatch invokes with the extracted group data string.
 */
package unnamed;

public interface AdDataListener {
    void onDataReceived(String data);
}
