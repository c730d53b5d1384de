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
        Rect scrollRect = new Rect();
        PrewarningCondition.getScrollView(this.condition).getGlobalVisibleRect(scrollRect);
        Rect inputRect = new Rect();
        this.input.getGlobalVisibleRect(inputRect);
        float screenBottom = this.condition.getResources().getDimension(R.dimen.prewarning_bar_height1);
        int deltaY = 0;
        float offset = this.condition.getResources().getDimension(R.dimen.prewarning_bar_height2);
        // Scroll so the input is not hidden near the bottom of the visible area
        if (scrollRect.bottom <= inputRect.bottom) {
            // When the input reaches the bottom, the delta is offset - (scrollRect.bottom -
            // inputRect.top) + screenBottom. For example, offset 20, screenBottom 50,
            // scrollRect.bottom 800 and inputRect.top 780 give 50.
            deltaY = (int) (((offset - (scrollRect.bottom - inputRect.top)) + screenBottom) + 0.0f);
        } else if (scrollRect.bottom - inputRect.bottom > 0 && scrollRect.bottom - inputRect.bottom < screenBottom) {
            deltaY = (int) (screenBottom - (scrollRect.bottom - inputRect.bottom));
        }
        PrewarningCondition.getScrollView(this.condition).scrollBy(0, deltaY);
    }
}
