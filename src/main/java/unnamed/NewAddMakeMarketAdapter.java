/*
 * Adapter for the make-market list. setData takes getMakeMarketList, and getCount and getItem read
 * that list. getView fills a recycled row with name, code, total and added-number text. On each
 * bind it also attaches a new NewAddMakeMarketClickListener to the row's detail button, holding
 * this adapter and the row position. That listener reads items directly at click time, which is
 * why the field is package-private.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtanix.plat.android.HexinApplication;

import java.util.List;
import com.evtanix.plat.android.R;

public class NewAddMakeMarketAdapter extends DetailListAdapter
{

    /**
     * Shares the list reference from DetailListData. It is null before setData and whenever the
     * todaymakemarket array was missing or empty.
     */
    List items;

    @Override
    public View getView(ViewGroup viewgroup, View view, int i)
    {
        NewAddMakeMarketHolder newaddmakemarketholder;
        // A null convertView means a new row: it is inflated once, its four TextViews are looked
        // up, and the holder is kept as the tag. A recycled row reuses that holder and skips the
        // lookups.
        if (view == null)
        {
            view = LayoutInflater.from(viewgroup.getContext()).inflate(R.layout.new_add_make_market_item, null);
            newaddmakemarketholder = new NewAddMakeMarketHolder();
            newaddmakemarketholder.codeView = (TextView)view.findViewById(R.id.sanban_code_text);
            newaddmakemarketholder.nameView = (TextView)view.findViewById(R.id.sanban_name_text);
            newaddmakemarketholder.totalView = (TextView)view.findViewById(R.id.sanban_total_text);
            newaddmakemarketholder.addNumView = (TextView)view.findViewById(R.id.add_num_view);
            view.setTag(newaddmakemarketholder);
        } else
        {
            newaddmakemarketholder = (NewAddMakeMarketHolder)view.getTag();
        }
        // Set on every bind, not only when the row is created. A recycled row now shows a new
        // position, and an older listener would act on the wrong item.
        view.findViewById(R.id.make_market_detail_button).setOnClickListener(new NewAddMakeMarketClickListener(this, i));
        // Relies on items being non-null. getCount reports 0 rows for a null list, so the host
        // does not request a row in that case.
        NewAddMakeMarketItem newaddmakemarketitem = (NewAddMakeMarketItem)items.get(i);
        if (newaddmakemarketitem != null)
        {
            newaddmakemarketholder.nameView.setText(newaddmakemarketitem.getStockName());
            newaddmakemarketholder.codeView.setText(newaddmakemarketitem.getStockCode());
            newaddmakemarketholder.totalView.setText(newaddmakemarketitem.getTotalNum());
            newaddmakemarketholder.addNumView.setText(newaddmakemarketitem.getAddNum());
        } else
        {
            // Placeholders also overwrite any text left over from the row's previous position.
            newaddmakemarketholder.nameView.setText("--");
            newaddmakemarketholder.codeView.setText("--");
            newaddmakemarketholder.totalView.setText("--");
            newaddmakemarketholder.addNumView.setText("--");
        }
        return view;
    }

    @Override
    public int getCount()
    {
        int count;
        // A null list, from a missing or empty array, counts as zero rows.
        if (items == null)
            count = 0;
        else
            count = items.size();
        return count;
    }

    @Override
    public Object getItem(int i)
    {
        Object item;
        if (items == null)
            item = null;
        else
            item = (NewAddMakeMarketItem)items.get(i);
        return item;
    }

    @Override
    public String getTitle()
    {
        return HexinApplication.getInstance().getString(R.string.new_add_make_market_adapter_title);
    }

    @Override
    public void setData(DetailListData detaillistdata)
    {
        // A null argument keeps the current list. Non-null data always replaces it, even with a
        // null list.
        if (detaillistdata != null)
            items = detaillistdata.getMakeMarketList();
    }

    @Override
    public String getKey() {
        // Prefix of the reported click name. For example, a click at position 0 reports
        // "newzuoshi.1.zuoshishang".
        return "newzuoshi";
    }
}
