package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;

import java.util.ArrayList;
import com.evtanix.plat.android.R;

/**
 * The stocks the sell page offers when its code field is empty (the account's holdings): code and
 * name of each StockRowItem.
 */
public class SearchResultAdapter extends BaseAdapter {

	private final Context context;
	private final ArrayList items = new ArrayList();

	public SearchResultAdapter(Context context) {
		this.context = context;
	}

	/**
	 * @return the rows, which the page fills and then notifies this adapter of
	 */
	public ArrayList getItems() {
		return items;
	}

	/**
	 * @return the code of the row, or null past the end
	 */
	public String getCode(int position) {
		return position >= 0 && position < items.size() ? ((StockRowItem) items.get(position)).code : null;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.chb_search_item_layout, parent, false);
		}
		StockRowItem row = (StockRowItem) items.get(position);
		TextView codeView = (TextView) convertView.findViewById(R.id.f10_stock_codeView);
		TextView nameView = (TextView) convertView.findViewById(R.id.nameView);
		int color = ThemeManager.getColor(context, R.color.transaction_txt_color);
		codeView.setText(row.code);
		codeView.setTextColor(color);
		nameView.setText(row.name);
		nameView.setTextColor(color);
		return convertView;
	}
}
