/*
 * List adapter for StockInfoItem rows drawn as SalesItem views, with filtering through
 * SalesFilter2. addItem appends to items, and also to filteredItems unless filtering is set;
 * clearItems empties both lists and turns filtering off. getCount, getItem and getView all read
 * items. applyFilter runs the filter, created on first use, with the listener given to
 * setFilterListener.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.evtanix.android.component.AddSales;
import com.evtanix.android.component.SalesItem;
import com.evtanix.android.theme.ThemeManager;

import java.util.ArrayList;
import com.evtanix.plat.android.R;

public class SalesAdapter extends BaseAdapter implements Filterable{
    private boolean filtering = false;
    private SalesFilter2 filter;
    /**
     * Raw list; entries are cast to StockInfoItem when read.
     */
    ArrayList items = new ArrayList();
    ArrayList filteredItems = new ArrayList();
    final AddSales sales;
    private Filter.FilterListener filterListener;
	
	
    @Override
	public Object getItem(int position) {
		return getSalesItem(position);
	}
    

	public SalesAdapter(AddSales sales) {
		this.sales = sales;
	}
	
	public void setFiltering(boolean filtering) {
        this.filtering = filtering;
	}
	//获取列表中包含该字符串的股票并呈现出来
	public void applyFilter(String constraint) {
    	// A null constraint causes no filtering at all; an empty string is passed through to the
    	// filter.
    	if (constraint != null)
    	{
    		getFilter().filter(constraint, filterListener);
    	}
    }
    public void setFilterListener(Filter.FilterListener listener) {
    	filterListener = listener;
    }
    
	@Override
	public Filter getFilter() {
		// Created on first use and reused for every later call.
		if (filter == null) {
			filter = new SalesFilter2(this);
		}
		return filter;
	}
	
	@Override
	public void notifyDataSetChanged() {
	
		super.notifyDataSetChanged();
		
	}
	
	@Override
	public void notifyDataSetInvalidated() {
		super.notifyDataSetInvalidated();
	}
	
	@Override
	public int getCount() {
		return items == null? 0 : items.size();
	}
	public void addItem(StockInfoItem item) {
		items.add(item);
		if (!filtering) {
			filteredItems.add(item);
		}
		notifyDataSetChanged();
	}
	
	public void clearItems() {
		items.clear();
        filteredItems.clear();
        filtering = false;
        notifyDataSetChanged();
	}
	
	  //获取
	public StockInfoItem getSalesItem(int position) {
		// Out-of-range positions such as -1 or getCount() return null instead of throwing.
		return (position > -1 && position < getCount())? (StockInfoItem) items.get(position) : null;
	}
	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(sales.getContext()) ;
           // A row with no item returns convertView unchanged, which may be null; a recycled
           // convertView is cast to SalesItem.
           if (getSalesItem(position) instanceof StockInfoItem) {
                   SalesItem selectionView;
                   if(convertView == null) {
                        convertView = selectionView = (SalesItem) inflater.inflate(R.layout.stock_selection_item, null);
                    }else {
                        selectionView = (SalesItem) convertView ;
                    }
                   TextView text = (TextView) selectionView.findViewById(R.id.name);
                   // The name color is applied on every bind, so recycled rows pick up the current
                   // theme.
                   text.setTextColor(ThemeManager.getColor(sales.getContext(),R.color.selection_stock_color));
                   selectionView.setSaleItemModel((StockInfoItem) (items.get(position)));
           }
           return convertView;
    }

}
