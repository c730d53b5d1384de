/*
 * One row of the account-switch list, filled by AccountSwitchManager.createItem.
 */
package unnamed;

import com.evtanix.android.weituo.ykfx.BindingWTInfo;

class YybBindingItem {
    String qsCode;
    String displayName;
    String groupId;
    String accountLabel;
    String accountId;
    String accountType;
    /**
     * Zero means never stamped, so the row never shows as selected.
     */
    long lastUseTime;
    int accountNature;
    BindingWTInfo bindingInfo;

    YybBindingItem() {
        lastUseTime = 0L;
        bindingInfo = null;
    }
}
