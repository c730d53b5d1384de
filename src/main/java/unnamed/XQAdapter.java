/*
 * List adapter that shows one XQStockItem per row and fills the row's quote column from the page's
 * detail map. Rows are inflated once and then reuse an XQViewHolder stored as the view tag.
 * XQQuoteRequest.receive adds entries to that detail map, so a row shows a quote only once an
 * entry matching its key has arrived.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.hangqing.ZuoshiShangXQPage;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.util.HexinUtils;

import java.util.List;
import com.evtanix.plat.android.R;

public class XQAdapter extends BaseAdapter{

	final ZuoshiShangXQPage page;
	
	/**
	 * Every element must be an XQStockItem, because getView casts each one.
	 */
	List items;
	
	public XQAdapter(ZuoshiShangXQPage page,List items){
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
		XQViewHolder holder;
		// A null convertView means there is no recycled row. Otherwise the holder in its tag
		// supplies the five text views without another findViewById.
		if(convertView ==null){
			convertView = LayoutInflater.from(page.getContext()).inflate(R.layout.xq_item, null);
			holder = new XQViewHolder();
			holder.nameView = (TextView)convertView.findViewById(R.id.name);
			holder.codeView = (TextView)convertView.findViewById(R.id.code);
			holder.quoteView = (TextView)convertView.findViewById(R.id.zuoshishang_content_col3_text);
			holder.priceTextView = (TextView)convertView.findViewById(R.id.zuoshishang_content_col4_text);
			holder.changeTextView = (TextView)convertView.findViewById(R.id.zuoshishang_content_col5_text);
			convertView.setTag(holder);
		}else{
			holder = (XQViewHolder)convertView.getTag();
		}
		
		int color = ThemeManager.getColor(page.getContext(), R.color.primary_text_color);
		// The local named code holds the item's volumeText. It is shown in codeView and used as
		// the detail-map key, while nameView shows the item's code.
		String code = ((XQStockItem)items.get(position)).volumeText;
		holder.nameView.setText(((XQStockItem)items.get(position)).code);
		holder.nameView.setTextColor(color);
		holder.codeView.setText(code);
		holder.codeView.setTextColor(color);
		holder.priceTextView.setText(((XQStockItem)items.get(position)).priceText);
		holder.priceTextView.setTextColor(color);
		holder.changeTextView.setText(((XQStockItem)items.get(position)).changeText);
		holder.changeTextView.setTextColor(color);
		
		XQQuoteInfo info = (XQQuoteInfo)ZuoshiShangXQPage.getDetailMap(page).get(code);
		if(info != null){
			holder.quoteView.setText(info.price);
			// A stored color of -1 falls back to the theme's primary text color; any other value
			// is passed through HexinUtils.getTransformedColor.
			if(info.color == -1){
				holder.quoteView.setTextColor(color);
			}else{
				holder.quoteView.setTextColor(HexinUtils.getTransformedColor(info.color, HexinApplication.getInstance()));
			}
		}else{
			// With no entry for the key, the quote cell shows "--" in the primary text color, so a
			// recycled row never keeps an older quote.
			holder.quoteView.setText("--");
			holder.quoteView.setTextColor(color);
		}
		
		return convertView;
	}

}
