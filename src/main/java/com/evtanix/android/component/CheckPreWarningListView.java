/*
 * Shows the account's price alerts in a pull-to-refresh list and lets the user edit or delete one
 * through a panel inside the tapped row. request() sends a query through MiddlewareProxy, and
 * receive() parses the XML reply into AlarmItem objects, then posts a refresh task or an
 * empty-state task to the UI thread. Tapping a row records selectedIndex and selectedId and slides
 * the edit panel in. The confirm button rounds the typed value, checks it against per-template
 * limits and sends a change request, while delete sends a DeleteRequest. Helper classes reach the
 * private state through the static accessors, and onRemove releases the instance ids of the view
 * and of the request objects it holds. A title bar is built only when a runtime parameter enables
 * it.
 */
package com.evtanix.android.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import unnamed.AlarmItem;
import unnamed.PageLifecycle;
import unnamed.ComponentContainer;
import unnamed.RequestListener2;
import unnamed.TitleStruct;
import unnamed.UiManager;
import unnamed.ToastMaker;
import unnamed.PreWarningHandler;
import unnamed.PreWarningAnimationListener;
import unnamed.HideAnimationListener;
import unnamed.PreWarningAddClickListener;
import unnamed.PreWarningRefreshTask;
import unnamed.ShowEmptyRunnable;
import unnamed.UserInfo2;
import unnamed.ActionRequest2;
import unnamed.ActionItem;
import unnamed.RefreshCompleteTask;
import unnamed.ShowMessageRunnable;
import unnamed.PreWarningRequestRunnable;
import unnamed.InstanceIdManager;
import unnamed.PreWarningDataReceiver;
import unnamed.ResponseData;
import unnamed.BinaryMessage;
import unnamed.DeleteRequest;
import unnamed.PageComponent3;
import unnamed.CheckPreWarningAdapter;
import unnamed.CheckPreWarningRefreshListener;
import unnamed.PreWarningReceiver;
import unnamed.PreWarningReceiver2;
import unnamed.BehaviorReporter;
import unnamed.PriceTextWatcher4;
import unnamed.QuoteInfo2;
import com.evtanix.plat.android.R;

public class CheckPreWarningListView extends RelativeLayout implements View.OnClickListener,
		AdapterView.OnItemClickListener, PageLifecycle, ComponentContainer, RequestListener2 {

	/**
	 * getColumnIds returns this array itself, not a copy, so a caller that writes into it changes
	 * it for every view.
	 */
	private static final int[] DATA_IDS = { 10, 34318, 34315, 55, 4 };

	private LinearLayout currentPanel, editPanel;

	private com.handmark.pulltorefresh.library.PullToRefreshListView pullListView;

	private ListView listView;

	private CheckPreWarningAdapter adapter;

	private EditText priceInput;

	private Button confirmButton, cancelButton, deleteButton;

	private RelativeLayout emptyView;

	private ImageView addButton;

	private TextView titleText;

	/**
	 * Two decimals with US symbols, so the decimal separator is always '.' whatever the device
	 * locale; onClick depends on this when it reads the formatted text back with
	 * Double.parseDouble.
	 */
	DecimalFormat priceFormat = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));

	InputMethodManager inputMethodManager = null;

	/**
	 * Index of the chosen alert in the adapter's item list, or -1 when none is chosen; confirm and
	 * delete do nothing while it is -1. Helpers can also move it through setSelectedIndex and
	 * offsetSelectedIndex.
	 */
	private int selectedIndex = -1;

	/**
	 * These helper references may be set from outside; onRemove releases the instance id of each
	 * one that is not null.
	 */
	public PreWarningReceiver contentComponent = null;

	public PreWarningReceiver2 secondaryComponent = null;

	/**
	 * Kept after onClick sends the delete, so onRemove can release its instance id.
	 */
	DeleteRequest deleteRequest = null;

	public PageComponent3 pageComponent = null;

	/**
	 * Kept after applyPriceChange sends the change, so onRemove can release its instance id.
	 */
	PreWarningDataReceiver modifyRequest = null;

	private String selectedId = null;

	/**
	 * getEditCache hands out this same two-slot array, so callers fill and read it in place rather
	 * than through setters.
	 */
	private String[] textPair = new String[2];

	/**
	 * Set only by parseRuntimeParam; while it is false, getTitleStruct returns null.
	 */
	private boolean titleVisible = false;

	/**
	 * onRemove clears this handler's pending messages with what 1 before it releases any ids.
	 */
	private Handler handler = new PreWarningHandler(this);

	/**
	 * Static accessors for the helper objects built with this view (adapter, receivers, tasks and
	 * listeners).
	 */
	public static int getSelectedIndex(CheckPreWarningListView view) {
		return view.selectedIndex;
	}

	public static void setSelectedIndex(CheckPreWarningListView view, int index) {
		view.selectedIndex = index;
	}

	public static void offsetSelectedIndex(CheckPreWarningListView view, int offset) {
		view.selectedIndex += offset;
	}

	public static String getSelectedId(CheckPreWarningListView view) {
		return view.selectedId;
	}

	/** The alert id and the value typed for it that were not sent yet. */
	public static String[] getEditCache(CheckPreWarningListView view) {
		return view.textPair;
	}

	public static void initEditPanel(CheckPreWarningListView view, View panel, String label) {
		view.setupEditPanel(panel, label);
	}

	public static LinearLayout getEditPanel(CheckPreWarningListView view) {
		return view.editPanel;
	}

	public static void setCurrentPanel(CheckPreWarningListView view, LinearLayout panel) {
		view.currentPanel = panel;
	}

	public static Handler getMessageHandler(CheckPreWarningListView view) {
		return view.handler;
	}

	/** Ends the pull-to-refresh state of the list. */
	public static void triggerRefresh(CheckPreWarningListView view) {
		view.scheduleRefresh();
	}

	public static void triggerHideSoftInput(CheckPreWarningListView view) {
		view.hideSoftInput();
	}

	public static ArrayList parseAlarmListOf(CheckPreWarningListView view, InputStream in) {
		return view.parseAlarmList(in);
	}

	public static CheckPreWarningAdapter getAdapter(CheckPreWarningListView view) {
		return view.adapter;
	}

	public static com.handmark.pulltorefresh.library.PullToRefreshListView getPullListView(CheckPreWarningListView view) {
		return view.pullListView;
	}

	public static RelativeLayout getEmptyView(CheckPreWarningListView view) {
		return view.emptyView;
	}

	/** Quote columns asked for an alert's stock: high, close, ratio, name, code. */
	public static int[] getColumnIds() {
		return DATA_IDS;
	}

	public static void validateAlarmLimitOf(CheckPreWarningListView view, QuoteInfo2 quote, AlarmItem item, double value) {
		view.validateAlarmLimit(quote, item, value);
	}

	/** Drops the pending change request before a new one is made. */
	public static void resetRequest(CheckPreWarningListView view) {
		// Only the instance id is released; the pageComponent field stays set.
		if (view.pageComponent != null) {
			InstanceIdManager.releaseInstanceId(view.pageComponent);
		}
	}

	public CheckPreWarningListView(Context context) {
		super(context);
	}

	public CheckPreWarningListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CheckPreWarningListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Runs on every onForeground, so a theme change shows when the page returns. It depends on the
	 * views that onFinishInflate looked up.
	 */
	private void applyTheme() {
		setBackgroundColor(ThemeManager.getColor(getContext(), R.color.cpu_box_line_border_color));
		addButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
				R.drawable.kaicang_trust_notification_add));
		titleText.setTextColor(ThemeManager.getColor(getContext(), R.color.yszysl_item_title_text_color));
		listView.setSelector(new ColorDrawable(getResources().getColor(R.color.attation_item_normal_bg)));
		listView.setDivider(new ColorDrawable(ThemeManager.getColor(getContext(),
				R.color.attention_label_bar_down_text_color)));
	}

	/**
	 * Wires up an edit panel that a helper supplies. The three buttons are always styled and bound
	 * to onClick. The price field is set up only when label is non-empty; it then shows label with
	 * the cursor after its last character. Unlike showEditPanel, this method changes neither
	 * visibility nor animation.
	 */
	private void setupEditPanel(View root, String label) {
		if (root != null) {
			editPanel = (LinearLayout) root;
			root.findViewById(R.id.gif_flag).setBackgroundColor(
					ThemeManager.getColor(getContext(), R.color.attention_label_bar_down_text_color));
			// 完成按钮
			confirmButton = (Button) root.findViewById(R.id.confirm);
			confirmButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
					R.drawable.mini_image_button_bg_middle));
			confirmButton.setOnClickListener(this);
			confirmButton.setTextColor(ThemeManager.getColor(getContext(), R.color.yszysl_button_text_color));
			// 取消按钮
			cancelButton = (Button) root.findViewById(R.id.cancel);
			cancelButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
					R.drawable.mini_image_button_bg_middle));
			cancelButton.setOnClickListener(this);
			cancelButton.setTextColor(ThemeManager.getColor(getContext(), R.color.yszysl_button_text_color));
			// 删除按钮
			deleteButton = (Button) root.findViewById(R.id.delete);
			deleteButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
					R.drawable.mini_image_button_bg_middle));
			deleteButton.setOnClickListener(this);
			deleteButton.setTextColor(ThemeManager.getColor(getContext(), R.color.yszysl_button_text_color));
			if (label != null && !"".equals(label)) {
				priceInput = (EditText) root.findViewById(R.id.price);
				priceInput.setText(label);
				priceInput.setTextColor(ThemeManager.getColor(getContext(), R.color.yszysl_item_title_text_color));
				priceInput.setSelection(label.length());
				priceInput.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
						R.drawable.edittext_box_bg_selector));
				priceInput.addTextChangedListener(new PriceTextWatcher4(this));
				priceInput.setOnClickListener(this);
			}
		}
	}

	/**
	 * Looks up the edit panel inside the tapped row and styles its buttons and price field. If
	 * another panel was shown before, that one is hidden; this panel is then made visible and slid
	 * in. label must not be null, because its length sets the cursor position.
	 */
	private void showEditPanel(View v, String label) {
		this.listView.setFocusable(false);
		if (v != null) {
			adapter.notifyDataSetChanged();
			editPanel = (LinearLayout) v.findViewById(R.id.edit);
			v.findViewById(R.id.gif_flag).setBackgroundColor(
					ThemeManager.getColor(getContext(), R.color.attention_label_bar_down_text_color));
			v.findViewById(R.id.price_title).setVisibility(GONE);
			// 完成按钮
			confirmButton = (Button) v.findViewById(R.id.confirm);
			confirmButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
					R.drawable.mini_image_button_bg_middle));
			confirmButton.setOnClickListener(this);
			confirmButton.setTextColor(ThemeManager.getColor(getContext(), R.color.yszysl_button_text_color));
			// 取消按钮
			cancelButton = (Button) v.findViewById(R.id.cancel);
			cancelButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
					R.drawable.mini_image_button_bg_middle));
			cancelButton.setOnClickListener(this);
			cancelButton.setTextColor(ThemeManager.getColor(getContext(), R.color.yszysl_button_text_color));
			// 删除按钮
			deleteButton = (Button) v.findViewById(R.id.delete);
			deleteButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
					R.drawable.mini_image_button_bg_middle));
			deleteButton.setOnClickListener(this);
			deleteButton.setTextColor(ThemeManager.getColor(getContext(), R.color.yszysl_button_text_color));
			priceInput = (EditText) v.findViewById(R.id.price);
			priceInput.setText(label);
			priceInput.setTextColor(ThemeManager.getColor(getContext(), R.color.yszysl_item_title_text_color));
			priceInput.setSelection(label.length());
			priceInput.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
					R.drawable.edittext_box_bg_selector));
			priceInput.addTextChangedListener(new PriceTextWatcher4(this));
			priceInput.setOnClickListener(this);
			// currentPanel is assigned here only the first time. After that, only setCurrentPanel
			// changes it, so this check compares against the panel a helper last recorded.
			if (currentPanel == null) {
				currentPanel = (LinearLayout) v.findViewById(R.id.edit);
			} else if (currentPanel != editPanel) {
				currentPanel.setVisibility(View.GONE);
			}
			editPanel.setVisibility(View.VISIBLE);
			Animation ani = AnimationUtils.loadAnimation(getContext(), R.anim.warning_bottomin);
			ani.setAnimationListener(new PreWarningAnimationListener(this));
			editPanel.startAnimation(ani);
		}

	}

	/**
	 * Animates only a panel that is currently visible. The slide-out is handed to
	 * HideAnimationListener, and nothing here sets the panel's visibility.
	 */
	private void hideEditPanel() {
		if (editPanel != null && editPanel.getVisibility() == View.VISIBLE) {
			Animation ani = AnimationUtils.loadAnimation(getContext(), R.anim.warning_bottomout);
			ani.setAnimationListener(new HideAnimationListener(this));
			editPanel.startAnimation(ani);
		}
	}

	/**
	 * onForeground passes true, which gives resize with the keyboard hidden; onBackground passes
	 * false, which gives pan. Nothing changes when the UI manager or its activity is missing.
	 */
	private void setWindowSoftInputMode(boolean search) {
		UiManager uiManager = MiddlewareProxy.getUiManager();
		if (uiManager != null) {
			Activity activity = uiManager.getActivity();
			if (activity != null) {
				if (search) {
					activity.getWindow().setSoftInputMode(
							WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
									| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
				} else {
					activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
				}
			}
		}
	}

	/**
	 * Reads the XML stream in one pass. An item start tag opens a new AlarmItem, child tags fill
	 * its fields through nextText, and the item end tag appends it. For example,
	 * <item><id>7</id><state>1</state></item> yields one AlarmItem with id "7" and state 1. Child
	 * tags outside an item are read and dropped because alarmItem is null then.
	 */
	private ArrayList parseAlarmList(InputStream inputStream) {
		ArrayList datasource = null;
		if (inputStream != null) {
			XmlPullParser pullParser;
			try {
				pullParser = Xml.newPullParser();
				pullParser.setInput(inputStream, "UTF-8");
				int event = pullParser.getEventType();
				AlarmItem alarmItem = null;
				while (XmlPullParser.END_DOCUMENT != event) {
					// getName is null for text and document events; the equals calls below return
					// false for null, so no check is needed.
					String tagName = pullParser.getName();
					switch (event) {
					case XmlPullParser.START_TAG:
						if ("item".equals(tagName)) {
							alarmItem = new AlarmItem();
						}
						if ("id".equals(tagName)) {
							// nextText leaves the parser on this element's end tag, and the next()
							// call at the bottom of the loop steps past it.
							String id = pullParser.nextText();
							if (alarmItem != null) {
								alarmItem.id = id;
							}
						} else if ("stockinfo".equals(tagName)) {
							String stockInfo = pullParser.nextText();
							if (alarmItem != null) {
								alarmItem.stockInfo = stockInfo;
							}
						} else if ("stockcode".equals(tagName)) {
							String stockCode = pullParser.nextText();
							if (alarmItem != null) {
								alarmItem.stockCode = stockCode;
							}
						} else if ("describe".equals(tagName)) {
							String describe = pullParser.nextText();
							if (alarmItem != null) {
								alarmItem.describe = describe;
							}
						} else if ("datatime".equals(tagName)) {
							String dateTime = pullParser.nextText();
							if (alarmItem != null) {
								alarmItem.dateTime = dateTime;
							}
						} else if ("templates".equals(tagName)) {
							String templates = pullParser.nextText();
							if (alarmItem != null) {
								alarmItem.templates = templates;
							}
						} else if ("value".equals(tagName)) {
							String value = pullParser.nextText();
							if (alarmItem != null) {
								alarmItem.value = value;
							}
						} else if ("state".equals(tagName)) {
							String state = pullParser.nextText();
							// A state or type that is not an integer is logged, and this tag does
							// not set the field.
							if (alarmItem != null && state != null) {
								try {
									int stateValue = Integer.parseInt(state);
									alarmItem.state = stateValue;
								} catch (NumberFormatException e) {
									e.printStackTrace();
								}
							}
						} else if ("type".equals(tagName)) {
							String type = pullParser.nextText();
							if (alarmItem != null && type != null) {
								try {
									int typeValue = Integer.parseInt(type);
									alarmItem.type = typeValue;
								} catch (NumberFormatException e) {
									e.printStackTrace();
								}
							}
						}
						break;

					case XmlPullParser.END_TAG:
						if ("item".equals(tagName) && alarmItem != null) {
							if (datasource == null) {
								datasource = new ArrayList();
							}
							datasource.add(alarmItem);
							alarmItem = null;
						}
						break;
					default:
						break;
					}
					event = pullParser.next();
				}
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (datasource == null || datasource.size() < 0) {
				datasource = null;
			}
		}
		return datasource;
	}

	@Override
	protected void onFinishInflate() {
		// Must run before the other methods, because applyTheme, onClick, onItemClick and the rest
		// dereference the views and adapter looked up here.
		super.onFinishInflate();
		this.inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		this.emptyView = (RelativeLayout) findViewById(R.id.empty_view);
		this.addButton = (ImageView) findViewById(R.id.add);
		this.addButton.setOnClickListener(this);
		this.titleText = (TextView) findViewById(R.id.title_text);
		this.pullListView = (com.handmark.pulltorefresh.library.PullToRefreshListView) findViewById(R.id.list);
		this.listView = this.pullListView.getRefreshableView();
		this.adapter = new CheckPreWarningAdapter(this);
		this.listView.setAdapter(this.adapter);
		this.listView.setOnItemClickListener(this);
		this.pullListView.setShowIndicator(false);
		// The list refreshes only when pulled down from its top.
		this.pullListView.setMode(Mode.PULL_FROM_START);
		this.pullListView.setOnRefreshListener(new CheckPreWarningRefreshListener(this, null));
	}

	/**
	 * Returns null for an empty field, a lone '.', a null item or text that Double cannot parse.
	 * Otherwise it returns formatPrice's rounding: "12.3456" becomes "12.35" for a code that is
	 * neither US nor HK.
	 */
	private String readInputPrice(AlarmItem item) {
		String label = null;
		String price = priceInput.getText().toString();
		if (price != null && !"".equals(price) && !".".equals(price) && item != null) {
			try {
				Double d = Double.parseDouble(price);
				label = formatPrice(item.stockCode, d.doubleValue());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return label;
	}

	/**
	 * US and HK codes get three decimals and all others two, both with US symbols; 5.5 becomes
	 * "5.500" or "5.50".
	 */
	private String formatPrice(String stockCode, double price) {
		String formatPirce = "";
		if (MiddlewareProxy.isUSStock(stockCode) || MiddlewareProxy.isHKStock(stockCode)) {
			DecimalFormat ddf = new DecimalFormat("#0.000", new DecimalFormatSymbols(Locale.US));
			formatPirce = ddf.format(price);
		} else {
			formatPirce = priceFormat.format(price);
		}
		return formatPirce;
	}

	@Override
	public void onClick(View v) {
		// applyPriceChange receives the value after readInputPrice has rounded it. So typing
		// 10.001 for a two-decimal code whose value is "10.00" counts as unchanged.
		if (v == this.confirmButton) {
			hideSoftInput();
			BehaviorReporter.reportText("wancheng");
			if (selectedIndex != -1) {
				AlarmItem item = (AlarmItem) this.adapter.getItems().get(selectedIndex);
				String price = readInputPrice(item);
				if (price == null) {
					// Posts the empty-input message with the alert id, and no request is sent.
					postAlarmMessage("输入值为空", item.id);
				} else {
					double d = Double.parseDouble(price);
					applyPriceChange(item, d);
				}

			}
		} else if (v == this.cancelButton) {
			hideSoftInput();
			BehaviorReporter.reportText("quxiao");
			hideEditPanel();
		} else if (v == this.deleteButton) {
			hideSoftInput();
			BehaviorReporter.reportText("shanchu");
			if (selectedIndex != -1) {
				AlarmItem item = (AlarmItem) this.adapter.getItems().get(selectedIndex);
				String id = item.id;
				// The panel slides out before the delete is sent; the request object stays in
				// deleteRequest.
				hideEditPanel();
				this.deleteRequest = new DeleteRequest(this, id);
				this.deleteRequest.request();
			}
		} else if (v == this.priceInput) {
			// Makes the price field focusable once it is tapped, so it can take keyboard input.
			this.priceInput.setFocusable(true);
			this.priceInput.setFocusableInTouchMode(true);
		} else if (v == this.addButton) {
			BehaviorReporter.reportText("tianjia");
			MiddlewareProxy.executorAction(new ActionRequest2(1, 2820));
		}
	}

	/**
	 * If the alert's current value cannot be parsed, shows a toast and stops. An equal value posts
	 * an unchanged message. Otherwise the template letter sets the ceiling: 99999 for a and b, 999
	 * for c, 100 for d, 99 for e and f. Template c with 1000 posts a message, while 999 builds a
	 * PreWarningDataReceiver and sends it. An unknown template sends nothing.
	 */
	private void applyPriceChange(AlarmItem item, double mPrice) {
		double maxValue = 0;
		try {
			maxValue = Double.parseDouble(item.value);
		} catch (Exception e) {
			e.printStackTrace();
			ToastMaker.makeText(getContext(), "非法字符", 2000, 0).show();
			return;
		}
		if (maxValue == mPrice) {
			String msg = "数值没有变化";
			postAlarmMessage(msg, item.id);
		} else {

			if ("a".equals(item.templates)) {
				String msg = "股价过高";
				if (mPrice > 99999) {
					postAlarmMessage(msg, item.id);
					return;
				}
			} else if ("b".equals(item.templates)) {
				String msg = "股价过高";
				if (mPrice > 99999) {
					postAlarmMessage(msg, item.id);
					return;
				}
			} else if ("c".equals(item.templates)) {
				// 大于999
				String msg = "日涨幅过高";
				if (mPrice > 999) {
					postAlarmMessage(msg, item.id);
					return;
				}
			} else if ("d".equals(item.templates)) {
				String msg = "日跌幅过高";
				if (mPrice > 100) {
					postAlarmMessage(msg, item.id);
					return;
				}
			} else if ("e".equals(item.templates) || "f".equals(item.templates)) {
				String msg = "涨跌幅过高";
				if (mPrice > 99) {
					postAlarmMessage(msg, item.id);
					return;
				}
			} else {
				return;
			}
			modifyRequest = new PreWarningDataReceiver(this, item, mPrice);
			modifyRequest.request();
		}

	}

	/**
	 * Takes the window token from whichever descendant has focus; if nothing in this view is
	 * focused, the keyboard is left as it is.
	 */
	private void hideSoftInput() {
		View v = findFocus();
		if (v != null) {
			inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		hideSoftInput();
		List items = this.adapter.getItems();
		if (items != null) {
			// position is taken as one ahead of the adapter index, so position 1 selects item 0.
			selectedIndex = position - 1;
			AlarmItem item = (AlarmItem) items.get(selectedIndex);
			if (item != null) {
				selectedId = item.id;
				// item.value becomes the starting text of the price field, and showEditPanel needs
				// it non-null.
				showEditPanel(view, item.value);
			}
		}
	}

	@Override
	public TitleStruct getTitleStruct() {
		TitleStruct title = null;
		if (titleVisible) {
			title = new TitleStruct();
			View titleView = LayoutInflater.from(getContext()).inflate(R.layout.hexintitle_layout, null);

			Button add = (Button) titleView.findViewById(R.id.title_add);
			Button update = (Button) titleView.findViewById(R.id.update);
			add.setTextColor(ThemeManager.getColor(getContext(), R.color.top_bar_title_text_color));
			add.setBackgroundResource(R.drawable.title_btn_bg);
			update.setTextColor(ThemeManager.getColor(getContext(), R.color.top_bar_button_text_color));
			update.setBackgroundResource(R.drawable.mini_image_button_bg);

			add.setOnClickListener(new PreWarningAddClickListener(this));
			title.setMiddleView(titleView);
		}
		return title;
	}

	@Override
	public boolean getBottomVisiable() {
		return false;
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}

	@Override
	public void onPageFinishInflate() {
	}

	public int OnNotifyProcess(String s) {
		return 0;
	}

	@Override
	public void onBackground() {
		setWindowSoftInputMode(false);
		hideSoftInput();
	}

	@Override
	public void onForeground() {
		applyTheme();
		setWindowSoftInputMode(true);
	}

	@Override
	public void onRemove() {
		// Drops queued messages with what 1, so none of them is handled after removal, then frees
		// each instance id still referenced.
		handler.removeMessages(1);
		InstanceIdManager.releaseInstanceId(this);
		if (contentComponent != null) {
			InstanceIdManager.releaseInstanceId(contentComponent);
		}
		if (secondaryComponent != null) {
			InstanceIdManager.releaseInstanceId(secondaryComponent);
		}
		if (deleteRequest != null) {
			InstanceIdManager.releaseInstanceId(deleteRequest);
		}
		if (pageComponent != null) {
			InstanceIdManager.releaseInstanceId(pageComponent);
		}
		if (modifyRequest != null) {
			InstanceIdManager.releaseInstanceId(modifyRequest);
		}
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
	public void onActivity() {
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}

	@Override
	public void parseRuntimeParam(ActionItem param) {
		if (param != null) {
			// Only an ActionItem with id 9 and a Boolean payload changes titleVisible; any other
			// parameter is ignored.
			if (param.getId() == 9) {
				if (param.getPayload() instanceof Boolean) {
					titleVisible = ((Boolean) param.getPayload()).booleanValue();
				}
			}
		}
	}

	@Override
	public void receive(ResponseData httpResponse) {
		BinaryMessage binary;
		if (httpResponse instanceof BinaryMessage) {
			binary = (BinaryMessage) httpResponse;
			ByteArrayInputStream byteInput = new ByteArrayInputStream(binary.getData());
			ArrayList alarms = parseAlarmList(byteInput);
			if (alarms != null && alarms.size() > 0) {
				// 更新界面
				post(new PreWarningRefreshTask(this, alarms));
			} else {
				post(new ShowEmptyRunnable(this));
			}
		}
	}

	@Override
	public void request() {
		try {
			UserInfo2 userInfo = MiddlewareProxy.getUserInfo();
			if (userInfo != null && userInfo.getAccount() != null) {
				int instanceId = InstanceIdManager.allocateInstanceId(this);
				// The host line and the url line are separated by CRLF.
				StringBuffer buffer = new StringBuffer(
						"host=alarm\r\nurl=index.php?reqtype=selectalarm&platform=gphone&appname=thsmobilechaogu");
				buffer.append("&account=");
				buffer.append(URLEncoder.encode(userInfo.getAccount().trim(), "UTF-8"));
				buffer.append("&state=");
				buffer.append(1);
				String userid = "";
				if (userInfo.getUserId() != null) {
					userid = userInfo.getUserId().trim();
				}
				buffer.append("&userid=");
				buffer.append(userid);
				MiddlewareProxy.request(4203, 1101, instanceId, buffer.toString());
			}
		} catch (QueueFullException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	private void scheduleRefresh() {
		post(new RefreshCompleteTask(this));
	}

	/**
	 * Builds the same base text as request, but sends nothing. Number 1 adds the first item's id
	 * with gettype=1, number 2 adds the last item's id with gettype=2, and any other number
	 * returns the base alone. Returns null without user info or an account, when encoding fails,
	 * or when 1 or 2 meets a missing or empty item list.
	 */
	public String getRequestText(int number) {
		String retString = null;
		StringBuffer buffer = null;
		UserInfo2 userInfo = MiddlewareProxy.getUserInfo();
		if (userInfo != null && userInfo.getAccount() != null) {
			buffer = new StringBuffer(
					"host=alarm\r\nurl=index.php?reqtype=selectalarm&platform=gphone&appname=thsmobilechaogu");
			try {
				buffer.append("&account=");
				buffer.append(URLEncoder.encode(userInfo.getAccount().trim(), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				return null;
			}
			buffer.append("&state=");
			buffer.append(1);
			String userid = "";
			if (userInfo.getUserId() != null) {
				userid = userInfo.getUserId().trim();
			}
			buffer.append("&userid=");
			buffer.append(userid);
			if (number == 1) {
				String id = null;
				List items = this.adapter.getItems();
				if (items == null || items.size() == 0) {
					return null;
				}
				id = ((AlarmItem) items.get(0)).id;
				buffer.append("&id=");
				buffer.append(id);
				buffer.append("&gettype=1");
			} else if (number == 2) {
				String id = null;
				List items = this.adapter.getItems();
				if (items == null || items.size() == 0) {
					return null;
				}
				id = ((AlarmItem) items.get(items.size() - 1)).id;
				buffer.append("&id=");
				buffer.append(id);
				buffer.append("&gettype=2");
			}
			retString = buffer.toString();
		}
		return retString;
	}

	/**
	 * Drops the message when the text or the id is null; otherwise ShowMessageRunnable shows it
	 * later on the UI thread.
	 */
	private void postAlarmMessage(String msg, String id) {
		if (msg != null && id != null) {
			post(new ShowMessageRunnable(this, id, msg));
		}
	}

	/**
	 * Checks a new value against the latest quote before sending. Template a rejects values above
	 * 99999 or below the quote's high. Template b rejects values above the high. Template c
	 * rejects values above 999 or below the low. Templates e and f reject values above 99. A
	 * rejection posts a message, a pass posts a PreWarningRequestRunnable, and an unknown template
	 * does nothing. With template b and a high of 10.5, a value of 11 posts a message and 10 posts
	 * the request.
	 */
	private void validateAlarmLimit(QuoteInfo2 item, AlarmItem old, double mPrice) {
		if (item != null && old != null) {
			double dMaxValue = 0;
			boolean aa = true;
			if ("a".equals(old.templates)) {
				Double nowPrice = item.getHigh();
				dMaxValue = mPrice;
				if (dMaxValue > 99999) {
					String msg = "股价过高";
					postAlarmMessage(msg, old.id);
					return;
				} else if (dMaxValue < nowPrice) {
					String msg = "提示：低于当前价";
					postAlarmMessage(msg, old.id);
					return;
				}
			} else if ("b".equals(old.templates)) {

				dMaxValue = mPrice;

				Double nowPrice = Double.valueOf(item.getHigh());

				if (dMaxValue > nowPrice) {
					String msg = "提示：高于当前价";
					postAlarmMessage(msg, old.id);
					aa = false;
				} else {
					aa = true;
				}

				if (aa) {
					post(new PreWarningRequestRunnable(this, old, mPrice));
				}
				return;
			} else if ("c".equals(old.templates)) {

				dMaxValue = mPrice;

				Double shouPan = item.getLow();
				// 当前值
				Double nowPrice = shouPan;
				if (dMaxValue > 999) {
					String msg = "提示：日涨幅过高";
					postAlarmMessage(msg, old.id);
					aa = false;
				} else if (dMaxValue < nowPrice) {
					String msg = "提示：低于当前涨幅";
					postAlarmMessage(msg, old.id);
					aa = false;
				} else {
					aa = true;
				}

				if (aa) {
					post(new PreWarningRequestRunnable(this, old, mPrice));
				}
				return;

			} else if ("d".equals(old.templates)) {
				// Template d reads the quote's low. A low above 100 posts one message, a value
				// below the low's magnitude posts another, and otherwise the request is posted.
				Double shouPan = item.getLow();
				// 当前值
				Double nowPrice = shouPan;
				if (nowPrice > 100) {
					String msg = "提示：日跌幅过高";
					postAlarmMessage(msg, old.id);
				} else if (mPrice < Math.abs(nowPrice)) {
					String msg = "提示：低于当前跌幅";
					postAlarmMessage(msg, old.id);
				} else {
					post(new PreWarningRequestRunnable(this, old, mPrice));
				}
				return;
			} else if ("e".equals(old.templates)) {
				dMaxValue = mPrice;
				if (dMaxValue > 99) {
					String msg = "提示：涨跌幅过高";
					postAlarmMessage(msg, old.id);
					return;
				}

			} else if ("f".equals(old.templates)) {
				dMaxValue = mPrice;
				if (dMaxValue > 99) {
					String msg = "提示：涨跌幅过高";
					postAlarmMessage(msg, old.id);
					return;
				}
			} else {
				return;
			}
			// Reached only by templates a, e and f once their checks pass.
			post(new PreWarningRequestRunnable(this, old, mPrice));
		}
	}
}
