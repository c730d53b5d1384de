/*
 * Handler that routes WHAT_FADE_OUT messages from TableAdapter.highlightItem to fadeOutHighlight,
 * using the message's arg1 as the position and obj as the view; other message codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class TableMessageHandler extends Handler
{
    public static final int WHAT_FADE_OUT = 1;
    final TableAdapter adapter;

    TableMessageHandler(TableAdapter adapter) {
    	this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
        case WHAT_FADE_OUT:
        	adapter.fadeOutHighlight(msg.arg1, (View)msg.obj);
            break;
        }
    }
}
