/*
 * BaseAdapter for the ZixunItem list of a TZCKZixunNode. Row 0 shows two links: the first item and
 * the last item. Rows 1 to 3 each show the item at their own position, so the list must hold at
 * least four entries. The links in row 0 use the node as their click listener and carry their item
 * as the view tag; the other rows carry their item as the row tag. Text color and backgrounds come
 * from ThemeManager on each call, and every call inflates a new row instead of reusing
 * convertView.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.firstpage.TZCKZixunNode;
import com.evtanix.android.theme.ThemeManager;

import java.util.ArrayList;
import com.evtanix.plat.android.R;

public class ZixunAdapter extends BaseAdapter
{

    /**
     * Null until setItems is called. getCount returns 0 in that case, so no row is requested.
     */
    private ArrayList items = null;

    final TZCKZixunNode node;

    public ZixunAdapter(TZCKZixunNode tZCKZixunNode)
    {
        super();
        node = tZCKZixunNode;
    }

    /**
     * Stores the reference only. Nothing here calls notifyDataSetChanged, so a list already on
     * screen redraws only when the caller triggers it.
     */
    public void setItems(ArrayList arraylist)
    {
        items = arraylist;
    }

    // Always shows four rows once items are set
    @Override
    public int getCount()
    {
        int count;
        if (items == null)
            count = 0;
        else
            count = 4;
        return count;
    }

    @Override
    public Object getItem(int i)
    {
        // Relies on items being set. With a null list getCount is 0, so the host asks for no
        // position.
        return items.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        // The position doubles as the row id.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewgroup)
    {
        View row;
        if (position == 0)
        {
            // Row 0 pairs index 0 with index size-1. With exactly four items that is index 3,
            // which row 3 also shows.
            row = TZCKZixunNode.getInflater(node).inflate(R.layout.zixun_first_row, null);
            ((TextView)row.findViewById(R.id.zixun_link_text)).setText(((ZixunItem)items.get(position)).text);
            ((TextView)row.findViewById(R.id.zixun_link_text)).setTag(items.get(position));
            ((TextView)row.findViewById(R.id.zixun_link_text)).setOnClickListener(node);
            ((TextView)row.findViewById(R.id.zixun_link_text)).setTextColor(ThemeManager.getColor(node.getContext(), R.color.primary_text_color));
            ((TextView)row.findViewById(R.id.zixun_link_text)).setBackgroundResource(ThemeManager.getDrawableRes(node.getContext(), R.drawable.zixun_item_bg));
            ((TextView)row.findViewById(R.id.zixun_last_link_text)).setText(((ZixunItem)items.get(-1 + items.size())).text);
            ((TextView)row.findViewById(R.id.zixun_last_link_text)).setOnClickListener(node);
            ((TextView)row.findViewById(R.id.zixun_last_link_text)).setTag(items.get(-1 + items.size()));
            ((TextView)row.findViewById(R.id.zixun_last_link_text)).setTextColor(ThemeManager.getColor(node.getContext(), R.color.primary_text_color));
            ((TextView)row.findViewById(R.id.zixun_last_link_text)).setBackgroundResource(ThemeManager.getDrawableRes(node.getContext(), R.drawable.zixun_item_bg));
        } else
        {
            // Every other row binds the item at position and tags the whole row with it.
            row = TZCKZixunNode.getInflater(node).inflate(R.layout.zixun_row, null);
            // Here the whole row gets the themed background, while row 0 sets it on each of its
            // two links.
            row.setBackgroundResource(ThemeManager.getDrawableRes(node.getContext(), R.drawable.zixun_item_bg));
            ((TextView)row.findViewById(R.id.zixun_item_text)).setText(((ZixunItem)items.get(position)).text);
            ((TextView)row.findViewById(R.id.zixun_item_text)).setTextColor(ThemeManager.getColor(node.getContext(), R.color.primary_text_color));
            row.setTag(items.get(position));
        }
        return row;
    }
}
