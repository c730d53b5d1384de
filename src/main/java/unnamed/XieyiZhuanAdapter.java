/*
 * Adapter for tranList. setData takes getTranList, and getView fills a recycled row with name,
 * code, price, increase and total. It tints price and increase with the item's color unless the
 * color is -1. Each bind attaches a new XieyiZhuanClickListener to the row's detail button,
 * holding this adapter and the position. That listener reads items directly, so the field is
 * package-private.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.util.HexinUtils;

import java.util.List;
import com.evtanix.plat.android.R;

public class XieyiZhuanAdapter extends DetailListAdapter
{

    /**
     * Shares the list reference from DetailListData. It is null before setData or when the
     * todaytrantomarket array was missing or empty. Price, increase and color set on these items
     * later show up on the next bind.
     */
    List items;

    @Override
    public View getView(ViewGroup viewgroup, View view, int i)
    {
        XieyiZhuanHolder xieyizhuanholder;
        int color;
        // The holder is built once per inflated row. Recycled rows take it back from the tag.
        if (view == null)
        {
            view = LayoutInflater.from(viewgroup.getContext()).inflate(R.layout.xieyi_zhuan_item, null);
            xieyizhuanholder = new XieyiZhuanHolder();
            xieyizhuanholder.codeView = (TextView)view.findViewById(R.id.sanban_code_text);
            xieyizhuanholder.nameView = (TextView)view.findViewById(R.id.sanban_name_text);
            xieyizhuanholder.priceView = (TextView)view.findViewById(R.id.price_view);
            xieyizhuanholder.increaseView = (TextView)view.findViewById(R.id.increase_view);
            // The total is shown in the view with id sanban_moment_text.
            xieyizhuanholder.totalView = (TextView)view.findViewById(R.id.sanban_moment_text);
            view.setTag(xieyizhuanholder);
        } else
        {
            xieyizhuanholder = (XieyiZhuanHolder)view.getTag();
        }
        // Reset on every bind so that a recycled row's detail button acts on its current position.
        view.findViewById(R.id.xieyi_detail_button).setOnClickListener(new XieyiZhuanClickListener(this, i));
        // Relies on items being non-null, which holds whenever getCount reported this row.
        TodayTranToMarketItem todaytrantomarketitem = (TodayTranToMarketItem)items.get(i);
        if (todaytrantomarketitem != null)
        {
            xieyizhuanholder.nameView.setText(todaytrantomarketitem.getStockName());
            xieyizhuanholder.codeView.setText(todaytrantomarketitem.getStockCode());
            xieyizhuanholder.priceView.setText(todaytrantomarketitem.getPrice());
            xieyizhuanholder.increaseView.setText(todaytrantomarketitem.getIncrease());
            xieyizhuanholder.totalView.setText(todaytrantomarketitem.getTotalNum());
            color = todaytrantomarketitem.getColor();
            // When color is -1 the text color is not set here, so the two views keep whatever
            // color they were last given.
            if (color != -1)
            {
                // The same transformed color is applied to both price and increase.
                xieyizhuanholder.priceView.setTextColor(HexinUtils.getTransformedColor(color, HexinApplication.getInstance()));
                xieyizhuanholder.increaseView.setTextColor(HexinUtils.getTransformedColor(color, HexinApplication.getInstance()));
            }
        } else
        {
            // A null entry shows "--" in the name, code, price, increase and total columns.
            xieyizhuanholder.nameView.setText("--");
            // The text colors are left unchanged in this branch.
            xieyizhuanholder.codeView.setText("--");
            xieyizhuanholder.priceView.setText("--");
            xieyizhuanholder.increaseView.setText("--");
            xieyizhuanholder.totalView.setText("--");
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
            item = (TodayTranToMarketItem)items.get(i);
        return item;
    }

    @Override
    public void setData(DetailListData detaillistdata)
    {
        // A null argument keeps the current list. Non-null data replaces it, even with null.
        if (detaillistdata != null)
            items = detaillistdata.getTranList();
    }

    @Override
    public String getTitle()
    {
        return HexinApplication.getInstance().getString(R.string.xieyi_zhuan_adapter_title);
    }

    @Override
    public String getKey() {
        // Prefix of the reported click name, for example "xieyizhuan.1zuoshishang" for position 0.
        return "xieyizhuan";
    }
}
