/*
 * Runnable that shows a one-button dialog with the given title and message, labels the button from
 * resources and wires it to close the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.widget.Button;

import com.evtanix.android.component.WeituoLoginMoni;
import com.evtanix.plat.android.R;

public class WeituoLoginMoniConfirmTask implements Runnable {
    final String title;
    final String message;
    final WeituoLoginMoni moni;

    public WeituoLoginMoniConfirmTask(WeituoLoginMoni moni, String title, String message) {
        this.moni = moni;
        this.title = title;
        this.message = message;
    }

    @Override
    public void run() {
        String confirm = this.moni.getResources().getString(R.string.button_text);
        Dialog dialog = DialogFactory.createSingleButtonDialog(this.moni.getContext(), this.title, this.message, confirm);
        // The OK button is looked up by id inside the dialog the factory built, so the factory's
        // layout must contain that id. The listener is attached before show.
        Button okBtn = (Button) dialog.findViewById(R.id.dialog_ok_button);
        okBtn.setOnClickListener(new WeituoLoginMoniConfirmClickListener(this, dialog));
        dialog.show();
    }
}
