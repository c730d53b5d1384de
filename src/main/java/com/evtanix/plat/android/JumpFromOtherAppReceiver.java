package com.evtanix.plat.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evtanix.middleware.MiddlewareProxy;

import unnamed.JumpParams;

/**
 * Receives a jump asked for by another app: the extras "from", "pageid", "stockcode" and
 * "stockname" name the page to open and the stock to open it with. The jump is kept in jumpParams
 * and carried out by MiddlewareProxy.notifyJumpFromOtherApp, at once when the main activity runs,
 * otherwise once it has started.
 */
public class JumpFromOtherAppReceiver extends BroadcastReceiver {

    public static JumpParams jumpParams;

    /** Action of the last jump received, null once it is carried out. */
    public static String jumpAction;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        jumpParams = new JumpParams(intent.getStringExtra("from"), intent.getIntExtra("pageid", -1),
                intent.getStringExtra("stockcode"), intent.getStringExtra("stockname"));
        jumpAction = intent.getAction() != null ? intent.getAction() : "";
        Hexin hexin = MiddlewareProxy.getHexin();
        if (hexin != null && !hexin.isFinishing()) {
            MiddlewareProxy.notifyJumpFromOtherApp();
            jumpAction = null;
        } else {
            Intent start = new Intent(context, Hexin.class);
            start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(start);
        }
    }
}
