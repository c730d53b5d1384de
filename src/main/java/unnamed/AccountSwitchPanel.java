/*
 * Lays out the switch dialog from top to bottom: a centred title, a divider, the account list, a
 * second divider and an inflated button row. The button opens the binding page and then closes the
 * manager's dialog. On every measure pass the panel compares its own height with the screen height
 * and shrinks the list once the panel grows tall.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;
import android.util.TypedValue;
import android.view.Gravity;

class AccountSwitchPanel extends LinearLayout implements View.OnClickListener {

    /**
     * The same manager the list holds, so row taps and the button both act on one dialog and one
     * set of rows.
     */
    final AccountSwitchManager owner;
    private AccountListView2 listView;
    private View switchButton;
    private TextView titleView;

    public AccountSwitchPanel(AccountSwitchManager manager, Context context) {
        super(context);
        this.switchButton = null;
        this.titleView = null;
        this.owner = manager;
        initViews();
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    private void initViews() {
        listView = new AccountListView2(owner, getContext());
        // addView later converts these plain ViewGroup params into LinearLayout params, which is
        // what lets onMeasure cast them.
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setDivider(getResources().getDrawable(R.color.pop_item_divide_line_bg_color));
        listView.setCacheColorHint(getResources().getColor(R.color.list_view_selector));

        LayoutInflater inflater = LayoutInflater.from(getContext());
        titleView = new TextView(getContext());
        titleView.setText("切换账号");
        titleView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.pop_item_height)));
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) getResources().getDimensionPixelSize(R.dimen.dialog_title_text_size));

        switchButton = inflater.inflate(R.layout.account_switch_manager_layout, null);
        switchButton.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.account_switch_manager_layout_height)));
        switchButton.setOnClickListener(this);

        View divider1 = new View(getContext());
        View divider2 = new View(getContext());
        ViewGroup.LayoutParams dividerParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        divider1.setLayoutParams(dividerParams);
        divider2.setLayoutParams(dividerParams);

        divider1.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.pop_item_divide_line_bg_color));
        divider2.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.pop_item_divide_line_bg_color));

        // This themed ColorDrawable, one pixel high, is the divider the list ends up with.
        listView.setDivider(new ColorDrawable(ThemeManager.getColor(getContext(), R.color.pop_item_divide_line_bg_color)));
        listView.setDividerHeight(1);

        titleView.setTextColor(ThemeManager.getColor(getContext(), R.color.dialog_title_text_color));
        addView(titleView);
        addView(divider1);
        addView(listView);
        addView(divider2);
        addView(switchButton);
    }

    /**
     * Only the button row uses this listener; it reports a fixed event name, opens the binding
     * page, then dismisses the manager's dialog.
     */
    public void onClick(View view) {
        if (view == switchButton) {
            BehaviorReporter.reportText("zhanghaoqiehuan");
            owner.openBindingPage();
            owner.dialog.dismiss();
        }
    }

    /**
     * Example with a 2000-pixel-high screen: a panel measured at 1000 pixels or more sets the list
     * to 800 pixels, and setLayoutParams requests another layout so the new height applies on the
     * next pass. Once the list has a fixed height, nothing here sets it back for shorter content.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int maxHeight = metrics.heightPixels;
        // Cap the list at 40% of the screen once the panel reaches half of it
        if (maxHeight * 0.5 <= getMeasuredHeight()) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listView.getLayoutParams();
            params.height = (int) (maxHeight * 0.4);
            listView.setLayoutParams(params);
        }
    }
}
