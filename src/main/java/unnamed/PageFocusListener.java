/*
 * Routes keyboard and focus events from the page's input fields back to the page. Most callbacks
 * delegate straight to page helpers. Showing the keyboard on the stock code field expands the
 * panel and hides the search panel. The back key on that field restores the current stock's code.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.evtanix.android.weituo.rzrq.RZRQBuyOrSellPage;

public class PageFocusListener extends ImeActionListener {
    final RZRQBuyOrSellPage page;

    public PageFocusListener(RZRQBuyOrSellPage page) {
        this.page = page;
    }

    @Override
    public void onImeAction(int actionId, View v) {
        // IME actions are passed through unchanged to the page.
        RZRQBuyOrSellPage.handleImeAction(page, actionId, v);
    }

    @Override
    public void onShowKeyboard(View v) {
        // Only EditText views are configured. Other views showing the keyboard are ignored.
        if (v instanceof EditText) {
            RZRQBuyOrSellPage.configureInputView(page, v);
            if (v == RZRQBuyOrSellPage.getStockCodeEdit(page)) {
                RZRQBuyOrSellPage.expandPanel(page);
                RZRQBuyOrSellPage.hideSearchPanel(page);
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        RZRQBuyOrSellPage.handleFocusChange(page, v, hasFocus);
    }

    @Override
    public boolean onKeyEvent(View v, int keyCode, KeyEvent event) {
        boolean flag = false;
        // back key on the stock code field restores the current stock's code
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && v == RZRQBuyOrSellPage.getStockCodeEdit(page)) {
            String stockCode;
            EditText stockCodeEdit = RZRQBuyOrSellPage.getStockCodeEdit(page);
            // With no current stock the field is emptied. Otherwise the stock's type field is used
            // as its code.
            if (RZRQBuyOrSellPage.getCurrentStock(page) != null) {
                stockCode = RZRQBuyOrSellPage.getCurrentStock(page).type;
            } else {
                stockCode = "";
            }
            stockCodeEdit.setText(stockCode);
            // The return value comes from restoring the search panel. Every other key event
            // returns false and is left for normal handling.
            flag = RZRQBuyOrSellPage.restoreSearchPanel(page, false);
        }
        return flag;
    }

    @Override
    public void onImeActionWithData(int position, View v, int[] illegalIds) {
        // The position and illegal ids go unchanged to the page's shortcut helper.
        RZRQBuyOrSellPage.applyPositionShortcut(page, position, v, illegalIds);
    }
}
