/*
 * Appends a notice to the activity's log view saying that background work was stopped.
 */
package unnamed;

import com.evtanix.dumptool.MainActivity;

public class StopNotifyRunnable implements Runnable
{
    final MainActivity activity;

    public StopNotifyRunnable(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        MainActivity.getLogView(activity).append("停止后台工作成功！\n");
    }
}
