/*
 * The error path for ZhuBiDetailReceiver: it cancels timeout message 1, sets the page index back
 * to the last loaded page, calls onRequestFailed and completeRefresh on the component, and shows
 * the server's message through ToastMaker.
 */
package unnamed;

import com.evtanix.android.component.Level2TradeZhuBiDetailComponent;

class ZhuBiDetailErrorTask implements Runnable
{
    final ZhuBiDetailReceiver receiver;
    final String message;

    ZhuBiDetailErrorTask(ZhuBiDetailReceiver receiver, String message) {
        this.receiver = receiver;
        this.message = message;
    }

    @Override
    public void run()
    {
        receiver.component.timeoutHandler.removeMessages(1);
        Level2TradeZhuBiDetailComponent.setPageIndex(receiver.component, Level2TradeZhuBiDetailComponent.getLastPage(receiver.component));
        receiver.component.onRequestFailed();
        receiver.component.completeRefresh();

        ToastMaker.makeText(receiver.component.getContext(), message, 2000, 3).show();
    }
}
