/*
 * Loads a cached struct from a file on whatever thread runs it. The given DataRequest parses the
 * file at path, and a non-null result goes to the component's onStructReceived, followed by
 * onSubStatus(8).
 */
package unnamed;

import com.evtanix.android.component.fenshitab.component.FenshiNewsGroupBase;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class InfoCacheLoadTask implements Runnable
{
    final FenshiNewsGroupBase base;
    final String path;
    final DataRequest parser;

    public InfoCacheLoadTask(FenshiNewsGroupBase base, String str, DataRequest parser)
    {
        this.base = base;
        this.path = str;
        this.parser = parser;
    }


    @Override
    public void run()
    {
        try
        {
            FileInputStream fileInputStream = new FileInputStream( this.path );
            try
            {
                DataItem2 structForRefresh = this.parser.parse( fileInputStream );
                if ( structForRefresh != null )
                {
                    try
                    {
                        // If onStructReceived throws, the exception is printed here, onSubStatus
                        // is skipped and the stream is still closed.
                        this.base.onStructReceived( structForRefresh );
                        this.base.onSubStatus( 8 );
                    }
                    catch ( Exception e )
                    {
                        e.printStackTrace();
                    }
                }
            }
            finally
            {
                // The stream closes even when parse throws. A missing or unreadable file is only
                // printed, and nothing reaches the component.
                fileInputStream.close();
            }
        }
        catch ( FileNotFoundException e )
        {
            e.printStackTrace();
        }
        catch ( IOException e )
        {
            e.printStackTrace();
        }
    }
}
