/*
 * Shows a caller-supplied message as a platform Toast for a PrewraningAddCondition. Unlike the
 * ToastMaker runnables in this package, it uses Toast directly, so its length and placement come
 * from the platform flags set here.
 */
package unnamed;

import android.view.Gravity;
import android.widget.Toast;

import com.evtanix.android.component.PrewraningAddCondition;

public class ShowToastRunnable
implements Runnable {
    final PrewraningAddCondition condition;
    final String message;

    public ShowToastRunnable(PrewraningAddCondition condition, String message) {
        this.condition = condition;
        this.message = message;
    }

    @Override
    public void run() {
        // Long toast, centred on screen with no offset.
        Toast toast = Toast.makeText(this.condition.getContext(), this.message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
