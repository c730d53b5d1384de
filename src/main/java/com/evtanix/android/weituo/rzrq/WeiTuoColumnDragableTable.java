/*
 * Abstract base for a draggable-column list table that turns each StuffTableStruct response into a
 * RollerShaftData row model and sends it to the main-looper handler as message 1. DialogMessage
 * responses are posted to the view as a runnable built from their type, content and title. Rows
 * are drawn by getListItemView, which shifts positions by the model's end row and shows an inline
 * button strip under the selected row. The buttons come from parallel arrays that subclasses fill;
 * subclasses also supply getTechFieldId, which runs on every onForeground. onRemove drops pending
 * handler messages and closes the tips dialog.
 */
package com.evtanix.android.weituo.rzrq;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.android.component.DragableListViewItem;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;

import unnamed.BaseDataCollect2;
import unnamed.ChiCangItem2;
import unnamed.DialogFactory;
import unnamed.DialogMessage;
import unnamed.OnChiCangItemClickListener;
import unnamed.ReconnectOrTipsRunnable2;
import unnamed.ResponseData;
import unnamed.RollerShaftData;
import unnamed.StockInfo;
import unnamed.TableDialogDismissListener;
import unnamed.TableHandler;
import unnamed.TableOrderClickListener;
import com.evtanix.plat.android.R;

/**
 * 委托查询界面的主Table。
 * 该界面基本上只是定了表格样式，以及表格需要显示的内容格式
 *           未定表格的内容,需在子类中具体实现。
 */
public abstract class WeiTuoColumnDragableTable extends ColumnDragableTable
{

	/**
	 * The only dialog showTipsDialog keeps: each call replaces it, onRemove dismisses and nulls
	 * it, and getDialog exposes it to the dismiss listener.
	 */
	private Dialog tipsDialog;
	/**
	 * Hint text view; it stays null when the layout lacks chicang_title_txv, so every use checks
	 * it first.
	 */
	private TextView titleView;

	/*
	 * 页面类型
	 */
	protected int pageType = 8;
	/**
	 * Ids of the three strip buttons. The button loop stops at the shortest of buttonIds,
	 * buttonTexts and buttonFlags.
	 */
	protected int buttonIds[] = { R.id.function1, R.id.function2,
			R.id.function3 };
	/**
	 * Parallel with buttonTypes, buttonSubTypes, buttonTags and buttonFlags: index i describes one
	 * button, so each array needs at least as many entries as the loop visits.
	 */
	protected String buttonTexts[];
	protected int buttonTypes[];
	protected int buttonSubTypes[];
	protected String buttonTags[];
	protected boolean buttonFlags[];
	/**
	 * -1 means no row is selected; getListItemView also requires realPostion > -1, so -1 never
	 * shows the strip.
	 */
	protected int selectedPosition = -1;
	public StockInfo selectedItem;
	/**
	 * Bound to the main looper, so the model messages sent from receive are handled on the UI
	 * thread.
	 */
	protected Handler handler = new TableHandler(this,
			Looper.getMainLooper());
	protected OnChiCangItemClickListener chiCangItemClickListener;
	/**
	 * Strip of the most recently drawn item; performOnItemClickPopView hides it before moving the
	 * selection.
	 */
	protected LinearLayout chiCangPopView;

	// Accessor used by the table's dialog listener
	public static Dialog getDialog(WeiTuoColumnDragableTable table)
	{
		return table.tipsDialog;
	}

	public WeiTuoColumnDragableTable(Context context)
	{
		super(context);
	}

	public WeiTuoColumnDragableTable(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		this.setHeaderFixColumnVisisble(true);
		titleView = (TextView) findViewById(R.id.chicang_title_txv);

	}

	/*
	 * 改变页面的类型
	 */
	public void changePageType(int byPageType)
	{
		pageType = byPageType;
	}

	/**
	 * true swaps the list out for the hint, but only when titleView exists; false always makes the
	 * list visible again.
	 */
	public void showHintText(boolean isShow, String text)
	{
		if (isShow)
		{
			if (titleView != null)
			{
				titleView.setText(text);
				titleView.setVisibility(View.VISIBLE);
				getListView().setVisibility(View.GONE);
			}
		}
		else
		{
			if (titleView != null)
			{
				titleView.setVisibility(View.GONE);
			}
			getListView().setVisibility(View.VISIBLE);
		}

	}

	/**
	 * 增加额外的要求去请求时在需要的地方覆盖
	 * 
	 */
	@Override
	public String getExtrRequestStr(boolean real)
	{
		return null;
	}

	@Override
	public BaseDataCollect2 getBaseDataCollect()
	{
		return null;
	}

	@Override
	public View getFooterView()
	{
		return null;
	}

	/**
	 * Appends to tags the index of every fieldIds entry found in keys, e.g. fieldIds {10, 20, 30}
	 * with keys [30] gives tags [2]; a null fieldIds or keys leaves tags untouched.
	 */
	private void filterIndexes(int[] fieldIds, ArrayList<Integer> keys,
			ArrayList<Integer> tags)
	{
		if (fieldIds != null)
		{
			int length = fieldIds.length;
			for (int i = 0; i < length; i++)
			{
				if (keys != null && keys.contains(fieldIds[i]))
				{
					tags.add(i);
				}
			}
		}
	}

	@Override
	public void onForeground()
	{
		super.onForeground();
		getTechFieldId();
		if (titleView != null)
		{
			// The text is replaced only when a subclass returns a hint, but the theme color is
			// reapplied on every foreground.
			if(getHintText()!=null)
			titleView.setText(getHintText());
			titleView.setTextColor(ThemeManager.getColor(getContext(),
					R.color.list_item_title));
		}

	}

	public String getHintText()
	{
		return null;
	}

	/**
	 * 委托界面，onRemove后需要对dialog手动关闭
	 */
	@Override
	public void onRemove()
	{
		super.onRemove();
		if (handler != null)
		{
			// A null token removes every pending message and callback, so no model message is
			// handled after removal.
			handler.removeCallbacksAndMessages(null);
		}
		if (tipsDialog != null)
		{
			tipsDialog.dismiss();
			tipsDialog = null;
		}
	}

	/**
	 * 名称列的字段ID
	 */
	@Override
	protected int getNameColumnCode()
	{
		return 2102;
	}

	public void request(int flag)
	{
	}

	protected abstract void getTechFieldId();

	@Override
	public void receive(ResponseData data)
	{
		int[] fieldIds = null;
		String[] columnsName = null;
		// 正常数据
		if (data instanceof StuffTableStruct)
		{
			StuffTableStruct mStuffTableStruct = (StuffTableStruct) data;
			int rowCount = mStuffTableStruct.getRowCount();
			int colCount = mStuffTableStruct.getColumnCount();
			columnsName = mStuffTableStruct.getColumnNames();
			fieldIds = mStuffTableStruct.getColumnIds();
			// Without ids or names, nothing is sent and the previous rows stay shown.
			if (fieldIds == null || columnsName == null)
			{
				return;
			}
			ArrayList<Integer> tags = new ArrayList<Integer>();
			filterIndexes(fieldIds, hqCodes, tags);
			int cnt = fieldIds.length;
			int startRows = 0;
			int endRows = 0;
			// Start and end rows come from two header fields; a value that isDigital rejects
			// leaves its row at 0.
			String row = String.valueOf(mStuffTableStruct
					.getObject(34056));
			if (HexinUtils.isDigital(row))
			{
				startRows = Integer.valueOf(row);

			}
			row = String.valueOf(mStuffTableStruct
					.getObject(34055));
			if (HexinUtils.isDigital(row))
			{
				endRows = Integer.valueOf(row);
			}
			// Both matrices are rowCount by column count and filled one column at a time. Cells
			// past a shorter array keep null and 0, e.g. rowCount 5 with a 3-entry column leaves
			// rows 3 and 4 of that column empty.
			int[][] intStuffs = new int[rowCount][cnt];
			String[][] stuffs = new String[rowCount][cnt];
			for (int i = 0; i < cnt; i++)
			{
				int columeId = fieldIds[i];
				String[] stuff = mStuffTableStruct
						.getStringArray(columeId);
				int[] intStuff = mStuffTableStruct
						.getIntArray(columeId);
				// A column with either array missing is skipped completely.
				if (stuff != null && intStuff != null)
				{
					for (int j = 0; j < rowCount; j++)
					{
						if (j < stuff.length && j < intStuff.length)
						{
							stuffs[j][i] = stuff[j];
							intStuffs[j][i] = intStuff[j];
						}
					}

				}
			}
			RollerShaftData model = new RollerShaftData(-1);
			model.setFieldIds(fieldIds);
			model.setRowCount(rowCount);
			// colCount is the struct's own count and can differ from cnt, the length used to size
			// the matrices.
			model.setColCount(colCount);
			model.setValues(stuffs);
			model.setIntValues(intStuffs);
			model.setStartRow(startRows);
			model.setFieldNames(columnsName);
			model.setEndRow(endRows);
			model.setTags(tags);

			// The model goes to the handler on the main looper as message 1 and is not touched
			// here afterwards.
			Message msg = new Message();
			msg.what = 1;
			msg.obj = model;
			handler.sendMessage(msg);

		} // 操作提示弹窗
		else if (data instanceof DialogMessage)
		{
			DialogMessage dialog = (DialogMessage) data;
			final String tipsTitle = dialog.getTitle();
			final String tipsText = dialog.getContent();
			final int type = dialog.getType();
			ReconnectOrTipsRunnable2 runnable = new ReconnectOrTipsRunnable2(
					this, type, tipsText, tipsTitle);
			post(runnable);
		}
	}

	/**
	 * 处理逻辑的自定义
	 */
	public void onRefresh()
	{
	}

	public void showTipsDialog(String title, String text)
	{
		// A dialog that is still showing is dismissed first, so only one tips dialog is visible at
		// a time.
		if (tipsDialog != null && tipsDialog.isShowing())
		{
			tipsDialog.dismiss();
		}
		tipsDialog = DialogFactory.createSingleButtonDialog(getContext(),
				title, text, getResources().getString(
						R.string.button_cancel));
		if (tipsDialog != null)
		{
			// The ok button gets a dismiss listener built from this table, which can reach the
			// dialog through getDialog.
			View content = tipsDialog.findViewById(R.id.dialog_ok_button);
			content.setOnClickListener(new TableDialogDismissListener(
					this));
			tipsDialog.show();
		}
	}

	public void setChiCangItemClickListener(OnChiCangItemClickListener listener)
	{
		chiCangItemClickListener = listener;
	}

	public void removeChiCangItemClickListener()
	{
		chiCangItemClickListener = null;
	}

	protected void onRefreshed()
	{

	}

	@Override
	protected void requestMoreData()
	{
		onRefreshed();
	}

	@Override
	public void performOnItemClickUserDefined(AdapterView parent, View v,
			int position, long id, StockInfo stockInfo)
	{
		// The row is read at the raw list position, without the end-row shift that getListItemView
		// applies.
		if (model != null)
		{
			ChiCangItem2 chiCangItem = new ChiCangItem2();
			chiCangItem.setData(model.getFieldIds(),
					model.getRowStrings(position),
					model.getRowInts(position));
			if (chiCangItemClickListener != null)
			{
				chiCangItemClickListener.onChiCangItemClick(chiCangItem);
			}
		}
	}

	@Override
	public void performOnItemClickPopView(AdapterView parent, View v,
			int position, long id, StockInfo stockInfo)
	{
		if (v != null)
		{
			// A click on the already selected row does nothing. A new row hides the old strip,
			// records the selection and refreshes the adapter, so the next draw shows the strip on
			// that row.
			if (position != selectedPosition)
			{
				if (chiCangPopView != null)
					chiCangPopView.setVisibility(View.GONE);
				selectedPosition = position;
				selectedItem = stockInfo;
				getSimpleListAdapter().notifyDataSetChanged();
			}
		}
	}

	@Override
	public View getListItemView(int position, View convertView,
			ViewGroup parent, RollerShaftData model, String[] keys,
			int[] fieldIds)
	{
		DragableListViewItem item = null;
		// With end row 0 or less the position is used as is; otherwise it is shifted, e.g. end row
		// 20 maps position 25 to 5 and position 10 to -10, which is then drawn as a placeholder.
		int realPostion = model.getEndRow();
		if (realPostion <= 0)
		{
			realPostion = position;
		}
		else
		{
			realPostion = position - realPostion;
		}
		if (model instanceof RollerShaftData)
		{
			if (convertView == null)
			{
				convertView = inflater.inflate(R.layout.list_item_simple,
						null);
			}
			item = (DragableListViewItem) convertView;
			chiCangPopView = (LinearLayout) item
					.findViewById(R.id.function_msg);
			// Every item hides its strip first so that a recycled view does not keep the strip of
			// another row.
			chiCangPopView.setVisibility(View.GONE);
			if (selectedPosition == realPostion && realPostion > -1)
			{
				chiCangPopView.setVisibility(View.VISIBLE);
				chiCangPopView.findViewById(R.id.divider01)
						.setBackgroundColor(ThemeManager.getColor(
								getContext(), R.color.list_dividing_line));
				for (int i = 0; i < buttonIds.length
						&& i < buttonTexts.length && i < buttonFlags.length; i++)
				{
					Button button = (Button) chiCangPopView
							.findViewById(buttonIds[i]);
					button.setBackgroundResource(ThemeManager
							.getDrawableRes(getContext(),
									R.drawable.comm_btn_bg));
					button.setText(buttonTexts[i]);
					button.setTag(buttonTags[i]);
					button.setVisibility(View.VISIBLE);
					int buttonType = buttonTypes[i];
					int subButtonType = buttonSubTypes[i];
					boolean isPush = buttonFlags[i];
					// Each button's listener carries the type, subtype and flag found at the same
					// index i.
					button.setOnClickListener(new TableOrderClickListener(
							this, buttonType, subButtonType, isPush));
					button.setTextColor(ThemeManager.getColor(
							getContext(), R.color.white_text_color));
				}
			}

			item.setFontType(fontType);
			// Rows outside the model get placeholder values and are filled by their raw position.
			if (realPostion < 0 || realPostion >= model.getRowCount())
			{
				String[] keysField = buildPlaceholderValues(model);
				fillEmptyItemValues(item, position, model, keysField,
						fieldIds);
				return convertView;
			}
			// Rows inside the model are filled from the model at the shifted index.
			fillItemValues(item, realPostion, model);
		}

		return convertView;
	}

}
