/*
 * Builds and shows a one-button dialog with the captured title and message, labelling the button
 * from resources and wiring it to dismiss the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.widget.Button;

import com.evtanix.android.weituo.hkustrade.HkUsTradeFirstPage;
import com.evtanix.plat.android.R;

public class FirstPageDialogRunnable implements Runnable {

    final HkUsTradeFirstPage owner;
    final String title;
    final String message;

    public FirstPageDialogRunnable(HkUsTradeFirstPage firstPage, String title, String message) {
        this.owner = firstPage;
        this.title = title;
        this.message = message;
    }

    @Override
    public void run() {
        String buttonText = owner.getResources().getString(R.string.button_text);
        Dialog dialog = DialogFactory.createSingleButtonDialog(owner.getContext(),
                title, message, buttonText);
        // The dialog layout must contain dialog_ok_button; without it findViewById returns null
        // and the next line throws.
        Button button = (Button) dialog.findViewById(R.id.dialog_ok_button);
        button.setOnClickListener(new DialogDismissClickListener5(this, dialog));
        dialog.show();
    }
}
