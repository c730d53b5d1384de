/*
 * Copies a result, with one row per field, into the condition's quote info and then redraws it.
 * Rows 3 and 4 give the name and code, and rows 0 and 1 are parsed as high and close. Row 2 is a
 * ratio text; it is cut at a suffix string, parsed, and stored with setLow. The loaded flag is set
 * even after a parse failure. The display and quote update run only when both arrays hold exactly
 * five rows.
 */
package unnamed;

import com.evtanix.android.component.PrewraningAddCondition;
import com.evtanix.plat.android.R;

public class ApplyConditionRunnable
implements Runnable {
    final PrewraningAddCondition condition;
    final String[][] values;
    final int[][] indexes;

    public ApplyConditionRunnable(PrewraningAddCondition condition, String[][] values, int[][] indexes) {
        this.condition = condition;
        this.values = values;
        this.indexes = indexes;
    }

    @Override
    public void run() {
        try {
            // Only the first column of each row is read.
            PrewraningAddCondition.getQuoteInfo(this.condition).setName(this.values[3][0]);
            PrewraningAddCondition.getQuoteInfo(this.condition).setCode(this.values[4][0]);
            // A NumberFormatException here skips close and the ratio, so those keep their previous
            // values.
            PrewraningAddCondition.getQuoteInfo(this.condition).setHigh(Double.parseDouble(this.values[0][0]));
            PrewraningAddCondition.getQuoteInfo(this.condition).setClose(Double.parseDouble(this.values[1][0]));
            String ratio = this.values[2][0];
            // A null ratio, or one equal to the apply_condition_runnable_run string, is not
            // stored. Otherwise only the part before the suffix is parsed: for "2.35" followed by
            // the suffix string, that is "2.35".
            if (ratio != null && !this.condition.getResources().getString(R.string.apply_condition_runnable_run).equals(ratio)) {
                ratio = ratio.substring(0, ratio.indexOf(this.condition.getResources().getString(R.string.price_text_watcher5_after_text_changed)));
                PrewraningAddCondition.getQuoteInfo(this.condition).setLow(Double.parseDouble(ratio));
            }
        }
        catch (NumberFormatException numberFormatException) {
            numberFormatException.printStackTrace();
        }
        PrewraningAddCondition.setLoaded(this.condition, true);
        if (this.values.length == 5 && this.indexes.length == 5) {
            int firstId = this.indexes[0][0];
            int secondId = this.indexes[1][0];
            int thirdId = this.indexes[2][0];
            // Ids from the first three index rows are mapped to positions by toIndex before the
            // display call.
            int firstIndex = PrewraningAddCondition.toIndex(this.condition, firstId);
            int secondIndex = PrewraningAddCondition.toIndex(this.condition, secondId);
            int thirdIndex = PrewraningAddCondition.toIndex(this.condition, thirdId);
            PrewraningAddCondition.getHqHelper(this.condition).display(PrewraningAddCondition.getQuoteInfo(this.condition), firstIndex, secondIndex, thirdIndex);
            PrewraningAddCondition.updateQuote(this.condition, PrewraningAddCondition.getQuoteInfo(this.condition));
        }
    }
}
