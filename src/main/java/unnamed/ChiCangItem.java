/*
 * Holds one holdings-list row's code, name and account, along with the list component that owns
 * it.
 */
package unnamed;

import com.evtanix.android.weituo.component.ChiCangListComponent;

public class ChiCangItem {
    final ChiCangListComponent component;
    public String code;
    public String name;
    public AccountInfo2 account;

    public ChiCangItem(ChiCangListComponent component) {
        this.component = component;
    }
}
