/*
 * Static builders for the account-opening pages. scrollingColumn makes a padded vertical column
 * inside a ScrollView, and the add helpers create a view with the column's context, append it at
 * the bottom and return it for later reads. text turns a value into a UTF-8 plain-text multipart
 * field, and showProgress and hide bracket a wait with a modal spinner.
 */
package unnamed;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.plat.android.R;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.content.StringBody;

import java.nio.charset.Charset;

/**
 * The views and form fields the pages of the account opening are made of.
 */
public class KaihuViews {

    /**
     * A scrolling page; its views go into the returned column (the scroll view is its parent).
     */
    public static LinearLayout scrollingColumn(Context context) {
        // Attach the page by adding content.getParent(), not content: content already has a
        // parent, and Android throws when a view that has a parent is added again.
        ScrollView scrollView = new ScrollView(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.dp_10);
        content.setPadding(padding, padding, padding, padding);
        scrollView.addView(content);
        return content;
    }

    public static TextView addText(LinearLayout content, String text) {
        TextView view = new TextView(content.getContext());
        view.setText(text);
        content.addView(view);
        return view;
    }

    public static EditText addEdit(LinearLayout content, String hint, String value) {
        EditText edit = new EditText(content.getContext());
        edit.setHint(hint);
        edit.setSingleLine(true);
        // A null value leaves the field empty so the hint shows.
        if (value != null) {
            edit.setText(value);
        }
        content.addView(edit);
        return edit;
    }

    public static Button addButton(LinearLayout content, String text, View.OnClickListener listener) {
        Button button = new Button(content.getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        content.addView(button);
        return button;
    }

    /**
     * A text field of a form; null is sent empty.
     */
    public static StringBody text(String value) {
        return new StringBody(value == null ? "" : value, ContentType.create("text/plain", Charset.forName("utf-8")));
    }

    public static Dialog showProgress(Context context) {
        // Indeterminate and not cancelable, so Back cannot close it; every path that shows it must
        // end in hide.
        return ProgressDialog.show(context, null, context.getResources().getString(R.string.dialog_loggingin), true, false);
    }

    public static void hide(Dialog dialog) {
        // Null and already-closed dialogs are ignored, so hide can run on every exit path.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
