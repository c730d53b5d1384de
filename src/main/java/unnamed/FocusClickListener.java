/*
 * Moves focus to one page field and then closes the page dialog. The index is fixed at
 * construction.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.rzrq.RZRQBuyOrSellPage;

public class FocusClickListener implements View.OnClickListener {
    final RZRQBuyOrSellPage page;
    final int index;

    public FocusClickListener(RZRQBuyOrSellPage page, int index) {
        this.page = page;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // Index 1 focuses the price field and index 2 the quantity field. Any other index only
        // closes the dialog.
        switch (index) {
            case 1:
                page.clearFocus();
                RZRQBuyOrSellPage.getPriceEdit(page).requestFocus();
                break;
            case 2:
                page.clearFocus();
                RZRQBuyOrSellPage.getQuantityEdit(page).requestFocus();
                break;
            default:
                break;
        }
        // The dialog is closed for every index, so the page must have one.
        RZRQBuyOrSellPage.getDialog(page).dismiss();
    }
}
