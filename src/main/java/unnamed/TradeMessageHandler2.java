/*
 * Main-looper handler for TradeOrderManager that runs middleware results on the UI thread. Message
 * 1 carries a QueryResponse to handleStockInfo, and message 2 carries a DialogMessage to
 * handleError; both are posted by TradeOrderManager.receive. Message 3 comes from
 * PriceStreamRequest and goes to updatePrice, but only if a price request exists.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.middleware.data.mobile.StuffTableStruct;

class TradeMessageHandler2 extends Handler {
	private final TradeOrderManager owner;
	
	TradeMessageHandler2(TradeOrderManager owner, Looper looper){
		super(looper);
		this.owner = owner;
	}
	
	 @Override
   public void handleMessage(Message msg) {
       switch (msg.what) {
       case 1:
       	this.owner.handleStockInfo((QueryResponse)msg.obj);
           break;
       case 2: 
       	this.owner.handleError((DialogMessage)msg.obj);
       	break;
       case 3:
       	if (this.owner.priceRequest != null) 
       		this.owner.priceRequest.updatePrice((StuffTableStruct)msg.obj);
       	break;
       default:
           break;
       }
   }

}
