/*
 * Adapter for the todayup list. setData takes getTodayUpList, getCount treats a null list as zero
 * rows, and getView fills a recycled row from TodayUpInfo. The holder's field names do not match
 * what is shown: the industry goes into changeView and the sponsor broker goes into priceView.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtanix.plat.android.HexinApplication;

import java.util.List;
import com.evtanix.plat.android.R;

/**
 * Rows of TodayUpInfo from getTodayUpList. No click listener is attached to these rows.
 */
public class TodayGuapaiAdapter extends DetailListAdapter
{

    /**
     * Private here because no listener class reads it. It is null before setData or when the
     * todayup array was missing or empty.
     */
    private List items;

    @Override
    public View getView(ViewGroup viewgroup, View view, int i)
    {
        TodayGuapaiHolder todayguapaiholder;
        // A new row is inflated and its four TextViews are cached in a holder tag. Recycled rows
        // reuse that holder.
        if (view == null)
        {
            view = LayoutInflater.from(viewgroup.getContext()).inflate(R.layout.today_guapai_item, null);
            todayguapaiholder = new TodayGuapaiHolder();
            todayguapaiholder.codeView = (TextView)view.findViewById(R.id.sanban_code_text);
            todayguapaiholder.nameView = (TextView)view.findViewById(R.id.sanban_name_text);
            todayguapaiholder.changeView = (TextView)view.findViewById(R.id.guapai_change_text);
            todayguapaiholder.priceView = (TextView)view.findViewById(R.id.guapai_price_text);
            view.setTag(todayguapaiholder);
        } else
        {
            todayguapaiholder = (TodayGuapaiHolder)view.getTag();
        }
        // Relies on items being non-null, which holds whenever getCount reported this row.
        TodayUpInfo stockinfo = (TodayUpInfo)items.get(i);
        if (stockinfo != null)
        {
            todayguapaiholder.nameView.setText(stockinfo.getStockName());
            todayguapaiholder.codeView.setText(stockinfo.getStockCode());
            // Industry goes into guapai_change_text, and sponsor broker into guapai_price_text
            // below.
            todayguapaiholder.changeView.setText(stockinfo.getIndustry());
            todayguapaiholder.priceView.setText(stockinfo.getSponsorBroker());
        } else
        {
            // Placeholders clear any text left from the row's previous position.
            todayguapaiholder.nameView.setText("--");
            todayguapaiholder.codeView.setText("--");
            todayguapaiholder.changeView.setText("--");
            todayguapaiholder.priceView.setText("--");
        }
        return view;
    }

    @Override
    public int getCount()
    {
        int count;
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
            item = (TodayUpInfo)items.get(i);
        return item;
    }

    @Override
    public void setData(DetailListData detaillistdata)
    {
        // A null argument keeps the current list. Non-null data replaces it, even with null.
        if (detaillistdata != null)
            items = detaillistdata.getTodayUpList();
    }

    @Override
    public String getTitle()
    {
        return HexinApplication.getInstance().getString(R.string.today_guapai_adapter_title);
    }

    @Override
    public String getKey() {
        // Identifies this list among the detail adapters. No click report uses it here.
        return "todayguapai";
    }
}
