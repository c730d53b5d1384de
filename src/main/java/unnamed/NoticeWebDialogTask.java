/*
 * Shows an HTML notice in a themed no-title dialog. The given content is trimmed and loaded into a
 * WebView, and a confirm button closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.component.AbstractWeituoLogin;
import com.evtanix.plat.android.R;

public class NoticeWebDialogTask implements Runnable {
    final String content;
    final AbstractWeituoLogin login;

    public NoticeWebDialogTask(AbstractWeituoLogin login, String content) {
        this.login = login;
        this.content = content;
    }

    @Override
    public void run() {
        // content must not be null, because trim is called on it before anything else.
        String html = content.trim();
        Dialog dialog = new Dialog(login.getContext(), R.style.dialog_no_title);
        View contentView = LayoutInflater.from(login.getContext()).inflate(
                R.layout.notice_web_dialog, null);
        contentView.setBackgroundColor(ThemeManager.getColor(login.getContext(),
                R.color.dialog_factory));
        TextView titleView = (TextView) contentView
                .findViewById(R.id.dialog_title);
        titleView.setTextColor(ThemeManager.getColor(login.getContext(),
                R.color.primary_text_color));
        // The message divider takes the divider colour, while the title divider and the button
        // text share the fall_green_color resource.
        View line1 = contentView.findViewById(R.id.dialog_message_line);
        line1.setBackgroundColor(ThemeManager.getColor(login.getContext(),
                R.color.divider_color));
        View line2 = contentView.findViewById(R.id.dialog_title_line);
        line2.setBackgroundColor(ThemeManager.getColor(login.getContext(),
                R.color.fall_green_color));
        WebView webView = (WebView) contentView.findViewById(R.id.web_view);
        Button confirmButton = (Button) contentView
                .findViewById(R.id.dialog_ok_button);
        confirmButton.setBackgroundResource(ThemeManager.getDrawableRes(login.getContext(),
                R.drawable.btn_ok_bg));
        confirmButton.setTextColor(ThemeManager.getColor(login.getContext(), R.color.fall_green_color));
        // The title is a fixed literal, while the button text comes from a string resource.
        titleView.setText("\u516c\u544a");
        // Base and history URLs are empty, and the content is declared as UTF-8 HTML.
        webView.loadDataWithBaseURL("", html, "text/html", "utf-8", "");
        confirmButton.setText(R.string.button_text);
        confirmButton.setOnClickListener(new NoticeCloseListener(this, dialog));
        // The content view is attached only after all its views are themed and wired; then the
        // dialog is shown.
        dialog.setContentView(contentView);
        dialog.show();
    }
}
