/*
 * Singleton entry point for reading the plugin bundle list and launching or instantiating plugin
 * code through the dynamic-load framework. init must run first. It builds the config manager that
 * reads the bundle list, prepares the download manager, creates the bundle loader over that
 * config, and makes a main-thread handler. The launch and bundle-lookup methods then go through
 * the loader and config without null checks on them. An activity starts either at once or after a
 * confirmation dialog posted to the main thread. peekServiceInstance returns either a shared
 * helper singleton picked by an integer type, or a new instance of a class loaded from a bundle.
 */
package com.evtanix.bull;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.evtanix.bull.config.BullBundleConfigManager;
import com.evtanix.bull.config.BullBundleEntity;
import com.evtanix.bull.module.BigDataHttpClient;
import com.evtanix.bull.module.FileDownloadManager;
import com.evtanix.bull.module.NetworkChangeObserver;
import com.evtanix.bull.module.ObjectBridge;
import com.evtanix.bull.module.VolleyHttpRequest;
import com.evtanix.bull.utils.BullUtils;
import com.ryg.dynamicload.internal.DLIntent;
import com.ryg.dynamicload.internal.DLPluginManager;
import com.ryg.dynamicload.internal.DLPluginPackage;

import java.util.ArrayList;

/**
 * 牛插件的框架管理器。 1. 读取安装列表 2. 加载并启动插件
 * 
 */
public class BullBundleManager {

    private Context mContext;

    private BullBundleConfigManager mBundleConfigManager = null;

    private BullBundleLoader mBullBundleLoader = null;

    private static BullBundleManager mInstance;

    private Handler mUIHandler = null;

    private BullBundleManager() {

    }

    public void init(Context c) {
        // Keeping the application context stops the long-lived singleton from referencing the
        // caller's activity.
        mContext = c.getApplicationContext();
        mBundleConfigManager = new BullBundleConfigManager(mContext);

        // The download manager is initialised before the config manager's init, because that init
        // may start a config download through it.
        FileDownloadManager.getInstance().init(mContext);

        // The config list is read before the loader is built, so the loader gets a manager whose
        // list is already in place.
        mBundleConfigManager.init();
        mBullBundleLoader = new BullBundleLoader(mContext, mBundleConfigManager);

        // A main-looper handler, passed to the loader and used to post the launch dialog.
        mUIHandler = new Handler(Looper.getMainLooper());
    }

    // 单例
    public static synchronized BullBundleManager getInstance() {
        if (mInstance == null) {
            mInstance = new BullBundleManager();
        }
        return mInstance;
    }

    /**
     * Returns null before init, because the config manager is only created there.
     */
    public ArrayList<BullBundleEntity> getBullBundleEntities() {
        return mBundleConfigManager != null ? mBundleConfigManager.getBundleEntities() : null;
    }

    /**
     * 获取某插件的状态，目前固定返回0
     */
    public int getBundleDisplayState(String packageName, String className) {
        return 0;
    }

    /**
     * 获取某插件的图标，目前固定返回null
     */
    public String getBundleDisplayIcon(String packageName, String className) {
        return null;
    }

    /**
     * 启动Bundle的页面 可以通过此接口，启动插件的页面
     * 
     * @param c
     * @param packageName
     * @param className
     */
    public void startBundleActivity(Context c, String packageName, String className) {
        if (c == null || TextUtils.isEmpty(packageName) || TextUtils.isEmpty(className)) {
            return;
        }

        DLIntent intent = new DLIntent(packageName, className);

        startBundleActivity(c, intent);
    }

    /**
     * 启动Bundle的页面 可以通过此接口，启动插件的页面
     * 
     * @param c
     * @param intent
     */
    public void startBundleActivity(Context c, DLIntent intent) {
        if (c == null || intent == null) {
            return;
        }

        // 1. 加载插件
        DLPluginPackage bundle = mBullBundleLoader.getBundle(mUIHandler, c, intent.getPluginPackage(), intent);
        if (bundle == null) {
            System.out.println("bundle is null");
        } else {
            BullBundleEntity entity = mBundleConfigManager.getBundleEntity(intent.getPluginPackage());
            if (entity != null) {
                // The tip is on by default; a caller can pass the boolean extra isShowTip=false to
                // skip it.
                boolean isShowTip = intent.getBooleanExtra("isShowTip", true);
                String tipMessageString = entity.getTipMessageOnLaunch();

                // 2，启动插件
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);

                // The dialog appears only when tips are enabled, the entry has a non-empty launch
                // message and BullUtils.isNetworkWIFI returns false. For example, with isShowTip
                // true, a message present and no Wi-Fi, the dialog is shown; on Wi-Fi the plugin
                // starts directly.
                if (!isShowTip || TextUtils.isEmpty(tipMessageString) || BullUtils.isNetworkWIFI(c)) {
                    // 2.1，无需提醒，直接打开DLPluginManager.startPluginActivity
                    DLPluginManager.getInstance(c).startPluginActivity(c, intent);
                } else {
                    // 2.2，需要提醒，那么用对话框提示（Handler一下对话框）
                    showLaunchDialog(mUIHandler, tipMessageString, c, intent);
                }
            }

        }
    }

    /**
     * 判断是否有插件对应该Scheme
     */
    public boolean isSchemeHasReceiver(String schema){
    	// True only when the config holds an entry whose scheme equals this one exactly. The
    	// result is false before init and for an empty scheme.
    	boolean rst = false; 
    	if(mBundleConfigManager != null){
    		BullBundleEntity curEntity = mBundleConfigManager.getBundleEntityByScheme(schema);
    		if(curEntity != null){
    			rst = true;
    		}
    		
    	}
    	return rst;
    }
    
    public void startNormalActivity(Context c, String packageName, String className) {

    }

    /**
     * The dialog is built inside a Runnable posted to the handler, so it is created on the main
     * thread. Cancel only dismisses it. OK starts the plugin with the same intent and then
     * dismisses it.
     */
    private void showLaunchDialog(Handler handler, String message, final Context c, final DLIntent intent) {
        final Context activityContext = c;
        final String finalMessage = message;
        handler.post(new Runnable() {

            @Override
            public void run() {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activityContext);
                alertDialogBuilder.setTitle("提示");
                alertDialogBuilder.setMessage(finalMessage);
                alertDialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // 用户点击取消，不进行操作。
                        dialog.dismiss();
                    }
                });

                alertDialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // 用户点击确定，那么走启动逻辑。
                        DLPluginManager.getInstance(activityContext).startPluginActivity(activityContext, intent);
                        dialog.dismiss();
                    }
                });

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }

        });

    }

    /**
     * Unknown type codes give null.
     */
    public Object peekServiceInstance(int type) {
        return handleInnerService(type);
    }

    /**
     * Gets the bundle from the loader, then resolves clazzName with the bundle's class loader,
     * initialising the class, and creates it through its no-argument constructor. Every failure is
     * printed and yields null. This includes an empty package name, which is turned into an
     * exception on purpose.
     */
    public Object peekServiceInstance(Context activityContext, String packageName, String clazzName) {
        Object rstObj = null;
        try {
            if (TextUtils.isEmpty(packageName)) {
                throw new NullPointerException("disallow null packageName.");
            }

            DLPluginPackage bundle = mBullBundleLoader.getBundle(activityContext, packageName, clazzName);

            if (bundle != null) {
                Class<?> clz = null;
                try {
                    clz = Class.forName(clazzName, true, bundle.classLoader);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                if (clz != null) {
                    rstObj = clz.newInstance();
                }
            }

        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rstObj;
    }

    private Object handleInnerService(int type) {
        Object rst = null;
        // Codes 2 to 5 map to the Volley request queue, the async HTTP client, the
        // NetworkChangeObserver singleton and the ObjectBridge singleton. Every other code returns
        // null.
        switch (type) {

            case 2:{
                rst = VolleyHttpRequest.getInstance().getRequestQueue();
            }
                break;
            case 3:{
                rst = BigDataHttpClient.getInstance().getAsyncHttpClient();
            }
                break;
                
            case 4:{
            	rst = NetworkChangeObserver.getInstance();
            }
                break;
                
            case 5:{
            	rst = ObjectBridge.getInstance();
            }
            	break;
            default: {

            }
        }

        return rst;
    }


}
