/*
 * Toggles a one-line text popup below a SelectView's more image. Each click builds a new TextView
 * with the text. If the view's popup is showing, the click dismisses it. Otherwise a new
 * PopupWindow replaces the stored one, gets a background that depends on the theme, and is shown
 * as a dropdown. Tapping the text closes it through DismissPopupClickListener.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;
import com.evtanix.plat.android.meigukaihu.SelectView;

public class DropdownTextClickListener implements View.OnClickListener {
    final SelectView selectView;
    final String text;

    public DropdownTextClickListener(SelectView selectView, String text) {
        this.selectView = selectView;
        this.text = text;
    }

    @Override
    public void onClick(View view) {
        TextView textView = new TextView(this.selectView.getContext());
        textView.setText(this.text);
        textView.setTextColor(this.selectView.getResources().getColor(R.color.text_view_text_color));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.selectView.getContext().getResources().getDimensionPixelSize(R.dimen.text_view_text_size));
        // The TextView is built before this check, so a click that only closes the popup discards
        // it.
        if (SelectView.getMorePopup(this.selectView) != null && SelectView.getMorePopup(this.selectView).isShowing()) {
            SelectView.getMorePopup(this.selectView).dismiss();
            return;
        }
        // The popup width is half the screen width, and the height wraps the content.
        SelectView.setMorePopup(this.selectView, new PopupWindow(textView, this.selectView.getResources().getDisplayMetrics().widthPixels / 2, ViewGroup.LayoutParams.WRAP_CONTENT, true));
        SelectView.getMorePopup(this.selectView).setOutsideTouchable(true);
        textView.setOnClickListener(new DismissPopupClickListener(this));
        int currentTheme = ThemeManager.getCurrentTheme();
        Drawable drawable = this.selectView.getResources().getDrawable(R.drawable.dropdown_popup_bg);
        // Theme 1 selects the night background; any other theme keeps the default one.
        if (currentTheme == 1) {
            drawable = this.selectView.getResources().getDrawable(R.drawable.dropdown_popup_bg_night);
        }
        SelectView.getMorePopup(this.selectView).setBackgroundDrawable(drawable);
        // Focus is turned off after construction, so once shown the popup does not take key input.
        SelectView.getMorePopup(this.selectView).setFocusable(false);
        if (SelectView.getMorePopup(this.selectView) != null && !SelectView.getMorePopup(this.selectView).isShowing()) {
            // The popup is shifted left by 35% of its width: on a 1080-pixel-wide screen the width
            // is 540 and the x offset is -189.
            SelectView.getMorePopup(this.selectView).showAsDropDown(SelectView.getMoreImage(this.selectView), -((int) (SelectView.getMorePopup(this.selectView).getWidth() * 0.35d)), 0);
        }
    }
}
