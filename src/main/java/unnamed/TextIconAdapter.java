/*
 * List adapter that shows each string of a fixed array as one row, all rows with the same icon and
 * text colour. getView reuses the holder stored in a recycled view's tag; when no view is given,
 * it inflates the row layout and stores a new holder in the tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import com.evtanix.plat.android.R;

/**
 * 文字和图标的列表适配器
 * 
 */
public class TextIconAdapter extends BaseAdapter {

	/**
	 * 上下文
	 */
	private Context context;
	/**
	 * 数据源
	 */
	private String[] items;
	/**
	 * 图标id
	 */
	private int iconResId;
	/**
	 * 文字色值
	 */
	private int textColor;

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 * @param items
	 *            数据源
	 * @param iconResId
	 *            图标id
	 * @param textColor
	 *            文字色值
	 */
	public TextIconAdapter(Context context, String[] items, int iconResId, int textColor) {
		this.context = context;
		this.items = items;
		this.iconResId = iconResId;
		this.textColor = textColor;
	}

	@Override
	public int getCount() {
		// A null array reports zero rows.
		return null == this.items ? 0 : this.items.length;
	}

	@Override
	public Object getItem(int position) {
		return null == this.items ? null : this.items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh holder is made first and is replaced by the tag's holder when a recycled view
		// carries one.
		TextIconViewHolder holder = new TextIconViewHolder();
		if (null != convertView) {
			Object tag = convertView.getTag();
			if (null != tag && tag instanceof TextIconViewHolder) {
				holder = (TextIconViewHolder) tag;
			}

		} else if (null != this.context) {
			// Inflated with attachToRoot set to false, because the list adds the returned row to
			// the parent itself.
			convertView = LayoutInflater.from(this.context).inflate(R.layout.listitem_textview_icon,
					parent, false);
			holder.label = (TextView) convertView.findViewById(R.id.txt_item);
			holder.icon = (ImageView) convertView.findViewById(R.id.img_icon);
			convertView.setTag(holder);
		}

		// Colour and icon are the same for every row; only the text changes with position.
		holder.label.setTextColor(this.textColor);
		holder.label.setText(this.items[position]);
		holder.icon.setImageResource(this.iconResId);
		return convertView;
	}
}
