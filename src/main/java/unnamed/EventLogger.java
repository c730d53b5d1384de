package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.middleware.MiddlewareProxy;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;

/**
 * 事件日志
 * <p>
 * Keeps the latest events of the app (such as sent crash reports) so the hidden function menu of
 * the search page can show them, and opens the feedback pages of that menu in the in-app browser.
 */
public class EventLogger {

	private static final int MAX_LINES = 200;

	/** Frame of the in-app browser, opened with a URL parameter. */
	private static final int FRAME_BROWSER = 2804;

	private static final int PARAM_URL = 0x13;

	private static EventLogger instance;

	private final LinkedList lines = new LinkedList();

	private EventLogger() {
	}

	public static synchronized EventLogger getInstance() {
		if (instance == null) {
			instance = new EventLogger();
		}
		return instance;
	}

	/** Keeps one event: its level ('e', 'w', 'i' ...), tag and message. */
	public void log(char level, String tag, String msg) {
		String time = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
		synchronized (lines) {
			lines.add(time + " " + level + "/" + tag + ": " + msg);
			if (lines.size() > MAX_LINES) {
				lines.removeFirst();
			}
		}
		Logger.log(tag, msg);
	}

	/** Shows the kept events, oldest first. */
	public void openLogPage(Context context) {
		StringBuilder sb = new StringBuilder();
		synchronized (lines) {
			for (int i = 0; i < lines.size(); i++) {
				sb.append(lines.get(i)).append('\n');
			}
		}
		TextView text = new TextView(context);
		text.setText(sb.toString());
		ScrollView scroll = new ScrollView(context);
		scroll.addView(text);
		new AlertDialog.Builder(context).setTitle("日志").setView(scroll)
				.setPositiveButton(android.R.string.ok, null).show();
	}

	/** Opens the suggestion page of the forum for the user. */
	public void openSuggestionPage(Context context, String url, String userName) {
		openPage(url);
	}

	/** Opens the page where the user rates the app. */
	public void openScorePage(Context context, String url, String userName) {
		openPage(url);
	}

	private void openPage(String url) {
		ActionRequest request = new ActionRequest(1, FRAME_BROWSER);
		request.setParam(new ActionParam(PARAM_URL, url));
		MiddlewareProxy.executorAction(request);
	}
}
