/*
 * Checks each price edit and keeps the order-amount hint and price refresh in step with it. Text
 * that starts with a dot or has two dots is rolled back to the text from before the edit. The
 * cursor is then put back and a toast explains the rule. A valid price updates the amount hint
 * from the quantity field, is stored on the page, and may ask a lazily created refresher for new
 * data.
 */
package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;

import com.evtanix.android.weituo.rzrq.RZRQBuyOrSellPage;
import com.evtanix.plat.android.R;

public class PriceTextWatcher3 implements TextWatcher {
    /**
     * Text snapshot taken in beforeTextChanged, used when an edit is rejected.
     */
    private String beforeText = null;
    /**
     * Holds the restored text while setText runs, so the nested afterTextChanged sees equal text
     * and skips. It is null at all other times.
     */
    private String cache = null;
    final RZRQBuyOrSellPage page;
    /**
     * Cursor position captured before the latest change; used to place the cursor after a
     * rollback.
     */
    private int selectionStart;

    public PriceTextWatcher3(RZRQBuyOrSellPage page) {
        this.page = page;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Captured before every change, including the one setText makes during a rollback.
        selectionStart = RZRQBuyOrSellPage.getPriceEdit(page).getSelectionStart();
        beforeText = s.toString();
    }

    @Override
    public void afterTextChanged(Editable s) {
        String afterText = s.toString();
        int afterLength = afterText.length();
        StringBuffer sb = new StringBuffer();
        // This comparison lets the nested call from the rollback setText skip all work.
        if (afterText != null && !afterText.equals(cache)) {
            // a price may neither start with a dot nor contain more than one
            boolean illegal = false;
            int count = 0;
            int i = 0;
            // For example, ".5" fails at index 0, and "1.2.3" fails when the second dot at index 3
            // raises the count to 2. Each case adds its own message.
            while (i < afterText.length()) {
                if (afterText.charAt(i) == '.') {
                    if (i == 0) {
                        illegal = true;
                        sb.append(page.getResources().getString(R.string.rzrq_direct_repay_ticket_check_amount));
                        break;
                    }
                    count++;
                }
                if (count <= 1) {
                    i++;
                } else {
                    illegal = true;
                    sb.append(page.getResources().getString(R.string.price_input_watcher_after_text_changed));
                    break;
                }
            }
            if (illegal) {
                // restore the text from before the change
                cache = this.beforeText;
                // Length of the restored text, used to shift the cursor back.
                int numberCurrent = cache.length();
                RZRQBuyOrSellPage.getPriceEdit(page).setText(cache);
                cache = null;
                Editable etext = RZRQBuyOrSellPage.getPriceEdit(page).getText();
                if (etext != null) {
                    // setText above ran beforeTextChanged again, so selectionStart is the cursor after
                    // the edit; moving it back by the length difference puts it where it was. Example:
                    // "1.2" typed to "1.2." (cursor 4), restored to 3 characters: 4-(4-3)=3.
                    Selection.setSelection(etext, Math.max(0, Math.min(this.selectionStart - (afterLength - numberCurrent), etext.toString().length())));
                    RZRQBuyOrSellPage.getPriceEdit(page).invalidate();
                    // The toast only appears when the field has text to select in.
                    ToastMaker.makeText(page.getContext(), sb.toString(), 4000, 0).show();
                }
                return;
            }
            String quantityText = RZRQBuyOrSellPage.getQuantityEdit(page).getText().toString();
            // An empty price hides both the hint and the available view. An empty quantity hides
            // only the hint.
            if (afterText == null || "".equals(afterText) || quantityText == null || "".equals(quantityText)) {
                RZRQBuyOrSellPage.getHintView(page).setVisibility(View.INVISIBLE);
                if (afterText == null || "".equals(afterText)) {
                    RZRQBuyOrSellPage.getAvailableView(page).setVisibility(View.INVISIBLE);
                }
            } else {
                try {
                    // The quantity is parsed as an int here. Text outside the int range or not all
                    // digits throws, and the hint keeps its old state.
                    double parsedAmount = Double.parseDouble(afterText) * Integer.parseInt(quantityText);
                    RZRQBuyOrSellPage.getHintView(page).setText("\uffe5" + RZRQBuyOrSellPage.getPriceFormat(page).format(parsedAmount));
                    if (RZRQBuyOrSellPage.getHintView(page).getVisibility() == View.INVISIBLE) {
                        RZRQBuyOrSellPage.getHintView(page).setVisibility(View.VISIBLE);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            if (afterText != null && !"".equals(afterText)) {
                RZRQBuyOrSellPage.setCurrentPriceText(page, afterText);
                if (RZRQBuyOrSellPage.getPendingTask(page) == null) {
                    // The refresher is created once and reused for later edits.
                    RZRQBuyOrSellPage.setPendingTask(page, new BuyOrSellPriceRefresher(page));
                }
                // A set loaded flag uses up this one change: the flag is cleared and no request is
                // made. The next change sends the request.
                if (RZRQBuyOrSellPage.isDataLoaded(page)) {
                    RZRQBuyOrSellPage.setDataLoaded(page, false);
                } else {
                    RZRQBuyOrSellPage.getPendingTask(page).request();
                }
            }
        }
    }
}
