/*
 * Content view of the account-switch dialog: a title, a divider line, the account list, another
 * divider and a settings row, added in that order, with the dialog setting vertical orientation.
 * Tapping the settings row reports the click, opens account settings through the dialog and
 * dismisses it. onMeasure caps the list's height when the whole layout would take half the screen
 * or more.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;

class AccountSwitchLayout extends LinearLayout implements View.OnClickListener {
    private AccountListView listView;
    private View switchButton = null;
    private TextView titleView = null;
    final AccountSwitchDialog switcher;

    public AccountSwitchLayout(AccountSwitchDialog switcher, Context context) {
        super(context);
        this.switcher = switcher;
        initViews();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    private void initViews() {
        // The list shares the dialog object, so its rows read the same accountEntries and
        // selectedEntry.
        this.listView = new AccountListView(this.switcher, getContext());
        this.listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        this.listView.setDivider(getResources().getDrawable(R.color.divider_line));
        this.listView.setCacheColorHint(getResources().getColor(R.color.yt_dialog_title_bg));
        LayoutInflater inflater = LayoutInflater.from(getContext());
        this.titleView = new TextView(getContext());
        this.titleView.setText("\u5207\u6362\u8d26\u53f7");
        // Title height and text size come from dimension resources. The size is given in pixels
        // because getDimensionPixelSize has already converted it.
        this.titleView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.dp_50)));
        this.titleView.setGravity(Gravity.CENTER);
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dp_16));
        // Inflated with no parent, so its height is set explicitly on the next line.
        this.switchButton = inflater.inflate(R.layout.account_goto_setting_view, null);
        this.switchButton.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.dp_46)));
        this.switchButton.setOnClickListener(this);
        View bLine = new View(getContext());
        View mLine = new View(getContext());
        // One params object, one pixel tall, is shared by both divider lines, and neither view
        // changes it.
        ViewGroup.LayoutParams lineParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        bLine.setLayoutParams(lineParams);
        mLine.setLayoutParams(lineParams);
        bLine.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.divider_line));
        mLine.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.divider_line));
        // Replaces the drawable set above with a themed color, with an explicit height of one
        // pixel.
        this.listView.setDivider(new ColorDrawable(ThemeManager.getColor(getContext(), R.color.divider_line)));
        this.listView.setDividerHeight(1);
        this.titleView.setTextColor(ThemeManager.getColor(getContext(), R.color.new_blue));
        // Views are added in display order, top to bottom.
        addView(this.titleView);
        addView(bLine);
        addView(this.listView);
        addView(mLine);
        addView(this.switchButton);
    }

    @Override
    public void onClick(View v) {
        // Only switchButton registers this listener, and the check keeps the action tied to it.
        if (v == this.switchButton) {
            BehaviorReporter.reportText("zhanghaoqiehuan");
            this.switcher.openAccountSettings();
            // Dismissed through the dialog's field, which showDialog set before this view could
            // appear.
            this.switcher.dialog.dismiss();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures first, then compares the result with the screen height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        // If the layout is at least half the screen tall, the list is fixed at 40% of the screen.
        // For example, a 2000 px screen and a 1100 px layout give a list height of 800 px.
        if (screenHeight * 0.5d <= getMeasuredHeight()) {
            LayoutParams params = (LayoutParams) this.listView.getLayoutParams();
            params.height = (int) (screenHeight * 0.4d);
            // setLayoutParams requests a new layout, so the shorter list takes effect on the next
            // pass.
            this.listView.setLayoutParams(params);
        }
    }
}
