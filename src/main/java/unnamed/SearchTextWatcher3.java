/*
 * Drives stock-code search as the code input changes, but only while the transaction is in search
 * mode. Each change cancels any pending message 1; for non-empty text it posts a new one carrying
 * the keyword after 500 ms, so fast typing sends one search for the final text. Empty text hides
 * the result list and shows the search panel. beforeTextChanged records the text from before each
 * edit as the search source, even outside search mode.
 */
package unnamed;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.weituo.component.Transaction;
import android.view.View;

public class SearchTextWatcher3
implements TextWatcher {
    final Transaction transaction;

    public SearchTextWatcher3(Transaction transaction) {
        this.transaction = transaction;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (Transaction.isSearchMode(this.transaction)) {
            Transaction.setSearchKeyword(this.transaction, editable.toString());
            // Removing first keeps at most one pending search message on the event handler.
            Transaction.getEventHandler(this.transaction).removeMessages(1);
            if (Transaction.getSearchKeyword(this.transaction).length() > 0) {
                // While a keyword is present, the panel is INVISIBLE rather than GONE and the
                // result list is shown.
                Transaction.getSearchPanel(this.transaction).setVisibility(View.INVISIBLE);
                Transaction.getSearchResultList(this.transaction).setVisibility(View.VISIBLE);
                Message message = new Message();
                message.what = 1;
                message.obj = Transaction.getSearchKeyword(this.transaction);
                Transaction.getEventHandler(this.transaction).sendMessageDelayed(message, 500L);
            } else {
                Transaction.getSearchResultList(this.transaction).setVisibility(View.GONE);
                // In buy mode the footer shows only when the search log adapter has entries;
                // outside buy mode its visibility is left untouched.
                if (Transaction.isBuyMode(this.transaction) && Transaction.getSearchLogAdapter(this.transaction) != null && Transaction.getSearchLogAdapter(this.transaction).getCount() > 0) {
                    Transaction.getFooterView(this.transaction).setVisibility(View.VISIBLE);
                } else if (Transaction.isBuyMode(this.transaction)) {
                    Transaction.getFooterView(this.transaction).setVisibility(View.GONE);
                }
                Transaction.getSearchPanel(this.transaction).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int n, int n2, int n3) {
        Transaction.setSearchSource(this.transaction, charSequence.toString());
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int n, int n2, int n3) {
    }
}
