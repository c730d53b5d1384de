/*
 * Runnable that installs a rebuilt RollerShaftDataSet into a table, expands the first group once
 * if the table asks for it, then tells the adapter to redraw.
 */
package unnamed;

import com.evtanix.android.component.hangqing.qiquan.RollerShaftTable;

/**
 * 刷新任务
 */
public class RollerShaftRefreshTask implements Runnable
{
    final RollerShaftTable table;
    final RollerShaftDataSet data;

    public RollerShaftRefreshTask(RollerShaftTable table, RollerShaftDataSet data)
    {
        this.table = table;
        this.data = data;
    }

    @Override
    public void run()
    {
        // The data set is installed before expanding or notifying, because the adapter reads its
        // counts from it.
        RollerShaftTable.setDataSet(this.table, this.data);
        if (RollerShaftTable.shouldExpandFirstGroup(this.table))
        {
            RollerShaftTable.getListView(this.table).expandGroup(0);
            // Clearing the flag keeps later refreshes from expanding group 0 again.
            RollerShaftTable.setShouldExpandFirstGroup(this.table, false);
        }
        RollerShaftTable.getAdapter(this.table).notifyDataSetChanged();
    }
}
