/*
 * Drives MainActivity's screen from messages: what 0 appends text to the log view, 1 and 2 switch
 * between the web view and the log view, 3 loads a URL and schedules the next one, and 4 ends the
 * sequence. Loading a list runs as a chain of what-3 messages sent ten seconds apart through
 * activity.handler. After the last URL, a what-4 message shows the log again and sets the
 * activity's state to 2.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evtanix.dumptool.MainActivity;

import java.util.ArrayList;

public class MessageHandler3 extends Handler
{
    final MainActivity activity;

    public MessageHandler3(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message)
    {
        // Any other what value is ignored.
        if (message.what == 0)
        {
            String text = String.valueOf(message.obj);
            MainActivity.getLogView(activity).append(text + "\n");
        }
        else if (message.what == 1)
        {
            MainActivity.getLogView(activity).setVisibility(View.GONE);
            MainActivity.getWebView(activity).setVisibility(View.VISIBLE);
        }
        else if (message.what == 2)
        {
            MainActivity.getLogView(activity).setVisibility(View.VISIBLE);
            MainActivity.getWebView(activity).setVisibility(View.GONE);
        }
        else if (message.what == 3)
        {
            String url = String.valueOf(message.obj);
            // Cache, form data, history and find matches are cleared before each load, so one
            // URL's state does not carry into the next.
            MainActivity.getWebView(activity).clearCache(true);
            MainActivity.getWebView(activity).clearFormData();
            MainActivity.getWebView(activity).clearHistory();
            MainActivity.getWebView(activity).clearMatches();
            MainActivity.getWebView(activity).loadUrl(url);
            System.out.println("url=" + url);
            // The position is found by value; e.g. with three URLs, index 0 schedules index 1 and
            // index 2 schedules message 4. For a non-empty list, a URL not in it gives -1, so the
            // first entry is scheduled next.
            int index = MainActivity.getUrlList().indexOf(url);
            // 10秒后加载列表中的下一个地址，全部加载完后发送消息4
            if (index < MainActivity.getUrlList().size() - 1)
            {
                Message nextMessage = activity.handler.obtainMessage();
                ArrayList urlList = MainActivity.getUrlList();
                index++;
                nextMessage.obj = urlList.get(index);
                nextMessage.what = 3;
                activity.handler.sendMessageDelayed(nextMessage, 10000L);
            }
            else
            {
                activity.handler.sendEmptyMessageDelayed(4, 10000L);
            }
        }
        else if (message.what == 4)
        {
            MainActivity.getLogView(activity).setVisibility(View.VISIBLE);
            MainActivity.getWebView(activity).setVisibility(View.GONE);
            MainActivity.setState(activity, 2);
        }
    }
}
