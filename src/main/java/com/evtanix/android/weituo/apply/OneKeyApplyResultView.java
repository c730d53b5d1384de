/*
 * Shows the results of a one-key IPO apply as a list read from the shared OneKeyApplyCache. The
 * list is filled through an ApplyResultAdapter that receives this view and reads its theme colours
 * through the static accessors. onForeground re-applies the theme and reloads the cached items,
 * and notifyOneKeyApplyDataChange reloads them again when the data changes. The action button is
 * disabled and shows a working label while any item has status 1. Once it is enabled, a click
 * tells the cache to hide the one-key view and clear its result-shown flag.
 */
package com.evtanix.android.weituo.apply;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;

import java.util.ArrayList;

import unnamed.ApplyResultAdapter;
import unnamed.StockApplyItem;
import unnamed.OneKeyApplyCache;
import com.evtanix.plat.android.R;

public class OneKeyApplyResultView extends RelativeLayout implements View.OnClickListener {
    private ListView listView;
    private TextView actionButton;

    private ApplyResultAdapter adapter;

    /**
     * These colours are read once at construction and are not refreshed by applyTheme, so the
     * adapter keeps the theme colours from creation time.
     */
    private int normalColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);
    private int secondaryColor = ThemeManager.getColor(getContext(), R.color.text_middle_grey);
    private int primaryColor = ThemeManager.getColor(getContext(), R.color.blue);
    private int accentColor = ThemeManager.getColor(getContext(), R.color.gray_9);

    // 供列表适配器读取主题颜色的辅助方法
    public static int accessNormalColor(OneKeyApplyResultView view) {
        return view.normalColor;
    }

    public static int accessSecondaryColor(OneKeyApplyResultView view) {
        return view.secondaryColor;
    }

    public static int accessPrimaryColor(OneKeyApplyResultView view) {
        return view.primaryColor;
    }

    public static int accessAccentColor(OneKeyApplyResultView view) {
        return view.accentColor;
    }

    public OneKeyApplyResultView(Context context) {
        super(context);
    }

    public OneKeyApplyResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    public void onForeground() {
        applyTheme();
        // Items are reloaded only when the cache has a list; a null result leaves the previous
        // contents in place.
        ArrayList<StockApplyItem> items = OneKeyApplyCache.getInstance().getCurrentItems();
        if (items != null) {
            updateOneKeyApplyResultView(items);
        }
    }

    /**
     * Does nothing before onFinishInflate creates the adapter. The button state is updated before
     * the adapter gets the new items.
     */
    public void updateOneKeyApplyResultView(ArrayList<StockApplyItem> items) {
        if (adapter != null) {
            updateButtonState(items);
            adapter.setItems(items);
        }
    }
    public void notifyOneKeyApplyDataChange() {
        ArrayList<StockApplyItem> items = OneKeyApplyCache.getInstance().getCurrentItems();
        if (items != null) {
            updateOneKeyApplyResultView(items);
        }
    }

    @Override
    public void onClick(View v) {
        // The only click source is actionButton, which is made non-clickable while applies are in
        // progress, so this runs only in the done state.
        OneKeyApplyCache.getInstance().notifyOneKeyView(false);
        OneKeyApplyCache.getInstance().setApplyResultShown(false);
    }

    public void onRemove() {

    }

    public void onBackground() {

    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.apply_result);
        actionButton = (TextView) findViewById(R.id.action_button);

        adapter = new ApplyResultAdapter(this);
        listView.setAdapter(adapter);
        actionButton.setOnClickListener(this);
    }

    private void applyTheme() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.apply_ipo_stock_bgcolor));
        findViewById(R.id.result_container).setBackgroundColor(
                ThemeManager.getColor(getContext(), R.color.apply_ipo_stock_bgcolor));
        actionButton
                .setTextColor(ThemeManager.getColor(getContext(), R.color.one_key_apply_btn_text));
        // Starts with the disabled background; updateButtonState replaces it once items arrive.
        actionButton
                .setBackgroundColor(ThemeManager
                        .getColor(getContext(), R.color.one_key_apply_btn_disable_bg));
        if (listView != null) {
            listView.setDivider(new ColorDrawable(ThemeManager
                    .getColor(getContext(), R.color.one_key_apply_divider)));
            listView.setDividerHeight(1);
            listView.setSelector(ThemeManager.getDrawableRes(getContext(),
                    R.drawable.navi_item_bkg_xml));
        }
    }
    
    /**
     * One item with status 1 is enough to disable the button, e.g. statuses [2, 1, 0] show the
     * working text. Only the enabled branch changes the text colour and background drawable.
     */
    private void updateButtonState(ArrayList<StockApplyItem> items) {
        boolean isWorking = false;
        for (StockApplyItem item : items) {
            if (item.status == 1) {
                isWorking = true;
                break;
            }
        }
        if (isWorking) {
            actionButton.setClickable(false);
            actionButton
                    .setBackgroundColor(ThemeManager
                            .getColor(getContext(), R.color.one_key_apply_btn_disable_bg));
            actionButton.setText(R.string.button_apply_working_text);
        } else {
            actionButton.setClickable(true);
            actionButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                    R.drawable.dialog_button_bg));
            actionButton
                    .setTextColor(ThemeManager.getColor(getContext(),
                            R.color.save_set_value_color));
            actionButton.setText(R.string.button_apply_done_text);
        }
    }
}
