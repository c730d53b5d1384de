/*
 * Caches five text views of one row so a reused row can be refilled without looking its views up
 * again.
 */
package unnamed;

import com.evtanix.android.component.hangqing.DigitalTextView;

public class DigitalRowHolder {
    DigitalTextView nameView;
    DigitalTextView codeView;
    DigitalTextView totalNumView;
    DigitalTextView addNumView;
    DigitalTextView detailView;

    DigitalRowHolder() {
    }
}
