/*
 * Sends one price request through the middleware with codes 2682 and 1804. It takes an instance id
 * from the requester at run time, so the reply reaches that requester's receive().
 */
package unnamed;

import com.evtanix.middleware.MiddlewareProxy;

class PriceRequestTask
implements Runnable {
    final PriceChangeRequester requester;
    final String requestText;

    PriceRequestTask(PriceChangeRequester requester, String requestText) {
        this.requester = requester;
        this.requestText = requestText;
    }

    @Override
    public void run() {
        MiddlewareProxy.request(2682, 1804, this.requester.subscribe(), this.requestText, true, false);
    }
}
