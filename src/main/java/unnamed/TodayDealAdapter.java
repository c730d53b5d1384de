/*
 * Adapter that renders TodayDeal's deal table, one row per entry in its values array. Each row has
 * eight text cells, colored from the matching entry of the colors array. The status icon depends
 * on whether the third column's color equals the theme's fall-green color. getItem and getItemId
 * carry no data.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.component.TodayDeal;
import com.evtanix.util.HexinUtils;
import com.evtanix.plat.android.R;

public class TodayDealAdapter extends BaseAdapter {
	final TodayDeal deal;

    public TodayDealAdapter(TodayDeal deal) {
        this.deal = deal;
    }

	public int getCount() {
		// The colors array must have a row for each values row, and both need at least eight
		// columns per row, or getView throws ArrayIndexOutOfBoundsException.
		return TodayDeal.getDealValues(deal).length;
	}

	public Object getItem(int position) {
		// Always null, so row data cannot be fetched through the adapter.
		return null;
	}

	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is inflated only when none is recycled, and without a parent; recycled rows
			// are fully rebound below.
			convertView = LayoutInflater.from(deal.getContext()).inflate(
					R.layout.history_result_item, null);
		}
		ImageView image = (ImageView) convertView.findViewById(R.id.deal_status);
		// The raw color is transformed with the context before it is compared with the theme's
		// fall-green color. An equal value selects history_result_image_view_icon; anything else
		// selects image_view_icon.
		if (HexinUtils.getTransformedColor(
					TodayDeal.getDealColors(deal)[position][2], deal.getContext()
				) == ThemeManager.getColor(
					deal.getContext(), R.color.fall_green_color)) {
			image.setImageResource(ThemeManager.getDrawableRes(
					deal.getContext(), R.drawable.history_result_image_view_icon));
		} else {
			image.setImageResource(ThemeManager.getDrawableRes(
					deal.getContext(), R.drawable.image_view_icon));
		}
		// Columns 0 to 7 feed the eight views in this fixed order, so reordering the ids shifts
		// both the value and the color of each cell.
		bindCell((TextView) convertView.findViewById(R.id.td_deal_code),
				TodayDeal.getDealValues(deal)[position][0], TodayDeal.getDealColors(deal)[position][0]);
		bindCell((TextView) convertView.findViewById(R.id.td_deal_amount),
				TodayDeal.getDealValues(deal)[position][1], TodayDeal.getDealColors(deal)[position][1]);
		bindCell((TextView) convertView.findViewById(R.id.td_deal_avg_price),
				TodayDeal.getDealValues(deal)[position][2], TodayDeal.getDealColors(deal)[position][2]);
		bindCell((TextView) convertView
				.findViewById(R.id.td_deal_avg_price_insurrect),
				TodayDeal.getDealValues(deal)[position][3], TodayDeal.getDealColors(deal)[position][3]);
		bindCell((TextView) convertView.findViewById(R.id.td_deal_season),
				TodayDeal.getDealValues(deal)[position][4], TodayDeal.getDealColors(deal)[position][4]);
		bindCell((TextView) convertView.findViewById(R.id.td_deal_status_time),
				TodayDeal.getDealValues(deal)[position][5], TodayDeal.getDealColors(deal)[position][5]);
		bindCell((TextView) convertView.findViewById(R.id.td_deal_status),
				TodayDeal.getDealValues(deal)[position][6], TodayDeal.getDealColors(deal)[position][6]);
		bindCell((TextView) convertView.findViewById(R.id.td_deal_status_code),
				TodayDeal.getDealValues(deal)[position][7], TodayDeal.getDealColors(deal)[position][7]);
		return convertView;
	}

	private void bindCell(TextView codeText, String text, int color) {
		// A layout without the id leaves that cell unset instead of failing.
		if (codeText != null) {
			codeText.setText(text);
			codeText.setTextColor(HexinUtils.getTransformedColor(color,
					deal.getContext()));
		}
	}
}
