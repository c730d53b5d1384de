/*
 * Checks the stock code the user typed and posts the outcome to the page's search handler. A code
 * shorter than six characters becomes an error holder. Otherwise the code text is sent under code
 * 3.
 */
package unnamed;

import android.os.Message;
import android.view.View;

import com.evtanix.android.weituo.rzrq.RZRQBuyOrSellPage;
import com.evtanix.plat.android.R;

public class CodeValidateClickListener implements View.OnClickListener {
    final RZRQBuyOrSellPage page;

    public CodeValidateClickListener(RZRQBuyOrSellPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        TradeStateHolder holder = new TradeStateHolder(page);
        Message msg = new Message();
        // Any open dialog is closed and the submit button re-enabled before either message is
        // sent.
        if (RZRQBuyOrSellPage.getDialog(page) != null) {
            RZRQBuyOrSellPage.getDialog(page).dismiss();
        }
        RZRQBuyOrSellPage.getSubmitButton(page).setClickable(true);
        // a stock code needs at least six characters
        if (RZRQBuyOrSellPage.getStockCodeEdit(page).getText().toString().length() < 6) {
            // This message keeps what at its default of 0 and carries a holder with index 0 and
            // the error text.
            TradeStateHolder.setIndex(holder, 0);
            TradeStateHolder.setText(holder, page.getResources().getString(R.string.trade_state_holder_text));
            msg.obj = holder;
            RZRQBuyOrSellPage.getSearchHandler(page).sendMessage(msg);
            return;
        }
        // For example, "123456" is long enough and is sent as the message object with what 3.
        msg.what = 3;
        msg.obj = RZRQBuyOrSellPage.getStockCodeEdit(page).getText().toString();
        RZRQBuyOrSellPage.getSearchHandler(page).sendMessage(msg);
    }
}
