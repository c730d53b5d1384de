/*
 * List adapter that shows each ZuoshiShangItem as a code and two numbers, all in the theme's equal
 * text color. Rows are inflated once and then reuse a ZuoshiViewHolder kept as the view tag.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evtanix.android.component.hangqing.DigitalTextView;
import com.evtanix.android.component.hangqing.ZuoshiShangPage;
import com.evtanix.android.theme.ThemeManager;

import java.util.List;
import com.evtanix.plat.android.R;

public class ZuoshiShangAdapter extends BaseAdapter{

	final ZuoshiShangPage page;
	
	/**
	 * Every element must be a ZuoshiShangItem, because getView casts each one.
	 */
	List items;
	
	public ZuoshiShangAdapter(ZuoshiShangPage page,List items){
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
		ZuoshiViewHolder holder=null;
		if(convertView == null){
			convertView = LayoutInflater.from(page.getContext()).inflate(R.layout.zuoshi_shang_item,null);
			holder = new ZuoshiViewHolder();
			holder.codeView = (DigitalTextView)convertView.findViewById(R.id.zuoshishang_content_row_col1_text);
			holder.firstNumView = (DigitalTextView)convertView.findViewById(R.id.zuoshishang_content_row_col2_text);
			holder.secondNumView = (DigitalTextView)convertView.findViewById(R.id.zuoshishang_content_row_col3_text);
			convertView.setTag(holder);
		}else{
			holder = (ZuoshiViewHolder)convertView.getTag();
		}
		// The color is looked up again on every bind, so rows follow the current theme.
		int color = ThemeManager.getColor(page.getContext(), R.color.equal_text_color);
		// -1 marks a missing number and is shown as "--"; any other value, including other
		// negatives, is shown as decimal text. For example, firstValue -1 and secondValue 250 show
		// "--" and "250".
		int UNVALID_NUMBER = -1;
		
		int firstNum = ((ZuoshiShangItem)items.get(position)).firstValue;
		int secondNum = ((ZuoshiShangItem)items.get(position)).secondValue;
		holder.codeView.setText(((ZuoshiShangItem)items.get(position)).code);
		holder.codeView.setTextColor(color);
		holder.firstNumView.setText(firstNum==UNVALID_NUMBER?"--":String.valueOf(firstNum));
		holder.firstNumView.setTextColor(color);
		holder.secondNumView.setText(secondNum==UNVALID_NUMBER?"--":String.valueOf(secondNum));
		holder.secondNumView.setTextColor(color);
		
		return convertView;
	}
	
}
