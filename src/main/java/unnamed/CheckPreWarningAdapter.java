/*
 * Backs a CheckPreWarningListView with a list of AlarmItem rows. setItems replaces the contents,
 * while addItemsToFront and addItems extend them, and each calls notifyDataSetChanged so the list
 * redraws. getView reuses a WarningItemHolder kept in the row's tag, shows the inline edit panel
 * only on the row the list view reports as selected, and takes colors from ThemeManager. Two
 * helpers color part of the text with spans: the bracketed part of the stock name, and the alarm
 * value inside the description. setItems must run before either add method, because only setItems
 * creates the backing list.
 */
package unnamed;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.CheckPreWarningListView;
import com.evtanix.android.theme.ThemeManager;

import java.util.ArrayList;
import java.util.List;
import com.evtanix.plat.android.R;

public class CheckPreWarningAdapter extends BaseAdapter {

	/**
	 * Created lazily by setItems and null until then; getCount and getItem treat null as an empty
	 * list.
	 */
	private List items;

	final CheckPreWarningListView listView;

	public CheckPreWarningAdapter(final CheckPreWarningListView listView) {
		super();
		this.listView = listView;
	}

	/**
	 * Copies the given elements into the adapter's own list rather than keeping the caller's list,
	 * so later changes to the argument do not show here.
	 */
	public void setItems(final List items) {
		if (this.items == null) {
			this.items = new ArrayList();
		}

		this.items.clear();
		this.items.addAll(items);

		this.notifyDataSetChanged();
	}

	/**
	 * Prepends in order: with existing [a, b] and argument [c, d], the result is [c, d, a, b].
	 * Requires setItems to have run first, since the list is otherwise null.
	 */
	public void addItemsToFront(final List items) {
		this.items.addAll(0, items);

		this.notifyDataSetChanged();
	}

	public void addItems(final List items) {
		this.items.addAll(items);

		this.notifyDataSetChanged();
	}

	/**
	 * Returns the internal list itself, not a copy, so changes made through it do not call
	 * notifyDataSetChanged.
	 */
	public List getItems() {
		return this.items;
	}

	@Override
	public int getCount() {
		return this.items != null ? this.items.size() : 0;
	}

	@Override
	public Object getItem(final int position) {
		// Positions at or past the end yield null instead of throwing.
		return this.items != null && this.items.size() > position ? this.items.get(position) : null;
	}

	@Override
	public long getItemId(final int position) {
		// The row position doubles as the id, so an item's id changes when items are prepended.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		// Unlike getItem, this indexes the list directly and relies on the list view asking only
		// for positions below getCount.
		final AlarmItem item = (AlarmItem) this.items.get(position);
		WarningItemHolder viewHolder;

		// First use of a row view: inflate the double-row layout and cache every child lookup in a
		// holder stored as the tag, so recycled views skip findViewById.
		if (convertView == null) {
			viewHolder = new WarningItemHolder();
			convertView = LayoutInflater.from(this.listView.getContext()).inflate(R.layout.view_list_warning_double_row, null);
			viewHolder.warningLayout = (LinearLayout) convertView.findViewById(R.id.lin_warning);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
			viewHolder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
			viewHolder.dateView = (TextView) convertView.findViewById(R.id.tv_date);
			viewHolder.typeView = (TextView) convertView.findViewById(R.id.tv_warning_type);
			viewHolder.firstDivider = convertView.findViewById(R.id.divider_first_item);
			viewHolder.divider = convertView.findViewById(R.id.divider);
			viewHolder.editPanel = (LinearLayout) convertView.findViewById(R.id.edit_panel);
			viewHolder.priceEdit = (EditText) convertView.findViewById(R.id.et_price);
			viewHolder.modifyButton = (Button) convertView.findViewById(R.id.btn_modify);
			viewHolder.detailButton = (Button) convertView.findViewById(R.id.btn_detail);
			viewHolder.deleteButton = (Button) convertView.findViewById(R.id.btn_delete);
			viewHolder.headerView = (TextView) convertView.findViewById(R.id.header_text_view);

			convertView.setTag(viewHolder);

		} else {
			viewHolder = (WarningItemHolder) convertView.getTag();
		}

		if (item != null) {
			// Only the selected row shows the edit panel. If the selected id equals entry 0 of the
			// list view's edit cache, the panel is filled from entry 1 of that cache; otherwise it
			// starts from the item's own value.
			if (CheckPreWarningListView.getSelectedIndex(this.listView) == position) {
				viewHolder.editPanel.setVisibility(View.VISIBLE);
				if (CheckPreWarningListView.getSelectedId(this.listView) != null
						&& CheckPreWarningListView.getSelectedId(this.listView).equals(CheckPreWarningListView.getEditCache(this.listView)[0])) {
					CheckPreWarningListView.initEditPanel(this.listView, viewHolder.editPanel, CheckPreWarningListView.getEditCache(this.listView)[1]);
				} else {
					CheckPreWarningListView.initEditPanel(this.listView, viewHolder.editPanel, item.value);
				}
			} else {
				// Recycled views must hide the panel explicitly, or a view reused from the
				// selected row would still show it.
				viewHolder.editPanel.setVisibility(View.GONE);
			}

			viewHolder.headerView.setTextColor(ThemeManager.getColor(this.listView.getContext(), R.color.warninng_text_color));
			viewHolder.titleView.setTextColor(ThemeManager.getColor(this.listView.getContext(), R.color.label_122));

			viewHolder.contentView.setTextColor(ThemeManager.getColor(this.listView.getContext(), R.color.label_122));
			viewHolder.dateView
					.setTextColor(ThemeManager.getColor(this.listView.getContext(), R.color.time_color));
			viewHolder.typeView
					.setTextColor(ThemeManager.getColor(this.listView.getContext(), R.color.label_122));
			// The top divider appears only at position 0 and is reset to GONE elsewhere, because
			// recycled views keep their old visibility.
			if (position == 0) {
				viewHolder.firstDivider.setVisibility(View.VISIBLE);
				viewHolder.firstDivider.setBackgroundColor(ThemeManager.getColor(this.listView.getContext(), R.color.list_title_bg));
			} else {
				viewHolder.firstDivider.setVisibility(View.GONE);
			}
			viewHolder.divider.setBackgroundColor(ThemeManager.getColor(this.listView.getContext(), R.color.list_title_bg));

			highlightBrackets(viewHolder.titleView, item.stockInfo);

			// The price field and modify button appear only for alarms with a non-empty value, and
			// that value is then colored inside the description.
			if (item.value != null && !"".equals(item.value)) {
				viewHolder.priceEdit.setVisibility(View.VISIBLE);
				viewHolder.modifyButton.setVisibility(View.VISIBLE);
				highlightText(viewHolder.contentView, item.describe, item.value);
			} else {
				viewHolder.priceEdit.setVisibility(View.GONE);
				viewHolder.modifyButton.setVisibility(View.GONE);
				viewHolder.contentView.setText(item.describe);
			}

			// A date of "" or "0" hides the date line; any other date is shown with a fixed suffix
			// appended.
			if (!"".equals(item.dateTime) && !"0".equals(item.dateTime)) {
				viewHolder.dateView.setText(item.dateTime + "到期");
				viewHolder.dateView.setVisibility(View.VISIBLE);
			} else {
				viewHolder.dateView.setText("");
				viewHolder.dateView.setVisibility(View.GONE);
			}

			// Only types 1 and 2 set a label text.
			final int alarmType = item.type;
			if (alarmType == 1) {
				// 短信通知
				viewHolder.typeView.setText("短信预警");
			} else if (alarmType == 2) {
				// 客户端通知
				viewHolder.typeView.setText("程序预警");
			}
		}

		return convertView;
	}

	/**
	 * Grays the span from the first "(" through the first ")" inclusive; for "ABC(600000)" that
	 * covers indices 3 to 10. Text without both brackets is shown plain, and null or empty text
	 * leaves the view untouched.
	 */
	private void highlightBrackets(final TextView tvStockName, final String text) {
		if (tvStockName != null && text != null && !"".equals(text)) {
			final int first = text.indexOf("(");// indexOf方法,第一次出现的位置
			final int second = text.indexOf(")");
			if (first != -1 && second != -1) {
				final SpannableStringBuilder builder = new SpannableStringBuilder(text);
				final ForegroundColorSpan grayColorSpan = new ForegroundColorSpan(ThemeManager
						.getColor(this.listView.getContext(), R.color.gray_949494));

				builder.setSpan(grayColorSpan,
						first, second + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);// span分别表示字符的起始位置
				tvStockName.setText(builder);
			} else {
				tvStockName.setText(text);
			}
		}
	}

	/**
	 * Colors the first occurrence of highlight within text: for text "price reaches 12.5" and
	 * highlight "12.5", start is 14 and end is 18. The warning color is used when the text
	 * contains a specific character, dark cyan otherwise, and an absent highlight leaves the text
	 * plain.
	 */
	private void highlightText(final TextView tvStockName, final String text, final String highlight) {
		if (tvStockName != null && text != null && !"".equals(text)) {
			final int start = text.indexOf(highlight);

			if (start == -1) {
				tvStockName.setText(text);
				return;
			}

			final int end = start + highlight.length();
			final int defaultColor = ThemeManager.getColor(this.listView.getContext(), R.color.label_122);
			int lineColor = defaultColor;
			if (text.contains("涨")) {
				lineColor = ThemeManager.getColor(this.listView.getContext(), R.color.warninng_text_color);
			} else {
				lineColor = ThemeManager.getColor(this.listView.getContext(), R.color.dark_cyan);
			}

			final SpannableStringBuilder builder = new SpannableStringBuilder(text);
			final ForegroundColorSpan span = new ForegroundColorSpan(lineColor);

			builder.setSpan(span,
					start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);// span分别表示字符的起始位置
			tvStockName.setText(builder);
		}
	}

}
