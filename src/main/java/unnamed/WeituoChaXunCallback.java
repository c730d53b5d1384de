/*
 * Login callback for a chaXun. A failure asks WeituoYybManager to relogin with its defaults,
 * passing false and true. A result does nothing. A success posts a RefreshTitleBarRunnable to the
 * main looper, so the title and view work runs on the main thread whatever thread reports success.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.evtanix.android.weituo.component.WeituoChaXun;

public class WeituoChaXunCallback implements LoginCallback
{
    final WeituoChaXun chaXun;
    
    public WeituoChaXunCallback( final WeituoChaXun chaXun) {
        this.chaXun = chaXun;
    }
    
    @Override
    public void onFailure( final String yybid,  final String zjzh,  final StockRecord loginParams) {
        WeituoYybManager.getInstance().reloginWithDefault(false, true);
    }
    
    @Override
    public void onResult( final ResponseData response,  final StockRecord loginParams) {
    }
    
    @Override
    public void onSuccess( final String yybid,  final String zjzh,  final StockRecord loginParams) {
        new Handler(Looper.getMainLooper()).post(new RefreshTitleBarRunnable(this));
    }
}
