/*
 * Forwards a fetched data struct to its news-group component on the handler's thread: message code
 * 0 reads the struct through FenshiNewsGroupBase.getStruct and hands it to onStructReceived, and
 * every other code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.fenshitab.component.FenshiNewsGroupBase;

public class BaseHandler extends Handler
{
    final FenshiNewsGroupBase component;

    public BaseHandler( FenshiNewsGroupBase component )
    {
        this.component = component;
    }


    @Override
    public void handleMessage( Message message )
    {
        switch ( message.what )
        {
            case 0:
                this.component.onStructReceived( FenshiNewsGroupBase.getStruct( this.component ) );
                return;
            default:
                return;
        }
    }
}
