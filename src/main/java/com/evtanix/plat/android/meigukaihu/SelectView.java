/*
 * Shows a titled field holding one value from a string array, with a popup list to pick another.
 * Clicking the field opens a HexinSpinnerExpandView in a PopupWindow under it when there is more
 * than one item. The chosen row comes back through onItemClick, which updates the shown text and
 * selectedPosition, closes the popups and notifies switchListener. When the dropdown closes,
 * onDismiss clears the spinner. An optional help icon has its own click handler and a morePopup
 * that outside code stores through the static accessors.
 */
package com.evtanix.plat.android.meigukaihu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.component.HexinSpinnerExpandView;
import com.evtanix.plat.android.R;

import unnamed.DropdownTextClickListener;
import unnamed.ItemClickCallback;
import unnamed.ViewSelectListener;

public class SelectView extends RelativeLayout implements View.OnClickListener, PopupWindow.OnDismissListener,
        ItemClickCallback {
    private TextView titleText;
    private TextView hintText;
    private TextView valueText;
    private ImageView moreImage;
    /**
     * Choices shown in the dropdown; selectedPosition indexes into this array.
     */
    private String[] items;
    private int selectedPosition;
    /**
     * Popup set from outside through setMorePopup; onItemClick dismisses it when present.
     */
    private PopupWindow morePopup;
    private HexinSpinnerExpandView spinnerView;
    private PopupWindow dropdownPopup;
    private ViewSelectListener switchListener;

    public SelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_input_select, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
        applyTheme();
    }

    private void bindViews() {
        titleText = (TextView) findViewById(R.id.input_select_title);
        hintText = (TextView) findViewById(R.id.input_select_hint);
        valueText = (TextView)findViewById(R.id.input_open_account_selected_str);
        moreImage = (ImageView) findViewById(R.id.input_select_more);
        // The whole view is its own click target, so a tap anywhere outside the help icon opens
        // the dropdown.
        setOnClickListener(this);
    }

    private void applyTheme() {
        titleText.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        valueText.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        ((ImageView) findViewById(R.id.item_dropdown_icon)).setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.icon_dropdown_box));
    }

    private void showDropdown() {
        // With one item or none there is nothing to switch to, so no popup opens.
        if (items != null && items.length > 1) {
            // A new spinner and popup are built on each open; onDismiss releases the spinner.
            spinnerView = (HexinSpinnerExpandView) LayoutInflater.from(getContext()).inflate(R.layout.layout_for_spinner_item, null);
            dropdownPopup = new PopupWindow(this);
            spinnerView.setAdapter(getContext(), items, 1, this);
            // The popup matches this view's width and opens directly below it.
            dropdownPopup.setWidth(getWidth());
            dropdownPopup.setHeight(LayoutParams.WRAP_CONTENT);
            // Gives the window an empty background drawable that draws nothing.
            dropdownPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
            dropdownPopup.setOutsideTouchable(true);
            dropdownPopup.setFocusable(true);
            dropdownPopup.setContentView(spinnerView);
            dropdownPopup.showAsDropDown(this, 0, 0);
            dropdownPopup.setOnDismissListener(this);
        }

    }

    public void setTip(String title) {
        titleText.setText(title);
        // The title and the hint both get the same text.
        hintText.setText(title);
    }

    public void setItems(String[] items) {
        this.items = items;
        // The first item is shown by default; an empty or null array leaves the old text in place,
        // but the position still resets to 0.
        if (items != null && items.length > 0) {
            valueText.setText(items[0]);
        }
        selectedPosition = 0;
    }

    public void setDefaultPosition(int pos) {
        // Example: with 3 items, pos 2 is shown and pos 3 is ignored.
        if (items != null && pos <= items.length - 1) {
            valueText.setText(items[pos]);
            this.selectedPosition = pos;
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public String getShowingString() {
        return valueText != null ? valueText.getText().toString() : "";
    }

    @Override
    public void onClick(View v) {
        // Only clicks on this view itself open the dropdown; the help icon's clicks go to its own
        // listener.
        if (v instanceof SelectView) {
            showDropdown();
        }
    }

    public void setSwitchLister(ViewSelectListener listener) {
        switchListener = listener;
    }

    public int totalSize() {
        return items != null ? items.length : 0;
    }

    public void setMoreImageTip(String tip) {
        moreImage.setVisibility(View.VISIBLE);
        moreImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.icon_question_new));
        // The help icon's click handler is given this view and the tip text.
        moreImage.setOnClickListener(new DropdownTextClickListener(this, tip));
    }

    @Override
    public void onItemClick(AdapterView adapterView, View itemView, int position, long id, int checkedPos) {
        // Out-of-range positions leave the selection unchanged, but the popups are still
        // dismissed.
        if(position >= 0 && items != null && position < items.length){
            valueText.setText(items[position]);
            selectedPosition =position;
        }
        if (morePopup != null) {
            morePopup.dismiss();
        }
        if (dropdownPopup != null) {
            dropdownPopup.dismiss();
            // The listener fires only when a dropdown popup has been created.
            if (switchListener != null) {
                switchListener.onViewSelected(this);
            }
        }
    }

    @Override
    public void onDismiss() {
        if (spinnerView != null) {
            // Drops the spinner's data and reference; the popup object itself is kept.
            spinnerView.clearData();
            spinnerView = null;
        }
    }

    public static PopupWindow getMorePopup(SelectView view) {
        return view.morePopup;
    }

    public static void setMorePopup(SelectView view, PopupWindow popup) {
        view.morePopup = popup;
    }

    public static ImageView getMoreImage(SelectView view) {
        return view.moreImage;
    }
}
