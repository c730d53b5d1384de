/*
 * Starts a new pre-warning request on the given list view for one alarm item's id and a value.
 */
package unnamed;

import com.evtanix.android.component.CheckPreWarningListView;

public class PreWarningRequestRunnable implements Runnable
{
    final CheckPreWarningListView view;
    final AlarmItem alarmItem;
    final double value;

    public PreWarningRequestRunnable(CheckPreWarningListView view, AlarmItem alarmItem, double value)
    {
        this.view = view;
        this.alarmItem = alarmItem;
        this.value = value;
    }

    @Override
    public void run()
    {
        // The view's request state is reset before its pageComponent is replaced, and the new
        // component's request is sent straight after.
        CheckPreWarningListView.resetRequest(view);
        view.pageComponent = new PageComponent3(view, alarmItem.id, value);
        view.pageComponent.request();
    }
}
