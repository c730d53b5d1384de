package com.evtanix.plat.android;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evtanix.middleware.MiddlewareProxy;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import server.QuoteTradeServer;
import unnamed.ActionRequest2;
import unnamed.FrameActionBase;
import unnamed.PageController;
import unnamed.StockInfo;

/**
 * Starts the app under Robolectric, with the server stand-in on loopback, and shows what it
 * displays (a host-side example, not a test). Arguments, in order:
 * <ul>
 * <li>a frame id (optional): the app goes to that frame after the start;</li>
 * <li>steps: {@code tab:N} clicks bottom tab N, {@code frame:N} or {@code frame:N:CODE} goes to
 * frame N (with the stock CODE), {@code click:NAME} clicks the view with the id name NAME or
 * else the visible text NAME, {@code type:NAME=TEXT} types TEXT into the field with the id name
 * or hint NAME, {@code back} presses the back key, {@code wait:SECONDS} lets the app run.</li>
 * </ul>
 * It then prints the visible text of the screen and saves a PNG as target/launcher.png (or the
 * file named by -Dlauncher.png).
 */
public class Launcher {

    public static void main(String[] args) {
        StringBuilder joined = new StringBuilder();
        for (int i = 0; i < args.length; i++) {
            joined.append(i > 0 ? "\n" : "").append(args[i]);
        }
        System.setProperty("launcher.args", joined.toString());
        Result result = JUnitCore.runClasses(Run.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The run inside Robolectric, driven by the system property launcher.args. */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Run {

        private Hexin hexin;

        @Test
        public void run() throws Exception {
            startServer();
            Robolectric.buildService(CommunicationService.class).create();
            hexin = Robolectric.buildActivity(Hexin.class).setup().get();
            settle(1500);
            String args = System.getProperty("launcher.args", "");
            for (String step : args.isEmpty() ? new String[0] : args.split("\n")) {
                perform(step.trim());
                settle(1500);
            }
            printScreen();
            saveScreenshot(System.getProperty("launcher.png", "target/launcher.png"));
            QuoteTradeServer.stop();
        }

        private static void startServer() throws IOException {
            int port;
            try {
                // The app's URL strings name the HTTP stand-in's default port.
                port = QuoteTradeServer.start(0, QuoteTradeServer.DEFAULT_HTTP_PORT);
            } catch (IOException e) {
                port = QuoteTradeServer.start(0);
            }
            System.setProperty("hxserver.port", String.valueOf(port));
            System.out.println("server stand-in on 127.0.0.1:" + port + ", http " + QuoteTradeServer.httpPort());
        }

        /** Runs the main looper for the time, so answers from the server reach the pages. */
        private static void settle(long millis) throws InterruptedException {
            long end = System.currentTimeMillis() + millis;
            do {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            } while (System.currentTimeMillis() < end);
        }

        private void perform(String step) throws InterruptedException {
            System.out.println("> " + step);
            if (step.matches("\\d+")) {
                gotoFrame(Integer.parseInt(step), null);
            } else if (step.startsWith("frame:")) {
                String[] parts = step.substring(6).split(":");
                gotoFrame(Integer.parseInt(parts[0]), parts.length > 1 ? parts[1] : null);
            } else if (step.startsWith("tab:")) {
                hexin.getTabWidget().getChildAt(Integer.parseInt(step.substring(4))).performClick();
            } else if (step.startsWith("click:")) {
                View view = find(step.substring(6));
                while (view != null && !view.isClickable() && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                if (view == null) {
                    System.out.println("  no view " + step.substring(6));
                } else {
                    view.performClick();
                }
            } else if (step.startsWith("type:")) {
                int eq = step.indexOf('=');
                View view = find(step.substring(5, eq));
                if (view instanceof TextView) {
                    ((TextView) view).setText(step.substring(eq + 1));
                } else {
                    System.out.println("  no field " + step.substring(5, eq));
                }
            } else if ("back".equals(step)) {
                hexin.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                hexin.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            } else if (step.startsWith("wait:")) {
                settle(Long.parseLong(step.substring(5)) * 1000);
            } else {
                System.out.println("  unknown step " + step);
            }
        }

        private static void gotoFrame(int frameId, String code) {
            ActionRequest2 request = new ActionRequest2(1, frameId);
            if (code != null) {
                request.setParam(new FrameActionBase(1, new StockInfo(MiddlewareProxy.getStockName(code), code)));
            }
            MiddlewareProxy.executorAction(request);
        }

        /** The shown view with the id name, else the shown text view with the text or hint. */
        private View find(String name) {
            int id = hexin.getResources().getIdentifier(name, "id", hexin.getPackageName());
            View root = hexin.getWindow().getDecorView();
            if (id != 0) {
                View view = root.findViewById(id);
                if (view != null && view.isShown()) {
                    return view;
                }
            }
            return findText(root, name);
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
                    + (page != null ? page.getPageId() + " (" + page.getView().getClass().getSimpleName() + ")" : "none"));
            System.out.println("---- screen ----");
            printText(hexin.getWindow().getDecorView(), "");
            System.out.println("----------------");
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
            View root = hexin.getWindow().getDecorView();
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
