package unnamed;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.component.AbstractWeituoLogin;

/**
 * Shows HTML notice content in a WebView inside a themed dialog with one close button.
 */
public class NoticeWebDialogTask implements Runnable {
    final String content;
    final AbstractWeituoLogin login;

    public NoticeWebDialogTask(AbstractWeituoLogin login, String content) {
        this.login = login;
        this.content = content;
    }

    @Override
    public void run() {
        // Content is trimmed before loading and must be non-null, or trim throws.
        String str = content.trim();
        // A new dialog on each run; it is not stored, so only its own button closes it.
        Dialog dialog = new Dialog(login.getContext(), 2131492880);
        View contentView = LayoutInflater.from(login.getContext()).inflate(
                2130903735, null);
        contentView.setBackgroundColor(ThemeManager.getColor(login.getContext(),
                2131230807));
        TextView desView = (TextView) contentView
                .findViewById(2131165754);
        desView.setTextColor(ThemeManager.getColor(login.getContext(),
                2131230849));
        View line1 = contentView.findViewById(2131165755);
        line1.setBackgroundColor(ThemeManager.getColor(login.getContext(),
                2131230843));
        View line2 = contentView.findViewById(2131165723);
        line2.setBackgroundColor(ThemeManager.getColor(login.getContext(),
                2131230867));
        WebView webView = (WebView) contentView.findViewById(2131167776);
        Button confirmButton = (Button) contentView
                .findViewById(2131165728);
        confirmButton.setBackgroundResource(ThemeManager.getDrawableRes(login.getContext(),
                2130838207));
        confirmButton.setTextColor(ThemeManager.getColor(login.getContext(), 2131230867));
        // A fixed heading, independent of the content.
        desView.setText("\u516c\u544a");
        // Empty base and history URLs; the trimmed content is loaded as HTML in UTF-8.
        webView.loadDataWithBaseURL("", str, "text/html", "utf-8", "");
        // Label from the same string resource the other dialogs use for their button.
        confirmButton.setText(2131296308);
        confirmButton.setOnClickListener(new NoticeCloseListener(this, dialog));
        dialog.setContentView(contentView);
        dialog.show();
    }
}
