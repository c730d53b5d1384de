/*
 * Handles an apply item's amount keyboard showing and hiding. On show it swaps in the item's
 * keyboard, scrolls by the item's offset, logs an input event and sets the apply-changed flag. On
 * hide it scrolls back by the same amount.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.apply.OneKeyApplyItemView;
import com.evtanix.android.weituo.apply.WeituoStockApply;

public class KeyboardListener implements FocusChangeListener {
    final OneKeyApplyItemView view;
    /**
     * The offset used on the last show, so hide can undo exactly that scroll, for example 120 on
     * show and -120 on hide.
     */
    int scrollOffset;

    public KeyboardListener(OneKeyApplyItemView view) {
        this.view = view;
        this.scrollOffset = 0;
    }

    @Override
    public void onKeyboardShow(int position, View focusedView) {
        if (OneKeyApplyItemView.accessEventListener(this.view) != null) {
            OneKeyApplyItemView.accessEventListener(this.view).changeKeyBoard(
                    OneKeyApplyItemView.accessKeyboard(this.view));
            this.scrollOffset = OneKeyApplyItemView.accessKeyboardOffset(this.view);
            OneKeyApplyItemView.accessEventListener(this.view).scrollView(this.scrollOffset);
        }
        String behavior = String.format("jiaoyi_ipo_shengou.%s", String.format(
                "%s.input", OneKeyApplyItemView.accessPosition(this.view)));
        BehaviorReporter.reportContextQuiet(1, behavior, null, false);
        // Static flag that ConfirmClickListener2 reads to pick its behavior tag. It is set even
        // when no event listener is attached.
        WeituoStockApply.IS_CHANGE_APPLY_DATE = true;
    }

    @Override
    public void onKeyboardHide(int position, View focusedView) {
        if (OneKeyApplyItemView.accessEventListener(this.view) != null) {
            OneKeyApplyItemView.accessEventListener(this.view).scrollView(-this.scrollOffset);
        }
    }
}
