/*
 * Posted by TradeDetailReceiver when the answer is a DialogMessage. It cancels timeout message 2,
 * sets the page index back to the last loaded page, ends the pull to refresh, shows the message
 * through ToastMaker, and restores the selected row unless that position is -1.
 */
package unnamed;

import com.evtanix.android.component.Level2TradeDetailComponent;

class TradeDetailErrorTask implements Runnable
{
    final TradeDetailReceiver receiver;
    final String message;

    TradeDetailErrorTask(TradeDetailReceiver receiver, String message) {
        this.receiver = receiver;
        this.message = message;
    }

    @Override
    public void run()
    {
        receiver.component.timeoutHandler.removeMessages(2);
        Level2TradeDetailComponent.setPageIndex(receiver.component, Level2TradeDetailComponent.getLastPage(receiver.component));
        receiver.component.refreshListView.onRefreshComplete();
        ToastMaker.makeText(receiver.component.getContext(), message, 2000, 3).show();
        if (Level2TradeDetailComponent.getSelectedPosition(receiver.component) != -1)
            receiver.component.listView.setSelection(Level2TradeDetailComponent.getSelectedPosition(receiver.component));
    }
}
