package unnamed;

import android.app.Dialog;
import android.widget.Button;

import com.evtanix.android.weituo.component.WithDrawals;
import com.evtanix.plat.android.R;

/**
 * Shows a one-button dialog with the title and message. Clicking the button dismisses it, and
 * WithDrawalsDismissListener handles the dismissal.
 */
public class WithDrawalsDialogTask implements Runnable {
    final int dialogType;
    final String message;
    final String title;
    final WithDrawals withDrawals;

    public WithDrawalsDialogTask(WithDrawals withDrawals2, String str, String str2, int i) {
        this.withDrawals = withDrawals2;
        this.title = str;
        this.message = str2;
        this.dialogType = i;
    }

    @Override // java.lang.Runnable
    public void run() {
        String string = this.withDrawals.getResources().getString(R.string.button_text);
        final Dialog createSingleButtonDialog = DialogFactory.createSingleButtonDialog(this.withDrawals.getContext(), this.title, this.message, string);
        ((Button) createSingleButtonDialog.findViewById(R.id.dialog_ok_button)).setOnClickListener(new DialogDismissClickListener3(this, createSingleButtonDialog));
        createSingleButtonDialog.setOnDismissListener(new WithDrawalsDismissListener(this));
        createSingleButtonDialog.show();
    }
}
