/*
 * Shows a share chooser dialog for a ShareHXDataModel and sends the chosen channel to WeChat, Sina
 * Weibo or QQ sharing. show() picks a dialog by fromType (1 client, 2 web); for web it also picks
 * by the data's share type, and each dialog's view is given this window. onShareItemClick closes
 * the dialog, records a behavior string, then runs one channel's share. release() nulls the data
 * and context, so the cancel listeners call it last. Afterwards the share methods that check
 * shareData return without sharing.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.WindowManager;

import com.evtanix.android.component.share.SinaWeiBoShare;
import com.evtanix.android.component.share.WeixinDialog;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;
import com.evtanix.plat.android.R;

public class SharePopWindow {
    /**
     * Static, so it is shared by every instance. It holds the channel (1, 2 or 3) of the latest
     * WeChat friend, WeChat moments or Sina share; QQ shares leave it unchanged.
     */
    public static int lastShareType = 1;

    /**
     * Package-private so the dialog listeners can read the share id and dismiss the dialog.
     */
    ShareHXDataModel shareData;
    private int fromType;
    private Context context;
    /**
     * Copied at construction and not cleared by release(), so the dismiss listeners can still
     * build their report string after the data is gone.
     */
    String shareKey;
    Dialog dialog;

    public SharePopWindow(ShareHXDataModel shareData, int fromType, Context context) {
        this.shareData = shareData;
        this.fromType = fromType;
        this.context = context;

        // A null shareData leaves shareKey null, and the web dismiss reports then end in "null".
        if (shareData != null) {
            shareKey = shareData.getShareKey();
        }
    }

    /**
     * 调用弹出框，
     */
    public boolean show() {
        Logger.log("AM_SHARE", "SharePopWindow show() mFromType=" + fromType);
        // Any fromType other than 1 or 2 shows nothing, yet true is still returned.
        if (fromType == 1) {
            showClientPopWindow();
        } else if (fromType == 2) {
            showPopWindowByType();
        }
        return true;
    }

    /**
     * 客户端调用弹出框
     */
    private void showClientPopWindow() {
        Logger.log("AM_SHARE", "SharePopWindow showClientPopWindow()");
        if (context == null || shareData == null) {
            return;
        }
        // The inflated layout root must be a WeixinDialog, or the cast throws ClassCastException.
        WeixinDialog weixinDialog = (WeixinDialog) LayoutInflater.from(context).inflate(
                R.layout.view_share_weixindialog, null);
        weixinDialog.setWeiXinShowPopWindow(this);
        dialog = DialogFactory.createCustomViewDialog(context, weixinDialog, "取消", null, null);
        // DialogFactory may return null, in which case the cancel wiring and show() are skipped.
        if (dialog != null) {
            dialog.findViewById(R.id.dialog_cancel_button).setOnClickListener(
                    new PopCancelClickListener(this));
            dialog.show();
        }
    }

    /**
     * 分享用shareType区分
     */
    private void showPopWindowByType() {
        // Only the WEB3 and WEB share types get a dialog here; a client share type shows nothing
        // on the web path.
        if (shareData.getShareType() == ShareConstants.SHARE_TYPE_WEB3) {
            showWeb3PopWindow();
        } else if (shareData.getShareType() == ShareConstants.SHARE_TYPE_WEB) {
            showWebPopWindow();
        }
    }

    /**
     * 嵌入对话框弹出
     */
    private void showWebPopWindow() {
        Logger.log("AM_SHARE", "SharePopWindow showWebPopWindow()");
        if (context == null || shareData == null) {
            return;
        }
        WeixinDialog weixinDialog = (WeixinDialog) LayoutInflater.from(context).inflate(
                R.layout.view_share_weixindialog2, null);
        weixinDialog.setWeiXinShowPopWindow(this);
        dialog = DialogFactory.createCustomViewDialog(context, weixinDialog, "取消", null, null);
        if (dialog != null) {
            dialog.findViewById(R.id.dialog_cancel_button).setOnClickListener(new WebPopCancelListener(this));
            // The dismiss listener fires on every dismissal, including when onShareItemClick
            // closes the dialog after a channel is picked, so a cancel report is sent then too.
            dialog.setOnDismissListener(new WebPopDismissListener(this));
            // Sets the dialog's width from HexinUtils.getWindowWidth and reapplies the attributes
            // through onWindowAttributesChanged before showing.
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            layoutParams.horizontalMargin = 1;
            layoutParams.verticalMargin = 1;
            layoutParams.width = HexinUtils.getWindowWidth();
            dialog.onWindowAttributesChanged(layoutParams);
            dialog.show();
        }
    }

    /**
     * Same steps as showWebPopWindow, but with the third layout and the ThirdWeb cancel and
     * dismiss listeners.
     */
    private void showWeb3PopWindow() {
        Logger.log("AM_SHARE", "SharePopWindow showWebPopWindow()");
        if (context == null || shareData == null) {
            return;
        }
        WeixinDialog weixinDialog = (WeixinDialog) LayoutInflater.from(context).inflate(
                R.layout.view_share_weixindialog3, null);
        weixinDialog.setWeiXinShowPopWindow(this);
        dialog = DialogFactory.createCustomViewDialog(context, weixinDialog, "取消", null, null);
        if (dialog != null) {
            dialog.findViewById(R.id.dialog_cancel_button).setOnClickListener(
                    new ThirdWebPopCancelListener(this));
            dialog.setOnDismissListener(new ThirdWebPopDismissListener(this));
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            layoutParams.horizontalMargin = 1;
            layoutParams.verticalMargin = 1;
            layoutParams.width = HexinUtils.getWindowWidth();
            dialog.onWindowAttributesChanged(layoutParams);
            dialog.show();
        }
    }

    /**
     * 退出时，将数据清空
     */
    final void release() {
        // Only shareData and context are cleared; dialog and shareKey are kept, so a dismissal
        // after release can still report shareKey.
        if (shareData != null) {
            shareData = null;
        }
        if (context != null) {
            context = null;
        }
    }

    public boolean shareToWeiXinFriend() {
        Logger.log("AM_SHARE", "SharePopWindow onShareWeiXinFriend()");
        boolean bResult = true;
        // Data without a share id counts as invalid and returns false. A valid item whose share
        // type matches none of the three branches still returns true.
        if (shareData != null && shareData.getShareId() != null) {
            lastShareType = 1;
            ShareWXManager shareWXManager = new ShareWXManager(
                    context);
            // Client shares go through shareInfo, web shares through share and image shares
            // through shareImage, each passing channel 1 on.
            if (shareData.getShareType() == ShareConstants.SHARE_TYPE_CLIENT) {
                shareWXManager.shareInfo(shareData,
                        1);
            } else if (shareData.getShareType() == ShareConstants.SHARE_TYPE_WEB) {
                shareWXManager.share(
                        shareData, 1);
            } else if (shareData.getShareType() == ShareConstants.SHARE_TYPE_WEB3) {
                shareWXManager.shareImage(
                        shareData, 1);
            }
        } else {
            Logger.log("AM_SHARE", "SharePopWindow onShareWeiXinFriend data illegal");
            bResult = false;
        }
        return bResult;
    }

    public boolean shareToWeiXinFriends() {
        Logger.log("AM_SHARE", "SharePopWindow onShareWeiXinFriends()");
        boolean bResult = false;
        if (shareData != null && shareData.getShareId() != null) {
            bResult = true;
            lastShareType = 2;
            ShareWXManager shareWXManager = new ShareWXManager(
                    context);
            // For client shares with a non-blank description, the title becomes "title
            // description". The change stays on shareData, so a second share repeats it: title "A"
            // and description "B" give "A B", then "A B B". Client shares on this channel use
            // share rather than shareInfo.
            if (shareData.getShareType() == ShareConstants.SHARE_TYPE_CLIENT) {
                String extinfo = shareData.getDescription();
                if (extinfo != null && !"".equals(extinfo.trim())) {
                    String descriptiontitle = shareData.getTitle() + " " + shareData.getDescription();
                    shareData.setTitle(descriptiontitle);
                }
                shareWXManager.share(shareData,
                        2);
            } else if (shareData.getShareType() == ShareConstants.SHARE_TYPE_WEB) {
                shareWXManager.share(shareData, 2);
            } else if (shareData.getShareType() == ShareConstants.SHARE_TYPE_WEB3) {
                shareWXManager.shareImage(shareData,
                        2);
            }
        } else {
            Logger.log("AM_SHARE", "SharePopWindow onShareWeiXinFriends data illegal");
        }
        return bResult;
    }

    public boolean shareToSinaWeiBo() {
        Logger.log("AM_SHARE", "SharePopWindow onShareSinaWeiBo()");
        if (shareData != null && shareData.getShareId() != null) {
            lastShareType = 3;
            // Starts the SinaWeiBoShare activity with INTENT_OPERATION 1 and the model as the
            // "sina" parcelable. context is used directly, so this must run before release(). The
            // method returns false on both paths.
            Intent intent = new Intent(context, SinaWeiBoShare.class);
            intent.putExtra("INTENT_OPERATION",
                    1);
            Bundle bundle = new Bundle();
            bundle.putParcelable("sina", shareData);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
        return false;
    }

    /**
     * 分享至腾讯
     */
    private void shareToTencent(int shareType) {
        // QQ (4) and QQ zone (5) build ShareManager on MiddlewareProxy.getHexin() rather than this
        // window's context. shareData is dereferenced without a null check, so this must run
        // before release().
        ShareManager mShareManager = new ShareManager(MiddlewareProxy.getHexin());
        if (shareData.getShareType() == ShareConstants.SHARE_TYPE_CLIENT) {
            mShareManager.shareInfo(shareData, shareType);
        } else if (shareData.getShareType() == ShareConstants.SHARE_TYPE_WEB) {
            mShareManager.share(shareData, shareType);
        } else if (shareData.getShareType() == ShareConstants.SHARE_TYPE_WEB3) {
            mShareManager.shareImage(shareData, shareType);
        }
    }

    /**
     * 分享回调
     */
    public void onShareItemClick(int shareType) {
        //关闭框框
        if (dialog != null) {
            // Dismissing first also triggers the web dismiss listeners' cancel report.
            dialog.dismiss();
        }
        // The behavior is recorded before the share runs, so it is reported even if the share then
        // does nothing. Channels outside 1 to 5 only close the dialog.
        saveShareBehavior(shareType);
        if (shareType == 1) {
            //分享给微信好友
            shareToWeiXinFriend();
        } else if (shareType == 2) {
            //分享至微信朋友圈
            shareToWeiXinFriends();
        } else if (shareType == 3) {
            //新浪微博分享
            shareToSinaWeiBo();
        } else if (shareType == 4) {
            //腾讯QQ分享
            shareToTencent(shareType);
        } else if (shareType == 5) {
            //腾讯QQ空间分享
            shareToTencent(shareType);
        }
    }

    /**
     * 保存分享上报
     */
    private void saveShareBehavior(int shareType) {
        // Web popups report "webpage_share.<channel>.<shareKey>"; for example, channel 2 with key
        // k gives "webpage_share.weixinpy.k". An unknown channel still reports, with an empty
        // middle part.
        if (fromType == 2) {
            String shareChannel = "";
            if (shareType == 1) {
                shareChannel = "weixinhy";
            } else if (shareType == 2) {
                shareChannel = "weixinpy";
            } else if (shareType == 3) {
                shareChannel = "weibo";
            } else if (shareType == 4) {
                shareChannel = "qq";
            } else if (shareType == 5) {
                shareChannel = "qqkj";
            }
            BehaviorReporter.reportContextQuiet(1,
                    "webpage_share." + shareChannel + "." + shareKey, null, false);
        } else if (fromType == 1) {
            // Client popups store the matching template filled with the share id, for example
            // "share_qq_<id>". Unknown channels leave the string empty and record nothing, and a
            // fromType other than 1 or 2 records nothing at all.
            String behaviorStr = "";
            if (shareType == 1) {
                behaviorStr = ShareConstants.BEHAVIOR_FRIEND_FORMAT;
            } else if (shareType == 2) {
                behaviorStr = ShareConstants.BEHAVIOR_FRIENDS_FORMAT;
            } else if (shareType == 3) {
                behaviorStr = ShareConstants.BEHAVIOR_SINA_FORMAT;
            } else if (shareType == 4) {
                behaviorStr = ShareConstants.BEHAVIOR_QQ_FORMAT;
            } else if (shareType == 5) {
                behaviorStr = ShareConstants.BEHAVIOR_QQKJ_FORMAT;
            }
            if (!TextUtils.isEmpty(behaviorStr)) {
                // shareData is dereferenced here, so it must not have been released yet.
                MiddlewareProxy.saveBehaviorStr(String.format(behaviorStr, shareData.getShareId()));
            }
        }
    }
}
