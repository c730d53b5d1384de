/*
 * Supplies one row per account item to the bind list page, with no separator rows. getView
 * inflates a row or reuses one, and keeps the subviews in an AccountViewHolder stored in the
 * view's tag. It then paints theme colours and attaches listeners: tapping the label opens the
 * delete dialog (action 1), and tapping the action button opens the unbind dialog (action 6).
 * Finally the row is given the item, and the page becomes its slide listener.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.ykfx.View.BindAccountSlideView;
import com.evtanix.android.weituo.ykfx.View.WeiTuoLoginBindListPage;

import java.util.List;
import com.evtanix.plat.android.R;

public class BindAccountAdapter implements ListAdapter2 {
    final WeiTuoLoginBindListPage page;
    private List items;

    public BindAccountAdapter(WeiTuoLoginBindListPage page) {
        this.page = page;
    }

    public void setItems(List list) {
        this.items = list;
    }

    @Override
    public int getCount() {
        // Before setItems is called, or after it is given null, the list reports zero rows.
        return items == null ? 0 : items.size();
    }

    public Object getItem(int index) {
        // Every element must be an AccountItem for this cast, and an index outside the list throws
        // from List.get.
        return items == null ? null : (AccountItem) items.get(index);
    }

    @Override
    public View getView(final int position, View reuse) {
        AccountViewHolder holder;

        // A row is inflated only when there is nothing to reuse; a reused row must already carry
        // the holder stored in its tag.
        if (reuse == null) {
            reuse = LayoutInflater.from(page.getContext()).inflate(R.layout.bind_account_slideview, null);
            holder = new AccountViewHolder();
            holder.container = reuse.findViewById(R.id.bind_item_layout);
            holder.label = (TextView) reuse.findViewById(R.id.bind_account_text);
            holder.actionButton = (TextView) reuse.findViewById(R.id.bind_account_bt);
            reuse.setTag(holder);
        } else {
            holder = (AccountViewHolder) reuse.getTag();
        }

        final AccountItem item = (AccountItem) WeiTuoLoginBindListPage.getBindAdapter(page).getItem(position);
        if (item != null) {
            int bgColor = ThemeManager.getColor(page.getContext(), R.color.bind_item_bg_color);
            int textColor = page.getResources().getColor(R.color.textViewTextColor);
            int btnColor = ThemeManager.getColor(page.getContext(), R.color.debt_view_text);

            holder.label.setTextColor(textColor);
            holder.label.setBackgroundColor(bgColor);
            holder.label.setOnClickListener(new DeleteAccountClickListener(this, item));

            holder.actionButton.setVisibility(View.VISIBLE);
            holder.actionButton.setTextColor(textColor);
            holder.actionButton.setBackgroundColor(btnColor);
            holder.actionButton.setOnClickListener(new UnbindAccountClickListener(this, item));
        }

        // This cast requires the inflated layout's root to be a BindAccountSlideView; initData
        // runs even when item is null.
        BindAccountSlideView bindSlideView = (BindAccountSlideView) reuse;
        if (bindSlideView != null) {
            bindSlideView.initData(item);
            bindSlideView.setOnSlideListener(page);
            bindSlideView.initTheme();
        }

        return reuse;
    }
}
