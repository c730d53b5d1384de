/*
 * Refreshes the login screen's server list when run. The items are copied into a new server-name
 * array, and the server button shows the chosen entry.
 */
package unnamed;

import com.evtanix.android.weituo.component.WeituoLogin;

public class QsListUpdateTask implements Runnable {
    final WeituoLogin login;
    final String[] items;
    final int selectedIndex;

    public QsListUpdateTask(WeituoLogin login, String[] items, int selectedIndex) {
        this.login = login;
        this.items = items;
        this.selectedIndex = selectedIndex;
    }

    @Override // java.lang.Runnable
    public void run() {
        // An empty list clears the names and the server button text.
        if (this.items.length == 0) {
            WeituoLogin.setServerNames(this.login, null);
            WeituoLogin.getServerButton(this.login).setText("");
            return;
        }
        // The new array is filled element by element, so later writes to items do not reach the
        // login's copy.
        WeituoLogin.setServerNames(this.login, new String[this.items.length]);
        for (int i = 0; i < this.items.length; i++) {
            WeituoLogin.getServerNames(this.login)[i] = this.items[i];
        }
        // The index is capped at the last entry; for example, index 5 with 3 items selects index
        // 2.
        WeituoLogin.setServerIndex(this.login, Math.min(this.selectedIndex, this.items.length - 1));
        WeituoLogin.getServerButton(this.login).setText(this.items[WeituoLogin.getServerIndex(this.login)]);
    }
}
