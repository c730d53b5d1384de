package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

/**
 * Builds a custom title with two page buttons; the button for the current page gets the opposite
 * style from the other.
 */
public class DialogFactory2 {
    public static TitleStruct buildDialog(Context context) {
        TitleStruct titleStruct = new TitleStruct();
        // Inflated with the application instance, while the button texts come from the caller's
        // context.
        View view = LayoutInflater.from(HexinApplication.getInstance()).inflate(2130903919, null);
        titleStruct.setCustom(true);
        titleStruct.setCustomView(view);
        initViews(view, context);
        return titleStruct;
    }

    private static void initViews(View view, Context context) {
        TextView leftText = (TextView) view.findViewById(R.id.sbutton);
        TextView rightText = (TextView) view.findViewById(R.id.gbutton);
        // 8 is View.GONE, so the icon takes no space.
        view.findViewById(R.id.ic_hk).setVisibility(8);
        leftText.setText(context.getString(2131297757));
        rightText.setText(context.getString(2131297758));
        // 2603 is also the page the left button opens, so the style choice follows whether that
        // page is current.
        if (isCurrentPage()) {
            applyTheme(leftText, rightText, 0);
        } else {
            applyTheme(leftText, rightText, 1);
        }
        // The listeners are set after styling; the buttons navigate to pages 2603 and 2919.
        leftText.setOnClickListener(new YingyeListClickListener());
        rightText.setOnClickListener(new GangmeiClickListener());
    }

    private static boolean isCurrentPage() {
        return MiddlewareProxy.getCurrentPageId() == 2603;
    }

    // Swaps the colors and backgrounds of the two buttons depending on which page is current.
    private static void applyTheme(TextView leftText, TextView rightText, int i) {
        // Any value other than 0 or 1 leaves both buttons unstyled.
        switch (i) {
            case 0:
                rightText.setTextColor(ThemeManager.getColor(HexinApplication.getInstance(), 2131231038));
                rightText.setBackgroundResource(2130838774);
                leftText.setTextColor(ThemeManager.getColor(HexinApplication.getInstance(), 2131231036));
                leftText.setBackgroundResource(2130838771);
                return;
            case 1:
                rightText.setTextColor(ThemeManager.getColor(HexinApplication.getInstance(), 2131231036));
                rightText.setBackgroundResource(2130838775);
                leftText.setTextColor(ThemeManager.getColor(HexinApplication.getInstance(), 2131231038));
                leftText.setBackgroundResource(2130838770);
                return;
            default:
                return;
        }
    }
}
