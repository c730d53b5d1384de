/*
 * Feeds the account binding list: setItems stores the given list by reference, and each row is the
 * shared item layout cast to BindAccountItemView and filled from an AccountItem. getView reuses
 * convertView when one is given, fills the row through initData and initTheme, and, for a non-null
 * item, attaches click listeners on every bind. setItems does not notify the list view, so callers
 * pair it with notifyDataSetChanged, as AccountBindRefreshRunnable does.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.evtanix.android.weituo.ykfx.View.AccountBindListPage;
import com.evtanix.android.weituo.ykfx.View.BindAccountItemView;

import java.util.List;
import com.evtanix.plat.android.R;

/**
 * 绑定list view
 */
public class AccountBindAdapter extends BaseAdapter {

	final AccountBindListPage page;

	private List items;

	public AccountBindAdapter(AccountBindListPage page) {
		this.page = page;
	}

	public void setItems(List items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// A null list gives null, and a position outside the list throws from List.get.
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			LayoutInflater inflater = LayoutInflater
					.from(page.getContext());
			view = inflater.inflate(R.layout.weituo_bind_or_protocol_item,
					parent, false);
		}
		AccountItem item =  (AccountItem) AccountBindListPage.getAdapter(page).getItem(
				position);
		if (item != null) {
			BindAccountItemView itemView = (BindAccountItemView) view;
			if (itemView != null) {
				itemView.initData(item, false);
				itemView.initTheme();
				Button btn = itemView.getBindButton();
				// Only a visible bind button gets a listener, and a new BindButtonClickListener
				// per bind ties a recycled row to this position's item.
				if (btn != null && btn.getVisibility() == View.VISIBLE) {
					btn.setOnClickListener(new BindButtonClickListener(this, item));
				}
				itemView.setOnClickListener(new ItemClickListener2(this));
			}
		}
		return view;
	}

}
