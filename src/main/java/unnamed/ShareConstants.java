/*
 * Holds the integer codes and behavior-string templates used by the share pop window and its
 * listeners. Templates ending in %s are filled with a share id through String.format; the other
 * strings carry no placeholder.
 */
package unnamed;

public class ShareConstants {
    // 分享对象的分享类型
    public static int SHARE_TYPE_WEB = 1;
    /**
     * Share types are compared with ShareHXDataModel.getShareType to choose between the web, image
     * (WEB3) and client share paths.
     */
    public static int SHARE_TYPE_WEB3 = 2;
    public static int SHARE_TYPE_CLIENT = 3;

    //客户端分享还是web分享弹出框
    public static int FROM_TYPE_CLIENT = 1;
    /**
     * SharePopWindow compares its fromType with the literals 1 and 2, which equal FROM_TYPE_CLIENT
     * and FROM_TYPE_WEB.
     */
    public static int FROM_TYPE_WEB = 2;
    public static int FROM_TYPE_WEB3 = 3;

    /**
     * For example, String.format(BEHAVIOR_FRIEND_FORMAT, "abc") gives "share_friend_abc".
     */
    public static String BEHAVIOR_FRIEND_FORMAT = "share_friend_%s";
    public static String BEHAVIOR_FRIENDS_FORMAT = "share_friends_%s";
    public static String BEHAVIOR_SINA_FORMAT = "share_sina_%s";
    public static String BEHAVIOR_CANCEL_FORMAT = "share_cancel_%s";
    public static String BEHAVIOR_FAIL_FORMAT = "share_fail_%s";
    public static String BEHAVIOR_QQ_FORMAT = "share_qq_%s";
    public static String BEHAVIOR_QQKJ_FORMAT = "share_qqkj_%s";

    public static String BEHAVIOR_SUCC_QQ = "share_succ_qq";
    public static String BEHAVIOR_SUCC_QQKJ = "share_succ_qqkj";
    public static String BEHAVIOR_FAIL_QQ = "share_fail_qq";
    public static String BEHAVIOR_FAIL_QQKJ = "share_fail_qqkj";
    public static String BEHAVIOR_SINA_SUCC_FORMAT = "share_sina_succ_%s";
    public static String BEHAVIOR_SINA_FAIL_FORMAT = "share_sina_fail_%s";
    public static String BEHAVIOR_SINA_CANCEL_FORMAT = "share_sina_cancel_%s";
    public static String BEHAVIOR_SINA_SEND_FORMAT = "share_sina_send_%s";
    public static String BEHAVIOR_SINA_WB_FORMAT = "share_sina_wb_%s";

    public static String PIC_ERROR_KEY = "share.req_pic_error";
}
