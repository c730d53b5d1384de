package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.firstpage.TZCKZixunNode;
import com.evtanix.android.theme.ThemeManager;

import java.util.ArrayList;
import com.evtanix.plat.android.R;

/**
 * Supplies ZixunItem rows for the node. Every click goes to the node itself, which gets the item
 * back from the view's tag.
 */
public class ZixunAdapter extends BaseAdapter
{

    private ArrayList items = null;

    final TZCKZixunNode node;

    public ZixunAdapter(TZCKZixunNode tZCKZixunNode)
    {
        super();
        node = tZCKZixunNode;
    }

    /**
     * The list is kept as given, not copied, so changes the caller makes show up on the next
     * redraw.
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
        // items must have been set before this is called.
        return items.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        View view1;
        // Row 0 holds two entries: the first item and the last item of the list, each in its own
        // clickable, tagged text view.
        if (i == 0)
        {
            view1 = TZCKZixunNode.getInflater(node).inflate(R.layout.zixun_first_row, null);
            ((TextView)view1.findViewById(R.id.zixun_link_text)).setText(((ZixunItem)items.get(i)).text);
            ((TextView)view1.findViewById(R.id.zixun_link_text)).setTag(items.get(i));
            ((TextView)view1.findViewById(R.id.zixun_link_text)).setOnClickListener(node);
            ((TextView)view1.findViewById(R.id.zixun_link_text)).setTextColor(ThemeManager.getColor(node.getContext(), R.color.primary_text_color));
            ((TextView)view1.findViewById(R.id.zixun_link_text)).setBackgroundResource(ThemeManager.getDrawableRes(node.getContext(), R.drawable.zixun_item_bg));
            ((TextView)view1.findViewById(R.id.zixun_last_link_text)).setText(((ZixunItem)items.get(-1 + items.size())).text);
            ((TextView)view1.findViewById(R.id.zixun_last_link_text)).setOnClickListener(node);
            ((TextView)view1.findViewById(R.id.zixun_last_link_text)).setTag(items.get(-1 + items.size()));
            ((TextView)view1.findViewById(R.id.zixun_last_link_text)).setTextColor(ThemeManager.getColor(node.getContext(), R.color.primary_text_color));
            ((TextView)view1.findViewById(R.id.zixun_last_link_text)).setBackgroundResource(ThemeManager.getDrawableRes(node.getContext(), R.drawable.zixun_item_bg));
        } else
        {
            // Every other row binds item i and tags the whole row with it.
            view1 = TZCKZixunNode.getInflater(node).inflate(R.layout.zixun_row, null);
            view1.setBackgroundResource(ThemeManager.getDrawableRes(node.getContext(), R.drawable.zixun_item_bg));
            ((TextView)view1.findViewById(R.id.zixun_item_text)).setText(((ZixunItem)items.get(i)).text);
            ((TextView)view1.findViewById(R.id.zixun_item_text)).setTextColor(ThemeManager.getColor(node.getContext(), R.color.primary_text_color));
            view1.setTag(items.get(i));
        }
        return view1;
    }
}
