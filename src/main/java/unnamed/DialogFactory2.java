/*
 * Builds a TitleStruct whose custom view is the inflated trade-mode switch title bar with two text
 * buttons. buildTitleStruct inflates the layout from the application context and marks the title
 * custom. initViews then labels the buttons, colors them by whether page id 2603 is current, and
 * attaches listeners that send action requests with ids 2603 and 2919. The context argument is
 * used only for string lookups.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

public class DialogFactory2 {
    public static TitleStruct buildTitleStruct(Context context) {
        TitleStruct titleStruct = new TitleStruct();
        // The view is inflated with no parent, so the root layout parameters from the XML are not
        // applied here.
        View view = LayoutInflater.from(HexinApplication.getInstance()).inflate(R.layout.trade_mode_switch_title, null);
        titleStruct.setCustom(true);
        titleStruct.setCustomView(view);
        initViews(view, context);
        return titleStruct;
    }

    private static void initViews(View view, Context context) {
        TextView leftText = (TextView) view.findViewById(R.id.sbutton);
        TextView rightText = (TextView) view.findViewById(R.id.gbutton);
        // GONE, so the icon takes no space.
        view.findViewById(R.id.ic_hk).setVisibility(View.GONE);
        leftText.setText(context.getString(R.string.left_text));
        rightText.setText(context.getString(R.string.right_text));
        // Mode 0 is chosen while page 2603 is current, and mode 1 for any other page.
        if (isCurrentPage()) {
            applyTheme(leftText, rightText, 0);
        } else {
            applyTheme(leftText, rightText, 1);
        }
        leftText.setOnClickListener(new YingyeListClickListener());
        rightText.setOnClickListener(new GangmeiClickListener());
    }

    private static boolean isCurrentPage() {
        return MiddlewareProxy.getCurrentPageId() == 2603;
    }

    // Swaps the colors and backgrounds of the two buttons depending on which page is current.
    private static void applyTheme(TextView leftText, TextView rightText, int mode) {
        switch (mode) {
            case 0:
                rightText.setTextColor(ThemeManager.getColor(HexinApplication.getInstance(), R.color.right_text_text_color));
                rightText.setBackgroundResource(R.drawable.moni_tv_bg);
                leftText.setTextColor(ThemeManager.getColor(HexinApplication.getInstance(), R.color.left_text_text_color));
                leftText.setBackgroundResource(R.drawable.left_text_bg);
                return;
            case 1:
                rightText.setTextColor(ThemeManager.getColor(HexinApplication.getInstance(), R.color.left_text_text_color));
                rightText.setBackgroundResource(R.drawable.right_text_bg);
                leftText.setTextColor(ThemeManager.getColor(HexinApplication.getInstance(), R.color.right_text_text_color));
                leftText.setBackgroundResource(R.drawable.night_tv_bg);
                return;
            // Any other mode leaves both buttons untouched.
            default:
                return;
        }
    }
}
