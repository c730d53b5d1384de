/*
 * Handler for a level2 trade detail component. Messages with what 1 or 2 switch the component's
 * mode to that same value; other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.AbsLevel2TradeDetailComponent;

/**
 * level2成交明细Handler 
 * 
 *
 */
public class LevelTradeHandler extends Handler{
	/**
	 * 交易明细对象.
	 */
	final AbsLevel2TradeDetailComponent component;
	
	public LevelTradeHandler(AbsLevel2TradeDetailComponent component)
	{
		this.component = component;
	}

	@Override
	public void handleMessage(Message msg) {
		//处理消息
		switch (msg.what) {
		case 1:
		case 2:
			component.switchMode(msg.what);
			break;
		default:
			break;
		}
	}

	
}
