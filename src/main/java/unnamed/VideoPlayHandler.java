/*
 * Handler for VideoPlayWebView messages. Codes 3 and 23 each show a message dialog built from
 * string resources, and code 8 is forwarded to the MessageDispatcher with the current activity. A
 * null message or any other code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.view.VideoPlayWebView;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

public class VideoPlayHandler extends Handler{
	final VideoPlayWebView videoView;

	public VideoPlayHandler(VideoPlayWebView videoPlayWebView) {
		this.videoView = videoPlayWebView;
	}
	
	public void handleMessage(Message msg)
    {
      if (msg != null)
      {
        switch (msg.what)
        {
        default:
          break;
        case 3:
          // The title and message strings come from the widget's own context resources, and the
          // dialog is shown with that context.
          DialogUtil3.showMessageDialog(videoView.getContext(), videoView.getContext().getResources().getString(R.string.alert_prompt), videoView.getContext().getResources().getString(R.string.alert_title_download));
          break;
        case 23:
          DialogUtil3.showMessageDialog(videoView.getContext(), videoView.getContext().getResources().getString(R.string.title_message), videoView.getContext().getResources().getString(R.string.alert_title_lowversion));
          break;
        case 8:
          UiManager uiManager = MiddlewareProxy.getUiManager();
          // Without a UiManager, message 8 is dropped.
          if (uiManager != null)
            MessageDispatcher.getInstance().dispatch(msg, uiManager.getActivity());
          break;
        }
      }
    }

}
