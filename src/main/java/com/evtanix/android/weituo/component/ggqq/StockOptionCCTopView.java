package com.evtanix.android.weituo.component.ggqq;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;

/**
 * Header with two tabs, chicang and chedan. Each tab has its own panel, and a tab click shows one
 * panel and hides the other.
 */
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
        // The tabs are looked up inside tabContainer, while the panels and dividers are looked up
        // from this view.
        tabContainer = findViewById(2131168091);
        chicangTab = (TextView) tabContainer.findViewById(2131168094);
        chedanTab = (TextView) tabContainer.findViewById(2131168095);
        topDivider = findViewById(2131165540);
        bottomDivider = findViewById(2131165406);
        chicangPanel = findViewById(2131168092);
        chedanPanel = findViewById(2131168093);

        // Colors are applied once at inflate. This class does not reapply them later.
        applyChedanPanelTheme();
        applyChicangPanelTheme();

        int dividerColor = ThemeManager.getColor(getContext(), 2131230843);
        topDivider.setBackgroundColor(dividerColor);
        bottomDivider.setBackgroundColor(dividerColor);
        setBackgroundColor(ThemeManager.getColor(getContext(), 2131230807));
    }

    /**
     * The clicked tab gets the selected text color and drawable. The other tab goes back to the
     * normal text color and the page background color.
     */
    public void onChedanTxClick() {
        int normalTextColor = ThemeManager.getColor(getContext(), 2131230849);
        int selectedTextColor = ThemeManager.getColor(getContext(), 2131230853);

        chedanTab.setTextColor(selectedTextColor);
        int selectedBgRes = ThemeManager.getDrawableRes(getContext(), 2130838338);
        chedanTab.setBackgroundResource(selectedBgRes);
        chicangTab.setTextColor(normalTextColor);
        chicangTab.setBackgroundColor(ThemeManager.getColor(getContext(), 2131230807));
        showChedanPanel();
    }

    public void onChicangTxClick() {
        int normalTextColor = ThemeManager.getColor(getContext(), 2131230849);
        int selectedTextColor = ThemeManager.getColor(getContext(), 2131230853);

        chicangTab.setTextColor(selectedTextColor);
        int selectedBgRes = ThemeManager.getDrawableRes(getContext(), 2130838338);
        chicangTab.setBackgroundResource(selectedBgRes);
        chedanTab.setTextColor(normalTextColor);
        chedanTab.setBackgroundColor(ThemeManager.getColor(getContext(), 2131230807));
        showChicangPanel();
    }

    /**
     * A null listener is ignored, so these methods cannot clear a listener that is already set.
     */
    public void setClickListenerForChicang(OnClickListener listener) {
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
        if (chicangPanel.getVisibility() != View.VISIBLE) {
            chicangPanel.setVisibility(View.VISIBLE);
        }
        // The hidden panel is made INVISIBLE rather than GONE, so it keeps its layout space.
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
        int textColor = ThemeManager.getColor(getContext(), 2131230849);
        int divColor = ThemeManager.getColor(getContext(), 2131230843);
        ((TextView) chicangPanel.findViewById(2131165462)).setTextColor(textColor);
        ((TextView) chicangPanel.findViewById(2131165465)).setTextColor(textColor);
        ((TextView) chicangPanel.findViewById(2131165464)).setTextColor(textColor);
        ((TextView) chicangPanel.findViewById(2131165463)).setTextColor(textColor);
        chicangPanel.findViewById(2131165333).setBackgroundColor(divColor);
        chicangPanel.findViewById(2131165318).setBackgroundColor(divColor);
        chicangPanel.findViewById(2131165305).setBackgroundColor(divColor);
    }

    /**
     * Both panels use the same child ids. Scoping each lookup to its panel keeps the colors on the
     * right views.
     */
    private void applyChedanPanelTheme() {
        int textColor = ThemeManager.getColor(getContext(), 2131230849);
        int divColor = ThemeManager.getColor(getContext(), 2131230843);
        ((TextView) chedanPanel.findViewById(2131167311)).setTextColor(textColor);
        ((TextView) chedanPanel.findViewById(2131165463)).setTextColor(textColor);
        ((TextView) chedanPanel.findViewById(2131165464)).setTextColor(textColor);
        ((TextView) chedanPanel.findViewById(2131165465)).setTextColor(textColor);
        chedanPanel.findViewById(2131165333).setBackgroundColor(divColor);
        chedanPanel.findViewById(2131165318).setBackgroundColor(divColor);
        chedanPanel.findViewById(2131165305).setBackgroundColor(divColor);
    }
}
