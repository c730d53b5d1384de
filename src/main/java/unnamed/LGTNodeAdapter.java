/*
 * List adapter that shows one page of three comment items, using the node's counter to choose the
 * page. Each row shows the poster's icon (or a default head image), the name, the formatted time,
 * the count and the summary. Drawing the last row starts the node's entry animation.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.component.firstpage.FirstpageBitmapManager;
import com.evtanix.android.component.firstpage.LGTNode;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.util.HexinUtils;
import com.evtanix.plat.android.R;

public class LGTNodeAdapter extends BaseAdapter{
    
    final LGTNode node;
    /**
     * setData does not notify the list; LGTNodeNotifyRunnable calls notifyDataSetChanged for that.
     */
    private LgtData data = null;
    public LGTNodeAdapter(LGTNode node) {
    	this.node = node;
	}
    public void setData(LgtData data) {
        this.data = data;
    }
    /**
     * Maps a row to an index in the full item list using the 1-based page counter; with counter 2,
     * row 0 maps to item 3 and row 2 maps to item 5.
     */
    private int getRealPosition(int position) {
        return (LGTNode.getCounter(node)-1)*3 + position;
    }
    @Override
    public int getCount() {
        // Shows exactly three rows once at least three items exist, and none otherwise. Items
        // beyond the last full page are not shown, because LGTNodeHandler wraps the counter at
        // size / 3; with 8 items only items 0 to 5 appear.
        if (data == null || data.getItems() == null || data.getItems().size() < 3) {
            return 0;
        }
        return 3;
    }
    @Override
    public Object getItem(int position) {
        return data.getItems().get(getRealPosition(position));
    }
    @Override
    public long getItemId(int position) {
        return getRealPosition(position);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LGTNode.getInflater(node).inflate(R.layout.firstpage_item_lgt, null);
            LGTNodeViewHolder holder = new LGTNodeViewHolder();
            holder.icon=(ImageView)convertView.findViewById(R.id.img_icon);
            holder.title=(TextView)convertView.findViewById(R.id.text_title);
            holder.time=(TextView)convertView.findViewById(R.id.text_time);
            holder.count=(TextView)convertView.findViewById(R.id.text_count);
            holder.summary=(TextView)convertView.findViewById(R.id.text_summary);
            convertView.setTag(holder);
        }
        LGTNodeViewHolder holder =(LGTNodeViewHolder) convertView.getTag();
        // Items are cast to CommentItem, and the poster's name and icon are looked up in the data
        // by the item's user id.
        CommentItem item = (CommentItem) data.getItems().get(getRealPosition(position));
        LgtUserInfo userInfo = data.getUserInfo(item.getUserId());
        Bitmap defaultIcon = null;
        if (userInfo != null && userInfo.getIconUrl() != null) {
            defaultIcon = FirstpageBitmapManager.getInstance().get(HexinApplication.getInstance(), userInfo.getIconUrl(), node, false);
        }
        // Used when the user has no icon URL or the bitmap manager returns no bitmap yet.
        if (defaultIcon == null) {
            defaultIcon = BitmapFactory.decodeResource(HexinApplication.getInstance().getResources(), R.drawable.default_head);
        }
        holder.icon.setImageBitmap(defaultIcon);
        holder.title.setText(data.getUserName(item.getUserId()));
        // The item time is treated as seconds and scaled to milliseconds before formatting, so
        // 1,000 becomes 1,000,000.
        holder.time.setText(HexinUtils.getFormatTime(item.getTime()*1000L, "MM-dd HH:mm"));
        holder.count.setText(""+item.getCount());
        holder.summary.setText(item.getSummary());
        // setAnnmationIn is called while the last visible row is built, so it can run again each
        // time that row is rebuilt.
        if (getCount() > 0 && position == getCount() - 1) {
			node.setAnnmationIn();
		}
        return convertView;
    }
}
