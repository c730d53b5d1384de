/*
 * Negative-button handler for StockDiaryDialog that only reports a fixed text through
 * BehaviorReporter and does nothing else.
 */
package unnamed;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener
{
    final StockDiaryDialog owner;
    CancelClickListener(StockDiaryDialog owner){
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dale, int which) {
        BehaviorReporter.reportText("quxiao");
    }
}
