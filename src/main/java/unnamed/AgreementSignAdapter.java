/*
 * Feeds the agreement signing list with rows that use the same layout as the binding list. Each
 * row is cast to BindAccountItemView and filled from an AccountItem through initData and
 * initTheme, with no click listeners attached. setItems stores the list without notifying the list
 * view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evtanix.android.weituo.ykfx.View.AccountProtocolSignListPage;
import com.evtanix.android.weituo.ykfx.View.BindAccountItemView;

import java.util.List;
import com.evtanix.plat.android.R;

public class AgreementSignAdapter extends BaseAdapter {

	final AccountProtocolSignListPage page;

	private List items;

	public AgreementSignAdapter(AccountProtocolSignListPage page) {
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
		// The cast throws ClassCastException for an entry that is not an AccountItem. A null list
		// gives null, and a position outside the list throws from List.get.
		return items == null ? null : (AccountItem) items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row has id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			LayoutInflater inflater = LayoutInflater.from(page.getContext());
			view = inflater.inflate(R.layout.weituo_bind_or_protocol_item,
					parent, false);
		}
		AccountItem item = (AccountItem) AccountProtocolSignListPage.
				getAdapter(page).getItem(position);
		if (item != null) {
			BindAccountItemView itemView = (BindAccountItemView) view;
			if (itemView != null) {
				itemView.initData(item, false);
				itemView.initTheme();
			}
		}
		return view;
	}
}
