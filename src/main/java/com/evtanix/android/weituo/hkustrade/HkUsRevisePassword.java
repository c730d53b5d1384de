/*
 * Collects the old password and the new one twice, checks them locally, and sends the old and new
 * password with the page type as one request to frame 2912, page 22010. The reply reaches receive,
 * which posts it to the view's UI thread, and handleReviseResult then shows it in a dialog. A
 * keyboard built on foreground is bound to all three fields. Its confirm action moves focus from
 * field to field and submits on the last one. Helper listeners reach the page through the static
 * accessors, and the request id taken on submit is released on removal.
 */
package com.evtanix.android.weituo.hkustrade;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import unnamed.ActionItem;
import unnamed.DialogFactory;
import unnamed.DialogMessage;
import unnamed.HexinKeyboard;
import unnamed.InstanceIdManager;
import unnamed.KeyboardBinding;
import unnamed.PageLifecycle;
import unnamed.PasswordDialogCloseListener2;
import unnamed.PasswordDialogDismissListener2;
import unnamed.PasswordDismissReporter;
import unnamed.PasswordDismissReporterAlt;
import unnamed.PasswordImeListener;
import unnamed.PasswordTouchListener2;
import unnamed.PasswordUpdateTask2;
import unnamed.RequestListener2;
import unnamed.ResponseData;

/**
 * Changes the password of the HK/US trade account: the old password and the new one twice. The
 * page type says which password (1 the trade password, 2 the communication password, 3 both); it
 * comes as an Integer with the action that opens the page.
 */
public class HkUsRevisePassword extends LinearLayout implements PageLifecycle, RequestListener2,
        View.OnClickListener {
    private EditText oldPasswordEdit;
    private EditText newPasswordEdit;
    private EditText confirmPasswordEdit;
    private Button submitButton;
    private HexinKeyboard keyboard;
    /**
     * Stays 1 unless an Integer payload arrives; it is sent unchanged as the third control value.
     */
    private int pageType = 1;
    /**
     * -1 until the first submit allocates an id for this page.
     */
    private int instanceId = -1;

    public HkUsRevisePassword(Context context) {
        super(context);
    }

    public HkUsRevisePassword(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        oldPasswordEdit = (EditText) findViewById(R.id.old_password);
        newPasswordEdit = (EditText) findViewById(R.id.new_password);
        confirmPasswordEdit = (EditText) findViewById(R.id.confirm_password);
        submitButton = (Button) findViewById(R.id.button_submit);
        submitButton.setOnClickListener(this);
        setOnTouchListener(new PasswordTouchListener2(this));
    }

    public static int getPageType(HkUsRevisePassword page) {
        return page.pageType;
    }

    public static HexinKeyboard getKeyboardHelper(HkUsRevisePassword page) {
        return page.keyboard;
    }

    /**
     * Shows the server's answer; a changed password also clears the fields.
     */
    public static void handleReviseResult(HkUsRevisePassword page, String title, String message) {
        // A reply without title or content shows nothing and leaves the fields untouched.
        if (title == null || message == null) {
            return;
        }
        Dialog dialog = page.createDialog(title, message);
        dialog.findViewById(R.id.dialog_ok_button).setOnClickListener(new PasswordDialogCloseListener2(page, dialog));
        dialog.setOnDismissListener(new PasswordDismissReporterAlt(page));
        // The fields are cleared for every answer that gets this far, before the dialog is shown.
        page.oldPasswordEdit.setText("");
        page.newPasswordEdit.setText("");
        page.confirmPasswordEdit.setText("");
        dialog.show();
    }

    private Dialog createDialog(String title, String message) {
        return DialogFactory.createSingleButtonDialog(getContext(), title, message,
                getResources().getString(R.string.button_text));
    }

    private void showInputError(String message) {
        Dialog dialog = createDialog(getResources().getString(R.string.dialog_prompt), message);
        dialog.findViewById(R.id.dialog_ok_button).setOnClickListener(new PasswordDialogDismissListener2(this, dialog));
        dialog.setOnDismissListener(new PasswordDismissReporter(this));
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // handleOnImeActionEvent also calls this with submitButton, so keyboard submits pass this
        // check.
        if (v != submitButton) {
            return;
        }
        String oldPassword = oldPasswordEdit.getText().toString();
        String newPassword = newPasswordEdit.getText().toString();
        String confirmPassword = confirmPasswordEdit.getText().toString();
        // Empty fields are checked first, so an empty confirmation with a filled new password gets
        // the empty-field message, not the mismatch one.
        if (oldPassword.length() == 0 || newPassword.length() == 0 || confirmPassword.length() == 0) {
            showInputError(getResources().getString(R.string.weituo_input_pwd_nonull));
        } else if (!newPassword.equals(confirmPassword)) {
            showInputError(getResources().getString(R.string.hk_us_revise_password_mismatch));
        } else {
            // The body is a CRLF-separated control list of three id and value pairs. Example: old
            // "abc", new "xyz" and pageType 3 give ctrlvalue_0=abc, ctrlvalue_1=xyz and
            // ctrlvalue_2=3. The confirmation is not sent; it only has to equal the new password.
            String body = "ctrlcount=3\r\nctrlid_0=34309\r\nctrlvalue_0=" + oldPassword
                    + "\r\nctrlid_1=34310\r\nctrlvalue_1=" + newPassword
                    + "\r\nctrlid_2=34311\r\nctrlvalue_2=" + pageType;
            try {
                // If no id is free, nothing is sent and the keyboard stays open.
                instanceId = InstanceIdManager.allocateInstanceId(this);
            } catch (QueueFullException e) {
                e.printStackTrace();
                return;
            }
            MiddlewareProxy.request(2912, 22010, instanceId, body);
            if (keyboard != null) {
                keyboard.hideKeyboard();
            }
        }
    }

    @Override
    public void receive(ResponseData data) {
        if (data instanceof DialogMessage) {
            DialogMessage message = (DialogMessage) data;
            // Only DialogMessage replies are shown; post moves the dialog work onto the UI thread.
            post(new PasswordUpdateTask2(this, message.getTitle(), message.getContent()));
        }
    }

    @Override
    public void request() {
    }

    public void handleOnImeActionEvent(int actionId, View view) {
        // Only action -101 is handled. It moves focus from the old field to the new one, then to
        // the confirmation, and on the confirmation field it submits as the button would.
        if (actionId == -101) {
            if (view == oldPasswordEdit) {
                newPasswordEdit.requestFocus();
            } else if (view == newPasswordEdit) {
                confirmPasswordEdit.requestFocus();
            } else if (view == confirmPasswordEdit) {
                onClick(submitButton);
            }
        }
    }

    @Override
    public void onForeground() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.new_empty_bg_color));
        // The keyboard is rebuilt when missing or no longer valid, as after onRemove nulls it.
        // Otherwise the existing one is reused, so the bindings and listener are not added a
        // second time.
        if (keyboard == null || !keyboard.isValid()) {
            keyboard = new HexinKeyboard(getContext());
            keyboard.addKeyActionListener(new PasswordImeListener(this));
            keyboard.addBinding(new KeyboardBinding(oldPasswordEdit, 7));
            keyboard.addBinding(new KeyboardBinding(newPasswordEdit, 7));
            keyboard.addBinding(new KeyboardBinding(confirmPasswordEdit, 7));
            MiddlewareProxy.registeHexinKeyboardToCurrentPage(keyboard);
        }
    }

    @Override
    public void onBackground() {
        if (keyboard != null) {
            keyboard.hideKeyboard();
        }
    }

    @Override
    public void onRemove() {
        // Releases the request id taken in onClick and drops the keyboard, so the next foreground
        // builds a fresh one.
        InstanceIdManager.releaseInstanceId(this);
        keyboard = null;
    }

    @Override
    public void parseRuntimeParam(ActionItem param) {
        // Any payload that is not an Integer leaves the previous page type in place.
        if (param != null && param.getPayload() instanceof Integer) {
            pageType = (Integer) param.getPayload();
        }
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }
}
