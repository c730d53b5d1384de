/*
 * Applies report-list results to a FenshiGGYanBaoComponent on the handler's thread. Code 0 pushes
 * the data list into the adapter, code 1 shows the error text and clears the requested code, and
 * code 2 appends a page. Every message, unknown codes included, ends with triggerNextPage and then
 * triggerRefresh.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.fenshitab.component.FenshiGGYanBaoComponent;

import java.util.ArrayList;
import java.util.List;

public class YanBaoHandler extends Handler
{
    final FenshiGGYanBaoComponent component;

    public YanBaoHandler( FenshiGGYanBaoComponent component )
    {
        this.component = component;
    }


    @Override
    public void handleMessage( Message message )
    {
        switch ( message.what )
        {
            case 0:
                FenshiGGYanBaoComponent.getAdapter( this.component ).setItems( FenshiGGYanBaoComponent.getDataList( this.component ) );
                // Example: with a total of 25 and 20 loaded, the flag stays true; once all 25 are
                // loaded, it turns false.
                if ( FenshiGGYanBaoComponent.getTotalCount( this.component ) <= FenshiGGYanBaoComponent.getListSize( this.component ) )
                {
                    FenshiGGYanBaoComponent.setLoadingFlag( this.component, false );
                } else
                {
                    FenshiGGYanBaoComponent.setLoadingFlag( this.component, true );
                }
                break;

            case 1:
                ToastMaker.makeText( this.component.getContext(), (String) message.obj, 2000, 3 ).show();
                FenshiGGYanBaoComponent.setLoadingFlag( this.component, true );
                FenshiGGYanBaoComponent.setRequestedCode( this.component, "" );
                break;
            case 2:
                // A payload that is not an ArrayList is dropped.
                if ( message.obj instanceof ArrayList )
                {
                    FenshiGGYanBaoComponent.getDataList( this.component ).addAll( (List) message.obj );
                }
                break;
        }

        FenshiGGYanBaoComponent.triggerNextPage( this.component );
        FenshiGGYanBaoComponent.triggerRefresh( this.component );
    }
}
