/*
 * Shows a text message in place of the withdrawals list. A non-empty adapter is reset first, and
 * then the bottom text is made visible with the message content.
 */
package unnamed;

import com.evtanix.android.weituo.component.WithDrawals;
import android.view.View;

public class WithDrawalsCountdownTask implements Runnable {
    final DialogMessage message;
    final WithDrawals withDrawals;

    public WithDrawalsCountdownTask(WithDrawals withDrawals, DialogMessage dialogMessage) {
        this.withDrawals = withDrawals;
        this.message = dialogMessage;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (WithDrawals.getAdapter(this.withDrawals) != null && WithDrawals.getAdapter(this.withDrawals).getCount() > 0) {
            WithDrawals.resetAdapterFor(this.withDrawals);
        }
        // The content must hold at least one character because its last one is cut; for example,
        // content Done. displays Done.
        WithDrawals.getBottomText(this.withDrawals).setVisibility(View.VISIBLE);
        // drop the last character of the message content
        WithDrawals.getBottomText(this.withDrawals).setText(this.message.getContent().substring(0, this.message.getContent().length() - 1));
    }
}
