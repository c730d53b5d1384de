/*
 * List adapter that shows each NewAddMakeMarketItem as a name, code, total number and added number
 * in digital text views, with a detail button per row. Rows are inflated once and then reuse a
 * DigitalRowHolder kept in the view tag. Tapping the detail button goes to another frame through
 * GotoFrameClickListener, which reads this adapter's page field.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evtanix.android.component.hangqing.DigitalTextView;
import com.evtanix.android.component.hangqing.XinzengZuoshiShangPage;

import java.util.List;
import com.evtanix.plat.android.R;

public class XinzengZuoshiShangAdapter extends BaseAdapter{

	/**
	 * Supplies the context used for inflation and the page that GotoFrameClickListener calls
	 * gotoFrame on.
	 */
	final XinzengZuoshiShangPage page;
	
	/**
	 * Every element must be a NewAddMakeMarketItem, because getView casts each one.
	 */
	List items;
	
	public XinzengZuoshiShangAdapter(XinzengZuoshiShangPage page,List items){
		this.page = page;
		this.items = items;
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
		DigitalRowHolder holder =null;
		if (convertView == null) {
			convertView =  LayoutInflater.from(page.getContext()).inflate(R.layout.xinzeng_zuoshi_shang_item,null);
			holder = new DigitalRowHolder();
			holder.nameView = (DigitalTextView)convertView.findViewById(R.id.name);
			holder.codeView = (DigitalTextView)convertView.findViewById(R.id.code);
			holder.totalNumView = (DigitalTextView)convertView.findViewById(R.id.zuoshishang_content_col1_text);
			holder.addNumView = (DigitalTextView)convertView.findViewById(R.id.zuoshishang_content_col2_text);
			holder.detailView = (DigitalTextView)convertView.findViewById(R.id.goto_detail);
			convertView.setTag(holder);
		} else {
			holder = (DigitalRowHolder)convertView.getTag();
		}
		
		String name = ((NewAddMakeMarketItem)items.get(position)).getStockName();
		String code = ((NewAddMakeMarketItem)items.get(position)).getStockCode();
		holder.nameView.setText(name);
		holder.codeView.setText(code);
		holder.totalNumView.setText(((NewAddMakeMarketItem)items.get(position)).getTotalNum());
		holder.addNumView.setText(((NewAddMakeMarketItem)items.get(position)).getAddNum());
		
		// A new listener is set on each bind and replaces the one left on a recycled row, so a tap
		// always carries the name, code and position of the row now shown.
		holder.detailView.setOnClickListener(new GotoFrameClickListener(this, name, code, position));
		return convertView;
	}
	
}
