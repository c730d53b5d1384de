/*
 * Positive-button handler for the reminder dialog: it opens the main screen with the captured
 * diary entry through StockDiaryManager.jumpToHexinPage, then dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.stockdiary.StockDiaryInfo;

final class DiaryJumpListener implements DialogInterface.OnClickListener{
    final StockDiaryInfo info;

    DiaryJumpListener(StockDiaryInfo info){
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dale, int which) {
        Logger.debug("StockDiary", "showWindowDialog PositiveButton onclick");
        StockDiaryManager.jumpToHexinPage(info);
        dale.dismiss();
    }

}
