/*
 * Builds themed SafeDialog instances from layout resources. Each builder inflates a layout and
 * colours its background, divider lines, title and buttons through ThemeManager. It then fills in
 * text or adds a caller's view, and hides unused buttons together with their divider lines. Every
 * builder returns null rather than throwing when a required argument is null, so callers must
 * check the result. The view-based builders share one pattern: null middle or ok text hides that
 * button, which is how createTwoButtonViewDialog and createSwitchableViewDialog get fewer buttons
 * by delegating. Only createListDialog attaches click listeners to the buttons.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;

import java.util.ArrayList;
import com.evtanix.plat.android.R;

/**
 * Holds only static builders with no fields, so nothing carries over between calls and each call
 * builds a new dialog and view tree.
 */
public class DialogFactory {

    /**
     * Passes -1 as the link mask, the value createMessageDialog reads as "leave auto-linking off".
     * Any null argument still gives a null result.
     */
    public static SafeDialog createSingleButtonDialog(Context ctx, String title, String message, String btnText) {
        return createMessageDialog(ctx, title, message, btnText, -1);
    }

    // Method: createMessageDialog(Context, String, String, String, int) -> SafeDialog
    public static SafeDialog createMessageDialog(Context ctx, String title, String message, String btnText, int linkMask) {
        // All four arguments must be non-null; if any is null the dialog stays null and null is
        // returned without logging. No click listener is attached to the ok button here.
        SafeDialog dialog = null;
        if (ctx != null && title != null && message != null && btnText != null) {
            dialog = new SafeDialog(ctx, R.style.dialog_no_title);
            View view = LayoutInflater.from(ctx).inflate(R.layout.message_dialog, null);
            // Colours come from ThemeManager, not straight from resources, so the dialog follows
            // the active theme. The title divider and ok text share fall_green_color.
            view.setBackgroundColor(ThemeManager.getColor(ctx, R.color.dialog_factory));
            TextView tvTitle = (TextView) view.findViewById(R.id.dialog_title);
            tvTitle.setTextColor(ThemeManager.getColor(ctx, R.color.primary_text_color));
            view.findViewById(R.id.dialog_message_line).setBackgroundColor(ThemeManager.getColor(ctx, R.color.divider_color));
            view.findViewById(R.id.dialog_title_line).setBackgroundColor(ThemeManager.getColor(ctx, R.color.fall_green_color));
            TextView tvMessage = (TextView) view.findViewById(R.id.tv_message);
            tvMessage.setTextColor(ThemeManager.getColor(ctx, R.color.primary_text_color));
            Button btnOk = (Button) view.findViewById(R.id.dialog_ok_button);
            btnOk.setBackgroundResource(ThemeManager.getDrawableRes(ctx, R.drawable.btn_ok_bg));
            btnOk.setTextColor(ThemeManager.getColor(ctx, R.color.fall_green_color));
            tvTitle.setText(title);
            // -1 leaves the TextView's default link handling. Any other value is used as an
            // auto-link mask, such as Linkify.WEB_URLS to make URLs in the message tappable. The
            // mask is set before setText because auto-linking is applied when the text is set.
            if (linkMask != -1) {
                tvMessage.setAutoLinkMask(linkMask);
            }
            tvMessage.setText(message);
            btnOk.setText(btnText);
            // Width comes from a dimension resource in pixels; getDimension returns a float, which
            // is truncated here.
            int width = (int) ctx.getResources().getDimension(R.dimen.dialog_width);
            // This is the only builder that gives explicit layout params. Width comes from the
            // dimension and height wraps the content; the other builders call setContentView with
            // the view alone.
            dialog.setContentView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return dialog;
    }

    // Method: createTwoButtonDialog(Context, String, String, String, String) -> SafeDialog
    public static SafeDialog createTwoButtonDialog(Context ctx, String title, String message, String btnCancelText, String btnOkText) {
        // All five arguments must be non-null, or null is returned. Both buttons keep the layout's
        // visibility, and neither gets a click listener.
        SafeDialog dialog = null;
        if (ctx != null && title != null && message != null && btnCancelText != null && btnOkText != null) {
            dialog = new SafeDialog(ctx, R.style.dialog_no_title);
            View view = LayoutInflater.from(ctx).inflate(R.layout.two_button_dialog, null);
            view.setBackgroundColor(ThemeManager.getColor(ctx, R.color.dialog_factory));
            TextView tvTitle = (TextView) view.findViewById(R.id.dialog_title);
            tvTitle.setTextColor(ThemeManager.getColor(ctx, R.color.primary_text_color));
            view.findViewById(R.id.dialog_message_line).setBackgroundColor(ThemeManager.getColor(ctx, R.color.divider_color));
            view.findViewById(R.id.dialog_title_line).setBackgroundColor(ThemeManager.getColor(ctx, R.color.fall_green_color));
            TextView tvMessage = (TextView) view.findViewById(R.id.tv_message);
            tvMessage.setTextColor(ThemeManager.getColor(ctx, R.color.primary_text_color));
            Button btnOk = (Button) view.findViewById(R.id.dialog_ok_button);
            btnOk.setBackgroundResource(ThemeManager.getDrawableRes(ctx, R.drawable.btn_ok_bg));
            btnOk.setTextColor(ThemeManager.getColor(ctx, R.color.fall_green_color));
            // Cancel uses btn_cancel_text_color while ok uses fall_green_color. This keeps the two
            // buttons apart visually on the same background drawable.
            Button btnCancel = (Button) view.findViewById(R.id.dialog_cancel_button);
            btnCancel.setBackgroundResource(ThemeManager.getDrawableRes(ctx, R.drawable.btn_ok_bg));
            btnCancel.setTextColor(ThemeManager.getColor(ctx, R.color.btn_cancel_text_color));
            // la_negative is the divider line beside the ok button; this builder only colours it
            // and never hides it.
            view.findViewById(R.id.la_negative).setBackgroundColor(ThemeManager.getColor(ctx, R.color.fall_green_color));
            tvTitle.setText(title);
            tvMessage.setText(message);
            btnOk.setText(btnOkText);
            btnCancel.setText(btnCancelText);
            dialog.setContentView(view);
        }
        return dialog;
    }

    // Method: createListDialog(Context, String, String, ArrayList, View.OnClickListener) -> SafeDialog
    public static SafeDialog createListDialog(Context ctx, String title, String message, ArrayList buttons, View.OnClickListener listener) {
        SafeDialog dialog;
        // Needs non-null arguments and a non-empty list, or null is returned. Each element is cast
        // to TipButton, so any other element type throws ClassCastException. Only the first three
        // items are used, and any beyond that are ignored.
        if (ctx != null && title != null && message != null && buttons != null && listener != null && buttons.size() != 0) {
            dialog = new SafeDialog(ctx, R.style.dialog_no_title);
            View view = LayoutInflater.from(ctx).inflate(R.layout.list_dialog, null);
            view.setBackgroundColor(ThemeManager.getColor(ctx, R.color.dialog_factory));
            TextView tvTitle = (TextView) view.findViewById(R.id.dialog_title);
            tvTitle.setTextColor(ThemeManager.getColor(ctx, R.color.primary_text_color));
            view.findViewById(R.id.dialog_message_line).setBackgroundColor(ThemeManager.getColor(ctx, R.color.divider_color));
            view.findViewById(R.id.dialog_title_line).setBackgroundColor(ThemeManager.getColor(ctx, R.color.fall_green_color));


            // Unlike the message dialogs, list_dialog gives a container here, message_layout,
            // instead of a message TextView, so the message view is built in code below.
            LinearLayout llMessage = (LinearLayout) view.findViewById(R.id.message_layout);
            llMessage.setBackgroundColor(ThemeManager.getColor(ctx, R.color.dialog_factory));
            // The message is a TextView created in code. It is added to the layout's container at
            // full width and wrapped height.
            TextView tvMessage = new TextView(ctx);
            tvMessage.setText(message);
            tvMessage.setTextColor(ThemeManager.getColor(ctx, R.color.primary_text_color));
            llMessage.addView(tvMessage, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));


            // Items fill the buttons in order: item 0 goes to the cancel button, item 1 to the
            // middle button and item 2 to the ok button. Each button's text colour comes from its
            // item's getColor.
            Button btnCancel = (Button) view.findViewById(R.id.dialog_cancel_button);
            btnCancel.setBackgroundResource(ThemeManager.getDrawableRes(ctx, R.drawable.btn_ok_bg));
            Button btnNean = (Button) view.findViewById(R.id.dialog_middle_button);
            btnNean.setBackgroundResource(ThemeManager.getDrawableRes(ctx, R.drawable.btn_ok_bg));
            Button btnOk = (Button) view.findViewById(R.id.dialog_ok_button);
            btnOk.setBackgroundResource(ThemeManager.getDrawableRes(ctx, R.drawable.btn_ok_bg));
            view.findViewById(R.id.la_negative).setBackgroundColor(ThemeManager.getColor(ctx, R.color.fall_green_color));
            View laMidLine = view.findViewById(R.id.la_nean);
            laMidLine.setBackgroundColor(ThemeManager.getColor(ctx, R.color.fall_green_color));

            
            tvTitle.setText(title);
            // A first item with null text makes the method return null, dropping the dialog
            // already built above.
            if (buttons.size() < 1 || ((TipButton) buttons.get(0)).text == null) {
                return null;
            }
            btnCancel.setText(((TipButton) buttons.get(0)).text);
            // The same listener goes on every button that is shown, so it has to tell the buttons
            // apart by the View it receives, for example by id.
            btnCancel.setOnClickListener(listener);
            btnCancel.setTextColor(((TipButton) buttons.get(0)).getColor());

            // For example, with two items the cancel and middle buttons show and the ok button is
            // hidden. With one item only the cancel button remains, because both the middle button
            // and its la_nean divider are set GONE.
            if (buttons.size() >= 2) {
                btnNean.setVisibility(View.VISIBLE);
                laMidLine.setVisibility(View.VISIBLE);
                btnNean.setText(((TipButton) buttons.get(1)).text);
                btnNean.setOnClickListener(listener);
                btnNean.setTextColor(((TipButton) buttons.get(1)).getColor());
            } else {
                btnNean.setVisibility(View.GONE);
                laMidLine.setVisibility(View.GONE);
            }
            
           // This block sets the ok button's divider. It stays visible only with three or more
           // items, so with exactly two the ok button and its divider are hidden.
           if (buttons.size() >= 3) {
                view.findViewById(R.id.la_negative).setVisibility(View.VISIBLE);
                btnOk.setText(((TipButton) buttons.get(2)).text);
                btnOk.setOnClickListener(listener);
                btnOk.setTextColor(((TipButton) buttons.get(2)).getColor());
            } else {
                view.findViewById(R.id.la_negative).setVisibility(View.GONE);
                btnOk.setVisibility(View.GONE);
            }
			
			// The content view is set only after all visibility changes, once the button set is
			// final.
			dialog.setContentView(view);
        } else {
			return null;
		}
        return dialog;
    }
    // Method: createThreeButtonDialog(Context, String, String, String, String, String) -> SafeDialog
    public static SafeDialog createThreeButtonDialog(Context ctx, String title, String message, String btnCancelText, String btnNeanText, String btnOkText) {
        SafeDialog dialog;
        // All three texts must be non-null, or null is returned. Because of this check, each null
        // test below passes and all three buttons get text.
        if (ctx != null && title != null && message != null && btnCancelText != null && btnOkText != null && btnNeanText != null) {
            dialog = new SafeDialog(ctx, R.style.dialog_no_title);
            // Uses the same list_dialog layout as createListDialog but attaches no click listeners
            // to any button.
            View view = LayoutInflater.from(ctx).inflate(R.layout.list_dialog, null);
            view.setBackgroundColor(ThemeManager.getColor(ctx, R.color.dialog_factory));
            TextView tvTitle = (TextView) view.findViewById(R.id.dialog_title);
            tvTitle.setTextColor(ThemeManager.getColor(ctx, R.color.primary_text_color));
            view.findViewById(R.id.dialog_message_line).setBackgroundColor(ThemeManager.getColor(ctx, R.color.divider_color));
            view.findViewById(R.id.dialog_title_line).setBackgroundColor(ThemeManager.getColor(ctx, R.color.fall_green_color));
            LinearLayout llMessage = (LinearLayout) view.findViewById(R.id.message_layout);
            llMessage.setBackgroundColor(ThemeManager.getColor(ctx, R.color.dialog_factory));

            TextView tvMessage = new TextView(ctx);
            tvMessage.setText(message);
            tvMessage.setTextColor(ThemeManager.getColor(ctx, R.color.primary_text_color));
            llMessage.addView(tvMessage, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));


            Button btnOk = (Button) view.findViewById(R.id.dialog_ok_button);
            btnOk.setBackgroundResource(ThemeManager.getDrawableRes(ctx, R.drawable.btn_ok_bg));
            btnOk.setTextColor(ThemeManager.getColor(ctx, R.color.fall_green_color));
            Button btnNean = (Button) view.findViewById(R.id.dialog_middle_button);
            btnNean.setBackgroundResource(ThemeManager.getDrawableRes(ctx, R.drawable.btn_ok_bg));
            btnNean.setTextColor(ThemeManager.getColor(ctx, R.color.fall_green_color));
            Button btnCancel = (Button) view.findViewById(R.id.dialog_cancel_button);
            btnCancel.setBackgroundResource(ThemeManager.getDrawableRes(ctx, R.drawable.btn_ok_bg));
            btnCancel.setTextColor(ThemeManager.getColor(ctx, R.color.btn_cancel_text_color));
            view.findViewById(R.id.la_negative).setBackgroundColor(ThemeManager.getColor(ctx, R.color.fall_green_color));
            View laMidLine = view.findViewById(R.id.la_nean);
            laMidLine.setBackgroundColor(ThemeManager.getColor(ctx, R.color.fall_green_color));
            
            tvTitle.setText(title);
            if (btnCancelText != null) {
                btnCancel.setText(btnCancelText);
            }
            // The middle button and its divider are made visible here; the cancel and ok buttons
            // keep the layout's visibility.
            if (btnNeanText != null) {
                btnNean.setVisibility(View.VISIBLE);
                laMidLine.setVisibility(View.VISIBLE);
                btnNean.setText(btnNeanText);
            }
            if (btnOkText != null) {
                btnOk.setText(btnOkText);
            }
            dialog.setContentView(view);
        } else {
			return null;
		}
        return dialog;
    }

    // Method: createTwoButtonViewDialog(Context, String, View, String) -> SafeDialog
    public static SafeDialog createTwoButtonViewDialog(Context ctx, String title, View contentView, String btnCancelText) {
        // Only ctx, title and contentView are required. It delegates with null middle and ok text,
        // so the result has the content view and a cancel button only. A null btnCancelText keeps
        // the layout's own cancel label.
        SafeDialog dialog = null;
        if (ctx == null || title == null || contentView == null) {
            Logger.log("DialogFactory", "getTwoBtnDialogByView -> params have null value");
        } else {
            dialog = createThreeButtonViewDialog(ctx, title, contentView, btnCancelText, null, null);
        }
        return dialog;
    }

    // Method: createCustomViewDialog(Context, View, String, String, String) -> SafeDialog
    public static SafeDialog createCustomViewDialog(Context ctx, View view, String btnCancelText, String btnNeanText, String btnOkText) {
        // Has no title: custom_view_dialog is filled only with the caller's view and up to three
        // buttons. A null ctx or view is logged and gives null.
        SafeDialog dialog;
        if (ctx == null || view == null) {
            Logger.log("DialogFactory", "getCustomDialogByView -> params have null value");
            dialog = null;
        } else {
            dialog = new SafeDialog(ctx, R.style.dialog_no_title);
            View dialogView = LayoutInflater.from(ctx).inflate(R.layout.custom_view_dialog, null);
            dialogView.setBackgroundColor(ThemeManager.getColor(ctx, R.color.dialog_factory));
            dialogView.findViewById(R.id.dialog_title_line).setBackgroundColor(ThemeManager.getColor(ctx, R.color.fall_green_color));
            LinearLayout llMessage = (LinearLayout) dialogView.findViewById(R.id.message_layout);
            llMessage.setBackgroundColor(ThemeManager.getColor(ctx, R.color.dialog_factory));
            // The caller's view is added to message_layout, so it must not already have a parent;
            // Android's addView throws IllegalStateException if it does.
            llMessage.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            Button btnOk = (Button) dialogView.findViewById(R.id.dialog_ok_button);
            btnOk.setBackgroundResource(ThemeManager.getDrawableRes(ctx, R.drawable.btn_ok_bg));
            btnOk.setTextColor(ThemeManager.getColor(ctx, R.color.fall_green_color));
            Button btnNean = (Button) dialogView.findViewById(R.id.dialog_middle_button);
            btnNean.setBackgroundResource(ThemeManager.getDrawableRes(ctx, R.drawable.btn_ok_bg));
            btnNean.setTextColor(ThemeManager.getColor(ctx, R.color.fall_green_color));
            Button btnCancel = (Button) dialogView.findViewById(R.id.dialog_cancel_button);
            btnCancel.setBackgroundResource(ThemeManager.getDrawableRes(ctx, R.drawable.btn_ok_bg));
            btnCancel.setTextColor(ThemeManager.getColor(ctx, R.color.btn_cancel_text_color));
            View laNegative = dialogView.findViewById(R.id.la_negative);
            laNegative.setBackgroundColor(ThemeManager.getColor(ctx, R.color.fall_green_color));
            View laNean = dialogView.findViewById(R.id.la_nean);
            laNean.setBackgroundColor(ThemeManager.getColor(ctx, R.color.fall_green_color));

            
            // Null cancel text keeps the layout's label, while null middle or ok text hides that
            // button and its divider. For example, ("Close", null, "OK") shows cancel and ok with
            // the la_negative divider, and the middle button and la_nean are gone.
            if (btnCancelText != null) {
                btnCancel.setText(btnCancelText);
            }
            if (btnNeanText != null) {
                btnNean.setVisibility(View.VISIBLE);
                laNean.setVisibility(View.VISIBLE);
                btnNean.setText(btnNeanText);
            } else {
                btnNean.setVisibility(View.GONE);
                laNean.setVisibility(View.GONE);
            }
            if (btnOkText != null) {
                btnOk.setText(btnOkText);
            } else {
                btnOk.setVisibility(View.GONE);
                laNegative.setVisibility(View.GONE);
            }
            dialog.setContentView(dialogView);
        }
        return dialog;
    }

    // Method: createSwitchableViewDialog(Context, String, View, String, String, boolean) -> SafeDialog
    public static SafeDialog createSwitchableViewDialog(Context ctx, String title, View contentView, String btnCancelText, String btnOkText, boolean useThreeButtons) {
        // Needs ctx, title and contentView, or logs and returns null. The flag only picks the
        // layout: true uses list_dialog through createThreeButtonViewDialog, and false uses
        // alt_three_button_view_dialog through createAltThreeButtonViewDialog. Both calls pass
        // null middle text, so at most cancel and ok appear.
        SafeDialog dialog = null;
        if (ctx != null && title != null && contentView != null) {
            if (useThreeButtons) {
                dialog = createThreeButtonViewDialog(ctx, title, contentView, btnCancelText, null, btnOkText);
            } else {
                dialog = createAltThreeButtonViewDialog(ctx, title, contentView, btnCancelText, null, btnOkText);
            }
        } else {
            Logger.log("DialogFactory", "getTwoBtnDialogByView -> params have null value");
        }
        return dialog;
    }

    // Method: createThreeButtonViewDialog(Context, String, View, String, String, String) -> SafeDialog
    public static SafeDialog createThreeButtonViewDialog(Context ctx, String title, View contentView, String btnCancelText, String btnNeanText, String btnOkText) {
        // Builds the shared view-based dialog on list_dialog. It requires ctx, title and
        // contentView, while each button text may be null. The two-button and switchable builders
        // depend on this method's null-hides rule.
        SafeDialog dialog;
        if (ctx != null && title != null && contentView != null) {
            dialog = new SafeDialog(ctx, R.style.dialog_no_title);
            View dialogView = LayoutInflater.from(ctx).inflate(R.layout.list_dialog, null);
            dialogView.setBackgroundColor(ThemeManager.getColor(ctx, R.color.dialog_factory));
            TextView tvTitle = (TextView) dialogView.findViewById(R.id.dialog_title);
            tvTitle.setTextColor(ThemeManager.getColor(ctx, R.color.primary_text_color));
            dialogView.findViewById(R.id.dialog_message_line).setBackgroundColor(ThemeManager.getColor(ctx, R.color.divider_color));
            dialogView.findViewById(R.id.dialog_title_line).setBackgroundColor(ThemeManager.getColor(ctx, R.color.fall_green_color));
            LinearLayout llTipsContent = (LinearLayout) dialogView.findViewById(R.id.message_layout);
            llTipsContent.setBackgroundColor(ThemeManager.getColor(ctx, R.color.dialog_factory));
            // contentView fills the width and wraps its height inside message_layout. Like any
            // addView, it fails if the view already has a parent.
            llTipsContent.addView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            Button btnOk = (Button) dialogView.findViewById(R.id.dialog_ok_button);
            btnOk.setBackgroundResource(ThemeManager.getDrawableRes(ctx, R.drawable.btn_ok_bg));
            btnOk.setTextColor(ThemeManager.getColor(ctx, R.color.fall_green_color));
            Button btnNean = (Button) dialogView.findViewById(R.id.dialog_middle_button);
            btnNean.setBackgroundResource(ThemeManager.getDrawableRes(ctx, R.drawable.btn_ok_bg));
            btnNean.setTextColor(ThemeManager.getColor(ctx, R.color.fall_green_color));
            Button btnCancel = (Button) dialogView.findViewById(R.id.dialog_cancel_button);
            btnCancel.setBackgroundResource(ThemeManager.getDrawableRes(ctx, R.drawable.btn_ok_bg));
            btnCancel.setTextColor(ThemeManager.getColor(ctx, R.color.btn_cancel_text_color));
            // Each optional button has its own divider: la_negative goes with ok and la_nean with
            // the middle button. Both are hidden together with their button so no stray line is
            // left.
            View laNegative = dialogView.findViewById(R.id.la_negative);
            laNegative.setBackgroundColor(ThemeManager.getColor(ctx, R.color.fall_green_color));
            View laNean = dialogView.findViewById(R.id.la_nean);
            laNean.setBackgroundColor(ThemeManager.getColor(ctx, R.color.fall_green_color));

            tvTitle.setText(title);
            if (btnCancelText != null) {
                btnCancel.setText(btnCancelText);
            }
            // For example, ("Back", null, "Buy") hides the middle button and la_nean, which leaves
            // two buttons. ("Back", null, null) leaves only the cancel button.
            if (btnNeanText != null) {
                btnNean.setVisibility(View.VISIBLE);
                laNean.setVisibility(View.VISIBLE);
                btnNean.setText(btnNeanText);
            } else {
                btnNean.setVisibility(View.GONE);
                laNean.setVisibility(View.GONE);
            }
            if (btnOkText != null) {
                btnOk.setText(btnOkText);
            } else {
                btnOk.setVisibility(View.GONE);
                laNegative.setVisibility(View.GONE);
            }
            dialog.setContentView(dialogView);
        } else {
            Logger.log("DialogFactory", "getCustomDialogByView -> params have null value");
            dialog = null;
        }
        return dialog;
    }

    // Method: createAltThreeButtonViewDialog(Context, String, View, String, String, String) -> SafeDialog
    public static SafeDialog createAltThreeButtonViewDialog(Context ctx, String title, View contentView, String btnCancelText, String btnNeanText, String btnOkText) {
        SafeDialog dialog;
        // Same steps and null rules as createThreeButtonViewDialog; only the inflated layout,
        // alt_three_button_view_dialog, differs. A change to the button logic in one method is not
        // picked up by the other.
        if (ctx != null && title != null && contentView != null) {
            dialog = new SafeDialog(ctx, R.style.dialog_no_title);
            View dialogView = LayoutInflater.from(ctx).inflate(R.layout.alt_three_button_view_dialog, null);
            dialogView.setBackgroundColor(ThemeManager.getColor(ctx, R.color.dialog_factory));
            TextView tvTitle = (TextView) dialogView.findViewById(R.id.dialog_title);
            tvTitle.setTextColor(ThemeManager.getColor(ctx, R.color.primary_text_color));
            dialogView.findViewById(R.id.dialog_message_line).setBackgroundColor(ThemeManager.getColor(ctx, R.color.divider_color));
            dialogView.findViewById(R.id.dialog_title_line).setBackgroundColor(ThemeManager.getColor(ctx, R.color.fall_green_color));
            LinearLayout llTipsContent = (LinearLayout) dialogView.findViewById(R.id.message_layout);
            llTipsContent.setBackgroundColor(ThemeManager.getColor(ctx, R.color.dialog_factory));
            llTipsContent.addView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            Button btnOk = (Button) dialogView.findViewById(R.id.dialog_ok_button);
            btnOk.setBackgroundResource(ThemeManager.getDrawableRes(ctx, R.drawable.btn_ok_bg));
            btnOk.setTextColor(ThemeManager.getColor(ctx, R.color.fall_green_color));
            Button btnNean = (Button) dialogView.findViewById(R.id.dialog_middle_button);
            btnNean.setBackgroundResource(ThemeManager.getDrawableRes(ctx, R.drawable.btn_ok_bg));
            btnNean.setTextColor(ThemeManager.getColor(ctx, R.color.fall_green_color));
            Button btnCancel = (Button) dialogView.findViewById(R.id.dialog_cancel_button);
            btnCancel.setBackgroundResource(ThemeManager.getDrawableRes(ctx, R.drawable.btn_ok_bg));
            btnCancel.setTextColor(ThemeManager.getColor(ctx, R.color.btn_cancel_text_color));
            View laNegative = dialogView.findViewById(R.id.la_negative);
            laNegative.setBackgroundColor(ThemeManager.getColor(ctx, R.color.fall_green_color));
            View laNean = dialogView.findViewById(R.id.la_nean);
            laNean.setBackgroundColor(ThemeManager.getColor(ctx, R.color.fall_green_color));

            tvTitle.setText(title);
            if (btnCancelText != null) {
                btnCancel.setText(btnCancelText);
            }
            if (btnNeanText != null) {
                btnNean.setVisibility(View.VISIBLE);
                laNean.setVisibility(View.VISIBLE);
                btnNean.setText(btnNeanText);
            } else {
                btnNean.setVisibility(View.GONE);
                laNean.setVisibility(View.GONE);
            }
            if (btnOkText != null) {
                btnOk.setText(btnOkText);
            } else {
                btnOk.setVisibility(View.GONE);
                laNegative.setVisibility(View.GONE);
            }
            dialog.setContentView(dialogView);
        } else {
            Logger.log("DialogFactory", "getCustomDialogByView -> params have null value");
            dialog = null;
        }
        return dialog;
    }

    // Method: createViewOnlyDialog(Context, View) -> SafeDialog
    public static SafeDialog createViewOnlyDialog(Context ctx, View contentView) {
        // Applies no theming, title or buttons: the caller's view is the whole dialog content,
        // inside the dialog_no_title style. A null ctx or view is logged and gives null.
        SafeDialog dialog;
        if (ctx == null || contentView == null) {
            Logger.log("DialogFactory", "getCustomDialogByView -> params have null value");
            dialog = null;
        } else {
            dialog = new SafeDialog(ctx, R.style.dialog_no_title);
            dialog.setContentView(contentView);
        }
        return dialog;
    }
}
