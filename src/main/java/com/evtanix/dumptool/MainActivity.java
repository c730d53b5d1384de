/*
 * The activity builds its screen in code and keeps the run's state in fields that the handler, the
 * web view client and the helper runnables reach through the static accessors. startDump loads the
 * list and queues message 3 with the first address; recordUrl collects addresses while pages load;
 * setState(activity, 2) snapshots them and starts a worker thread that fetches each one through
 * Md5CheckRunnable, then posts a FileSizeRunnable and a guarded TaskCompleteRunnable to the
 * handler. stopDump removes queued messages 3 and 4, interrupts the worker and resets the flags.
 */
package com.evtanix.dumptool;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.plat.android.HexinApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;

import unnamed.FileSizeRunnable;
import unnamed.LoggingWebViewClient;
import unnamed.Md5CheckRunnable;
import unnamed.MessageHandler3;
import unnamed.StopNotifyRunnable;
import unnamed.TaskCompleteRunnable;

/**
 * Dump tool for checking the app's web pages: opens each address of files/dump_urls.txt (lines
 * "address [md5]") in a web view, ten seconds apart, logging every page start and loaded resource
 * to files/dump_log.txt; then downloads every address seen into files/dump/ and keeps the files
 * whose MD5 differs from the one listed.
 */
public class MainActivity extends Activity {

    /**
     * Addresses in file order, refilled by every start; being static, the list outlives any one
     * activity instance and is shared through getUrlList.
     */
    private static final ArrayList urlList = new ArrayList();

    /**
     * Address to expected MD5, holding only addresses whose line had a second token.
     */
    private static final HashMap md5Map = new HashMap();

    /**
     * Static so isDumping can be read without an activity; cleared by stopDump and
     * handleTaskComplete.
     */
    private static boolean dumping;

    public Handler handler = new MessageHandler3(this);

    /**
     * A LinkedHashSet keeps the first-seen order and drops repeats, so each address gets one
     * download; it is locked on itself by both recordUrl and setState.
     */
    private final LinkedHashSet recordedUrls = new LinkedHashSet();

    private TextView logView;

    private TextView hintView;

    private WebView webView;

    /**
     * 0 idle, 1 pages being shown, 2 downloading; only 1 makes startDump return early.
     */
    private int state;

    /**
     * The current download thread; the completion runnable compares against it by identity, so a
     * stopped or replaced run's late post does nothing.
     */
    private Thread worker;

    /**
     * @return true while a dump runs; the browsers then keep no address cache
     */
    public static boolean isDumping() {
        return dumping;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button start = new Button(this);
        start.setText("开始");
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDump();
            }
        });
        Button stop = new Button(this);
        stop.setText("停止");
        stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopDump();
            }
        });
        hintView = new TextView(this);
        logView = new TextView(this);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(logView);
        webView = new WebView(this);
        webView.setWebViewClient(new LoggingWebViewClient(this));
        webView.setVisibility(View.GONE);
        root.addView(start);
        root.addView(stop);
        root.addView(hintView);
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    private void startDump() {
        if (state == 1) {
            return;
        }
        loadUrlList();
        if (urlList.isEmpty()) {
            log("dump_urls.txt 没有地址");
            return;
        }
        // The log and the recorded set start empty each run, so addresses from an earlier run are
        // not downloaded again.
        getLogFile().delete();
        recordedUrls.clear();
        dumping = true;
        state = 1;
        log("开始，共 " + urlList.size() + " 个地址");
        handler.sendEmptyMessage(1);
        // The address object rides in the message itself, starting the run at index 0.
        handler.sendMessage(handler.obtainMessage(3, urlList.get(0)));
    }

    private void stopDump() {
        // Dropping pending 3 and 4 messages keeps further pages from opening after the stop.
        handler.removeMessages(3);
        handler.removeMessages(4);
        if (worker != null) {
            // The loop checks the interrupt only between addresses, so a download already under
            // way still finishes.
            worker.interrupt();
            // Clearing the field also makes the worker's completion check fail.
            worker = null;
        }
        dumping = false;
        state = 0;
        handler.sendEmptyMessage(2);
        handler.post(new StopNotifyRunnable(this));
    }

    private void loadUrlList() {
        urlList.clear();
        md5Map.clear();
        File file = new File(getFilesDir(), "dump_urls.txt");
        if (!file.exists()) {
            return;
        }
        try {
            BufferedReader reader = new BufferedReader(new FileReader(file));
            try {
                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    // Trimming first keeps leading spaces from giving an empty first token; "addr
                    // md5" gives parts[0] and parts[1], tokens past the second are ignored, and a
                    // blank line yields [""], which the length test skips.
                    String[] parts = line.trim().split("\\s+");
                    if (parts[0].length() > 0) {
                        urlList.add(parts[0]);
                        if (parts.length > 1) {
                            md5Map.put(parts[0], parts[1]);
                        }
                    }
                }
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            // On a read error the addresses read so far are kept.
            log(e.toString());
        }
    }

    /**
     * Keeps an address the web view started or loaded, to be downloaded once all pages are seen.
     */
    public void recordUrl(String url) {
        synchronized (recordedUrls) {
            recordedUrls.add(url);
        }
    }

    private void log(String text) {
        // Only a message is sent, with the text as its object, so this can be called from the
        // worker thread.
        handler.sendMessage(handler.obtainMessage(0, text));
    }

    public static TextView getLogView(MainActivity activity) {
        return activity.logView;
    }

    public static TextView getHintView(MainActivity activity) {
        return activity.hintView;
    }

    public static WebView getWebView(MainActivity activity) {
        return activity.webView;
    }

    public static ArrayList getUrlList() {
        return urlList;
    }

    public static HashMap getMd5Map() {
        return md5Map;
    }

    public static File getLogFile() {
        return new File(HexinApplication.getInstance().getFilesDir(), "dump_log.txt");
    }

    /**
     * State 2: every page was shown; the recorded addresses are downloaded and checked.
     */
    public static void setState(final MainActivity activity, int state) {
        activity.state = state;
        if (state != 2) {
            return;
        }
        final ArrayList urls;
        synchronized (activity.recordedUrls) {
            // The worker iterates this copy, taken under the lock, while recordUrl may still add
            // to the set.
            urls = new ArrayList(activity.recordedUrls);
        }
        final File dir = new File(activity.getFilesDir(), "dump");
        dir.mkdirs();
        // Files of an earlier run are removed so the count in handleTaskComplete covers this run
        // only.
        File[] old = dir.listFiles();
        if (old != null) {
            for (File f : old) {
                f.delete();
            }
        }
        activity.log("下载 " + urls.size() + " 个地址");
        activity.worker = new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < urls.size() && !Thread.currentThread().isInterrupted(); i++) {
                    // Each check runs inline on this thread, one after another; files are named by
                    // index, so the fourth address becomes dump/file3.
                    new Md5CheckRunnable(activity, (String) urls.get(i), new File(dir, "file" + i).getPath()).run();
                }
                // Posted before the completion runnable, so the handler runs them in that order.
                activity.handler.post(new FileSizeRunnable(activity, getLogFile().getPath()));
                final Thread self = Thread.currentThread();
                activity.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Still equal only when no stop or newer run has replaced this thread.
                        if (activity.worker == self) {
                            new TaskCompleteRunnable(activity).run();
                        }
                    }
                });
            }
        }, "dumptool");
        activity.worker.start();
    }

    public static void handleTaskComplete(MainActivity activity) {
        dumping = false;
        activity.state = 0;
        // list() gives null when the folder is missing, shown as 0.
        String[] kept = new File(activity.getFilesDir(), "dump").list();
        activity.logView.append("完成，有变化的文件 " + (kept != null ? kept.length : 0) + " 个\n");
    }

    /**
     * Saves the address's content as the file.
     */
    public static void downloadFile(MainActivity activity, String url, String filePath) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(filePath);
            try {
                byte[] buffer = new byte[8192];
                // read returns -1 at the end of the stream, which ends the loop; with a non-empty
                // buffer it does not return 0 on a blocking stream.
                for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
        } catch (IOException e) {
            // Failures go to the log with their address and the loop moves on to the next one.
            activity.log(url + ": " + e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
