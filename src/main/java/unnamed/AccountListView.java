/*
 * List view that shows the dialog's accounts through an AccountListAdapter and passes a tapped row
 * to the dialog's onAccountSelected. The adapter and click listener are wired once in the
 * constructor, so the view works as soon as it is built.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;

class AccountListView extends ListView implements AdapterView.OnItemClickListener {
    private AccountListAdapter adapter;
    final AccountSwitchDialog switcher;

    public AccountListView(AccountSwitchDialog switcher, Context context) {
        super(context);
        this.switcher = switcher;
        initAdapter();
    }

    private void initAdapter() {
        this.adapter = new AccountListAdapter(this);
        // Single choice mode lets the list track one checked row, while the visible check mark
        // still comes from the adapter.
        setChoiceMode(CHOICE_MODE_SINGLE);
        setOnItemClickListener(this);
        setAdapter(this.adapter);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setDivider(new ColorDrawable(ThemeManager.getColor(getContext(), R.color.new_hx_divider)));
        setDividerHeight(1);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes switcher.accountEntries directly, which is the same list the adapter
        // counts.
        this.switcher.onAccountSelected(this.adapter.getEntry(position));
    }
}
