package unnamed;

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
        // Long toast (1 is Toast.LENGTH_LONG), centred on screen with no offset (17 is
        // Gravity.CENTER).
        Toast toast = Toast.makeText(this.condition.getContext(), this.message, 1);
        toast.setGravity(17, 0, 0);
        toast.show();
    }
}
