package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

/**
 * Makes the views that pages put in the title bar (see TitleStruct): icon buttons, text buttons,
 * title texts.
 */
public class ViewFactory {

    /** Frame of the stock search, opened by the search button on the right of a list page. */
    private static final int SEARCH_FRAME_ID = 2299;

    private ViewFactory() {
    }

    private static int dip(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    /**
     * @return an icon button showing the drawable
     */
    public static View createTitleBarButton(Context context, int drawableRes) {
        ImageView view = new ImageView(context);
        view.setImageResource(drawableRes);
        view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        int pad = dip(context, 8);
        view.setPadding(pad, pad, pad, pad);
        view.setLayoutParams(new ViewGroup.LayoutParams(dip(context, 44), dip(context, 44)));
        return view;
    }

    /**
     * @return an icon button that calls the listener
     */
    public static View createRefreshView(Context context, int drawableRes, View.OnClickListener listener) {
        View view = createTitleBarButton(context, drawableRes);
        view.setOnClickListener(listener);
        return view;
    }

    /**
     * @return an empty view of a button's size, keeping the title centred
     */
    public static View createEmptyView(Context context) {
        View view = new View(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(dip(context, 44), dip(context, 44)));
        return view;
    }

    /**
     * @return the title text
     */
    public static TextView createTitleView(Context context, String title) {
        TextView view = new TextView(context);
        view.setText(title);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        view.setGravity(Gravity.CENTER);
        view.setSingleLine(true);
        // Pages size the title through these params (cast to LinearLayout's).
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    /**
     * @return a title of two lines: the name over the code
     */
    public static View createTitleView(Context context, String name, String code) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView nameView = createTitleView(context, name);
        nameView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.addView(nameView);
        TextView codeView = createTitleView(context, code);
        codeView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        codeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        layout.addView(codeView);
        return layout;
    }

    /**
     * @param type
     *            1 a plain text button, 3 the sort-clearing button of the list pages (the text in
     *            the @id/btn_clear and @id/quxiaopaixu panels those pages show and hide)
     * @return a text button that calls the listener
     */
    public static View createTitleBarTextView(Context context, String text, int type, View.OnClickListener listener) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setGravity(Gravity.CENTER);
        int pad = dip(context, 10);
        button.setPadding(pad, 0, pad, 0);
        button.setOnClickListener(listener);
        if (type != 3) {
            return button;
        }
        RelativeLayout panel = new RelativeLayout(context);
        panel.setId(R.id.quxiaopaixu);
        panel.addView(button);
        RelativeLayout outer = new RelativeLayout(context);
        outer.setId(R.id.btn_clear);
        outer.addView(panel);
        return outer;
    }

    /**
     * @return the search button of a list page: it opens the stock search
     */
    public static View createRightNavView(Context context) {
        TextView button = new TextView(context);
        button.setText("搜索");
        button.setTextColor(Color.WHITE);
        button.setGravity(Gravity.CENTER);
        int pad = dip(context, 10);
        button.setPadding(pad, 0, pad, 0);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MiddlewareProxy.executorAction(new ActionRequest2(1, SEARCH_FRAME_ID));
            }
        });
        return button;
    }

    /**
     * @return the left of a browser page's title bar: a back button (one web page back) and a
     *         close button (leave the browser page), both calling the listener
     */
    public static View createTitleBarLeftView(Context context, View.OnClickListener listener) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        // The ids the browser's listener tells the two buttons apart by.
        layout.addView(createLeftButton(context, "<", R.id.browser_action_button, listener));
        layout.addView(createLeftButton(context, "关闭", R.id.browser_favorite_button, listener));
        return layout;
    }

    private static View createLeftButton(Context context, String text, int id, View.OnClickListener listener) {
        TextView button = new TextView(context);
        button.setId(id);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        int pad = dip(context, 10);
        button.setPadding(pad, 0, pad, 0);
        button.setOnClickListener(listener);
        return button;
    }
}
