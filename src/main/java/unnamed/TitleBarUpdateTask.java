/*
 * Runnable that copies a FieldValueStore snapshot into a SelfcodeDpOverLayTitleBar: four price
 * views get a string and a color derived from the int stored under the same id, and the board name
 * view shows a name looked up from a fifth value. The five ids are
 * SelfcodeDpOverLayTitleBar.DATAIDS_DP_PRICE entries 0 to 4 in order.
 */
package unnamed;

import android.content.Context;

import com.evtanix.android.component.hangqing.selfcode.SelfcodeDpOverLayTitleBar;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.util.HexinUtils;
import com.evtanix.plat.android.R;

public class TitleBarUpdateTask implements Runnable
{
    final SelfcodeDpOverLayTitleBar titleBar;

    final FieldValueStore values;

    public TitleBarUpdateTask(SelfcodeDpOverLayTitleBar block, FieldValueStore values)
    {
        this.titleBar = block;
        this.values = values;
    }

    @Override
    public void run()
    {
        Context ctx = this.titleBar.getContext();
        // For each of the first four ids, text comes from the string map and color from
        // HexinUtils.getTransformedColor of the int map; an id with no int stored passes 0, the
        // SparseIntArray default.
        SelfcodeDpOverLayTitleBar.getFirstPriceView(this.titleBar).setText(this.values.getString(SelfcodeDpOverLayTitleBar.DATAIDS_DP_PRICE[0]));
        SelfcodeDpOverLayTitleBar.getFirstPriceView(this.titleBar)
                .setTextColor(HexinUtils.getTransformedColor(this.values.getInt(SelfcodeDpOverLayTitleBar.DATAIDS_DP_PRICE[0]), ctx));

        SelfcodeDpOverLayTitleBar.getSecondPriceView(this.titleBar).setText(this.values.getString(SelfcodeDpOverLayTitleBar.DATAIDS_DP_PRICE[1]));
        SelfcodeDpOverLayTitleBar.getSecondPriceView(this.titleBar)
                .setTextColor(HexinUtils.getTransformedColor(this.values.getInt(SelfcodeDpOverLayTitleBar.DATAIDS_DP_PRICE[1]), ctx));

        SelfcodeDpOverLayTitleBar.getThirdPriceView(this.titleBar).setText(this.values.getString(SelfcodeDpOverLayTitleBar.DATAIDS_DP_PRICE[2]));
        SelfcodeDpOverLayTitleBar.getThirdPriceView(this.titleBar)
                .setTextColor(HexinUtils.getTransformedColor(this.values.getInt(SelfcodeDpOverLayTitleBar.DATAIDS_DP_PRICE[2]), ctx));

        SelfcodeDpOverLayTitleBar.getFourthPriceView(this.titleBar).setText(this.values.getString(SelfcodeDpOverLayTitleBar.DATAIDS_DP_PRICE[3]));
        SelfcodeDpOverLayTitleBar.getFourthPriceView(this.titleBar)
                .setTextColor(HexinUtils.getTransformedColor(this.values.getInt(SelfcodeDpOverLayTitleBar.DATAIDS_DP_PRICE[3]), ctx));

        // The fifth string is treated as a board code: "899002" shows "三板做市", and an unknown or
        // empty code shows empty text.
        SelfcodeDpOverLayTitleBar.getBoardNameView(this.titleBar)
                .setText(MarketBoards.getBoardName(this.values.getString(SelfcodeDpOverLayTitleBar.DATAIDS_DP_PRICE[4])));
        // The board name color comes from the theme, not from the store.
        SelfcodeDpOverLayTitleBar.getBoardNameView(this.titleBar).setTextColor(ThemeManager.getColor(this.titleBar.getContext(), R.color.text_dark_color));
    }
}
