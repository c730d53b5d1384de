package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.evtanix.middleware.MiddlewareProxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import server.QuoteTradeServer;
import unnamed.ActionRequest2;
import unnamed.NodeManager;
import unnamed.PageController;

/**
 * The start: the main activity opens on the first tab's page, a tab click and a frame id each
 * bring their page to the front (the page view in the content container), and back returns to
 * the page before.
 */
@RunWith(RobolectricTestRunner.class)
public class HexinStartTest {

    private Hexin hexin;

    @Before
    public void setUp() throws Exception {
        System.setProperty("hxserver.port", String.valueOf(QuoteTradeServer.start(0)));
        hexin = Robolectric.buildActivity(Hexin.class).setup().get();
        idle();
    }

    @After
    public void tearDown() {
        QuoteTradeServer.stop();
        System.clearProperty("hxserver.port");
    }

    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The page in front must be the frame's and its view must be the one in the container (or in
     * the page with inner tabs there).
     */
    private void assertShown(int frameId) {
        PageController page = Hexin.uiController.getCurrentPage();
        assertEquals(frameId, page.getPageId());
        assertEquals(1, hexin.contentContainer.getChildCount());
        View view = page.getView();
        while (view != hexin.contentContainer.getChildAt(0) && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        assertSame(view, hexin.contentContainer.getChildAt(0));
        String pageClass = MiddlewareProxy.getNodeManager().getNode(frameId).getPageClass();
        assertEquals(pageClass, page.getView().getClass().getName());
    }

    @Test
    public void startsOnFirstTabSwitchesAndGoesBack() {
        NodeManager nodes = MiddlewareProxy.getNodeManager();
        assertEquals(5, hexin.getTabWidget().getChildCount());
        assertEquals(0, Hexin.uiController.getSelectedTabIndex());
        assertShown(nodes.getTabFrameId(0));

        hexin.getTabWidget().getChildAt(1).performClick();
        idle();
        assertEquals(1, Hexin.uiController.getSelectedTabIndex());
        // the quotes tab shows its first market page, HushenPage
        assertShown(3810);

        MiddlewareProxy.executorAction(new ActionRequest2(1, 2299));
        idle();
        assertShown(2299);
        assertTrue(Hexin.uiController.canGoBack());

        // The search page opens with its keyboard: the first back closes it, the next one leaves.
        pressBack();
        assertShown(2299);
        pressBack();
        assertShown(3810);
    }

    private void pressBack() {
        hexin.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        hexin.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }
}
