/*
 * Binds each AccountEntry of the dialog to a list row that shows a logo looked up from qsId, the
 * qsName, the account label with its number, an optional marker icon and a check mark. Rows are
 * read by position straight from the dialog's accountEntries. The check mark compares each row
 * with the dialog's selectedEntry, so the list must be redrawn after either field changes.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.util.HexinUtils;
import com.evtanix.plat.android.R;

/**
 * Reads rows live from the dialog's accountEntries. A null list counts as zero rows.
 */
class AccountListAdapter extends BaseAdapter {
    /**
     * Created once from the list view's context and reused for every inflated row.
     */
    private LayoutInflater inflater;
    final AccountListView listView;

    public AccountListAdapter(AccountListView listView) {
        this.listView = listView;
        this.inflater = LayoutInflater.from(listView.getContext());
    }

    @Override
    public int getCount() {
        return this.listView.switcher.accountEntries == null ? 0 : this.listView.switcher.accountEntries.size();
    }

    public AccountEntry getEntry(int position) {
        // Throws if accountEntries is null, so it must only be called for positions below
        // getCount().
        return this.listView.switcher.accountEntries.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getEntry(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so the same id can point to a different account after
        // accountEntries is rebuilt.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Theme colors and the row background are applied only when a row is first inflated.
        // Recycled rows keep them, and every call below rebinds the data.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.flat_navigation_item, null);
            convertView.setBackgroundResource(ThemeManager.getDrawableRes(this.listView.getContext(), R.drawable.selector_bg_flatlist));
            ((TextView) convertView.findViewById(R.id.name)).setTextColor(ThemeManager.getColor(this.listView.getContext(), R.color.new_blue));
            ((TextView) convertView.findViewById(R.id.desc)).setTextColor(ThemeManager.getColor(this.listView.getContext(), R.color.text_dark_color));
        }
        AccountEntry entry = getEntry(position);
        ImageView flag = (ImageView) convertView.findViewById(R.id.flag);
        // hasFlagAt2 is checked first, so a funcName that passes both tests gets the first icon.
        // Clearing the drawable otherwise stops a recycled row from keeping an earlier row's icon.
        if (TradeAccountManager.hasFlagAt2(entry.funcName)) {
            flag.setImageResource(R.drawable.ks_stock);
        } else if (TradeAccountManager.hasFlagAt3(entry.funcName)) {
            flag.setImageResource(R.drawable.listing_mark);
        } else {
            flag.setImageDrawable(null);
        }
        ((ImageView) convertView.findViewById(R.id.icon)).setImageResource(HexinUtils.getQSLogoResourceId(this.listView.getContext(), entry.qsId));
        ((TextView) convertView.findViewById(R.id.name)).setText(entry.qsName);
        ((TextView) convertView.findViewById(R.id.desc)).setText(entry.accountLabel + ":" + entry.accountId);
        // The check mark shows only when the keys match and are non-zero. INVISIBLE hides the icon
        // but keeps its space, so row text does not shift.
        if (this.listView.switcher.selectedEntry == null || this.listView.switcher.selectedEntry.accountKey != entry.accountKey || this.listView.switcher.selectedEntry.accountKey == 0) {
            ((ImageView) convertView.findViewById(R.id.checked)).setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) convertView.findViewById(R.id.checked)).setImageResource(R.drawable.xz_navihint_icon);
            ((ImageView) convertView.findViewById(R.id.checked)).setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
