/*
 * Supplies the rows of the account-switch list from the owning manager's bindingItems, reading
 * that list live on every call instead of keeping a copy. Each row shows a logo looked up from
 * qsCode, the display name and the label with a masked account id. It also carries a check mark
 * for the manager's selected item, a right-hand arrow for nature-2 items, and a fixed label when
 * binding info exists.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

class AccountListAdapter2 extends BaseAdapter {
    final AccountListView2 listView;
    /**
     * Shared by every nature-2 row; its bounds are set once in the constructor.
     */
    private Drawable arrowDrawable;
    private LayoutInflater inflater;
    /**
     * Divisor read from a string resource: each side of the arrow is its minimum size divided by
     * this, so 2.0 turns a 40 by 20 image into 20 by 10. A non-numeric resource throws
     * NumberFormatException in the constructor.
     */
    float scale;

    public AccountListAdapter2(AccountListView2 list) {
        this.listView = list;
        inflater = LayoutInflater.from(list.getContext());
        arrowDrawable = list.getResources().getDrawable(ThemeManager.getDrawableRes(list.getContext(), R.drawable.jiantou_sign));
        scale = Float.valueOf(list.getResources().getString(R.string.auto_text_size_drawable_scale)).floatValue();
        arrowDrawable.setBounds(0, 0, (int) (arrowDrawable.getMinimumWidth() / scale), (int) (arrowDrawable.getMinimumHeight() / scale));
    }

    public Object getItem(int position) {
        return getItemData(position);
    }

    /**
     * Returns 0 while bindingItems is null, so the list is empty until the manager's show fills
     * it.
     */
    public int getCount() {
        return listView.owner.bindingItems == null ? 0 : listView.owner.bindingItems.size();
    }

    /**
     * Casts without checks; a position past the end of bindingItems throws as ArrayList.get does.
     */
    public YybBindingItem getItemData(int position) {
        return (YybBindingItem) listView.owner.bindingItems.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * A recycled view keeps the background and text colours set at inflation, while every call
     * re-sets the logo, texts, check mark, arrow and label so a reused row never shows another
     * item's state.
     */
    public View getView(int position, View contentView, ViewGroup parent) {
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.account_list_item, null);
            contentView.setBackgroundResource(ThemeManager.getDrawableRes(listView.getContext(), R.drawable.choice_panel_item_bg));
            ((TextView) contentView.findViewById(R.id.title)).setTextColor(ThemeManager.getColor(listView.getContext(), R.color.dialog_title_text_color));
            ((TextView) contentView.findViewById(R.id.drug_number)).setTextColor(ThemeManager.getColor(listView.getContext(), R.color.sub_text_color));
        }

        YybBindingItem data = getItemData(position);
        ((ImageView) contentView.findViewById(R.id.yybname_icon)).setImageResource(HexinUtils.getQSLogoResourceId(listView.getContext(), data.qsCode));
        ((TextView) contentView.findViewById(R.id.title)).setText(data.displayName);
        ((TextView) contentView.findViewById(R.id.drug_number)).setText(data.accountLabel + ":" + AccountInfo2.maskAccount(data.accountId));

        // Selection is matched by lastUseTime rather than by account id, and a time of 0 never
        // counts, so accounts that were never stamped are never checked.
        if (listView.owner.selectedItem != null && listView.owner.selectedItem.lastUseTime == data.lastUseTime && listView.owner.selectedItem.lastUseTime != 0) {
            ((ImageView) contentView.findViewById(R.id.weituo_login_option_item_checkbox)).setImageResource(R.drawable.gou_icon);
            ((ImageView) contentView.findViewById(R.id.weituo_login_option_item_checkbox)).setVisibility(View.VISIBLE);
        } else {
            ((ImageView) contentView.findViewById(R.id.weituo_login_option_item_checkbox)).setVisibility(View.INVISIBLE);
        }

        // Nature 2 is the value AccountInfo2.isCreditAccount treats as credit; all four drawables
        // are cleared otherwise so a recycled row loses the arrow.
        if (data.accountNature == 2) {
            ((TextView) contentView.findViewById(R.id.title)).setCompoundDrawables((Drawable) null, (Drawable) null, arrowDrawable, (Drawable) null);
        } else {
            ((TextView) contentView.findViewById(R.id.title)).setCompoundDrawables((Drawable) null, (Drawable) null, (Drawable) null, (Drawable) null);
        }

        // The label text is fixed; only its visibility depends on whether a BindingWTInfo was
        // found, and GONE removes its space from the row.
        if (data != null && data.bindingInfo != null) {
            contentView.findViewById(R.id.weituo_unbind_logo).setVisibility(View.VISIBLE);
            ((TextView) contentView.findViewById(R.id.weituo_unbind_logo)).setText(R.string.select_yyb_dialog_bind_unuse_bind);
        } else {
            contentView.findViewById(R.id.weituo_unbind_logo).setVisibility(View.GONE);
        }

        return contentView;
    }
}
