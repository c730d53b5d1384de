/*
 * When run, passes the activity to MainActivity.handleTaskComplete, so that step can be handed
 * around as a Runnable.
 */
package unnamed;

import com.evtanix.dumptool.MainActivity;

public class TaskCompleteRunnable implements Runnable
{
    final MainActivity activity;

    public TaskCompleteRunnable(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        MainActivity.handleTaskComplete(activity);
    }
}
