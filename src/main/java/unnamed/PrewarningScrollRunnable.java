package unnamed;

import android.graphics.Rect;
import android.widget.EditText;

import com.evtanix.android.component.PrewarningCondition;
import com.evtanix.plat.android.R;

public class PrewarningScrollRunnable implements Runnable {
    final PrewarningCondition condition;
    final EditText input;

    public PrewarningScrollRunnable(PrewarningCondition condition, EditText input) {
        this.condition = condition;
        this.input = input;
    }

    @Override
    public void run() {
        // Both rects are in global screen coordinates, so their edges can be compared directly.
        Rect r1 = new Rect();
        PrewarningCondition.getScrollView(this.condition).getGlobalVisibleRect(r1);
        Rect r2 = new Rect();
        this.input.getGlobalVisibleRect(r2);
        float screenBottom = this.condition.getResources().getDimension(R.dimen.prewarning_bar_height1);
        int deltaY = 0;
        float offset = this.condition.getResources().getDimension(R.dimen.prewarning_bar_height2);
        // Scroll so the input is not hidden near the bottom of the visible area
        if (r1.bottom <= r2.bottom) {
            // When the input reaches the bottom, the delta is offset - (r1.bottom - r2.top) +
            // screenBottom. For example, offset 20, screenBottom 50, r1.bottom 800 and r2.top 780
            // give 50.
            deltaY = (int) (((offset - (r1.bottom - r2.top)) + screenBottom) + 0.0f);
        } else if (r1.bottom - r2.bottom > 0 && r1.bottom - r2.bottom < screenBottom) {
            deltaY = (int) (screenBottom - (r1.bottom - r2.bottom));
        }
        PrewarningCondition.getScrollView(this.condition).scrollBy(0, deltaY);
    }
}
