/*
 * Runnable that builds and shows a themed result dialog, with the given message as its title. It
 * inflates the result layout, colors each part from the current theme, makes that layout the
 * dialog content and reports when the dialog is dismissed.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.android.component.WeituoLoginMoni;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.BindMobile;
import com.evtanix.plat.android.R;

public class WeituoLoginMoniDialogTask implements Runnable {
    final String message;
    final WeituoLoginMoni moni;

    public WeituoLoginMoniDialogTask(WeituoLoginMoni moni, String message) {
        this.moni = moni;
        this.message = message;
    }

    @Override
    public void run() {
        // The context is cast to Activity, so the component must live in an activity. A finishing
        // activity gets no dialog, because its window is going away.
        if (!((Activity) this.moni.getContext()).isFinishing()) {
            // The first color is used for the title, description and cancel text. The second
            // colors the confirm text and the three divider lines.
            int dialogTextColor = ThemeManager.getColor(this.moni.getContext(), R.color.btn_cancel_text_color);
            int btnTextColor = ThemeManager.getColor(this.moni.getContext(), R.color.fall_green_color);
            Dialog dialog = new Dialog(this.moni.getContext(), R.style.dialog_no_title);
            View content = LayoutInflater.from(this.moni.getContext()).inflate(R.layout.result_dialog, null);
            content.setBackgroundColor(ThemeManager.getColor(this.moni.getContext(), R.color.dialog_factory));
            TextView title = (TextView) content.findViewById(R.id.dialog_title_text);
            title.setTextColor(dialogTextColor);
            title.setText(this.message);
            TextView btnText = (TextView) content.findViewById(R.id.result_dialog_desc);
            btnText.setTextColor(dialogTextColor);
            Button confirmBtn = (Button) content.findViewById(R.id.result_dialog_confirm_button);
            // Both buttons use the same themed background drawable; only their text colors differ.
            confirmBtn.setBackgroundResource(ThemeManager.getDrawableRes(this.moni.getContext(), R.drawable.btn_ok_bg));
            confirmBtn.setTextColor(ThemeManager.getColor(this.moni.getContext(), R.color.fall_green_color));
            Button cancelBtn = (Button) content.findViewById(R.id.result_dialog_cancel_button);
            cancelBtn.setBackgroundResource(ThemeManager.getDrawableRes(this.moni.getContext(), R.drawable.btn_ok_bg));
            cancelBtn.setTextColor(dialogTextColor);
            View line1 = content.findViewById(R.id.result_dialog_line1);
            View line2 = content.findViewById(R.id.result_dialog_line2);
            View line3 = content.findViewById(R.id.result_dialog_line3);
            line1.setBackgroundColor(btnTextColor);
            line2.setBackgroundColor(btnTextColor);
            line3.setBackgroundColor(btnTextColor);
            dialog.setContentView(content);
            // Only a content view that is a BindMobile is given a reference to the dialog.
            if (content instanceof BindMobile) {
                ((BindMobile) content).setDialog(dialog);
            }
            // The dismiss listener is set before show, so every dismissal is reported.
            dialog.setOnDismissListener(new WeituoLoginMoniDialogDismissListener(this));
            dialog.show();
        }
    }
}
