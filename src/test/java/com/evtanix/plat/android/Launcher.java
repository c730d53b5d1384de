package com.evtanix.plat.android;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.evtanix.android.webviewjsinterface.WebviewJavaScriptBridge;
import com.evtanix.android.weituo.TradePages;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.QuoteTradeServer;
import unnamed.ActionRequest2;
import unnamed.FrameActionBase;
import unnamed.PageController;
import unnamed.StockInfo;

/**
 * Starts the app under Robolectric, with the server stand-in on loopback, and shows what it
 * displays (a host-side example, not a test); a web view makes the bridge calls of its page's
 * script. Arguments, in order:
 * <ul>
 * <li>a frame id (optional): the app goes to that frame after the start;</li>
 * <li>steps: {@code tab:N} clicks bottom tab N, {@code frame:N} or {@code frame:N:CODE} goes to
 * frame N (with the stock CODE), {@code click:NAME} clicks the view with the id name NAME or
 * else the visible text NAME (a list row's text clicks the row), {@code longclick:NAME} presses
 * it long, {@code type:NAME=TEXT} types TEXT into the field with the id name or hint NAME,
 * {@code pick:FILE} answers the outside app (a gallery) that the app asked for a file with that
 * file, {@code back} presses the back key, {@code rotate} turns the device across or upright,
 * {@code tap:X,Y} touches the topmost window at that point (a chart's drawn buttons),
 * {@code swipe:X1,Y1,X2,Y2} drags a finger across it from the one point to the other (a page scrolls),
 * {@code wait:SECONDS} lets the app run.</li>
 * </ul>
 * Views are looked up in the topmost window first: a dialog or popup, then the activity that the
 * app started last. It then prints the visible text of the screen (and the address of a shown web
 * page), of a shown dialog and the last toast, and saves a PNG as target/launcher.png (or the file
 * named by -Dlauncher.png).
 */
public class Launcher {

    public static void main(String[] args) throws IOException {
        // the stand-in runs before the application is created: its start downloads from it
        int port;
        try {
            // The app's URL strings name the HTTP stand-in's default port.
            port = QuoteTradeServer.start(0, QuoteTradeServer.DEFAULT_HTTP_PORT);
        } catch (IOException e) {
            port = QuoteTradeServer.start(0);
        }
        System.setProperty("hxserver.port", String.valueOf(port));
        System.out.println("server stand-in on 127.0.0.1:" + port + ", http " + QuoteTradeServer.httpPort());
        System.setProperty("launcher.args", String.join("\n", args));
        Result result = JUnitCore.runClasses(Run.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        QuoteTradeServer.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The run inside Robolectric, driven by the system property launcher.args. */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Run {

        private Hexin hexin;

        /** The activities in front of the main one that the app started, the topmost last. */
        private final List<ActivityController<?>> started = new ArrayList<ActivityController<?>>();

        /** The activities started for a result that has not come back yet. */
        private final List<Intent.FilterComparison> forResult = new ArrayList<Intent.FilterComparison>();

        /** The page each web view loaded last, whose bridge calls were made. */
        private final Map<WebView, String> pagesRun = new WeakHashMap<WebView, String>();

        /** What the app last asked an outside app for, with the activity that asked. */
        private Intent outsideRequest;
        private Activity outsideCaller;

        @Test
        public void run() throws Exception {
            // the alarms the app sets go off as the clock moves; the device has its storage
            ShadowAlarmManager.setAutoSchedule(true);
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            hexin = TradePages.startApp();
            settle(1500);
            String args = System.getProperty("launcher.args", "");
            for (String step : args.isEmpty() ? new String[0] : args.split("\n")) {
                perform(step.trim());
                settle(1500);
            }
            printScreen();
            saveScreenshot(System.getProperty("launcher.png", "target/launcher.png"));
        }

        /** Lets the app run, and creates the activities it starts, as Android would. */
        private void settle(long millis) throws InterruptedException {
            long end = System.currentTimeMillis() + millis;
            do {
                TradePages.settle(50);
                startActivities();
                runPageScripts();
            } while (System.currentTimeMillis() < end);
        }

        /**
         * Makes the bridge calls of the pages the shown web views loaded, once a page, as their
         * scripts would: each callNativeHandler('NAME',{...}) of the page.
         */
        private void runPageScripts() {
            for (View root : windows()) {
                for (WebView web : webViews(root, new ArrayList<WebView>())) {
                    String url = Shadows.shadowOf(web).getLastLoadedUrl();
                    Object bridge = Shadows.shadowOf(web).getJavascriptInterface(WebviewJavaScriptBridge.JS_OBJECT);
                    if (bridge == null || url == null || !url.startsWith("http") || url.equals(pagesRun.put(web, url))) {
                        continue;
                    }
                    try {
                        String page = new String(new URL(url).openStream().readAllBytes(), "UTF-8");
                        Method call = bridge.getClass().getMethod("call", String.class, String.class, String.class);
                        call.setAccessible(true);
                        Matcher m = Pattern.compile("callNativeHandler\\('(\\w+)',(\\{.*?\\})\\);").matcher(page);
                        while (m.find()) {
                            System.out.println("  the page calls " + m.group(1));
                            call.invoke(bridge, m.group(1), "", m.group(2));
                        }
                    } catch (Exception e) {
                        System.out.println("  page " + url + ": " + e);
                    }
                }
            }
        }

        private static List<WebView> webViews(View view, List<WebView> found) {
            if (view instanceof WebView && view.isShown()) {
                found.add((WebView) view);
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                webViews(((ViewGroup) view).getChildAt(i), found);
            }
            return found;
        }

        private void startActivities() {
            ShadowActivity.IntentForResult request;
            while ((request = Shadows.shadowOf(hexin).getNextStartedActivityForResult()) != null) {
                forResult.add(new Intent.FilterComparison(request.intent));
            }
            for (int i = started.size() - 1; i >= 0; i--) {
                Activity activity = (Activity) started.get(i).get();
                if (activity.isFinishing()) {
                    started.remove(i).pause().stop().destroy();
                    if (forResult.remove(new Intent.FilterComparison(activity.getIntent()))) {
                        Shadows.shadowOf(top()).receiveResult(activity.getIntent(),
                                Shadows.shadowOf(activity).getResultCode(), Shadows.shadowOf(activity).getResultIntent());
                    }
                }
            }
            Application app = RuntimeEnvironment.getApplication();
            Intent intent;
            while ((intent = Shadows.shadowOf(app).getNextStartedActivity()) != null) {
                Class<?> activity = null;
                if (intent.getComponent() != null && app.getPackageName().equals(intent.getComponent().getPackageName())) {
                    try {
                        activity = Class.forName(intent.getComponent().getClassName());
                    } catch (ClassNotFoundException e) {
                        activity = null;
                    }
                }
                if (activity == null || !Activity.class.isAssignableFrom(activity)) {
                    System.out.println("  started outside the app: " + intent);
                    if (forResult.contains(new Intent.FilterComparison(intent))) {
                        outsideRequest = intent;
                        outsideCaller = top();
                    }
                } else {
                    System.out.println("  started " + activity.getSimpleName());
                    started.add(Robolectric.buildActivity(activity.asSubclass(Activity.class), intent).setup());
                }
            }
        }

        private Activity top() {
            return started.isEmpty() ? hexin : (Activity) started.get(started.size() - 1).get();
        }

        private void perform(String step) throws InterruptedException, IOException {
            System.out.println("> " + step);
            if (step.matches("\\d+")) {
                gotoFrame(Integer.parseInt(step), null);
            } else if (step.startsWith("frame:")) {
                String[] parts = step.substring(6).split(":");
                gotoFrame(Integer.parseInt(parts[0]), parts.length > 1 ? parts[1] : null);
            } else if (step.startsWith("tab:")) {
                hexin.getTabWidget().getChildAt(Integer.parseInt(step.substring(4))).performClick();
            } else if (step.startsWith("click:") || step.startsWith("longclick:")) {
                boolean longClick = step.startsWith("long");
                String name = step.substring(step.indexOf(':') + 1);
                if (!tap(find(name), longClick)) {
                    System.out.println("  nothing to click at " + name);
                }
            } else if (step.startsWith("type:")) {
                int eq = step.indexOf('=');
                View view = find(step.substring(5, eq));
                if (view instanceof TextView) {
                    view.requestFocus();
                    ((TextView) view).setText(step.substring(eq + 1));
                } else {
                    System.out.println("  no field " + step.substring(5, eq));
                }
            } else if (step.startsWith("pick:")) {
                if (outsideRequest == null) {
                    System.out.println("  nothing asked for a file");
                } else {
                    Shadows.shadowOf(outsideCaller).receiveResult(outsideRequest, Activity.RESULT_OK,
                            new Intent().setData(Uri.fromFile(new File(step.substring(5)).getAbsoluteFile())));
                    forResult.remove(new Intent.FilterComparison(outsideRequest));
                    outsideRequest = null;
                }
            } else if (step.startsWith("tap:")) {
                String[] xy = step.substring(4).split(",");
                View window = windows().get(0);
                for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
                    window.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, Float.parseFloat(xy[0]), Float.parseFloat(xy[1]), 0));
                }
            } else if (step.startsWith("swipe:")) {
                String[] xy = step.substring(6).split(",");
                float x0 = Float.parseFloat(xy[0]), y0 = Float.parseFloat(xy[1]);
                float x1 = Float.parseFloat(xy[2]), y1 = Float.parseFloat(xy[3]);
                View window = windows().get(0);
                for (int i = 0; i <= 10; i++) {
                    int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
                    float x = x0 + (x1 - x0) * Math.min(i, 9) / 9, y = y0 + (y1 - y0) * Math.min(i, 9) / 9;
                    window.dispatchTouchEvent(MotionEvent.obtain(0, i * 100, action, x, y, 0));
                }
            } else if ("back".equals(step)) {
                View window = windows().get(0);
                window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            } else if ("rotate".equals(step)) {
                RuntimeEnvironment.setQualifiers(HexinUtils.isLandscape() ? "+port" : "+land");
                top().onConfigurationChanged(top().getResources().getConfiguration());
            } else if (step.startsWith("wait:")) {
                settle(Long.parseLong(step.substring(5)) * 1000);
            } else {
                System.out.println("  unknown step " + step);
            }
        }

        /**
         * Taps the view as a finger would: the first clickable view from it up, or the list row
         * that holds it.
         */
        private static boolean tap(View view, boolean longClick) {
            while (view != null) {
                if (longClick ? view.isLongClickable() : view.isClickable()) {
                    return longClick ? view.performLongClick() : view.performClick();
                }
                if (view.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) view.getParent();
                    int position = list.getPositionForView(view);
                    long id = list.getItemIdAtPosition(position);
                    if (!longClick) {
                        return list.performItemClick(view, position, id);
                    }
                    AdapterView.OnItemLongClickListener listener = list.getOnItemLongClickListener();
                    return listener != null && listener.onItemLongClick(list, view, position, id)
                            || list.showContextMenuForChild(view);
                }
                view = view.getParent() instanceof View ? (View) view.getParent() : null;
            }
            return false;
        }

        private static void gotoFrame(int frameId, String code) throws IOException {
            ActionRequest2 request = new ActionRequest2(1, frameId);
            if (code != null) {
                // the stock with its name and market, as a row of the stand-in's quote lists gives it
                String[] stock = stock(code);
                request.setParam(new FrameActionBase(1, new StockInfo(stock != null ? stock[1] : MiddlewareProxy.getStockName(code),
                        code, stock != null ? stock[3] : null)));
            }
            MiddlewareProxy.executorAction(request);
        }

        /** The stand-in's row of the stock (stocks.csv: code, name, pinyin, market, ...), or null. */
        private static String[] stock(String code) throws IOException {
            InputStream in = QuoteTradeServer.class.getResourceAsStream("/server/data/stocks.csv");
            BufferedReader reader = new BufferedReader(new InputStreamReader(in != null ? in
                    : new FileInputStream(new File(System.getProperty("hxserver.data", "stubs/server/data"), "stocks.csv")), "UTF-8"));
            try {
                for (String line; (line = reader.readLine()) != null;) {
                    String[] fields = line.split(",");
                    if (fields.length > 3 && fields[0].equals(code)) {
                        return fields;
                    }
                }
            } finally {
                reader.close();
            }
            return null;
        }

        /** The shown windows, the topmost first: dialogs and popups, then the activities. */
        private static List<View> windows() {
            List<View> all = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
            List<View> shown = new ArrayList<View>();
            for (View root : all) {
                if (root.isShown()) {
                    shown.add(0, root);
                }
            }
            return shown;
        }

        /** The shown view with the id name, else the shown text view with the text or hint. */
        private View find(String name) {
            int id = hexin.getResources().getIdentifier(name, "id", hexin.getPackageName());
            for (View root : windows()) {
                View view = id != 0 ? root.findViewById(id) : null;
                if (view == null || !view.isShown()) {
                    view = findText(root, name);
                }
                if (view != null) {
                    return view;
                }
            }
            return null;
        }

        private static View findText(View view, String text) {
            if (!view.isShown()) {
                return null;
            }
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                if (text.contentEquals(textView.getText())
                        || (view instanceof EditText && textView.getHint() != null && text.contentEquals(textView.getHint()))) {
                    return view;
                }
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    View found = findText(group.getChildAt(i), text);
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }

        private void printScreen() {
            PageController page = Hexin.uiController.getCurrentPage();
            System.out.println("tab " + Hexin.uiController.getSelectedTabIndex() + ", frame "
                    + (page != null ? page.getPageId() + " (" + page.getView().getClass().getSimpleName() + ")" : "none")
                    + (started.isEmpty() ? "" : ", in front: " + top().getClass().getSimpleName()));
            System.out.println("---- screen ----");
            printText(top().getWindow().getDecorView(), "");
            for (WebView web : webViews(top().getWindow().getDecorView(), new ArrayList<WebView>())) {
                System.out.println("---- web page: " + Shadows.shadowOf(web).getLastLoadedUrl());
            }
            List<View> activities = new ArrayList<View>();
            activities.add(hexin.getWindow().getDecorView());
            for (ActivityController<?> controller : started) {
                activities.add(((Activity) controller.get()).getWindow().getDecorView());
            }
            for (View window : windows()) {
                if (!activities.contains(window)) {
                    System.out.println("---- dialog ----");
                    printText(window, "");
                }
            }
            System.out.println("---- toast: " + ShadowToast.getTextOfLatestToast());
        }

        private static void printText(View view, String indent) {
            if (!view.isShown()) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println(indent + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    printText(group.getChildAt(i), indent);
                }
            }
        }

        private void saveScreenshot(String file) throws IOException {
            View root = top().getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                    Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
            System.out.println("screenshot " + file + " " + root.getWidth() + "x" + root.getHeight());
        }
    }
}
