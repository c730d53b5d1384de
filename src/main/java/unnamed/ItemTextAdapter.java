/*
 * List adapter that shows each ItemData's text in a one-line row inflated from the owner's
 * context. setItems swaps the backing list and triggers a redraw.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.view.TitleByOnClickList;

import java.util.ArrayList;
import com.evtanix.plat.android.R;

public class ItemTextAdapter extends BaseAdapter {
	private ArrayList items = new ArrayList();
	final TitleByOnClickList owner;

	public ItemTextAdapter(TitleByOnClickList titleByOnClickList) {
		this.owner = titleByOnClickList;
	}

	public void setItems(ArrayList items) {
		this.items = items;
		notifyDataSetChanged();
	}

	public int getCount() {
		// A null list is treated as empty, so setItems(null) shows no rows.
		return (items == null ? 0 : items.size());
	}

	public Object getItem(int position) {
		if (getCount() >= 0 && position < getCount()) {
			return items.get(position);
		}
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated with no parent; recycled views skip inflation and only have their text
			// reset.
			convertView = LayoutInflater.from(owner.getContext()).inflate(
					R.layout.chb_list_item_textview, null);
		}
		TextView textView = (TextView) convertView
				.findViewById(R.id.list_item_textview);

		Object item = getItem(position);
		// Entries that are not ItemData leave whatever text the recycled row already had.
		if (item instanceof ItemData) {
			ItemData itemData = (ItemData) item;
			if (itemData != null) {
				textView.setText(itemData.text);
			}
		}
		return convertView;
	}
}
