/*
 * Renders one account row: a logo chosen by qsid, the company name, the masked account number, and
 * a bind state that shows a status area, a bind button or neither. onFinishInflate finds the child
 * views, builds the spinner animation and loads the number format, so it must run before initData.
 * initTheme sets colours separately and is called on its own.
 */
package com.evtanix.android.weituo.ykfx.View;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.EssentialSecuritiesClient.R;
import com.evtanix.util.HexinUtils;

import unnamed.AccountInfo2;
import unnamed.AccountItem;

/**
 * 功能：账户绑定列表项
 *
 */
public class BindAccountItemView extends RelativeLayout {

    /**
     * 公司logo
     */
    private ImageView logoView;

	/**
	 * 账户名称(公司名称)
	 */
	private TextView nameView;

	/**
	 * 账户显示字符串
	 */
	private String valueFormat = "";

	/**
	 * 账户号码
	 */
	private TextView numberView;

	/**
	 * Arrow shown to the right of the name when account nature is 2. It is loaded during
	 * construction, and its bounds are set in onFinishInflate.
	 */
	private Drawable arrowDrawable = getResources().getDrawable(ThemeManager.getDrawableRes(getContext(),
            com.evtanix.plat.android.EssentialSecuritiesClient.R.drawable.a_icon_arrow_right));

	/**
	 * Status area, shown instead of the bind button while a row is bound or loading.
	 */
	private View boundStatusView;

	/**
	 * 绑定按钮
	 */
	private Button bindButton;

	private View divider;

	private ImageView loadingIcon;

	private TextView statusText;

	private RotateAnimation rotateAnimation;
    
    /**
     * Divisor for the arrow size, parsed from a string resource during construction; Float.valueOf
     * throws if that string is not a number.
     */
    float scale = Float.valueOf(getResources().getString(com.evtanix.plat.android.EssentialSecuritiesClient.R.string.ykfx_account_icon_scale_value));

	/**
	 * Shown in place of the number when the item has no account.
	 */
	public static final String DEFAULTVALUE = "--";


    public BindAccountItemView(Context context) {
        super(context);
    }
    
    public BindAccountItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public BindAccountItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
		valueFormat = getResources().getString(com.evtanix.plat.android.EssentialSecuritiesClient.R.string.ykfx_format_account_number);
		// Bounds are the minimum size divided by scale, truncated; 48×48 with scale 1.5 gives
		// 32×32. setCompoundDrawables draws with the bounds already set, so this must happen
		// first.
		arrowDrawable.setBounds(0, 0, (int) (arrowDrawable.getMinimumWidth() / scale), (int) (arrowDrawable.getMinimumHeight() / scale));
	}

	/**
	 * 初始化控件引用，属性等
	 */
	private void initViews() {
        logoView = (ImageView) findViewById(com.evtanix.plat.android.EssentialSecuritiesClient.R.id.iv_yjyzh_icon);
		nameView = (TextView) findViewById(com.evtanix.plat.android.EssentialSecuritiesClient.R.id.tv_yjyzh_tips_company_name);
		numberView = (TextView) findViewById(com.evtanix.plat.android.EssentialSecuritiesClient.R.id.tv_yjyzh_tips_value);
		boundStatusView = findViewById(com.evtanix.plat.android.EssentialSecuritiesClient.R.id.component_two);
		bindButton = (Button) findViewById(com.evtanix.plat.android.EssentialSecuritiesClient.R.id.btn_to_bind);
		divider = findViewById(com.evtanix.plat.android.EssentialSecuritiesClient.R.id.item_divider);
		loadingIcon = (ImageView) findViewById(com.evtanix.plat.android.EssentialSecuritiesClient.R.id.loading_image);
		statusText = (TextView) findViewById(com.evtanix.plat.android.EssentialSecuritiesClient.R.id.status_text);
		// Turns 0° to 360° around the centre in 500 ms and holds the end position. It repeats
		// until cleared.
		rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		rotateAnimation.setDuration(500l);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setFillAfter(true);
	}

	public Button getBindButton() {
		return bindButton;
	}

	/**
	 * 初始化数据
	 * @param item 每项显示的值对象
	 * @param repeat 为 true 时显示加载动画
	 */
	public void initData(AccountItem item, boolean repeat) {
		// A null item leaves the row unchanged.
		if (item != null) {
			String account = item.account == null ? DEFAULTVALUE : AccountInfo2.maskAccount(item.account.getAccountNo());
			updateContent(item.companyName, item.qsid, account, item.accountNature);
			updateBindState(item.bound, item.bindable, repeat);
		}
	}

	/**
	 * 账户绑定状态
	 * 
	 * @param isbound 是否绑定
	 * @param bindable 是否为可绑定账户
	 * @param repeat 为 true 时显示加载动画
	 */
	private void updateBindState(boolean isbound, boolean bindable, boolean repeat) {
		// Not bindable hides both the status area and the button. Bindable with repeat shows the
		// spinner; bound without repeat shows the add icon; otherwise only the bind button shows.
		// Example: bound false, bindable true, repeat true gives the spinner.
		if (bindable) {
			boolean showStatus = isbound || repeat;
			if (showStatus) {
				boundStatusView.setVisibility(View.VISIBLE);
				bindButton.setVisibility(View.GONE);
				if (repeat) {
					loadingIcon.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.yk_progress_loading));
					statusText.setText(R.string.repeat_repeat_ing);
					statusText.setTextColor(ThemeManager.getColor(getContext(), com.evtanix.plat.android.EssentialSecuritiesClient.R.color.text_12));
					loadingIcon.startAnimation(rotateAnimation);
				} else {
					// Stops a spinner left running by an earlier call before the static icon is
					// shown.
					loadingIcon.clearAnimation();
					loadingIcon.setImageResource(R.drawable.yk_add_icon);
					statusText.setText(R.string.repeat_add);
					statusText.setTextColor(ThemeManager.getColor(getContext(), com.evtanix.plat.android.EssentialSecuritiesClient.R.color.text_11));
				}
			} else {
				boundStatusView.setVisibility(View.GONE);
				bindButton.setVisibility(View.VISIBLE);
			}
		} else {
			boundStatusView.setVisibility(View.GONE);
			bindButton.setVisibility(View.GONE);
		}
	}

	/**
	 * 更新显示内容
	 * 
	 * @param companyName 公司的本地名称
	 * @param qsid 公司id
	 * @param account 账户号码
	 * @param accountNature 账户性质
	 */
	private void updateContent(String companyName, String qsid, String account, int accountNature) {
		if (logoView != null) {
            logoView.setImageBitmap(ThemeManager.getTransformedBitmap(getContext(),
				HexinUtils.getQSLogoResourceId(getContext(), qsid)));
		}
		if (nameView != null) {
			nameView.setText(companyName);
		}
		if (numberView != null) {
			// valueFormat has one slot, filled with the masked account or "--".
			numberView.setText(String.format(valueFormat, account));
		}
		// Other natures clear the arrow, so a row shown again with new data keeps no stale arrow.
		if (accountNature == 2) {
			nameView.setCompoundDrawables(null, null, arrowDrawable, null);
		} else {
			nameView.setCompoundDrawables(null, null, null, null);
		}
	}

	public void initTheme() {
		// Depends on no row data, so one call per view is enough.
		setBackgroundColor(ThemeManager.getColor(getContext(), com.evtanix.plat.android.EssentialSecuritiesClient.R.color.white_FFffffff));
        if (numberView != null) {
            numberView.setTextColor(ThemeManager.getColor(getContext(),
                com.evtanix.plat.android.EssentialSecuritiesClient.R.color.text_12));
        }
        if (nameView != null) {
            nameView.setTextColor(ThemeManager.getColor(getContext(),
                com.evtanix.plat.android.EssentialSecuritiesClient.R.color.red_E93030));
        }
        if (bindButton != null) {
            bindButton.setTextColor(ThemeManager.getColor(getContext(),
                com.evtanix.plat.android.EssentialSecuritiesClient.R.color.text_11));
            bindButton.setBackgroundResource(ThemeManager
            .getDrawableRes(getContext(), R.drawable.field_item_button_selector));
        }
        if (divider != null) {
            divider.setBackgroundColor(ThemeManager.getColor(getContext(),
            com.evtanix.plat.android.EssentialSecuritiesClient.R.color.line_10));
        }
    }
}
