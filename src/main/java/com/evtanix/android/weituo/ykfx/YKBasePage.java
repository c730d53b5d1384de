package com.evtanix.android.weituo.ykfx;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.exception.QueueFullException;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BinaryMessage;
import unnamed.ComponentContainer;
import unnamed.DialogDismissListener8;
import unnamed.DialogFactory;
import unnamed.DialogMessage;
import unnamed.InstanceIdManager;
import unnamed.PageLifecycle;
import unnamed.RequestListener2;
import unnamed.ResponseData;
import unnamed.SafeDialog;
import unnamed.TitleStruct;
import unnamed.ToastMaker;
import unnamed.YKPageHandler;
import com.evtanix.plat.android.R;

/**
 * Base of the profit analysis (ykfx) pages: they ask the analysis server and get JSON back
 * ({"code": 0 done with "exdata", 1 failed with "msg", 2 still being computed with "exdata", 3 the
 * PIN is needed}), which YKPageHandler hands to the page; it also keeps the colours and number
 * formats the pages and their adapters share. The page sits in a YKLoadDataPage, its owner, which
 * shows the loading tip and the error view (a page shown as a frame of its own gets one that is not
 * shown).
 */
public abstract class YKBasePage extends LinearLayout implements PageLifecycle, ComponentContainer, RequestListener2 {

	public final DecimalFormat mDecimalFormat2 = new DecimalFormat("0.00");
	public final DecimalFormat mDecimalFormat3 = new DecimalFormat("0.000");
	public int mNewRedColor;
	public int mNewBlueColor;
	public int mTextLightColor;
	public int mTextDarkColor;
	public int mDiviserColor;
	public int mWeituoGeneralTextsize;
	public int mListItemBgRes;
	/** The page holding this one, with the loading tip and the error view. */
	protected YKLoadDataPage mOwnerActivity;
	private final YKPageHandler handler = new YKPageHandler(this);

	public YKBasePage(Context context) {
		super(context);
	}

	public YKBasePage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initTheme();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		for (ViewParent p = getParent(); p != null; p = p.getParent()) {
			if (p instanceof YKLoadDataPage) {
				mOwnerActivity = (YKLoadDataPage) p;
				break;
			}
		}
		if (mOwnerActivity == null) {
			// a page opened as a frame of its own has no tips to show
			mOwnerActivity = new YKLoadDataPage(getContext());
		}
	}

	private void initTheme() {
		Context c = getContext();
		mNewRedColor = ThemeManager.getColor(c, R.color.hxsdk_rise);
		mNewBlueColor = ThemeManager.getColor(c, R.color.hxsdk_fall);
		mTextDarkColor = ThemeManager.getColor(c, R.color.text_dark_color);
		mTextLightColor = ThemeManager.getColor(c, R.color.text_light_color);
		mDiviserColor = ThemeManager.getColor(c, R.color.wt_divider_line_color);
		mWeituoGeneralTextsize = getResources().getDimensionPixelSize(R.dimen.textsize_14);
		mListItemBgRes = ThemeManager.getDrawableRes(c, R.drawable.desk_cell_bg_selector);
	}

	public int getInstanceId() {
		int id = -1;
		try {
			id = InstanceIdManager.allocateInstanceId(this);
		} catch (QueueFullException e) {
			e.printStackTrace();
		}
		return id;
	}

	/**
	 * Shows the owner's loading tip before the page asks the server.
	 */
	protected void beforeRequest() {
		if (mOwnerActivity != null) {
			mOwnerActivity.showLoadingTipView();
		}
	}

	/**
	 * Tells the user up to which day the analysis data reaches.
	 */
	protected void showRequestDate(String date) {
		if (date != null && date.length() > 0) {
			ToastMaker.makeText(getContext(), "数据更新至" + date, 2000, 0).show();
		}
	}

	/**
	 * @return true when a deal's flag says its realised profit is known
	 */
	public boolean isTradeFlagOn(int flag) {
		return flag != 0;
	}

	/** The server's finished data. */
	public abstract void parseSuccessExData(JSONObject exData);

	/**
	 * Data the server sends while it still computes; pages show it as it is.
	 */
	public void parseDataCalExData(JSONObject exData) {
		parseSuccessExData(exData);
	}

	/**
	 * Shows the server's message in a dialog.
	 */
	public void showMessage(String message) {
		if (mOwnerActivity != null) {
			mOwnerActivity.hideLoadingTipView();
		}
		SafeDialog dialog = DialogFactory.createSingleButtonDialog(getContext(), "提示", message,
				getResources().getString(R.string.alert_dialog_yes));
		dialog.findViewById(R.id.dialog_ok_button).setOnClickListener(new DialogDismissListener8(this, dialog));
		dialog.show();
	}

	@Override
	public void receive(ResponseData data) {
		if (data instanceof BinaryMessage) {
			try {
				JSONObject json = new JSONObject(new String(((BinaryMessage) data).getData(), "UTF-8"));
				int code = json.optInt("code", 1);
				JSONObject exData = json.optJSONObject("exdata");
				handler.sendMessage(handler.obtainMessage(code, code == 1 ? json.optString("msg") : (Object) exData));
			} catch (JSONException e) {
				handler.sendMessage(handler.obtainMessage(1, e.getMessage()));
			} catch (java.io.UnsupportedEncodingException e) {
				handler.sendMessage(handler.obtainMessage(1, e.getMessage()));
			}
		} else if (data instanceof DialogMessage) {
			handler.sendMessage(handler.obtainMessage(1, ((DialogMessage) data).getContent()));
		}
	}

	@Override
	public void onForeground() {
		initTheme();
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onRemove() {
		InstanceIdManager.releaseInstanceId(this);
		handler.removeCallbacksAndMessages(null);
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

	@Override
	public TitleStruct getTitleStruct() {
		return null;
	}

	@Override
	public boolean getBottomVisiable() {
		return false;
	}

	@Override
	public void onComponentContainerForeground() {
	}

	@Override
	public void onComponentContainerBackground() {
	}

	@Override
	public void onComponentContainerRemove() {
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}
}
