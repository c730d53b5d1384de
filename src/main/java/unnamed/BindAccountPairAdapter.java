/*
 * Lists account items with a separator row between neighbours, so even list positions show
 * accounts and odd positions show a themed blank line. getCount, getItem and getView all map list
 * positions to data indexes through the same rule. Account rows reuse the slide-view layout with
 * the action button hidden. Tapping an account row opens the delete dialog with action 5, and the
 * slide view's bind button binds that account. Blank rows are inflated from their own layout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.ykfx.View.BindAccountSlideView;
import com.evtanix.android.weituo.ykfx.View.WeiTuoLoginBindListPage;

import java.util.List;
import com.evtanix.plat.android.R;

public class BindAccountPairAdapter implements ListAdapter2 {
    final WeiTuoLoginBindListPage page;
    private List items;

    public BindAccountPairAdapter(WeiTuoLoginBindListPage page) { this.page = page; }

    public void setItems(List list) { this.items = list; }

    @Override
    public int getCount() { return items == null ? 0 : getPairCount(); }

    // Accounts are listed with a separator row between each pair of them
    private int getPairCount() {
        int c = items.size();
        // For c accounts this gives 2c - 1 rows: 3 accounts give 3 + 2 = 5 rows, and 0 or 1
        // account needs no separator.
        return c < 2 ? c : c + (c - 1);
    }

    private int toDataIndex(int position) {
        // Even positions map to position / 2, so position 4 gives 2. An odd position maps to the
        // account just before it, so separator 3 returns account 1.
        return position < 2 ? 0 : position / 2;
    }

    public Object getItem(int slot) {
        return items == null ? null : (AccountItem) items.get(toDataIndex(slot));
    }

    @Override
    public View getView(final int position, View reuse) {
        AccountViewHolder holder;

        // A view reused at an even position must be an account row, because its tag is read as a
        // holder and the view is cast to BindAccountSlideView.
        if (position % 2 == 0) {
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

            final AccountItem item = (AccountItem) WeiTuoLoginBindListPage.getPairAdapter(page).getItem(position);
            if (item != null) {
                int bgColor = ThemeManager.getColor(page.getContext(), R.color.bind_item_bg_color);
                int textColor = page.getResources().getColor(R.color.textViewTextColor);
                holder.container.setBackgroundColor(bgColor);
                holder.label.setTextColor(textColor);
                holder.actionButton.setVisibility(View.GONE);
                holder.container.setOnClickListener(new PairDeleteClickListener(this, item));
            }

            BindAccountSlideView bindSlideView = (BindAccountSlideView) reuse;
            if (bindSlideView != null) {
                bindSlideView.initData(item);
                bindSlideView.setOnSlideListener(page);
                bindSlideView.initTheme();
                Button bindButton = bindSlideView.getBindButton();
                if (bindButton != null) {
                    bindButton.setOnClickListener(new PairBindClickListener(this, item));
                }
            }
        } else {
            if (reuse == null) {
                reuse = LayoutInflater.from(page.getContext()).inflate(R.layout.bind_account_blank, null);
            }
            // The separator colour is set on every call, so reused blank rows follow the current
            // theme.
            reuse.setBackgroundColor(ThemeManager.getColor(page.getContext(), R.color.bind_account_lineview));
        }

        return reuse;
    }
}
