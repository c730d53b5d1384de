/*
 * List adapter that draws the decision page from the page's item list, group-name map and row map.
 * Each bind inflates a row and fills name, summary, group label and icon. The first bind of a
 * position also posts what 2 with the icon size so the page handler starts an icon load.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.component.v14.PageDecision;
import com.evtanix.android.component.v14.PageDecisionRow;
import com.evtanix.plat.android.R;

public class PageDecisionAdapter extends BaseAdapter {

	final PageDecision decision;

	public PageDecisionAdapter(final PageDecision decision) {
		super();
		this.decision = decision;
	}

	@Override
	public int getCount() {
		// A null item list counts as empty.
		return PageDecision.getItems(decision) == null ? 0
				: PageDecision.getItems(decision).size();
	}

	@Override
	public Object getItem(final int position) {
		return PageDecision.getItems(decision).get(position);
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public View getView(final int position, final View convertView,
			final ViewGroup parent) {
		// convertView is not reused, so every bind creates a fresh row view.
		final PageDecisionRow decisionView = (PageDecisionRow) PageDecision
				.getInflater(decision).inflate(R.layout.v14_decision_item, null);
		final DecisionItem decisionItem = (DecisionItem) PageDecision.getItems(
				decision).get(position);

		final TextView renewal = (TextView) decisionView
				.findViewById(R.id.page_decision_renewal);
		final TextView tvname = (TextView) decisionView
				.findViewById(R.id.page_decision_item_name);
		final TextView tvvalue = (TextView) decisionView
				.findViewById(R.id.page_decision_item_value);
		final ImageView iconView = (ImageView) decisionView
				.findViewById(R.id.page_decision_item_icon);
		tvname.setText(decisionItem.title);
		tvvalue.setText(decisionItem.summary);
		// 设置分组标签
		if (PageDecision.getGroupNames(decision).containsKey("" + position)) {
			// A position with a group-name entry shows its label and an empty or null entry hides
			// it; a position with no entry keeps the layout's default visibility.
			if ("".equals(PageDecision.getGroupNames(decision).get("" + position))
					|| PageDecision.getGroupNames(decision).get("" + position) == null) {
				renewal.setVisibility(View.GONE);
			} else {
				renewal.setVisibility(View.VISIBLE);
				renewal.setText((CharSequence) PageDecision.getGroupNames(decision).get(
						"" + position));
			}
		}

		if (decisionItem.icon != null) {
			iconView.setImageBitmap(decisionItem.icon);
		}
		decisionView.setModel(decisionItem);
		decisionView.setModelList(PageDecision.getItems(decision));
		// Only the first bind of a position stores its row and requests an icon; later binds of
		// that position skip both.
		if (!PageDecision.getItemMap(decision).containsKey("" + position)) {
			PageDecision.getItemMap(decision).put("" + position, decisionView);
			final Message message = PageDecision.getHandler(decision)
					.obtainMessage();
			message.what = 2;
			final Bundle data = new Bundle();
			data.putInt("position", position);
			// These are the view's current sizes, which can be 0 for a view that has not been laid
			// out yet.
			data.putInt("width", iconView.getWidth());
			data.putInt("height", iconView.getHeight());
			message.setData(data);
			PageDecision.getHandler(decision).sendMessage(message);
		}
		// The tag holds the position as a string, matching the string keys of the group and item
		// maps.
		decisionView.setTag(String.valueOf(position));
		return decisionView;
	}

}
