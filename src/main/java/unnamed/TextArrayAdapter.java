/*
 * List adapter showing one string per row. Count and items come straight from the given array, and
 * item ids are the row positions. Rows reuse recycled views, with a TextItemHolder kept in each
 * view's tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import com.evtanix.plat.android.R;

/**
 * Simple View Adapter class to show a list of strings.
 */
public class TextArrayAdapter extends BaseAdapter {
	
	private Context context;
	private String[] items;
	
	public TextArrayAdapter(Context ctx,String[] items) {
		this.context = ctx;
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null array makes this throw NullPointerException.
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		TextItemHolder holder;
		// A fresh row is inflated and its holder is stored in the tag, so findViewById runs once
		// per inflated view. A recycled view gives its holder back through getTag.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.text_array_item, null);
			holder = new TextItemHolder();
			view.setTag(holder);
			holder.label = (TextView) view.findViewById(R.id.array_item_label);
		} else {
			holder = (TextItemHolder) view.getTag();
		}

		holder.label.setText(items[position]);
		return view;
	}

}
