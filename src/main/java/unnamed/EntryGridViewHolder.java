/*
 * Holds one grid cell's views plus the EntryItem it shows. entry is public and is set on every
 * bind in EntryGridAdapter.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.component.firstpage.EntryList;

/**
 * 中选菜单item的ViewHolder
 * 
 */
public class EntryGridViewHolder {
    ImageView icon;
    TextView title;
    ImageView badge;
    public EntryItem entry;
    final EntryList list;

    EntryGridViewHolder(EntryList list) {
        this.list = list;
    }
}
