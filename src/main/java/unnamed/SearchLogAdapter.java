/*
 * List adapter for search history rows built from a cursor. resetList copies cursor rows into
 * SearchLogItem objects. getView binds each item into cached views and wires a row click when a
 * listener is set. It also wires an add or delete icon chosen by whether the code is already a
 * self stock. Icon clicks go through addSelfStock/deleteSelfStock, and selfStockChange posts a
 * refresh so the icon can flip.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;

import java.util.ArrayList;
import com.evtanix.plat.android.R;

public class SearchLogAdapter extends BaseAdapter implements SelfStockListener {

	/**
	 * Package-visible so SearchItemClickListener can read it; while null, rows get no click
	 * handler or selector background.
	 */
	SearchItemClickListener2 listener;
	private Context context;

	private ArrayList items;

	private Drawable addIcon;
	private Drawable deleteIcon;

	LayoutInflater inflater = null;

	/**
	 * Bound to the constructing thread's looper, so posted refreshes run on that thread.
	 */
	private Handler handler = new Handler();

	public SearchLogAdapter() {
	}

	public SearchLogAdapter(Context context, Cursor cursor) {
		this.context = context;
		resetList(cursor);

		addIcon = context.getResources()
				.getDrawable(R.drawable.tag_add_icon);
		deleteIcon = context.getResources().getDrawable(
				R.drawable.tag_delete_icon);
		inflater = LayoutInflater.from(this.context);
	}

	public void clearListener() {
		listener = null;
	}

	public void setListener(SearchItemClickListener2 listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return (items != null ? items.size() : 0);
	}

	@Override
	public Object getItem(int position) {
		return (items != null && items.size() > position ? items
				.get(position) : null);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchLogViewHolder viewHolder;
		// The first use inflates the row and caches its views in a holder stored as the view tag;
		// recycled views get the holder back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.chb_search_item_layout,
					parent, false);
			viewHolder = new SearchLogViewHolder(this);

			viewHolder.codeView = (TextView) convertView
					.findViewById(R.id.f10_stock_codeView);
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.nameView);
			viewHolder.priceView = (TextView) convertView
					.findViewById(R.id.priceView);
			viewHolder.changeView = (TextView) convertView
					.findViewById(R.id.changeView);

			int color = ThemeManager.getColor(context,
					R.color.chb_selfstock_subtitle_color);
			viewHolder.codeView.setTextColor(color);
			viewHolder.nameView.setTextColor(color);
			viewHolder.priceView.setTextColor(color);
			viewHolder.changeView.setTextColor(color);

			viewHolder.iconView = (ImageView) convertView
					.findViewById(R.id.f10_capital_more_icon);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SearchLogViewHolder) convertView.getTag();
		}

		// A position past the list leaves the recycled row's old content untouched.
		if (items != null && items.size() > position) {
			SearchLogItem oneItem = ((SearchLogItem) items
					.get(position));
			viewHolder.codeView.setText(oneItem.code);
			viewHolder.nameView.setText(oneItem.name);
			viewHolder.priceView.setText(oneItem.detail);

			if (listener != null) {
				convertView.setBackgroundResource(ThemeManager
						.getDrawableRes(convertView.getContext(),
								R.drawable.cbxw_rectangle_selector));
				convertView.setOnClickListener(new SearchItemClickListener(
						this, position));
			}
			if (viewHolder.iconView != null) {
				String code = oneItem.code;
				View.OnClickListener l;
				// Checked on every bind, so after a self-stock change and refresh the icon and its
				// listener switch between delete and add.
				if (MiddlewareProxy.isSelfStock(code)) {
					viewHolder.iconView.setImageDrawable(deleteIcon);
					l = new SelfStockDeleteListener(this, code);
				} else {
					viewHolder.iconView.setImageDrawable(addIcon);
					l = new SelfStockAddListener(this, code);
				}
				viewHolder.iconView.setOnClickListener(l);
			}
		}
		return convertView;
	}

	public void clearItems() {
		if (items != null) {
			items.clear();
			// Afterwards getCount is 0, and the next resetList creates a fresh list.
			items = null;
		}
	}

	void addSelfStock(String code) {
		// Null codes are ignored. Add and delete both pass 2299 and -1 to the middleware and
		// report their own behavior event.
		if (code != null) {
			MiddlewareProxy.addSelfcode(2299, -1,code, null);
			BehaviorReporter.reportText("lishitianjia");
		}
	}

	void deleteSelfStock(String code) {
		if (code != null) {
			MiddlewareProxy.deleteSelfcode(2299, -1,code);
			BehaviorReporter.reportText("lishishanchu");
		}
	}

	@Override
	public void selfStockChange(boolean success, String action) {
		// The refresh is posted through the handler instead of called in place, so it runs on the
		// handler's thread whichever thread calls this.
		handler.post(new NotifyDataChangedRunnable(this));
	}

	@Override
	public void syncSelfStockSuccess() {
	}

	public void updateCursor(Cursor mCursor) {
		resetList(mCursor);
		notifyDataSetChanged();
	}

	/**
	 * Clears or creates the list, then copies columns 1, 2 and 3 of each row as code, name and
	 * detail; a 2-row cursor yields two items.
	 */
	void resetList(Cursor cursor) {
		try {
			if (items == null) {
				items = new ArrayList();
			} else {
				items.clear();
			}
			if (cursor != null) {
				int size = cursor.getCount();
				// moveToFirst fails on an empty cursor, leaving the list empty.
				if (cursor.moveToFirst() && size > 0) {
					for (int i = 0; i < size; i++) {
						items.add(new SearchLogItem(this, cursor
								.getString(1), cursor.getString(2),
								cursor.getString(3)));
						cursor.moveToNext();
					}
				}
			}
		} catch (Exception e) {
			// Any exception while reading stops the copy; rows already read stay in the list.
			Logger.debug("AM_DATAARCHIVING",
					"SearchLogListAdapter_resetList:info=" + e);
		}
	}

	public String getCode(int position) {
		// The position must be a valid index; a null list returns null.
		return (items != null ? ((SearchLogItem) items.get(position)).code
				: null);
	}

	public String getName(int position) {
		return (items != null ? ((SearchLogItem) items.get(position)).name
				: null);
	}
}
