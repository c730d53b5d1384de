/*
 * Replaces the login's current dialog with a themed result dialog whose title is the given
 * message. The dialog is stored through setLoadingDialog and reports a behavior event when it
 * closes. It is only built when the login's context, which must be an Activity, is not finishing.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.BindMobile;
import com.evtanix.android.weituo.component.AbstractWeituoLogin;
import com.evtanix.plat.android.R;

public class ResultDialogTask implements Runnable {
    final String message;
    final AbstractWeituoLogin login;

    public ResultDialogTask(AbstractWeituoLogin login, String message) {
        this.login = login;
        this.message = message;
    }

    @Override
    public void run() {
        // The old dialog is dismissed before the finishing check, so a finishing activity is left
        // with no dialog.
        login.dismissDialog();
        if (!((Activity) login.getContext()).isFinishing()) {
            // Two colours drive the layout: textColor for the title, description and cancel text,
            // and lineColor for the three dividers.
            int textColor = ThemeManager.getColor(AbstractWeituoLogin.appContext, R.color.btn_cancel_text_color);
            int lineColor = ThemeManager.getColor(AbstractWeituoLogin.appContext, R.color.fall_green_color);
            // A new Dialog on the login's context is stored as the login's loading dialog, and
            // every later step reads it back through getLoadingDialog.
            AbstractWeituoLogin.setLoadingDialog(login, new Dialog(login.getContext(), R.style.dialog_no_title));
            // The layout is inflated from the static application context, while the dialog itself
            // uses the login's context.
            View contentView = LayoutInflater.from(AbstractWeituoLogin.appContext).inflate(
                    R.layout.result_dialog, null);
            contentView.setBackgroundColor(ThemeManager.getColor(AbstractWeituoLogin.appContext,
                    R.color.dialog_factory));
            TextView titleView = (TextView) contentView.findViewById(R.id.dialog_title_text);
            titleView.setTextColor(textColor);
            titleView.setText(message);
            TextView desView = (TextView) contentView
                    .findViewById(R.id.result_dialog_desc);
            desView.setTextColor(textColor);
            Button confirmButton = (Button) contentView
                    .findViewById(R.id.result_dialog_confirm_button);
            confirmButton.setBackgroundResource(ThemeManager.getDrawableRes(AbstractWeituoLogin.appContext,
                    R.drawable.btn_ok_bg));
            confirmButton.setTextColor(ThemeManager.getColor(AbstractWeituoLogin.appContext, R.color.fall_green_color));
            Button cancelButton = (Button) contentView.findViewById(R.id.result_dialog_cancel_button);
            cancelButton.setBackgroundResource(ThemeManager.getDrawableRes(AbstractWeituoLogin.appContext,
                    R.drawable.btn_ok_bg));
            cancelButton.setTextColor(textColor);
            View line1 = contentView.findViewById(R.id.result_dialog_line1);
            View line2 = contentView.findViewById(R.id.result_dialog_line2);
            View line3 = contentView.findViewById(R.id.result_dialog_line3);
            line1.setBackgroundColor(lineColor);
            line2.setBackgroundColor(lineColor);
            line3.setBackgroundColor(lineColor);
            AbstractWeituoLogin.getLoadingDialog(login).setContentView(contentView);
            // Only a BindMobile root receives the dialog reference; other root views get nothing.
            if ((contentView instanceof BindMobile)) {
                ((BindMobile) contentView).setDialog(AbstractWeituoLogin.getLoadingDialog(login));
            }
            // The listener is attached before show, so even an immediate dismissal is reported.
            AbstractWeituoLogin.getLoadingDialog(login).setOnDismissListener(new ResultDismissListener(this));
            AbstractWeituoLogin.getLoadingDialog(login).show();
        }
    }
}
