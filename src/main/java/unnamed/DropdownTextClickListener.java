package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.meigukaihu.SelectView;

/**
 * Toggles a popup under the more-image that shows the given text. A click while the popup is
 * showing only closes it.
 */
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
        textView.setTextColor(this.selectView.getResources().getColor(2131231160));
        textView.setTextSize(0, this.selectView.getContext().getResources().getDimensionPixelSize(2131362807));
        if (SelectView.getMorePopup(this.selectView) != null && SelectView.getMorePopup(this.selectView).isShowing()) {
            SelectView.getMorePopup(this.selectView).dismiss();
            return;
        }
        // The popup width is half the screen width, and a height of -2 wraps the content.
        SelectView.setMorePopup(this.selectView, new PopupWindow(textView, this.selectView.getResources().getDisplayMetrics().widthPixels / 2, -2, true));
        SelectView.getMorePopup(this.selectView).setOutsideTouchable(true);
        textView.setOnClickListener(new DismissPopupClickListener(this));
        int currentTheme = ThemeManager.getCurrentTheme();
        Drawable drawable = this.selectView.getResources().getDrawable(2130838551);
        // Theme 1 gets the alternate background; every other theme value keeps the default.
        if (currentTheme == 1) {
            drawable = this.selectView.getResources().getDrawable(2130838552);
        }
        SelectView.getMorePopup(this.selectView).setBackgroundDrawable(drawable);
        SelectView.getMorePopup(this.selectView).setFocusable(false);
        // Shifts the popup left by 35% of its width. For example, a 1080 px screen gives a width
        // of 540 and an offset of -189.
        if (SelectView.getMorePopup(this.selectView) != null && !SelectView.getMorePopup(this.selectView).isShowing()) {
            SelectView.getMorePopup(this.selectView).showAsDropDown(SelectView.getMoreImage(this.selectView), -((int) (SelectView.getMorePopup(this.selectView).getWidth() * 0.35d)), 0);
        }
    }
}
