/*
 * Builds and shows a single-button dialog with the given title and message for the withdrawals
 * screen when run. The OK button is wired to DialogDismissClickListener3, and dismissal is wired
 * to WithDrawalsDismissListener.
 */
package unnamed;

import android.app.Dialog;
import android.widget.Button;

import com.evtanix.android.weituo.component.WithDrawals;
import com.evtanix.plat.android.R;

public class WithDrawalsDialogTask implements Runnable {
    final int dialogType;
    final String message;
    final String title;
    final WithDrawals withDrawals;

    public WithDrawalsDialogTask(WithDrawals withDrawals, String title, String message, int dialogType) {
        this.withDrawals = withDrawals;
        this.title = title;
        this.message = message;
        this.dialogType = dialogType;
    }

    @Override // java.lang.Runnable
    public void run() {
        // The button label comes from the withdrawals component's resources.
        String buttonText = this.withDrawals.getResources().getString(R.string.button_text);
        final Dialog dialog = DialogFactory.createSingleButtonDialog(this.withDrawals.getContext(), this.title, this.message, buttonText);
        ((Button) dialog.findViewById(R.id.dialog_ok_button)).setOnClickListener(new DialogDismissClickListener3(this, dialog));
        // The dismiss listener is attached before show, so it also covers dismissals that do not
        // go through the OK button.
        dialog.setOnDismissListener(new WithDrawalsDismissListener(this));
        dialog.show();
    }
}
