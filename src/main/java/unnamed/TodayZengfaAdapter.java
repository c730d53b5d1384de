/*
 * Adapter for the todayaddsell list. setData takes getAddSellList, and getView fills a recycled
 * row with name, code, moment and price. Each bind attaches a new TodayAddSellClickListener to the
 * row's detail button, holding this adapter and the position. That listener reads items directly
 * when clicked, so the field is package-private.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtanix.plat.android.HexinApplication;

import java.util.List;
import com.evtanix.plat.android.R;

public class TodayZengfaAdapter extends DetailListAdapter
{

    /**
     * Shares the list reference from DetailListData. It is null before setData or when the
     * todayaddsell array was missing or empty.
     */
    List items;

    @Override
    public View getView(ViewGroup viewgroup, View view, int i)
    {
        TodayZengfaHolder todayzengfaholder;
        // The holder is built once per inflated row. Recycled rows take it back from the tag.
        if (view == null)
        {
            view = LayoutInflater.from(viewgroup.getContext()).inflate(R.layout.today_zengfa_item, null);
            todayzengfaholder = new TodayZengfaHolder();
            todayzengfaholder.codeView = (TextView)view.findViewById(R.id.sanban_code_text);
            todayzengfaholder.nameView = (TextView)view.findViewById(R.id.sanban_name_text);
            todayzengfaholder.momentView = (TextView)view.findViewById(R.id.sanban_moment_text);
            // The price is shown in the view with id sanban_total_text.
            todayzengfaholder.priceView = (TextView)view.findViewById(R.id.sanban_total_text);
            view.setTag(todayzengfaholder);
        } else
        {
            todayzengfaholder = (TodayZengfaHolder)view.getTag();
        }
        // Reset on every bind so that a recycled row's button acts on its current position.
        view.findViewById(R.id.zengfa_detail_button).setOnClickListener(new TodayAddSellClickListener(this, i));
        // Relies on items being non-null, which holds whenever getCount reported this row.
        TodayAddSellItem todayaddsellitem = (TodayAddSellItem)items.get(i);
        if (todayaddsellitem != null)
        {
            todayzengfaholder.nameView.setText(todayaddsellitem.getStockName());
            todayzengfaholder.codeView.setText(todayaddsellitem.getStockCode());
            todayzengfaholder.momentView.setText(todayaddsellitem.getMoment());
            todayzengfaholder.priceView.setText(todayaddsellitem.getPrice());
        } else
        {
            // Placeholders clear text left from the row's previous position.
            todayzengfaholder.nameView.setText("--");
            todayzengfaholder.codeView.setText("--");
            todayzengfaholder.momentView.setText("--");
            todayzengfaholder.priceView.setText("--");
        }
        return view;
    }

    @Override
    public int getCount()
    {
        int count;
        // A null list counts as zero rows.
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
            item = (TodayAddSellItem)items.get(i);
        return item;
    }

    @Override
    public void setData(DetailListData detaillistdata)
    {
        // A null argument keeps the current list. Non-null data replaces it, even with null.
        if (detaillistdata != null)
            items = detaillistdata.getAddSellList();
    }

    @Override
    public String getTitle()
    {
        return HexinApplication.getInstance().getString(R.string.today_zengfa_adapter_title);
    }

    @Override
    public String getKey() {
        // Prefix of the reported click name, as in "todayzengfa.1.gonggao" for position 0.
        return "todayzengfa";
    }
}
