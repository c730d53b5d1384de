/*
 * A list adapter for stock search: the filter turns typed text into an SQL query on the local
 * stock table, and each row shows the code and columns 2 and 3 with the keyword highlighted, plus
 * an icon that adds the stock to or removes it from the self-selected list. The adapter keeps its
 * own cursor and keyword fields, which getCount, getView and the position getters read, instead of
 * relying on CursorAdapter's binding. Certain typed keywords open a function menu whose items,
 * handled by FunctionItemClickListener, show info dialogs, switch servers and more; work from
 * callbacks is routed through SearchResultHandler.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.component.ConnectInfo;
import com.evtanix.android.component.HangQingInfo;
import com.evtanix.android.component.SwitchServerView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.dumptool.MainActivity;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.util.HexinUtils;

import java.util.regex.Pattern;
import com.evtanix.plat.android.R;

public class SearchResultAdapter2 extends CursorAdapter implements SelfStockListener
{
	/**
	 * Gates only the toasts shown by SearchResultHandler; rows render regardless of this flag.
	 */
	boolean enabled = true;
	
	/**
	 * Typed texts that isSpecialKeyword recognises; SETLOG_KEYWORD is static and is overwritten
	 * from a string resource by each constructor call.
	 */
	public static String HEXIN_KEYWORD = "HEXIN"; 
	public static String SETLOG_KEYWORD = "setlog";
	public static String SPEED_KEYWORD = "speed";
	private static final String STOCK_TABLE_STORE_NAME = "hx_stocklist";
	private Drawable addStockIcon, selfStockIcon;
	/**
	 * Receives row clicks; while it is null, getView sets neither the row background nor a click
	 * listener.
	 */
	SearchItemClickListener2 itemClickListener;
	/**
	 * The text being searched, set by runQueryOnBackgroundThread or updateCursor and used by
	 * getView for highlighting.
	 */
	protected String keyword;
	protected Context context;
	/**
	 * The adapter's own cursor, separate from the one handed to CursorAdapter; getCount returns 0
	 * while it is null.
	 */
	protected Cursor cursor;
	protected boolean selfStockMode = false;
	protected boolean searchActive = false;
	SearchResultListener keyboardListener;
	/**
	 * Built in the constructor, so it delivers its messages on the thread that created the
	 * adapter.
	 */
	protected Handler handler;
	private LayoutInflater inflater = null;
	
	/**
	 * For queries that list these columns, their order fixes the indexes read elsewhere: 1 code, 2
	 * name, 3 pinyin, 4 market, 5 pinyin_key, 6 code_key.
	 */
	private static final String ALL_COLUMNS = "_id, code, name, pinyin, market, pinyin_key, code_key, frequency, market_order";

	/**
	 * Package-level entry to the private switchServer, used by the switch-server dialog's
	 * listeners.
	 */
	static void doSwitchServer(SearchResultAdapter2 adapter, ServerInfo serverInfo) {
		adapter.switchServer(serverInfo);
	}

	/**
	 * Package-level entry to the private showToast, used by SearchResultHandler.
	 */
	static void doShowToast(SearchResultAdapter2 adapter, String text) {
		adapter.showToast(text);
	}

	/**
	 * The text form of a result row is its code column (index 1), read through getCodeFromCursor.
	 */
	@Override
	public CharSequence convertToString(Cursor cursor) {
		return getCodeFromCursor(cursor);
	}
	/**
	 * Loads both row icons once so getView can swap them by self-stock state without reloading
	 * them.
	 */
	public SearchResultAdapter2(Context context, Cursor c, boolean isSelfStock) {
        super(context, c, true);
        this.context = context;
        this.cursor = c;
        selfStockMode = isSelfStock;
        addStockIcon = context.getResources().getDrawable(R.drawable.stock_search_list_add_icon);
        selfStockIcon = context.getResources().getDrawable(R.drawable.content_edit_optional_normal);
        handler = new SearchResultHandler(this);
        
        // Replaces the static default for every instance, so the setlog keyword follows the app's
        // string resource.
        SETLOG_KEYWORD = context.getString(R.string.setlog);
        inflater = LayoutInflater.from(context);
	}

	/**
	 * A null cursor is ignored, keeping the previous cursor and keyword.
	 */
	public void updateCursor(Cursor cursor, String keyword) {
		if (cursor != null) {
			this.cursor = cursor;
			this.keyword = keyword;
			notifyDataSetChanged();
		}
	}

	public void removeItemClickListener() {
		this.itemClickListener = null;
	}

	public void setItemClickListener(SearchItemClickListener2 itemClickListener) {
		this.itemClickListener = itemClickListener;
	}
	
	private void showToast(String text) {
		ToastMaker toastMaker = ToastMaker.makeText(context, text, 4000, 0);
		toastMaker.setGravity(Gravity.CENTER);
		toastMaker.show();
	}
	
	/**
	 * Null codes are ignored; a non-null code goes to the middleware and the action is reported as
	 * a behaviour event.
	 */
	final void addSelfStock(String code) {
		if (code != null) {
			MiddlewareProxy.addSelfcode(2299, -1, code, null);
			BehaviorReporter.reportText("jieguotianjia");
		}
	}

	final void deleteSelfStock(String code) {
		if (code != null) {
			MiddlewareProxy.deleteSelfcode(2299, -1, code);
			BehaviorReporter.reportText("lishishanchu");
		}
	}

	/**
	 * Builds each row here instead of through newView and bindView: it reuses or inflates the row,
	 * moves the shared cursor to the position, highlights the keyword in the code and in columns 2
	 * and 3, and picks the add or delete icon from the code's self-stock state.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ItemViewHolder3 holder = null;
		// A fresh row gets a holder whose three text views are coloured by the theme; recycled
		// rows reuse the holder stored in their tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.stock_change_list_zou_shi, parent, false);
			holder = new ItemViewHolder3(this);
			int textColor = ThemeManager.getColor(context, R.color.text_dark_color);
			holder.firstTextView = (TextView) convertView
					.findViewById(R.id.first_text_view);
			holder.firstTextView.setTextColor(textColor);
			holder.secondTextView = (TextView) convertView
					.findViewById(R.id.second_text_view);
			holder.secondTextView.setTextColor(textColor);
			holder.thirdTextView = (TextView) convertView
					.findViewById(R.id.third_text_view);
			holder.thirdTextView.setTextColor(textColor);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.add_stock_icon);
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder3) convertView.getTag();
		}

		// The position getters also move this cursor, so its position must be set again before
		// reading.
		if (cursor.getPosition() != position) {
			cursor.moveToPosition(position);
		}

		CharSequence v = "";
		int highLightColor = ThemeManager.getColor(context, R.color.search_highlight_bg_color);
		// Text is filled only when the cursor has enough columns; otherwise v stays empty and the
		// text views keep whatever a recycled row showed.
		if (cursor.getColumnCount() >= 6){
			String pinyinKey = cursor.getString(5);
			String code_key = cursor.getString(6);
			// When code_key contains the keyword, the match span is found case-insensitively in
			// code_key and applied to the code text, e.g. keyword "12" in code_key "600123" gives
			// positions 3 to 5; otherwise the helper matches the keyword in the code itself.
			if (code_key != null) {
				if (code_key.contains(keyword)){
					int startPos = code_key.toUpperCase().indexOf(keyword.toUpperCase());
					int endPos = startPos + keyword.length();
					v = HexinUtils.getHighLightValue(cursor.getString(1), startPos, endPos, highLightColor);
				} else{
					v = HexinUtils.getHighLightValue(cursor.getString(1), keyword, highLightColor);
				}
			} else{
				v = HexinUtils.getHighLightValue(cursor.getString(1), keyword, highLightColor);
			}
			// The row background and click listener are set only while an item listener exists.
			if (itemClickListener != null) {
				int bkgDrawableid = ThemeManager.getDrawableRes(convertView.getContext(), R.drawable.search_listitem_bg);
				convertView.setBackgroundResource(bkgDrawableid);
				convertView.setOnClickListener(new ItemClickListener4(this, position));
			}

			holder.firstTextView.setText(v);
			// The span found in pinyinKey is applied to both column 2 and column 3.
			if (pinyinKey != null) {
				if(pinyinKey.contains(keyword)){
					int startPos = pinyinKey.toUpperCase().indexOf(keyword.toUpperCase());
					int endPos = startPos + keyword.length();
					holder.secondTextView.setText(HexinUtils.getHighLightValue(cursor.getString(2), startPos, endPos, highLightColor));
					holder.thirdTextView.setText(HexinUtils.getHighLightValue(cursor.getString(3), startPos, endPos, highLightColor));
				} else{
					holder.secondTextView.setText(HexinUtils.getHighLightValue(cursor.getString(2), keyword, highLightColor));
					holder.thirdTextView.setText(HexinUtils.getHighLightValue(cursor.getString(3), keyword, highLightColor));
				}
			} else{
				holder.secondTextView.setText(HexinUtils.getHighLightValue(cursor.getString(2), keyword, highLightColor));
				holder.thirdTextView.setText(HexinUtils.getHighLightValue(cursor.getString(3), keyword, highLightColor));
			}
		}

		// v holds the highlighted code, so toString gives the plain code used for the self-stock
		// check and for both icon listeners.
		if (holder.iconView != null) {

			if (MiddlewareProxy.isSelfStock(v.toString())) {
				final String code = v.toString();
				holder.iconView.setImageDrawable(selfStockIcon);
				holder.iconView.setOnClickListener(new DeleteStockClickListener(this, code));
			} else {
				final String code = v.toString();
				holder.iconView.setImageDrawable(addStockIcon);
				holder.iconView.setOnClickListener(new AddStockClickListener(this, code));
			}
		}
		
		// Set on every row so that any touch in the list hides the soft keyboard.
		convertView.setOnTouchListener(new HideKeyboardTouchListener(this));

		return convertView;
	}

	/**
	 * Returns an empty string when the cursor is null or has no code column.
	 */
	public String getCodeFromCursor(Cursor cursor) {
		String code = "";
		if (cursor != null && cursor.getColumnCount() > 1) {
			code = cursor.getString(1);
		}
		return code;
	}
	
	/**
	 * Runs the filter: it stores the constraint as the new keyword, then a registered
	 * FilterQueryProvider takes precedence over queryStocks; null or empty input yields a null
	 * cursor.
	 */
	@Override
	public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
		 keyword = (String)constraint;
		 if (keyword != null && keyword.length() >= 1) {
			if (getFilterQueryProvider() != null) {
				return getFilterQueryProvider().runQuery(constraint);
			}
			else
				return queryStocks(constraint);
		 } else {
			return null;
		 }
	}
	
	/**
	 * Skipped when HexinUtils reports the activity finished; the dialog is built on the UI
	 * manager's activity, and its message appends the valueshome resource to the middleware's QA
	 * info.
	 */
	final void showQaInfoDialog() {
		if (!HexinUtils.isHexinActivityFinished()) {
			String currInfo = MiddlewareProxy.getQAInfo() + "\nvalueshome=" + HexinApplication.getInstance().getString(R.string.valueshome);
			AlertDialog.Builder builder = new AlertDialog.Builder(
					(MiddlewareProxy.getUiManager().getActivity()));
			builder.setTitle(R.string.dialog_title_qa_info);
			builder.setMessage(currInfo);
			builder.setPositiveButton(R.string.button_ok, null);
			AlertDialog dialog = builder.create();
			dialog.show();
		}
	}
	
	/**
	 * The info view is inflated with the application context but hosted in the UI manager's
	 * activity; the dismiss listener, not the close button, calls its onRemove, so every way of
	 * closing reaches it.
	 */
	final void showHangQingInfoDialog() {
		if (!HexinUtils.isHexinActivityFinished()) {
			Dialog dialog = new Dialog(MiddlewareProxy.getUiManager().getActivity());
			final HangQingInfo infoView = (HangQingInfo) LayoutInflater.from(HexinApplication.getInstance()).inflate(R.layout.frame_hangqing_info, null);
			
			dialog.setTitle("行情服务器信息");
			dialog.setContentView(infoView);
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(true);

			Button closeButton = (Button) infoView.findViewById(R.id.close_button);
			closeButton.setOnClickListener(new HangQingCloseListener(this, dialog));
			dialog.setOnDismissListener(new HangQingDismissListener(this, infoView));
			dialog.show();
		}
	}

	/**
	 * Same flow as showHangQingInfoDialog, using the connect info layout and its own listeners.
	 */
	final void showConnectInfoDialog() {
		if (!HexinUtils.isHexinActivityFinished()) {
			Dialog dialog = new Dialog(MiddlewareProxy.getUiManager().getActivity());
			final ConnectInfo infoView = (ConnectInfo) LayoutInflater.from(HexinApplication.getInstance()).inflate(R.layout.frame_connect_info, null);
			
			dialog.setTitle("服务器连接信息");
			dialog.setContentView(infoView);
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(true);

			Button closeButton = (Button) infoView.findViewById(R.id.close_button);
			closeButton.setOnClickListener(new ConnectCloseListener(this, dialog));
			dialog.setOnDismissListener(new ConnectDismissListener(this, infoView));
			dialog.show();
		}
	}
	
	/**
	 * Opens the function-items menu; each item's index in FUNCTION_ITEMS selects a case in
	 * FunctionItemClickListener.
	 */
	final void showFunctionItemsDialog() {
		String titleString = "Function Items";
		String[] functions = context.getResources().getStringArray(R.array.FUNCTION_ITEMS);
		new AlertDialog.Builder(context).setTitle(titleString).setItems(functions, new FunctionItemClickListener(this)).show();
	}
	/**
	 * Does nothing when context is null.
	 */
	public void openMainActivity(){
		if(context != null){
			Intent intent = new Intent();
			intent.setClass(context, MainActivity.class);
			context.startActivity(intent);
		}
	}

	/**
	 * The OK button reads the chosen server, while the view's selection callback passes one
	 * directly; both dismiss the dialog and end in switchServer.
	 */
	public void showSwitchServerDialog() {
		if (HexinApplication.getInstance() != null) {
			LayoutInflater inflater = (LayoutInflater) HexinApplication.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			final SwitchServerView view = (SwitchServerView) inflater.inflate(R.layout.frame_switch_server_view, null);

			String title = HexinApplication.getInstance().getResources().getString(R.string.switch_server_dialog_title);
			String cancelStr = HexinApplication.getInstance().getResources().getString(R.string.button_cancel);
			String confirmStr = HexinApplication.getInstance().getResources().getString(R.string.button_ok);
			// DialogFactory supplies the ok and cancel buttons that are looked up by id below.
			final Dialog dialog = DialogFactory.createSwitchableViewDialog(context, title, view, cancelStr, confirmStr, false);
			
			Button confimButton = (Button) dialog.findViewById(R.id.dialog_ok_button);
			confimButton.setOnClickListener(new SwitchServerConfirmListener(this, view, dialog));
			Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel_button);
			cancelButton.setOnClickListener(new SwitchServerCancelListener(this, dialog));
			
			dialog.show();
			
			// The callback unregisters itself from the view when a server is picked.
			view.addSwitchNewServerListen(new SwitchServerCallback(this, dialog, view));
		}
	}

	/**
	 * Picks one of three outcomes: connect directly, send ActionRequest2 with 2800 for a logged-in
	 * non-VIP user, or send a login action when user info is missing or temporary. Servers that
	 * are not VIP-only always connect, and a null serverInfo does nothing.
	 */
	private void switchServer(ServerInfo serverInfo) {
		if (serverInfo != null) {
			int action = 1;
			
			// servers of this kind need a logged-in VIP user
			if (serverInfo.isVipOnly()) {
				UserInfo2 userInfo = MiddlewareProxy.getUserInfo();
				
				if (userInfo == null || userInfo.isTemp()) {
					action = 3;
				} else if (!HexinUtils.isUserVIP(MiddlewareProxy.getSidFromLocal())) {
					action = 2;
				}
			}
			
			if (action == 1) {
				MiddlewareProxy.connectSwitchServer(serverInfo);
			} else if (action == 2) {
				MiddlewareProxy.executorAction(new ActionRequest2(0, 2800));
			} else if (action == 3) {
				MiddlewareProxy.executorAction(new ActionLoginRequest(1, 0, false));
			}
		}
	}
	
	
	/**
	 * Moves the shared cursor as a side effect; returns null when the cursor is null, the position
	 * is past the end or cannot be reached, or there is no code column.
	 */
	public String getCodeAt(int position) {
		String code = null;
		try {
			if (cursor != null && cursor.getCount() > position && cursor.moveToPosition(position)) {
				if (cursor.getColumnCount() > 1) {
					code = cursor.getString(1);
				}
			}
		} catch (CursorIndexOutOfBoundsException e) {
			e.printStackTrace();
		}

		return code;
	}

	/**
	 * Returns -1 when the market column (index 4) cannot be read, e.g. with 3 rows, position 3
	 * fails the count check and gives -1.
	 */
	public int getMarketAt(int position) {
		int market = -1;
		try {
			if (cursor != null && cursor.getCount() > position && cursor.moveToPosition(position)) {
				if (cursor.getColumnCount() > 4) {
					market = cursor.getInt(4);
				}
			}
		} catch (CursorIndexOutOfBoundsException e) {
			e.printStackTrace();
		}

		return market;
	}

	/**
	 * Same checks as getCodeAt, reading the name from column 2.
	 */
	public String getNameAt(int position) {
		String name = null;
		if (cursor != null && cursor.getCount() > position && cursor.moveToPosition(position)) {
			if (cursor.getColumnCount() > 2) {
				name = cursor.getString(2);
			}
		}
		return name;
	}
	
	/**
	 * Nulling the field makes getCount report 0 until updateCursor supplies a new cursor.
	 */
	public void closeCursor() {
		if (cursor != null) {
			cursor.close();
			cursor = null;
		}
	}
	
	/**
	 * Builds SQL by the input's character class, checked in order: digits only, then letters mixed
	 * with digits, then letters only, then any Chinese character. Input matching none of these,
	 * such as text with spaces or punctuation and no Chinese, gives no SQL and a null cursor.
	 */
	public Cursor queryStocks(CharSequence constraint) {
		Cursor cs = null;
		String sql = null;
		if (constraint != null && constraint.length() != 0) {
			// The input is uppercased before the checks, so every branch builds its query from the
			// uppercase text.
			String str = constraint.toString().toUpperCase();
			if (isNumeric(str)) {
				StringBuffer temp = new StringBuffer();
				String orderStr = "frequency DESC, length(pinyin_key) ASC, length(code_key) ASC";
				// Any zero in the digits switches the ordering to frequency, market_order, code;
				// this ordering is used only by the branch for lengths other than 3 and 4.
				if(str.contains("0")){
					orderStr = "frequency DESC , market_order  ASC , code ASC";
				}
				
				// Three digits also try an exact code with 600 prepended, e.g. "123" matches code
				// '600123' or any code or name containing 123.
				if (str.length() == 3) {
					temp.append("600").append(str);
					sql = String.format("SELECT * FROM %s WHERE code = '%s' or code LIKE '%%%s%%' or name LIKE '%%%s%%' order by frequency DESC, market_order DESC", STOCK_TABLE_STORE_NAME, temp.toString(), str, str);
				} else if (str.length() == 4) {
					// Four digits try 00 prepended, e.g. "1234" matches code '001234' or any code
					// or name containing 1234.
					temp.append("00").append(str);
					sql = String.format("SELECT * FROM %s WHERE code = '%s' or CODE like  '%%%s%%' or name LIKE '%%%s%%' order by frequency DESC,CODE ASC", STOCK_TABLE_STORE_NAME, temp.toString(), str, str);
				} else {
					// Other lengths group by code so that each code appears once.
					sql = String.format("SELECT %s FROM %s WHERE code LIKE '%%%s%%' or name LIKE '%%%s%%' GROUP BY %s ORDER BY %s", ALL_COLUMNS,
							STOCK_TABLE_STORE_NAME, str, str, "code", orderStr);
				}
			} else if (isAlphanumeric(str) && !isLetters(str)) {
				// Mixed letters and digits match pinyin by prefix or code anywhere.
				sql = String.format("SELECT %s FROM %s WHERE pinyin LIKE '%s%%' or code LIKE '%%%s%%' GROUP BY %s ORDER BY %s", ALL_COLUMNS,
						STOCK_TABLE_STORE_NAME, str, str, "code", "market_order DESC,length(pinyin) ASC, frequency DESC, pinyin ASC");
			} else if (isLetters(str)) {
				// Letters alone match pinyin or name by prefix.
				sql = String.format("SELECT %s FROM %s WHERE pinyin LIKE '%s%%' or name LIKE '%s%%' GROUP BY %s ORDER BY %s", ALL_COLUMNS,
						STOCK_TABLE_STORE_NAME, str, str, "code", "length(name) ASC, frequency DESC, length(pinyin_key) ASC");
			} else if (isChinese(str)) {
				// quotes are doubled so the input stays inside the SQL literal
				sql = String.format("SELECT %s FROM %s WHERE name LIKE '%s%%' GROUP BY %s ORDER BY %s", ALL_COLUMNS,
						STOCK_TABLE_STORE_NAME, str.replace("'", "''"), "code", "length(name) ASC, frequency DESC, length(pinyin_key) ASC");
			}
			if (sql != null) {
				// A 200-row cap is added only for the exact input "45".
				if (constraint.equals("45")) {
					sql += " LIMIT 200";
				}
				cs =  MiddlewareProxy.queryWithSql(sql);
			}
		}

		return cs;
	}

	/**
	 * Whole-string match, so an empty string fails because + needs at least one character.
	 */
	private boolean isNumeric(String str) {
		if (str != null) {
			Pattern pattern = Pattern.compile("[0-9]+");
			return pattern.matcher(str).matches();
		}
		return false;
	}

	private boolean isAlphanumeric(String str) {
		if (str != null) {
			Pattern pattern = Pattern.compile("[a-zA-Z0-9]+");
			return pattern.matcher(str).matches();
		}
		return false;
	}

	private boolean isLetters(String str) {
		if (str != null) {
			Pattern pattern = Pattern.compile("[a-zA-Z]+");
			return pattern.matcher(str).matches();
		}
		return false;
	}

	/**
	 * Uses find, so one character from U+4E00 to U+9FA5 anywhere in the string is enough, unlike
	 * the other checks, which need the whole string to match.
	 */
	private boolean isChinese(String str) {
		if (str != null) {
			Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]+");
			return pattern.matcher(str).find();
		}
		return false;
	}
	
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	public void setKeyboardListener(SearchResultListener listener) {
		this.keyboardListener = listener;
	}
	/**
	 * Redraws rows through the handler so the icon update runs on the adapter's thread, whatever
	 * thread reports the change.
	 */
	@Override
	public void selfStockChange(boolean isAdd, String code) {
		handler.sendEmptyMessage(SearchResultHandler.MSG_UPDATE_STOCK_ICON);
	}
	/**
	 * getView is overridden and never calls this, so rows are never built here.
	 */
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		
		return null;
	}
	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		
	}
	@Override
	public void syncSelfStockSuccess() {
		
	}
	/**
	 * Counts rows from the adapter's own cursor field.
	 */
	@Override
	public int getCount() {
		return cursor != null ? cursor.getCount() : 0;
	}
	/**
	 * Row data is read through getCodeAt, getNameAt and getMarketAt instead of this method.
	 */
	@Override
	public Object getItem(int position) {
		
		return null;
	}
	
	/**
	 * HEXIN must match in exact case here, while setlog and speed ignore case;
	 * handleSpecialKeyword ignores case for all three.
	 */
	public boolean isSpecialKeyword(String keyword) {
		return keyword != null && (keyword.equals(HEXIN_KEYWORD)
									|| keyword.equalsIgnoreCase(SETLOG_KEYWORD)
									|| keyword.equalsIgnoreCase(SPEED_KEYWORD));
	}
	
	/**
	 * HEXIN goes through the handler, which shows the function menu on the adapter's thread; the
	 * other two keywords open logger screens directly.
	 */
	public void handleSpecialKeyword(String keyword) {
		if (keyword != null && keyword.length() >= 1) {
			if (keyword.equalsIgnoreCase(HEXIN_KEYWORD)) {
				handler.sendEmptyMessage(SearchResultHandler.MSG_FUNCTION_TEST);
			} else if (keyword.equalsIgnoreCase(SETLOG_KEYWORD)) {
				Logger.openLogSetting();
			} else if (keyword.equalsIgnoreCase(SPEED_KEYWORD)) {
				Logger.openSpeedTest();
			}
		}
	}
}
