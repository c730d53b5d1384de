/*
 * Adapts messageCenter.groupList to an expandable list. Each MessageGroup becomes a titled header
 * row, and its CacheEntry items become child rows. Child rows reuse inflated views through a
 * MessageViewHolder kept in the view tag and take their colors from ThemeManager. Each row's
 * content color comes from readStatusMap, looked up by a key built from the entry's key and
 * savedAt. The adapter reads groupList on every call rather than keeping its own copy.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.evtanix.android.component.MessageCenterNew;
import com.evtanix.android.theme.ThemeManager;

import java.util.Date;
import com.evtanix.plat.android.R;

public class MessageExpandableAdapter extends BaseExpandableListAdapter {
    final MessageCenterNew messageCenter;

    private MessageExpandableAdapter(MessageCenterNew messageCenterNew) {
        this.messageCenter = messageCenterNew;
    }

    public MessageExpandableAdapter(MessageCenterNew messageCenterNew, MessageTimeComparator comparator) {
        this(messageCenterNew);
    }

    /**
     * Both positions index straight into groupList and the group's items, so an out-of-range
     * position throws.
     */
    public Object getChild(int groupPosition, int childPosition) {
        return ((MessageGroup) this.messageCenter.groupList.get(groupPosition)).items.get(childPosition);
    }

    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public View getChildView(int groupPosition, int childPosition, boolean z, View convertView, ViewGroup parent) {
        MessageViewHolder holder = new MessageViewHolder(this);
        // A fresh view is inflated, and its three TextViews are looked up once and stored as the
        // tag. A recycled view gets them back from the tag.
        if (convertView == null) {
            convertView = MessageCenterNew.getInflater(this.messageCenter).inflate(R.layout.view_mesage_center_item, null);
            holder = new MessageViewHolder(this);
            // The time and content text share this theme color. The badge gets its own background
            // color, resolved through the host context.
            int color = ThemeManager.getColor(this.messageCenter.getContext(), R.color.text_dark_color);

            holder.timeView = (TextView) convertView.findViewById(R.id.message_item_time);
            holder.timeView.setTextColor(color);

            holder.badgeView = (TextView) convertView.findViewById(R.id.message_item_icon);
            holder.badgeView.setBackgroundColor(ThemeManager.getColor(MessageCenterNew.getHostContext(this.messageCenter), R.color.message_center_icon_bg));

            holder.contentView = (TextView) convertView.findViewById(R.id.message_item_content);
            holder.contentView.setTextColor(color);

            // Messages of type BMSGTYPE_TXXX are capped at four lines of content.
            if (MessageCenterNew.getMessageType(this.messageCenter) == MessageCenterNew.BMSGTYPE_TXXX) {
                holder.contentView.setMaxLines(4);
            }

            // On API level 10 and below, that same message type also has ellipsizing turned off.
            if (Build.VERSION.SDK_INT <= 10 && MessageCenterNew.getMessageType(this.messageCenter) == MessageCenterNew.BMSGTYPE_TXXX) {
                holder.contentView.setEllipsize(null);
            }

            convertView.setTag(holder);
        } else {
            holder = (MessageViewHolder) convertView.getTag();
        }


        // When canBindItems is false, the view is returned without setting any text or read color
        // for this position.
        if (MessageCenterNew.canBindItems(messageCenter)) {
            CacheEntry item = (CacheEntry) ((MessageGroup) messageCenter.groupList.get(groupPosition)).items.get(childPosition);

            // An entry absent from readStatusMap counts the same as false and keeps
            // text_dark_color. Only a stored true switches the row to search_shortcut_text_color.
            if (messageCenter.readStatusMap.get(MessageCenterNew.buildReadKey(this.messageCenter, item.key, item.savedAt)) == null ||
                    !((Boolean) messageCenter.readStatusMap.get(MessageCenterNew.buildReadKey(this.messageCenter, item.key, item.savedAt))).booleanValue()) {
                holder.contentView.setTextColor(ThemeManager.getColor(messageCenter.getContext(), R.color.text_dark_color));
            } else {
                holder.contentView.setTextColor(ThemeManager.getColor(messageCenter.getContext(), R.color.search_shortcut_text_color));
            }

            // A null or empty value shows a fixed placeholder instead of blank text.
            if (((CacheEntry) ((MessageGroup) messageCenter.groupList.get(groupPosition)).items.get(childPosition)).value == null ||
                    ((CacheEntry) ((MessageGroup) messageCenter.groupList.get(groupPosition)).items.get(childPosition)).value.equals("")) {
                holder.contentView.setText("wu  ..");
            } else {
                holder.contentView.setText(((CacheEntry) ((MessageGroup) messageCenter.groupList.get(groupPosition)).items.get(childPosition)).value);
            }
            // parseTime turns savedAt into milliseconds for Date, which is then formatted with the
            // message center's date format.
            holder.timeView.setText(MessageCenterNew.getDateFormat(messageCenter).format(new Date(MessageCenterNew.parseTime(messageCenter, ((CacheEntry) ((MessageGroup) messageCenter.groupList.get(groupPosition)).items.get(childPosition)).savedAt))));
        }

        return convertView;
    }

    /**
     * The group's items list must already be set, because MessageGroup starts with items as null.
     */
    public int getChildrenCount(int groupPosition) {
        return ((MessageGroup) this.messageCenter.groupList.get(groupPosition)).items.size();
    }

    public Object getGroup(int groupPosition) {
        return this.messageCenter.groupList.get(groupPosition);
    }

    public int getGroupCount() {
        return this.messageCenter.groupList.size();
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Reuses convertView when one is given, expecting it to be the TextView inflated here. The
     * header is inflated against parent without attaching to it, then retitled and rethemed on
     * every call.
     */
    public View getGroupView(int groupPosition, boolean z, View convertView, ViewGroup parent) {
        TextView view = (TextView) convertView;
        if (view == null) {
            view = (TextView) MessageCenterNew.getInflater(this.messageCenter).inflate(R.layout.view_message_center_itemgroup, parent, false);
        }

        view.setText(((MessageGroup) this.messageCenter.groupList.get(groupPosition)).title);
        view.setBackgroundResource(ThemeManager.getDrawableRes(messageCenter.getContext(), R.drawable.skin_messagecenter_groupitem_background));
        view.setTextColor(ThemeManager.getColor(this.messageCenter.getContext(), R.color.text_dark_color));

        // These flags are reset on every bind, including recycled views.
        view.setClickable(false);
        view.setSelected(false);
        view.setLongClickable(false);

        return view;
    }

    public boolean hasStableIds() {
        return true;
    }

    /**
     * Every child row reports itself selectable to the list.
     */
    public boolean isChildSelectable(int i, int i2) {
        return true;
    }
}
