/*
 * Adapter that lists SalesDepartmentListModel items and binds each one to a
 * SalesDepartmentListBaseItem row, telling the row whether it is the default selection. The
 * default index is the first model whose detail is null or has an empty value. The constructor
 * finds it, and appendModels searches again from the start. appendModels and clearModels are
 * synchronized on the adapter, but only clearModels notifies observers.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evtanix.android.weituo.component.SalesDepartmentListBaseItem;
import com.evtanix.android.weituo.component.SalesDepartmentListModel;

import java.util.Iterator;
import java.util.List;
import com.evtanix.plat.android.R;

public class SalesDepartmentAdapter extends BaseAdapter {
	/**
	 * -1 means no model qualifies, so no row gets the default flag.
	 */
	public int defaultSelectedIndex = -1;

	private LayoutInflater inflater;

	private List items;

	Context context;

	@Override
	public Object getItem(int position) {
		return getModel(position);
	}

	public SalesDepartmentAdapter(Context context, List models) {
		inflater = LayoutInflater.from(context);
		// The caller's list is kept, not copied, so appendModels and clearModels change that list
		// too.
		this.items = models;
		this.context = context;
		// Example: details "A", "", "B" give index 1; if every detail is non-empty the index stays
		// -1.
		for (int k = 0; k < models.size(); k++) {
			SalesDepartmentListModel model = (SalesDepartmentListModel) models
					.get(k);
			if (model.getDetail() == null || "".equals(model.getDetail().getValue())) {
				defaultSelectedIndex = k;
				break;
			}
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	public SalesDepartmentListModel getModel(int position) {
		return (SalesDepartmentListModel) items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SalesDepartmentListModel item = (SalesDepartmentListModel) items
				.get(position);
		View view = null;
		if (convertView == null) {
			// Rows are inflated without a parent, and the layout's root must be a
			// SalesDepartmentListBaseItem or the cast below throws ClassCastException.
			view = inflater.inflate(R.layout.sales_department_item, null);
		} else {
			view = convertView;
		}
		SalesDepartmentListBaseItem itemView = (SalesDepartmentListBaseItem) view;
		boolean defaultSelected = false;
		if (position == defaultSelectedIndex) {
			defaultSelected = true;
		}
		// New and recycled rows both pass through here, so every row is rebound to the model at
		// its current position.
		itemView.initData(item, defaultSelected);
		return view;
	}

	/**
	 * Observers are not notified here; the caller must call notifyDataSetChanged for the list to
	 * show the new rows.
	 */
	public synchronized void appendModels(List models){
		Iterator ite = models.iterator();
		while(ite.hasNext()){
			SalesDepartmentListModel model = (SalesDepartmentListModel)ite.next();
			items.add(model);
		}
		// The search restarts at 0, so a match among the old items keeps its index; new items
		// matter only when no old item matched.
		for (int k = 0; k < items.size(); k++) {
			SalesDepartmentListModel model = (SalesDepartmentListModel) items
					.get(k);
			if (model.getDetail() == null || "".equals(model.getDetail().getValue())) {
				defaultSelectedIndex = k;
				break;
			}
		}
	}

	public synchronized void clearModels(){
		items.clear();
		notifyDataSetChanged();
	}
}
