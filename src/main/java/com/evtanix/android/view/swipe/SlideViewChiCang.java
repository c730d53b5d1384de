package com.evtanix.android.view.swipe;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.data.WTZHZCDataItem;
import com.evtanix.util.HexinUtils;

import java.util.Hashtable;

import unnamed.AccountInfo2;
import unnamed.ChiCangItem;
import unnamed.TradeAccountHelper;
import unnamed.YkData;
import unnamed.YkDataListener;
import unnamed.ZCInfoChangeListener;
import com.evtanix.plat.android.R;

/**
 * One trade account on the holdings overview: its broker and account, and its total assets and
 * floating profit as last read (told to the overview as YkData; when the account's capital has not
 * been read, the overview is asked for it). Swiped to the left it shows its delete button; a tap
 * opens the account's capital page. The amounts can be hidden (ZCInfoChangeListener).
 */
public class SlideViewChiCang extends LinearLayout implements ZCInfoChangeListener, View.OnClickListener {

	/** Told when a row opens (1) or closes (0) its delete button. */
	public interface OnSlideListener {
		void onSlide(View view, int state);
	}

	/** Asked for the capital of a row's account that has not been read yet. */
	public interface HangQingRequestAddListener {
		void onHangQingRequestAdd(SlideViewChiCang view);
	}

	private OnSlideListener slideListener;
	private HangQingRequestAddListener requestListener;
	private YkDataListener ykListener;
	private ChiCangItem item;
	private float downX;
	private boolean showAmounts = true;
	private String assets = "--";
	private String profit = "--";

	public SlideViewChiCang(Context context) {
		super(context);
	}

	public SlideViewChiCang(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The row's content takes the row's width; the delete button lies beyond it, at the right.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (getChildCount() > 0) {
			getChildAt(0).getLayoutParams().width = MeasureSpec.getSize(widthMeasureSpec);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setOnSlideListener(OnSlideListener listener) {
		slideListener = listener;
	}

	public void setHangQingRequestAddListener(HangQingRequestAddListener listener) {
		requestListener = listener;
	}

	public void setOnYkDataArriveListener(YkDataListener listener) {
		ykListener = listener;
	}

	public void initTheme() {
		setBackgroundColor(ThemeManager.getColor(getContext(), R.color.background_color));
	}

	public void clearDataUi() {
		assets = "--";
		profit = "--";
		showTexts();
	}

	/**
	 * Shows the row's account and its capital as last read.
	 */
	public void initData(ChiCangItem chiCangItem) {
		item = chiCangItem;
		if (item == null) {
			return;
		}
		setText(R.id.chicang_row_name, item.name);
		setText(R.id.chicang_row_account, AccountInfo2.maskAccount(item.code));
		setOnClickListener(this);
		Hashtable tables = TradeAccountHelper.buildAccountTable(item.account);
		Object capital = tables != null ? tables.get(2) : null;
		if (capital instanceof WTZHZCDataItem && ((WTZHZCDataItem) capital).capitalData != null) {
			setCapital(((WTZHZCDataItem) capital).capitalData);
		} else if (requestListener != null) {
			requestListener.onHangQingRequestAdd(this);
		}
	}

	/**
	 * The account's capital (values by column id): total assets (36626) and floating profit
	 * (36631), which the overview sums up.
	 */
	public void setCapital(Hashtable capital) {
		assets = text(capital.get(36626));
		profit = text(capital.get(36631));
		showTexts();
		if (ykListener != null && item != null && HexinUtils.isNumerical(profit)) {
			double total = HexinUtils.isNumerical(assets) ? Double.parseDouble(assets) : 0;
			double value = Double.parseDouble(profit);
			ykListener.onYkDataArrive(new YkData(item.code, value, total > 0 ? value / total * 100 : 0));
		}
	}

	private static String text(Object value) {
		return value != null ? String.valueOf(value) : "--";
	}

	private void showTexts() {
		setText(R.id.chicang_row_assets, showAmounts ? assets : "***");
		setText(R.id.chicang_row_profit, showAmounts ? profit : "***");
	}

	protected void setText(int id, String text) {
		View view = findViewById(id);
		if (view instanceof TextView) {
			((TextView) view).setText(TextUtils.isEmpty(text) ? "--" : text);
		}
	}

	public ChiCangItem getItem() {
		return item;
	}

	@Override
	public void notifyShowZCInFoChange(boolean isShow) {
		showAmounts = isShow;
		showTexts();
	}

	/**
	 * Opens the account's capital page (a tap, not a swipe).
	 */
	@Override
	public void onClick(View v) {
		if (getScrollX() != 0) {
			goToDefault();
		} else if (item != null && item.account != null) {
			TradeAccountHelper.switchToAccount(item.account);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > 20) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
		} else if (ev.getAction() == MotionEvent.ACTION_UP && Math.abs(ev.getX() - downX) > 20) {
			if (ev.getX() < downX) {
				open();
			} else {
				goToDefault();
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * Shows the delete button at the right.
	 */
	public void open() {
		View delete = findViewById(R.id.swipe_delete_layout);
		scrollTo(delete != null ? delete.getWidth() : 0, 0);
		if (slideListener != null) {
			slideListener.onSlide(this, 1);
		}
	}

	/**
	 * Hides the delete button again.
	 */
	public void goToDefault() {
		scrollTo(0, 0);
		if (slideListener != null) {
			slideListener.onSlide(this, 0);
		}
	}

	/**
	 * Forgets the listeners and the item (the row is reused or dropped).
	 */
	public void destory() {
		scrollTo(0, 0);
		slideListener = null;
		requestListener = null;
		ykListener = null;
		item = null;
	}
}
