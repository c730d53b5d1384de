/*
 * Builds SharePopWindow instances, with fromType 2 for web popups and 1 for client popups; callers
 * still have to call show(). Both web overloads build the same window, and its dialog is later
 * chosen from the data's own share type.
 */
package unnamed;

import android.content.Context;

public class SharePopWindowFactory {

    /**
     * 创建web分享弹出框
     * @param shareData   要分享的数据
     */
    public static SharePopWindow createWebShowPopWindow(int shareType, ShareHXDataModel shareData, Context context) {
        Logger.log("AM_SHARE", "SharePopWindowFactory createWebShowPopWindow()");
        return new SharePopWindow(shareData, 2, context);
    }

    public static SharePopWindow createWebShowPopWindow(ShareHXDataModel shareData, Context context) {
        Logger.log("AM_SHARE", "SharePopWindowFactory createWebShowPopWindow()");
        return new SharePopWindow(shareData, 2, context);
    }

    /**
     * 创建客户端分享弹出框
     */
    public static SharePopWindow createClientSharePopWindow(ShareHXDataModel shareData, Context context) {
        Logger.log("AM_SHARE", "SharePopWindowFactory createClientSharePopWindow");
        return new SharePopWindow(shareData, 1, context);
    }
}
