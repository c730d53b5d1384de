/*
 * Builds a title bar with a middle row and a right view. The row shows a title and a masked
 * account number taken from WeituoYybManager's current broker group; the right view is either a
 * custom view or a refresh icon. buildBar and buildItemBar may first register an account-change
 * callback, then recompute the texts and inflate the views. Only buildItemBar passes a login
 * callback that can make the row clickable. Refresh clicks reach clickListener through
 * RefreshClickListener2, and release clears it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

public class TitleBarHelper {
    String title;
    private String subtitle;
    /**
     * Read by TitleRefreshCallback, which skips the update while this is null.
     */
    TextView titleView;
    private ImageView refreshIcon;
    ClickCallback clickListener;
    private boolean showRefresh = true;
    /**
     * When true, each build registers a TitleRefreshCallback with WeituoYybManager and release
     * unregisters it.
     */
    private boolean callbackEnabled = false;
    /**
     * Copies the current group's isSelected. When true, the account row gets no click handler and
     * its arrow separator is hidden.
     */
    private boolean disableClick = false;
    private View customView = null;

    public void setTitle(String name) {
        title = name;
    }

    public void setCustomView(View view) {
        customView = view;
    }

    /**
     * With a null context or no current group, title and subtitle keep their old values.
     */
    void refreshText(Context ctx) {
        if (ctx != null) {
            BrokerAccountGroup group = WeituoYybManager.getInstance().getCurrentYyb();
            if (group != null) {
                String placeholder = ctx.getResources().getString(R.string.placeholder);
                if (group.loginId != null && !"".equals(group.loginId)) {
                    placeholder = group.loginId;
                }
                disableClick = group.isSelected;
                String defaultTitle = ctx.getResources().getString(R.string.default_title);
                // A title set through setTitle wins. Otherwise a selected group shows the default
                // title and an unselected one shows its login id or the placeholder.
                if (title == null) {
                    title = group.isSelected ? defaultTitle : placeholder;
                }
                // subtitle changes only when a valid account exists, so otherwise it keeps its
                // earlier value. When the current page id is 2633 or 2651, the account's extra
                // text is put in front.
                if (group.findValidAccount() != null) {
                    AccountInfo2 account = group.findValidAccount();
                    subtitle = AccountInfo2.maskAccount(account.getAccountNo());
                    if (MiddlewareProxy.getCurrentPageId() == 2633 || MiddlewareProxy.getCurrentPageId() == 2651) {
                        subtitle = account.getExtra() + subtitle;
                    }
                }
            }
        }
    }

    private TitleStruct createBarView(Context ctx, LoginCallback loginCb) {
        int textColor = ThemeManager.getColor(ctx, R.color.title_bar_text_color);
        TitleStruct titleStruct = new TitleStruct();
        View rowView = LayoutInflater.from(ctx).inflate(R.layout.title_bar_row, null);
        TextView nameText = (TextView) rowView.findViewById(R.id.first_title);
        if (title != null && !"".equals(title)) {
            nameText.setText(title);
            nameText.setTextColor(textColor);
        }
        TextView subText = (TextView) rowView.findViewById(R.id.first_subtitle);
        if (subtitle != null && !"".equals(subtitle)) {
            subText.setText(subtitle);
            subText.setTextColor(textColor);
        }
        // The row is clickable and shows the arrow icon only when a login callback is given and
        // the group is not selected; otherwise the arrow separator is hidden.
        if (loginCb != null && !disableClick) {
            ImageView arrowIcon = (ImageView) rowView.findViewById(R.id.first_arrow);
            arrowIcon.setImageResource(ThemeManager.getDrawableRes(ctx, R.drawable.arrow_icon));
            rowView.setOnClickListener(new AccountRowClickListener(this, loginCb));
        } else {
            View arrow = rowView.findViewById(R.id.arrow_separator);
            arrow.setVisibility(View.GONE);
        }
        titleStruct.setMiddleView(rowView);
        // A new refresh icon is created on each build. With showRefresh false and no custom view,
        // the bar has no right view.
        if (customView != null) {
            titleStruct.setRightView(customView);
        } else if (showRefresh) {
            refreshIcon = new ImageView(ctx);
            refreshIcon.setBackgroundResource(ThemeManager.getDrawableRes(ctx, R.drawable.refresh_layout_bg));
            refreshIcon.setImageResource(ThemeManager.getDrawableRes(ctx, R.drawable.refresh_icon));
            int width = ctx.getResources().getDimensionPixelSize(R.dimen.title_bar_row_width);
            int height = ctx.getResources().getDimensionPixelSize(R.dimen.title_bar_row_height);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
            refreshIcon.setLayoutParams(lp);
            refreshIcon.setTag("hexintj_shuaxin");
            refreshIcon.setOnClickListener(new RefreshClickListener2(this));
            titleStruct.setRightView(refreshIcon);
        }
        return titleStruct;
    }

    private TitleStruct createDefaultBarView(Context ctx) {
        return createBarView(ctx, null);
    }

    public TitleStruct buildBar(Context ctx) {
        TitleStruct result = null;
        // Returns null for a null context or a finishing activity. The context must be an
        // Activity, or the cast throws.
        if (ctx != null && !((Activity) ctx).isFinishing()) {
            // The texts are refreshed before the view is built because createBarView reads title,
            // subtitle and disableClick.
            registerRefreshListener(ctx);
            refreshText(ctx);
            result = createDefaultBarView(ctx);
        }
        return result;
    }

    public TitleStruct buildItemBar(Context ctx, LoginCallback loginCb) {
        TitleStruct result = null;
        if (ctx != null && !((Activity) ctx).isFinishing()) {
            registerRefreshListener(ctx);
            refreshText(ctx);
            result = createBarView(ctx, loginCb);
        }
        return result;
    }

    private void registerRefreshListener(Context ctx) {
        if (ctx != null && callbackEnabled) {
            TitleRefreshCallback refreshCb = new TitleRefreshCallback(this, ctx);
            WeituoYybManager.getInstance().setUserInfoListener(refreshCb);
        }
    }

    /**
     * The account listener is cleared with null only when callbackEnabled is set, matching when it
     * was registered.
     */
    public void release() {
        clickListener = null;
        if (callbackEnabled) {
            WeituoYybManager.getInstance().setUserInfoListener((AccountCallback2) null);
        }
    }

    public void setShowRefresh(boolean show) {
        showRefresh = show;
    }

    public void setClickListener(ClickCallback cb) {
        clickListener = cb;
    }

    public void setCallbackEnabled(boolean enabled) {
        callbackEnabled = enabled;
    }
}
