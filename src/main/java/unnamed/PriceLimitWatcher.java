/*
 * Text watcher that caps a numeric input at the whole-number part of the limit shown on the
 * lock/unlock screen.
 */
package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.evtanix.android.weituo.component.ggqq.StockOptionLockAndUnlock;

import java.math.BigInteger;

public class PriceLimitWatcher implements TextWatcher
{
    final StockOptionLockAndUnlock unlock;
    
    public PriceLimitWatcher(StockOptionLockAndUnlock unlock)
    {
        this.unlock = unlock;
    }
    
    public void afterTextChanged(Editable s)
    {
        String text = s.toString();
        // The cast requires the label's text to be a String. Nothing is checked while either text
        // is empty.
        String limitText = (String) StockOptionLockAndUnlock.getLimitView(unlock).getText();
        if (!TextUtils.isEmpty(limitText) && !TextUtils.isEmpty(text))
        {
            // The limit is truncated, e.g. "100.9" becomes 100. BigInteger lets input beyond int
            // range be compared, but non-digit input throws NumberFormatException.
            int limit = (int) Float.parseFloat(limitText);
            if (new BigInteger(text).compareTo(BigInteger.valueOf(limit)) > 0)
            {
                String tmpText = String.valueOf(limit);
                // Writing the limit re-enters this watcher, which then stops because the value no
                // longer exceeds it. The cursor moves to the end, e.g. 150 becomes 100 with the
                // cursor at 3.
                StockOptionLockAndUnlock.getInputView(unlock).setText(tmpText);
                Selection.setSelection(StockOptionLockAndUnlock.getInputView(unlock).getText(), tmpText.length());
            }
        }
    }
    
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after)
    {
    }
    
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }
}
