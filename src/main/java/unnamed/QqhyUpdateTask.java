/*
 * Main-thread step that stores a stock result in the popup and refreshes its tabs and list.
 */
package unnamed;

class QqhyUpdateTask implements Runnable
{
    final QqhyStockReceiver receiver;
    final RollerShaftDataSet result;
    
    QqhyUpdateTask(QqhyStockReceiver receiver, RollerShaftDataSet result)
    {
        this.receiver = receiver;
        this.result = result;
    }
    
    public void run()
    {
        // result and rows are set first because refreshTabs reads rows and refreshList does
        // nothing while result is null.
        receiver.popup.result = result;
        receiver.popup.rows = result.getOrderedKeys();
        receiver.popup.refreshTabs();
        // Falls back to the first tab when no tab is current, so the click below always has a
        // target.
        if (receiver.popup.currentTab == null)
        {
            receiver.popup.currentTab = receiver.popup.tabViews[0];
        }
        receiver.popup.currentTab.click();
        receiver.popup.refreshList();
        // The sort tab is derived again from sortKey: an empty key selects the first sort tab, any
        // other the second, and that tab is then clicked.
        if ("".equals(receiver.popup.sortKey))
        {
            receiver.popup.currentSortTab = receiver.popup.sortViews[0];
        }
        else
        {
            receiver.popup.currentSortTab = receiver.popup.sortViews[1];
        }
        receiver.popup.currentSortTab.click();
    }
}
