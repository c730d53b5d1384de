/*
 * Header with two tabs, chicang and chedan, that switch between two panels occupying the same
 * area. onFinishInflate finds the tabs inside the tab container and the panels and dividers in the
 * whole view, then themes both panels and the dividers. onChicangTxClick and onChedanTxClick
 * restyle the tabs and swap panel visibility; this view never calls them itself, and tab clicks
 * reach only the listeners a caller supplies through the two setters. The setters and click
 * methods assume onFinishInflate has already run, since the tab and panel fields are null before
 * it.
 */
package com.evtanix.android.weituo.component.ggqq;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;

public class StockOptionCCTopView extends LinearLayout {
    private TextView chedanTab;
    private TextView chicangTab;
    private View chedanPanel;
    private View chicangPanel;
    private View topDivider;
    private View bottomDivider;
    private View tabContainer;

    public StockOptionCCTopView(Context context) {
        super(context);
    }

    public StockOptionCCTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StockOptionCCTopView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The tabs are looked up within the container, and the panels and dividers within the
        // whole view.
        tabContainer = findViewById(R.id.tab_container);
        chicangTab = (TextView) tabContainer.findViewById(R.id.chicang_tab);
        chedanTab = (TextView) tabContainer.findViewById(R.id.chedan_tab);
        topDivider = findViewById(R.id.divider_top_line);
        bottomDivider = findViewById(R.id.divider_bottom);
        chicangPanel = findViewById(R.id.chicang_panel);
        chedanPanel = findViewById(R.id.chedan_panel);

        // Panels are themed only at inflation; the tab click methods restyle the tabs but not the
        // panel headers.
        applyChedanPanelTheme();
        applyChicangPanelTheme();

        int dividerColor = ThemeManager.getColor(getContext(), R.color.divider_color);
        topDivider.setBackgroundColor(dividerColor);
        bottomDivider.setBackgroundColor(dividerColor);
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.dialog_factory));
    }

    public void onChedanTxClick() {
        // The chosen tab gets btn_cancel_text_color on list_selected_bg; the other tab returns to
        // primary text on the dialog_factory background.
        int normalTextColor = ThemeManager.getColor(getContext(), R.color.primary_text_color);
        int selectedTextColor = ThemeManager.getColor(getContext(), R.color.btn_cancel_text_color);

        chedanTab.setTextColor(selectedTextColor);
        int selectedBgRes = ThemeManager.getDrawableRes(getContext(), R.drawable.list_selected_bg);
        chedanTab.setBackgroundResource(selectedBgRes);
        chicangTab.setTextColor(normalTextColor);
        chicangTab.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.dialog_factory));
        showChedanPanel();
    }

    public void onChicangTxClick() {
        // This mirrors onChedanTxClick with the roles swapped, then shows the chicang panel.
        int normalTextColor = ThemeManager.getColor(getContext(), R.color.primary_text_color);
        int selectedTextColor = ThemeManager.getColor(getContext(), R.color.btn_cancel_text_color);

        chicangTab.setTextColor(selectedTextColor);
        int selectedBgRes = ThemeManager.getDrawableRes(getContext(), R.drawable.list_selected_bg);
        chicangTab.setBackgroundResource(selectedBgRes);
        chedanTab.setTextColor(normalTextColor);
        chedanTab.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.dialog_factory));
        showChicangPanel();
    }

    public void setClickListenerForChicang(OnClickListener listener) {
        // A null listener is ignored, so these setters cannot clear a listener already set.
        if (listener != null) {
            chicangTab.setOnClickListener(listener);
        }
    }

    public void setClickListenerForChedan(OnClickListener listener) {
        if (listener != null) {
            chedanTab.setOnClickListener(listener);
        }
    }

    private void showChicangPanel() {
        // The hidden panel is made INVISIBLE, not GONE, so it keeps its layout space; the checks
        // skip calls when the state is already right.
        if (chicangPanel.getVisibility() != View.VISIBLE) {
            chicangPanel.setVisibility(View.VISIBLE);
        }
        if (chedanPanel.getVisibility() != View.INVISIBLE) {
            chedanPanel.setVisibility(View.INVISIBLE);
        }
    }

    private void showChedanPanel() {
        if (chedanPanel.getVisibility() != View.VISIBLE) {
            chedanPanel.setVisibility(View.VISIBLE);
        }
        if (chicangPanel.getVisibility() != View.INVISIBLE) {
            chicangPanel.setVisibility(View.INVISIBLE);
        }
    }

    private void applyChicangPanelTheme() {
        // Both panels reuse several child ids, so each lookup is made within its own panel to
        // reach that panel's views.
        int textColor = ThemeManager.getColor(getContext(), R.color.primary_text_color);
        int divColor = ThemeManager.getColor(getContext(), R.color.divider_color);
        ((TextView) chicangPanel.findViewById(R.id.name_header)).setTextColor(textColor);
        ((TextView) chicangPanel.findViewById(R.id.rate_header)).setTextColor(textColor);
        ((TextView) chicangPanel.findViewById(R.id.price_header)).setTextColor(textColor);
        ((TextView) chicangPanel.findViewById(R.id.code_header)).setTextColor(textColor);
        chicangPanel.findViewById(R.id.bottom_divider_line).setBackgroundColor(divColor);
        chicangPanel.findViewById(R.id.top_divider_line).setBackgroundColor(divColor);
        chicangPanel.findViewById(R.id.column_divider).setBackgroundColor(divColor);
    }

    private void applyChedanPanelTheme() {
        int textColor = ThemeManager.getColor(getContext(), R.color.primary_text_color);
        int divColor = ThemeManager.getColor(getContext(), R.color.divider_color);
        ((TextView) chedanPanel.findViewById(R.id.chedan_name_header)).setTextColor(textColor);
        ((TextView) chedanPanel.findViewById(R.id.code_header)).setTextColor(textColor);
        ((TextView) chedanPanel.findViewById(R.id.price_header)).setTextColor(textColor);
        ((TextView) chedanPanel.findViewById(R.id.rate_header)).setTextColor(textColor);
        chedanPanel.findViewById(R.id.bottom_divider_line).setBackgroundColor(divColor);
        chedanPanel.findViewById(R.id.top_divider_line).setBackgroundColor(divColor);
        chedanPanel.findViewById(R.id.column_divider).setBackgroundColor(divColor);
    }
}
