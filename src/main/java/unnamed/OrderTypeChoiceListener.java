/*
 * Handles clicks in the market-price order type dialog. An item click commits that position as the
 * page's selected index and sets the switch button text and market code from the sell lists (flag
 * "0") or buy lists (flag "1"). A cancel click re-applies the index already stored on the page.
 * The name arrays and code vectors are read at the same index, so they must be parallel.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.weituo.rzrq.RZRQBuyOrSellPage;

public class OrderTypeChoiceListener implements DialogInterface.OnClickListener {
    final RZRQBuyOrSellPage page;
    /**
     * Local copy of the chosen position; the page holds the value the other code reads.
     */
    private int selectedIndex;

    public OrderTypeChoiceListener(RZRQBuyOrSellPage page, int index) {
        this.page = page;
        selectedIndex = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A non-negative which is a list position, so it indexes the name array and code vector
        // directly.
        if (which >= 0) {
            selectedIndex = which;
            RZRQBuyOrSellPage.setSelectedIndex(page, selectedIndex);
            if (RZRQBuyOrSellPage.getSwitchFlag(page) != null) {
                if (RZRQBuyOrSellPage.getSwitchFlag(page).equals("0")) {
                    RZRQBuyOrSellPage.getSwitchButton(page).setText(RZRQBuyOrSellPage.getSellNameArray(page)[RZRQBuyOrSellPage.getSelectedIndex(page)]);
                    RZRQBuyOrSellPage.setMarketCode(page, (String) RZRQBuyOrSellPage.getSellCodes(page).elementAt(RZRQBuyOrSellPage.getSelectedIndex(page)));
                } else if (RZRQBuyOrSellPage.getSwitchFlag(page).equals("1")) {
                    RZRQBuyOrSellPage.getSwitchButton(page).setText(RZRQBuyOrSellPage.getBuyNameArray(page)[RZRQBuyOrSellPage.getSelectedIndex(page)]);
                    RZRQBuyOrSellPage.setMarketCode(page, (String) RZRQBuyOrSellPage.getBuyCodes(page).elementAt(RZRQBuyOrSellPage.getSelectedIndex(page)));
                }
            }
            // Only an item click closes the dialog here.
            dialog.dismiss();
        } else if (which == -1) {
        } else {
            // -2 is DialogInterface.BUTTON_NEGATIVE; the page's own index is re-applied, so button
            // text and market code match the last committed item. Other negative values such as -3
            // do nothing.
            if (which == -2) {
                selectedIndex = RZRQBuyOrSellPage.getSelectedIndex(page);
                if (RZRQBuyOrSellPage.getSwitchFlag(page) != null) {
                    if (RZRQBuyOrSellPage.getSwitchFlag(page).equals("0")) {
                        RZRQBuyOrSellPage.getSwitchButton(page).setText(RZRQBuyOrSellPage.getSellNameArray(page)[RZRQBuyOrSellPage.getSelectedIndex(page)]);
                        RZRQBuyOrSellPage.setMarketCode(page, (String) RZRQBuyOrSellPage.getSellCodes(page).elementAt(RZRQBuyOrSellPage.getSelectedIndex(page)));
                        return;
                    } else if (RZRQBuyOrSellPage.getSwitchFlag(page).equals("1")) {
                        RZRQBuyOrSellPage.getSwitchButton(page).setText(RZRQBuyOrSellPage.getBuyNameArray(page)[RZRQBuyOrSellPage.getSelectedIndex(page)]);
                        RZRQBuyOrSellPage.setMarketCode(page, (String) RZRQBuyOrSellPage.getBuyCodes(page).elementAt(RZRQBuyOrSellPage.getSelectedIndex(page)));
                        return;
                    } else {
                        return;
                    }
                }
                return;
            }
        }
    }
}
