/*
 * Applies news-list results to a FenshiGGNewsComponent on the handler's thread. Code 0 pushes the
 * component's list into its adapter and sets the loading flag from the next-page URL. Code 1 shows
 * the error text in message.obj and clears the current code. Codes 2 and 3 add pages to the list.
 * After any code, unknown ones included, it calls triggerReload and then triggerNextPage.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.fenshitab.component.FenshiGGNewsComponent;

import java.util.ArrayList;
import java.util.List;

public class NewsHandler extends Handler
{
    final FenshiGGNewsComponent component;

    public NewsHandler( FenshiGGNewsComponent component )
    {
        this.component = component;
    }


    @Override
    public void handleMessage( Message message )
    {
        boolean restart = true;
        switch ( message.what )
        {
            case 0:
                FenshiGGNewsComponent.getAdapter( this.component ).setItems( FenshiGGNewsComponent.getNewsList( this.component ) );
                if ( FenshiGGNewsComponent.getNextPageUrl( this.component ) != null && !"".equals( FenshiGGNewsComponent.getNextPageUrl( this.component ) ) )
                {
                    FenshiGGNewsComponent.setLoadingFlag( this.component, true );
                }
                else
                {
                    FenshiGGNewsComponent.setLoadingFlag( this.component, false );
                }
                break;
            case 1:
                ToastMaker.makeText( this.component.getContext(), (String) message.obj, 2000, 3 ).show();
                FenshiGGNewsComponent.setCurrentCode( this.component, "" );
                break;
            case 2:
            case 3:
                // A payload that is not an ArrayList is dropped, but the triggers after the switch
                // still run.
                if ( !( message.obj instanceof ArrayList ) )
                {
                    break;
                }
                // restart stays true only for code 2 while loading more, or for code 3 while not
                // loading more. Example: when not loading more and code 3 arrives, the list is
                // cleared, loadingMore flips to true and the page is added; a second code 3 is
                // then just appended.
                if ( ( !FenshiGGNewsComponent.isLoadingMore( this.component ) || message.what != 2 ) && ( FenshiGGNewsComponent.isLoadingMore( this.component ) || message.what != 3 ) )
                {
                    restart = false;
                }
                if ( restart )
                {
                    FenshiGGNewsComponent.getNewsList( this.component ).clear();
                    FenshiGGNewsComponent.setLoadingMore( this.component, !FenshiGGNewsComponent.isLoadingMore( this.component ) );
                }
                FenshiGGNewsComponent.getNewsList( this.component ).addAll( (List) message.obj );
                break;
            default:
                break;
        }
        FenshiGGNewsComponent.triggerReload( this.component );
        FenshiGGNewsComponent.triggerNextPage( this.component );
    }
}
