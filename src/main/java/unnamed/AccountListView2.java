/*
 * Single-choice list inside the switch panel that creates its own adapter and passes each tapped
 * row's item to the owning manager's onAccountSelected.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;

class AccountListView2 extends ListView implements AdapterView.OnItemClickListener {
    final AccountSwitchManager owner;
    private AccountListAdapter2 adapter;

    public AccountListView2(AccountSwitchManager manager, Context context) {
        super(context);
        this.owner = manager;
        initList();
    }

    private void initList() {
        adapter = new AccountListAdapter2(this);
        setChoiceMode(CHOICE_MODE_SINGLE);
        setOnItemClickListener(this);
        setAdapter(adapter);
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        setDivider(new ColorDrawable(ThemeManager.getColor(getContext(), R.color.divide_color)));
        setDividerHeight(1);
    }

    /**
     * The position indexes bindingItems directly, since the adapter reads that list with no
     * filtering or header rows.
     */
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        YybBindingItem item = adapter.getItemData(position);
        owner.onAccountSelected(item);
    }
}
