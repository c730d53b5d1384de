/*
 * Android ServiceConnection that keeps a QsTradeRouter's qsStateService field in step with the
 * bound service. On connect it wraps the binder through ServiceStubFactory.asInterface; on
 * disconnect it clears the field. Both events are logged.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class QsStateServiceConnection implements ServiceConnection {
    final QsTradeRouter router;

    QsStateServiceConnection(QsTradeRouter router) {
        super();
        this.router = router;
    }

    @Override
    public void onServiceDisconnected(ComponentName componentname) {
        Logger.log("JumpToSupprtThirdqsControl", "onServiceDisconnected");
        // Once cleared, the router's null checks treat the remote app as unavailable and fall back
        // to in-app pages.
        router.qsStateService = null;
    }

    @Override
    public void onServiceConnected(ComponentName componentname, IBinder ibinder) {
        Logger.log("JumpToSupprtThirdqsControl", "onServiceConnected");
        router.qsStateService = ServiceStubFactory.asInterface(ibinder);
    }
}
