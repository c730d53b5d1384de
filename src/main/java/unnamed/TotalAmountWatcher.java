/*
 * Reacts to edits of the amount field. It recomputes the hint as price times amount with a fixed
 * prefix character, hiding the hint while either field is empty. It then stores the amount through
 * setSelectedCode. Unlike the price watcher, it parses the amount as a long.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.weituo.component.Transaction;
import com.evtanix.util.HexinUtils;
import android.view.View;

public class TotalAmountWatcher
implements TextWatcher {
    final Transaction transaction;

    public TotalAmountWatcher(Transaction transaction) {
        this.transaction = transaction;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String amount = editable.toString();
        String price = Transaction.getPriceInput(this.transaction).getText().toString();
        if (amount == null || "".equals(amount) || price == null || "".equals(price)) {
            Transaction.getHintView(this.transaction).setVisibility(View.INVISIBLE);
        } else {
            try {
                // Example: price "3.5" and amount "1000" give 3500.0, formatted with the format
                // chosen for that price text. Text that does not parse is printed, and the hint is
                // left unchanged.
                double total = Double.parseDouble(price) * Long.parseLong(amount);
                Transaction.getHintView(this.transaction).setText("\uffe5" + Transaction.getPriceFormatOf(this.transaction, price).format(total));
                if (Transaction.getHintView(this.transaction).getVisibility() == View.INVISIBLE) {
                    Transaction.getHintView(this.transaction).setVisibility(View.VISIBLE);
                }
            }
            catch (NumberFormatException numberFormatException) {
                numberFormatException.printStackTrace();
            }
        }
        // Text that fails the digit check stores 0 rather than keeping the previous value.
        if (HexinUtils.isDigital(amount)) {
            Transaction.setSelectedCode(this.transaction, Long.valueOf(amount));
        } else {
            Transaction.setSelectedCode(this.transaction, 0L);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int n, int n2, int n3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int n, int n2, int n3) {
    }
}
