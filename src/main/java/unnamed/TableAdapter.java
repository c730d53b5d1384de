/*
 * Adapter behind a ColumnDragableTable's list that holds one RollerShaftData and builds its rows
 * through the table. When the table auto-requests, setData compares each new row with the previous
 * data and stores a rise or fall mark per row in the data's extra array. getView turns each mark
 * into an up or down arrow on the row's drag handle once and then clears the mark. A
 * TableMessageHandler message one second later calls fadeOutHighlight, which fades the arrow or,
 * if the row has scrolled out of view, just forgets it. The highlighted list holds the positions
 * whose arrow is still pending, so recycled views are not wiped early.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;

import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.android.component.DragableListViewItem;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;

import java.util.ArrayList;
import com.evtanix.plat.android.R;

public class TableAdapter extends BaseAdapter {
	final ColumnDragableTable table;

	/**
	 * The current table data: null until setData receives a non-null value, and null again after
	 * clearData.
	 */
	private RollerShaftData data = null;

	/**
	 * Receives the delayed fade-out messages scheduled by highlightItem.
	 */
	private Handler handler = new TableMessageHandler(this);
	// Positions of the currently highlighted item views
	private ArrayList highlighted = new ArrayList();
	/**
	 * Holds one entry per column. It is rebuilt on each non-null setData and handed to the table's
	 * row builders.
	 */
	private int[] states;

	public TableAdapter(ColumnDragableTable table) {
		this.table = table;
	}

	public void setData(RollerShaftData data) {
		if (data != null) {
			// This runs before this.data is replaced because it compares against the old rows.
			// With no previous data, or without autoRequest, no marks are computed.
			if (this.data != null && table.autoRequest)
				computeChanges(data);
			this.data = data;
			// The column count follows the number of field ids when there are any, so data built
			// from 5 visible columns out of 12 gives states 5 entries.
			int colNum = this.data.colCount;
			if (this.data.getFieldIds() != null) {
				colNum = this.data.getFieldIds().length;
			}
			// reset the state data for the new data
			states = new int[colNum];
			for (int i = 0; i < colNum; i++) {
				if (i == 0) {
					states[i] = -1;
				} else {
					states[i] = -1;
				}

			}
		}
		// Notifies even for a null argument, which leaves the current data in place.
		notifyDataSetChanged();
	}

	// Marks each row as risen (1), fallen (-1) or unchanged (0) compared to the previous data
	private void computeChanges(RollerShaftData data) {
		// Rows are matched on the string in column 4 and compared on column 10 parsed as a float.
		// A row with no match in the old data keeps 0.
		int rowCount = data.getRowCount();
		int oldRowCount = this.data.getRowCount();
		int[] extra = new int[rowCount];
		for (int i = 0; i < rowCount; i++) {
			String code = data.getString(i, 4);
			String oldCode;
			Float f1, f2;
			// A null code leaves the row at 0, since a new int array starts zeroed; "--" is set to
			// 0 explicitly.
			if (code == null)
				continue;
			else if (("--".equals(code))) {
				extra[i] = 0;
				continue;
			}
			// This is a linear search over the old rows, so the cost grows with new rows times old
			// rows. For example, a new column 10 value of "10.5" against an old "10.2" compares
			// positive and marks the row 1.
			for (int j = 0; j < oldRowCount; j++) {
				oldCode = this.data.getString(j, 4);
				if ((code.equals(oldCode))) {
					try {
						f1 = Float.parseFloat(data.getString(i, 10));
						f2 = Float.parseFloat(this.data.getString(j, 10));
						int result = Float.compare(f1, f2);
						if (result > 0) {
							extra[i] = 1;
						} else if (result < 0) {
							extra[i] = -1;
						} else {
							extra[i] = 0;
						}
						break;
					} catch (NumberFormatException e) {
						// On a parse failure the row is set to 0 and the search continues, so a
						// later old row with the same code can still set the mark.
						extra[i] = 0;
						e.printStackTrace();
					}
				}
			}
		}
		// The marks are stored on the new data, which setData then makes current.
		data.setExtra(extra);
	}

	public void clearData() {
		data = null;
		notifyDataSetChanged();
	}

	public int getCount() {
		int count = 0;
		if (data != null) {
			// A positive startRow is used as the row count; zero or a negative value falls back to
			// rowCount, so startRow 0 with 40 rows gives 40.
			count = data.getStartRow();
			if (count <= 0) {
				count = data.getRowCount();
			}
		}
		return count;
	}

	public boolean isEnabled(int position) {
		return table.isListItemEnable(position);
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Logger.debug("AM_HQ_TABLE",
				"ColumnDragableTable getView position=" + position);
		View view = null;
		// When the table needs custom item views, it also receives placeholder values built from
		// the data; otherwise getListItemView gets null in that slot.
		if(ColumnDragableTable.isNeedCustomItemView(table)){
			view = table.createListItemView(position, convertView, parent,
					data, table.buildPlaceholderValues(data), states);
		}else{
			view = table.getListItemView(position, convertView, parent, data, null, states);
		}
		
		// This local named handler is a view, and it hides the Handler field inside this method.
		View handler = view.findViewById(R.id.draghandler);
		if (handler != null) {
			// Arrows appear only while the table auto-requests and the current UI manager is not a
			// CurvePageManager; otherwise the handle is hidden.
			if (table.autoRequest && !isCurvePage()) {
				handler.setVisibility(View.VISIBLE);
				int resId = getArrowRes(position);
				// getArrowRes consumes the mark, so the arrow is set only on the first bind after
				// an update.
				if (resId != 0) {
					highlightItem(position, handler, resId);
				} else if (!highlighted.contains(position)) {
					handler.clearAnimation();
					handler.setBackgroundResource(0);
				}
			} else {
				handler.setVisibility(View.GONE);
			}

		}

		// Keeps recycled rows at the table's current horizontal offset so their columns stay
		// aligned.
		if (view instanceof DragableListViewItem) {
			int moveItemScrollX = table.getListMoveItemScrollX();
			View scrollableView = ((DragableListViewItem) view).getScrollableView();
			if (moveItemScrollX != scrollableView.getScrollX()) {
				scrollableView.scrollTo(moveItemScrollX, view.getScrollY());
			}
		}
		return view;
	}

	private int getArrowRes(int position) {
		int resId = 0;
		int[] extra = data.getExtra();
		if (extra != null) {
			int endRow = data.getEndRow();
			// When endRow is positive, the position is shifted by it before extra is indexed, so
			// endRow 20 and position 25 read extra[5]. A position that lands outside the array
			// gets no arrow.
			if (endRow > 0) {
				position -= endRow;  
			}
			if (position >= 0 && position < extra.length) {
				switch (extra[position]) {
				case -1:
					// Arrow down
					resId = ThemeManager.getDrawableRes(table.getContext(),
							R.drawable.hq_arrow_down_red);
					break;
				case 1:
					// Arrow up
					resId = ThemeManager.getDrawableRes(table.getContext(),
							R.drawable.hq_arrow_up_red);
					break;
				}
				// After used, set back to 0
				extra[position] = 0;
			}
		}
		return resId;
	}

	private boolean isCurvePage() {
		return MiddlewareProxy.getUiManager() instanceof CurvePageManager;
	}

	/**
	 * Any earlier highlight for this position is dropped and pending fade-outs for this same view
	 * are cancelled, so a row that is highlighted again gets a full second before it fades.
	 */
	private void highlightItem(int position, final View imageView, int resId) {
		if (imageView != null) {
			removeHighlight(position);
			imageView.clearAnimation();
			handler.removeMessages(TableMessageHandler.WHAT_FADE_OUT,
					imageView);
			imageView.setBackgroundResource(resId);
			highlighted.add(position);
			Message msg = Message.obtain();
			msg.what = TableMessageHandler.WHAT_FADE_OUT;
			msg.arg1 = position;
			msg.obj = imageView;
			// The message carries the position and the view back to fadeOutHighlight after 1000
			// ms.
			handler.sendMessageDelayed(msg, 1000);
		}
	}

	/**
	 * Does nothing unless the view, the list and its adapter all exist. The visible range is read
	 * when the message is handled, not when it was scheduled.
	 */
	final void fadeOutHighlight(int position, View view) {
		if (view != null && ColumnDragableTable.getListView(table) != null
				&& ColumnDragableTable.getListAdapter(table) != null) {
			int topPos = ColumnDragableTable.getListView(table)
					.getFirstVisiblePosition();
			int endPos = ColumnDragableTable.getListView(table)
					.getLastVisiblePosition();
			if (position < topPos || position > endPos) {
				// Remove when out of visible area, not going to fade out
				removeHighlight(position);
			} else {
				Animation animation = AnimationUtils.loadAnimation(
						table.getContext(), R.anim.hq_fade_out);
				// Fill-after keeps the view faded once the animation ends, and the listener
				// receives the position and view.
				animation.setFillAfter(true);
				animation.setAnimationListener(new FadeOutAnimationListener(this,
						position, view));
				view.startAnimation(animation);
			}
		}
	}

	/**
	 * Drops all pending marks, cancels every queued fade-out and empties the highlighted list.
	 */
	public void clearHighlights() {
		if (data != null) {
			data.setExtra(null);
		}
		handler.removeMessages(TableMessageHandler.WHAT_FADE_OUT);
		highlighted.clear();
	}

	/**
	 * Finds the position by value and then removes it by list index, so only the first matching
	 * entry is removed.
	 */
	private boolean removeHighlight(int i) {
		int index = highlighted.indexOf(Integer.valueOf(i));
		boolean removed = false;
		if (index != -1) {
			highlighted.remove(index);
			removed = true;
		}
		return removed;
	}
}
