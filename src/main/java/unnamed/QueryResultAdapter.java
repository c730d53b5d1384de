/*
 * Adapter for query results held as a table of strings by row and column, with a parallel table of
 * colors. Each row inflates a fixed layout, shows a buy or sell tag from column 6, and writes its
 * cells in order into the column TextViews that WTQueryView.getColumnIds lists. setCells and
 * setColors replace the tables without notifying the list view.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.view.WTQueryView;
import com.evtanix.util.HexinUtils;
import com.evtanix.plat.android.R;

// 查询结果Adapter
public class QueryResultAdapter extends BaseAdapter {

	// 内容
	private String[][] cells;

	// 内容颜色
	private int[][] colors;

	final WTQueryView queryView;

	private QueryResultAdapter(WTQueryView queryView) {
		this.queryView = queryView;
	}

	public QueryResultAdapter(WTQueryView queryView, QueryViewAccessMarker marker) {
		this(queryView);
	}

	@Override
	public int getCount() {
		return cells == null ? 0 : cells.length;
	}

	@Override
	public Object getItem(int position) {
		// A missing or empty table gives Integer 0 instead of a row.
		return cells == null || cells.length == 0 ? Integer.valueOf(0)
				: cells[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		Context context = queryView.getContext();
		if (view == null) {
			// Inflated with no parent, so the root's layout parameters are not resolved against a
			// parent.
			view = LayoutInflater.from(context).inflate(R.layout.listview_item_right_content_view, null);
		}
		if (view != null) {
			ImageView mIvTag=(ImageView) view.findViewById(R.id.iv_tag);
			// Column 6 holds the buy/sell text. Rows with six or fewer columns hide the tag icon.
			if(cells[position] != null && cells[position].length > 6){
				String sm=cells[position][6];
				if("卖出".equals(sm)){
					mIvTag.setVisibility(View.VISIBLE);
					mIvTag.setImageResource(ThemeManager.getDrawableRes(context, R.drawable.bg_sell));
				}else if("买入".equals(sm)){
					mIvTag.setVisibility(View.VISIBLE);
					mIvTag.setImageResource(ThemeManager.getDrawableRes(context, R.drawable.bg_buy));
				}else{
					mIvTag.setVisibility(View.INVISIBLE);
				}
			}else{
				mIvTag.setVisibility(View.INVISIBLE);
			}
			// colors needs at least as many rows as cells. Filling stops at the first column past
			// either row's length: with 7 column ids, 5 cells and 6 colors, columns 0 to 4 are
			// filled.
			for (int col = 0; col < WTQueryView.getColumnIds().length; col++) {
				if (col >= cells[position].length || col >= colors[position].length) {
					break;
				}
				setCellText((TextView) view
						.findViewById(WTQueryView.getColumnIds()[col]),
						cells[position][col], colors[position][col]);
			}
		}
		return view;
	}

	// 内容
	public void setCells(String[][] cells) {
		this.cells = cells;
	}

	// 内容颜色
	public void setColors(int[][] colors) {
		this.colors = colors;
	}

	// 设置单元格文本及颜色
	private void setCellText(TextView textview, String text, int textcolor) {
		// A column id missing from the row layout yields null and is skipped. The text color goes
		// through HexinUtils.getTransformedColor with the query view's context.
		if (textview != null) {
			textview.setText(text);
			textview.setTextColor(HexinUtils.getTransformedColor(textcolor,
					queryView.getContext()));
		}
	}

}
