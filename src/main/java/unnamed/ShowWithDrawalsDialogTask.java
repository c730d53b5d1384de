/*
 * Runnable that builds and shows a two-button dialog for a WithDrawals page with the given title
 * and message. Confirm sends the page's request and dismisses, cancel only dismisses, and every
 * dismissal reports a statistics event with the page id.
 */
package unnamed;

import android.app.Dialog;
import android.widget.Button;

import com.evtanix.android.weituo.component.WithDrawals;
import com.evtanix.plat.android.R;

public class ShowWithDrawalsDialogTask implements Runnable {

    final WithDrawals drawals;
    final String title;
    final String message;

    public ShowWithDrawalsDialogTask(WithDrawals drawals, String title, String message) {
        this.drawals = drawals;
        this.title = title;
        this.message = message;
    }

    @Override
    public void run() {
        String confirmStr = drawals.getResources().getString(R.string.button_text);
        // Cancel text comes from positive_btn and confirm text from button_text; DialogFactory
        // takes the cancel label before the confirm label.
        String cancelStr = drawals.getResources().getString(R.string.positive_btn);
        Dialog dialog = DialogFactory.createTwoButtonDialog(
                drawals.getContext(), title, message, cancelStr, confirmStr);

        Button confirmButton = (Button) dialog.findViewById(R.id.dialog_ok_button);
        confirmButton.setOnClickListener(new ConfirmClickListener6(this, dialog));
        Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel_button);
        cancelButton.setOnClickListener(new CancelClickListener4(this, dialog));
        dialog.setOnDismissListener(new DismissStatsListener(this));
        dialog.show();
    }
}
