/*
 * One-shot price request used by TradeOrderManager. request sends the stock code through
 * MiddlewareProxy. receive accepts only the first StuffTableStruct, cancels the request, and posts
 * the data as message 3 to the owner's main-looper handler. TradeMessageHandler2 then calls
 * updatePrice on that thread. updatePrice picks one row by trade side and passes its first value
 * to the callback under "price", unless that value is the placeholder.
 */
package unnamed;

import android.os.Message;
import android.text.TextUtils;

import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.util.HashMap;

/**
 * 请求盘口价格，只取第一次返回的数据
 */
class PriceStreamRequest implements RequestListener2 {
	 /**
	  * Column ids read in order from the response; the row indexes below are positions in this
	  * array, not ids.
	  */
	 private int[] fieldIds ;
	  private int sellRow;	// 非买入时取价的行
	  private int buyRow;	// 买入时取价的行
	  
	  public String placeholder ; // 无效价格的占位值
	  private boolean awaitingFirst	; // 只取第一次数据

	  private final TradeOrderManager owner;
	  
	  PriceStreamRequest(TradeOrderManager owner){
		  this.owner = owner;
		  fieldIds = new int[] { 156, 157, 152, 153, 34, 35, 32, 33, 30, 31,
		            24, 25, 26, 27, 28, 29, 150, 151, 154, 155 };
		  
		  sellRow = 10;
		  buyRow = 8;
		  placeholder = "--";

		  awaitingFirst = true;
	  }
	  
	@Override
	public void receive(ResponseData data) {
		// Only the first table is used; later ones fail the flag check and are dropped.
		if(data instanceof StuffTableStruct && awaitingFirst){
			awaitingFirst = false;
			// The request is removed from the middleware before the UI update is posted, so no
			// further data is pushed for it.
			cancelRequest();
			
			StuffTableStruct stuff = (StuffTableStruct)data;
			Message msg = new Message();
			msg.what = 3;
			msg.obj = stuff;
			if(owner.uiHandler != null){
				owner.uiHandler.sendMessage(msg);
			}
		}
	}

	@Override
	public void request() {
		// The guard checks stockInfo.type but sends the owner's stockCode, which handleStockInfo
		// may already have replaced.
		if (this.owner.stockInfo != null && !TextUtils.isEmpty(this.owner.stockInfo.type)) {
			StringBuilder builder = new StringBuilder();
			builder.append("\r\n").append("stockcode=").append(this.owner.stockCode);
			
	    	MiddlewareProxy.request(2205, 1211,
                  acquireRequestId(), builder.toString());
	    }

	}
	
	 private void cancelRequest(){
       MiddlewareProxy.removeRequestStruct(2205, 1211,
       		acquireRequestId());
    }
	
	private int acquireRequestId(){
    	int requestId = -1;
    	try {
    		requestId = InstanceIdManager.allocateInstanceId(this);
		} catch (QueueFullException e) {
			e.printStackTrace();
		}
    	return requestId;
    }
	
	final void updatePrice(StuffTableStruct stuff) {
		int length = fieldIds.length;
		String[][] values = new String[length][];
		for (int i = 0; i < length; i++) {
			values[i] = stuff.getStringArray(fieldIds[i]);
		}

		// With tradeType 1, index 8 reads the column for id 30, and "12.34" there yields
		// price=12.34. Any other side uses index 10, which is id 24.
		int pIndex = owner.tradeType == 1 ? buyRow : sellRow;
		if (values != null && values.length > pIndex) {
			String[] priceArray = values[pIndex];
			if (priceArray != null && priceArray.length > 0) {
				String s_price = priceArray[0];

				if (!placeholder.equals(s_price)) {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("price", s_price);
					if(owner.callback != null) owner.callback.onDataUpdate(map);
				}
			}
		}
	}

}
