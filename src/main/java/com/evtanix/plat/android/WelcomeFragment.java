/*
 * Shows a centered line naming the broker from the "QSINFO" argument, or a generic word when there
 * is none, and runs a WelcomeLoginRunnable once the fragment has stayed resumed for 1.5 s. The
 * task is posted on each resume and removed on pause. The static accessors give the trade source
 * and the code and name of the runtime data's current stock, and can clear that stock.
 */
package com.evtanix.plat.android;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtanix.android.weituo.yyb.QsAppInfo;
import com.evtanix.middleware.MiddlewareProxy;

import unnamed.RuntimeDataManager;
import unnamed.StockInfoBase;
import unnamed.WelcomeLoginRunnable;

/**
 * Shown for a moment before the broker's own trade app opens, with the stock being looked at
 * (from the runtime data) handed over to it.
 */
public class WelcomeFragment extends Fragment {
    /**
     * Milliseconds from resume until the login task runs.
     */
    private static final long WELCOME_DELAY = 1500;
    /** Trade opened from the app itself. */
    private static final int TRADE_SOURCE_APP = 0;
    private View welcomeView;
    private WelcomeLoginRunnable loginTask;

    /**
     * Always TRADE_SOURCE_APP (0), whichever fragment is passed.
     */
    public static int getTradeSource(WelcomeFragment fragment) {
        return TRADE_SOURCE_APP;
    }

    /**
     * Null when there is no runtime data manager or no current stock; the same holds for the name.
     */
    public static String getStockCode(WelcomeFragment fragment) {
        StockInfoBase stock = fragment.currentStock();
        return stock != null ? stock.stockCode : null;
    }

    public static String getStockName(WelcomeFragment fragment) {
        StockInfoBase stock = fragment.currentStock();
        return stock != null ? stock.stockName : null;
    }

    /**
     * The broker's app took the stock: it is not handed over again.
     */
    public static void clearCurrentStock(WelcomeFragment fragment) {
        RuntimeDataManager runtimeData = MiddlewareProxy.getmRuntimeDataManager();
        if (runtimeData != null) {
            runtimeData.setCurrentStock((StockInfoBase) null);
        }
    }

    /**
     * Read afresh on each call, so a code and a name from two calls can belong to different stocks
     * if the current stock changes in between.
     */
    private StockInfoBase currentStock() {
        RuntimeDataManager runtimeData = MiddlewareProxy.getmRuntimeDataManager();
        return runtimeData != null ? runtimeData.getCurrentStock() : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(getActivity());
        text.setGravity(Gravity.CENTER);
        // Missing arguments, a missing "QSINFO" entry or a null qsName all fall back to the
        // generic broker word.
        QsAppInfo info = getArguments() != null ? (QsAppInfo) getArguments().getSerializable("QSINFO") : null;
        text.setText("正在进入" + (info != null && info.qsName != null ? info.qsName : "券商") + "交易…");
        welcomeView = text;
        return text;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new runnable on each resume; the field keeps the latest one so that onPause removes
        // the one actually posted.
        loginTask = new WelcomeLoginRunnable(this);
        welcomeView.postDelayed(loginTask, WELCOME_DELAY);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only drops a task still pending; once it has run, this does nothing.
        welcomeView.removeCallbacks(loginTask);
    }
}
