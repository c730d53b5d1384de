/*
 * Handler that turns messages into calls on a StockOptionLockAndUnlock screen, dispatching on
 * msg.what.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.ggqq.StockOptionLockAndUnlock;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

public class LockUnlockHandler extends Handler
{
    final StockOptionLockAndUnlock unlock;
    
    /**
     * Handler's no-argument constructor binds to the Looper of the constructing thread, so this
     * must be created on a thread that has one.
     */
    private LockUnlockHandler(StockOptionLockAndUnlock unlock)
    {
        this.unlock = unlock;
    }
    
    // The second parameter is not used.
    public LockUnlockHandler(StockOptionLockAndUnlock unlock, PriceLimitWatcher watcher)
    {
        this(unlock);
    }
    
    public void handleMessage(Message msg)
    {
        // Code 1 expects a DialogMessage in obj and 2 a StuffTableStruct, otherwise the cast
        // throws; 3 resets the input before refreshing; 0 and unknown codes are ignored.
        switch (msg.what)
        {
            case 0:
            default:
            break;
            case 1:
            StockOptionLockAndUnlock.showDialogMessage(unlock, (DialogMessage) msg.obj);
            break;
            case 2:
            StockOptionLockAndUnlock.handleTableData(unlock, (StuffTableStruct) msg.obj);
            break;
            case 3:
            StockOptionLockAndUnlock.resetInput(unlock);
            StockOptionLockAndUnlock.refreshData(unlock);
            break;
        }
    }
}
