/*
 * Builds a landscape chart page and, for one market, fetches and shows a trading-state text.
 * initView assembles rootLayout, made of a header group, a group holding tipLabel and infoLabel,
 * and a group holding an icon and a point cursor. It also builds a wrapper holding a line cursor,
 * appends both to curveRootView, and keeps four elements in fields. When parseRuntimeParam gets an
 * item with id 1, updateLayoutByState uses its StockInfo, the user's permission and the trade type
 * to show or hide those fields. request buffers a query only for market "73" with a supported
 * trade type, and receive posts a CurveTextUpdater with the first value of one column. Instance
 * ids are allocated per request and released in onBackground.
 */
package com.evtanix.android.component.curve.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.cache.BitmapCacheManager;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.util.HexinUtils;

import unnamed.ActionItem;
import unnamed.BitmapElement;
import unnamed.ComponentGroup;
import unnamed.Container;
import unnamed.CurveBorder;
import unnamed.CurveContainer;
import unnamed.CurveEventHandler;
import unnamed.CurveLayoutParams;
import unnamed.CurveLineCursor;
import unnamed.CurvePageManager;
import unnamed.CurveResources;
import unnamed.CurveTextUpdater;
import unnamed.CursorComponent;
import unnamed.Cursor2;
import unnamed.DensityUtil;
import unnamed.InstanceIdManager;
import unnamed.RequestListener2;
import unnamed.ResponseData;
import unnamed.StockInfo;
import unnamed.TextElement;
import unnamed.UserInfo2;
import com.evtanix.plat.android.R;

public class HKFenshiHorizontalPage extends CurveSurfaceView implements RequestListener2 {

    // Accessors used by CurveTextUpdater
    public static TextElement getInfoLabel(HKFenshiHorizontalPage page) {
        return page.infoLabel;
    }

    /**
     * Exposes the private selectIndexButton, returning the same label that method maps from a
     * two-character flag string.
     */
    public static String getTradeStateText(HKFenshiHorizontalPage page, String stuffContent) {
        return page.selectIndexButton(stuffContent);
    }

    @Override
    public void initView() {
        int[] sizes = CurveResources.sizes;
        Bitmap userMessageBitmap = BitmapCacheManager.getInstance().getBitmap(this.getContext(), R.drawable.landscape_loading_bitmap);
        Bitmap userNameIvBitmap = BitmapCacheManager.getInstance().getBitmap(this.getContext(), R.drawable.landscape_triangle_bitmap);
        Bitmap cutLineIvBitmap = ThemeManager.getBitmap(this.getContext(), 0, R.drawable.landscape_cut_line_bitmap);
        // Two of the four bitmaps come from BitmapCacheManager and two from ThemeManager. All of
        // them are loaded before any element is built.
        Bitmap HKICBitmap = ThemeManager.getBitmap(this.getContext(), 0, R.drawable.hkic_bitmap);

        float density = DensityUtil.density;
        // Kept in a field, not a local, because updateLayoutByState later clears and restores this
        // container's tip and info label links.
        rootLayout = new Container();
        rootLayout.setOrientation(1);
        rootLayout.setRid(this.rid);
        CurveLayoutParams layoutParams = new CurveLayoutParams();
        layoutParams.gravity = 65;
        layoutParams.width = -1;
        layoutParams.height = -1;
        rootLayout.setLayoutParams(layoutParams);

        ComponentGroup group = new ComponentGroup();
        CurveLayoutParams groupLayoutParams = new CurveLayoutParams();
        groupLayoutParams.width = -1;
        groupLayoutParams.height = -2;
        group.setLayoutParams(groupLayoutParams);

        BitmapElement userMessage = new BitmapElement(userMessageBitmap);
        CurveLayoutParams userMessageLayoutParams = new CurveLayoutParams();
        userMessageLayoutParams.width = -2;
        userMessageLayoutParams.height = -2;
        userMessageLayoutParams.leftMargin = 20;
        // The ids here run 13, 14 and 15 for the header bitmaps and 19 for hkIcon. The point
        // cursor gets 6 and the line cursor 4, the same cursor ids the vertical pages use.
        userMessage.setId(13);
        userMessage.setAnchor(rootLayout);
        userMessage.setLayoutParams(userMessageLayoutParams);
        userMessage.setParent(rootLayout);
        rootLayout.addChild(userMessage);

        TextElement temp = new TextElement();
        temp.setTextSize(sizes[4]);
        CurveLayoutParams tempLayoutParams = new CurveLayoutParams();
        tempLayoutParams.width = -2;
        tempLayoutParams.height = -2;
        tempLayoutParams.leftMargin = 10;
        tempLayoutParams.bottomMargin = 10;
        tempLayoutParams.topMargin = 5;
        temp.setLayoutParams(tempLayoutParams);
        temp.setParent(rootLayout);
        rootLayout.addChild(temp);

        BitmapElement userNameIv = new BitmapElement(userNameIvBitmap);
        CurveLayoutParams userNameIvLayoutParams = new CurveLayoutParams();
        userNameIvLayoutParams.width = -2;
        userNameIvLayoutParams.height = -2;
        userNameIv.setId(14);
        userNameIv.setAnchor(rootLayout);
        userNameIv.setLayoutParams(userNameIvLayoutParams);
        userNameIv.setParent(rootLayout);
        rootLayout.addChild(userNameIv);

        CurveEventHandler tipEventLayer = new CurveEventHandler();
        CurveLayoutParams tipLayoutParams = new CurveLayoutParams();
        // A fixed 500, the only width in this tree that is not taken from sizes or given as -1 or
        // -2.
        tipLayoutParams.width = 500;
        tipLayoutParams.height = -2;
        tipLayoutParams.leftMargin = 20;
        tipLayoutParams.bottomMargin = 5;
        // Truncated product: density 2.75 gives 22.
        tipLayoutParams.topMargin = (int)(8 * density);
        tipEventLayer.setLayoutParams(tipLayoutParams);
        tipEventLayer.setParent(rootLayout);
        tipEventLayer.setTextSize(sizes[4]);
        rootLayout.addChild(tipEventLayer);

        BitmapElement cutLineIv = new BitmapElement(cutLineIvBitmap);
        CurveLayoutParams cutLineIvLayoutParams = new CurveLayoutParams();
        cutLineIvLayoutParams.width = sizes[12];
        cutLineIvLayoutParams.height = sizes[13];
        cutLineIvLayoutParams.topMargin = (int)(5 * density);
        cutLineIvLayoutParams.bottomMargin = 10;
        cutLineIvLayoutParams.stretch = true;
        cutLineIv.setLayoutParams(cutLineIvLayoutParams);
        cutLineIv.setId(15);
        cutLineIv.setAnchor(rootLayout);
        cutLineIv.setParent(rootLayout);

        group.addChild(userMessage);
        group.addChild(temp);
        group.addChild(userNameIv);
        group.addChild(tipEventLayer);
        // group is filled here but enters the tree only when rootLayout.addChild(group) runs
        // further down.
        group.addChild(cutLineIv);

        ComponentGroup infoGroup = new ComponentGroup();
        CurveLayoutParams infoGroupLayoutParams = new CurveLayoutParams();
        infoGroupLayoutParams.width = -1;
        infoGroupLayoutParams.height = -2;
        infoGroupLayoutParams.rightMargin = (int)(5 * density);
        infoGroup.setLayoutParams(infoGroupLayoutParams);

        // tipLabel, infoLabel and hkIcon are fields so that updateLayoutByState can change them
        // later. That method uses them without a null check, so parseRuntimeParam with id 1 must
        // not run before initView.
        tipLabel = new TextElement();
        CurveLayoutParams tipLabelLayoutParams = new CurveLayoutParams();
        tipLabelLayoutParams.width = -2;
        tipLabelLayoutParams.height = -2;
        tipLabelLayoutParams.leftMargin = sizes[21];
        tipLabel.setLayoutParams(tipLabelLayoutParams);
        tipLabel.setParent(rootLayout);
        tipLabel.setText("实时港股免费版");
        tipLabel.setTextSize(sizes[4]);
        // This is the initial link. updateLayoutByState may later set it to null or restore it.
        rootLayout.setTipLabel(tipLabel);

        infoLabel = new TextElement();
        CurveLayoutParams infoLabelLayoutParams = new CurveLayoutParams();
        infoLabelLayoutParams.width = -2;
        infoLabelLayoutParams.height = -2;
        infoLabelLayoutParams.topMargin = (int)(2 * DensityUtil.density);
        infoLabelLayoutParams.leftMargin = (int)(10 * density);
        infoLabel.setLayoutParams(infoLabelLayoutParams);
        infoLabel.setParent(rootLayout);
        // Three units below the shared size, for example 27 when sizes[4] is 30.
        infoLabel.setTextSize(sizes[4] - 3);
        rootLayout.setInfoLabel(infoLabel);

        infoGroup.addChild(tipLabel);
        infoGroup.addChild(infoLabel);

        CursorComponent cursor = new Cursor2(CurveCursor.Mode.Cursor, 4, 4);
        CurveLayoutParams cursorLayoutParams = new CurveLayoutParams();
        cursorLayoutParams.height = -1;
        cursorLayoutParams.width = -1;
        cursorLayoutParams.bottomMargin = 10;
        cursorLayoutParams.topMargin = (int)(2 * DensityUtil.density);
        cursor.setLayoutParams(cursorLayoutParams);
        cursor.setCursorDrawable(CurveResources.getCursorBitmap(this.rid));
        cursor.setId(6);
        cursor.setAnchor(rootLayout);
        cursor.setParent(rootLayout);
        rootLayout.addChild(cursor);

        // sizes[0] is the width of both vertical scales and the left margin of marginTopGroup,
        // xseventlayer and xspanel, so changing that one entry moves all of them.
        CurveScale verticalScale = new CurveScale(3, CurveScale.ScaleOrientation.VERTICAL, true, false);
        CurveLayoutParams scaleLayoutParams = new CurveLayoutParams();
        scaleLayoutParams.width = sizes[0];
        scaleLayoutParams.height = -2;
        verticalScale.setLayoutParams(scaleLayoutParams);
        verticalScale.setParent(rootLayout);
        verticalScale.setTextAlign(Paint.Align.RIGHT);
        verticalScale.setTextSize(sizes[3]);

        cursor.addChild(verticalScale);

        // This floater, built with 0, goes on the point cursor, while the one built with 1 goes on
        // the line cursor. Both use text size sizes[5].
        CurveFloater cursorFloater = new CurveFloater(0);
        cursorFloater.setParent(rootLayout);
        cursorFloater.setTextSize(sizes[5]);
        cursor.addChild(cursorFloater);

        hkIcon = new BitmapElement(HKICBitmap);
        CurveLayoutParams hkStuffIconLayoutParams = new CurveLayoutParams();
        hkStuffIconLayoutParams.width = sizes[11];
        hkStuffIconLayoutParams.height = sizes[11];
        hkStuffIconLayoutParams.weight = 1;
        hkStuffIconLayoutParams.stretch = true;
        hkStuffIconLayoutParams.centered = true;
        hkStuffIconLayoutParams.bottomMargin = (int)(2 * density);
        hkIcon.setLayoutParams(hkStuffIconLayoutParams);
        hkIcon.setId(19);
        hkIcon.setAnchor(rootLayout);

        ComponentGroup marginTopGroup = new ComponentGroup();
        CurveLayoutParams marginTopGroupLayoutParams = new CurveLayoutParams();
        marginTopGroupLayoutParams.width = -1;
        marginTopGroupLayoutParams.height = -1;
        marginTopGroupLayoutParams.leftMargin = sizes[0];
        marginTopGroup.setLayoutParams(marginTopGroupLayoutParams);
        marginTopGroup.addChild(hkIcon);
        marginTopGroup.addChild(cursor);

        // rootLayout gets these three groups after the elements it was given directly above.
        rootLayout.addChild(group);
        rootLayout.addChild(infoGroup);
        rootLayout.addChild(marginTopGroup);

        CurveContainer wrapper = new CurveContainer(this.rid);
        wrapper.setOrientation(1);
        wrapper.setRid(this.rid);
        CurveLayoutParams wrapperLayoutParams = new CurveLayoutParams();
        wrapperLayoutParams.gravity = 35;
        wrapperLayoutParams.width = -1;
        wrapperLayoutParams.height = -1;
        wrapper.setLayoutParams(wrapperLayoutParams);

        CurveEventHandler xseventlayer = new CurveEventHandler();
        CurveLayoutParams xseventlayerLayoutParams = new CurveLayoutParams();
        xseventlayerLayoutParams.width = -1;
        xseventlayerLayoutParams.height = -2;
        xseventlayerLayoutParams.topMargin = (int)(7 * density);
        xseventlayerLayoutParams.leftMargin = sizes[0];
        xseventlayer.setLayoutParams(xseventlayerLayoutParams);
        xseventlayer.setParent(wrapper);
        xseventlayer.setTextSize(sizes[4]);
        wrapper.addChild(xseventlayer);

        CursorComponent xspanel = new CurveLineCursor(CurveCursor.Mode.Line, 2, 4);
        CurveLayoutParams xspanelLayoutParams = new CurveLayoutParams();
        xspanelLayoutParams.height = -1;
        xspanelLayoutParams.width = -1;
        xspanelLayoutParams.topMargin = 5;
        // Mixes a scaled part and a fixed part: density 2.0 with sizes[6] of 30 gives 16 + 30 =
        // 46.
        xspanelLayoutParams.rightMargin = (int)(density * 8) + sizes[6];
        xspanelLayoutParams.leftMargin = sizes[0];
        xspanelLayoutParams.bottomMargin = 10;
        xspanel.setCursorDrawable(CurveResources.getCursorBitmap(this.rid));
        xspanel.setId(4);
        xspanel.setLayoutParams(xspanelLayoutParams);
        xspanel.setParent(wrapper);
        xspanel.setAnchor(wrapper);
        wrapper.addChild(xspanel);

        // Adding them again re-appends them; each stays once in wrapper's list.
        wrapper.addChild(xseventlayer);
        wrapper.addChild(xspanel);
        CurveScale xsverticalScale = new CurveScale(1, CurveScale.ScaleOrientation.VERTICAL, true, false);
        CurveLayoutParams xsverticalScaleLayoutParams = new CurveLayoutParams();
        xsverticalScaleLayoutParams.width = sizes[0];
        xsverticalScaleLayoutParams.height = -2;
        xsverticalScale.setLayoutParams(xsverticalScaleLayoutParams);
        xsverticalScale.setParent(wrapper);
        xsverticalScale.setTextSize(sizes[3]);

        xspanel.addChild(xsverticalScale);

        CurveScale xshotizonScale = new CurveScale(2, CurveScale.ScaleOrientation.HORIZONTAL, true, false);
        CurveLayoutParams xshotizonScaleLayoutParams = new CurveLayoutParams();
        xshotizonScale.setLayoutParams(xshotizonScaleLayoutParams);
        xshotizonScale.setParent(wrapper);
        xshotizonScale.setTextSize(sizes[3]);

        xspanel.addChild(xshotizonScale);

        CurveFloater xscursorFloater = new CurveFloater(1);
        xscursorFloater.setParent(wrapper);
        xscursorFloater.setTextSize(sizes[5]);
        xspanel.addChild(xscursorFloater);

        CurveBorder border = new CurveBorder();
        border.setParent(wrapper);
        border.setLayoutParams(new CurveLayoutParams());
        // The border is the last child of xspanel, after its two scales and the floater.
        xspanel.addChild(border);

        // rootLayout is appended first and wrapper second under the inherited curveRootView.
        this.curveRootView.setOrientation(1);
        CurveLayoutParams scrollViewLayoutParams = new CurveLayoutParams();
        scrollViewLayoutParams.width = -1;
        scrollViewLayoutParams.height = -1;
        this.curveRootView.setLayoutParams(scrollViewLayoutParams);
        this.curveRootView.addChild(rootLayout);
        this.curveRootView.addChild(wrapper);
    }

    public HKFenshiHorizontalPage(Context context) {
        super(context);
    }

    public HKFenshiHorizontalPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HKFenshiHorizontalPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private TextElement tipLabel;
    private TextElement infoLabel;
    private BitmapElement hkIcon;
    private Container rootLayout;

    /**
     * True only when MiddlewareProxy returns a user, that user is not temporary, and the
     * permission check with code 22 passes. A null user gives false without reaching the
     * permission check.
     */
    private boolean initTouchSlop() {
        UserInfo2 userInfo = MiddlewareProxy.getUserInfo();
        return userInfo != null && !userInfo.isTemp()
                &&
                HexinUtils.isUserHasPermission(userInfo.getPermission(), 22) ;
    }

    /**
     * False when there is no runtime data manager. Otherwise it returns whatever
     * HexinUtils.isHGTJiaoYi reports for the current trade type.
     */
    private boolean bindCurveUnits() {
        boolean isSupport = false;
        if (MiddlewareProxy.getmRuntimeDataManager() != null) {
            int type = MiddlewareProxy.getmRuntimeDataManager().getTradeType();
            isSupport = HexinUtils.isHGTJiaoYi(type);
        }
        return isSupport;
    }

    /**
     * A null state leaves all visibilities and label links as they were. Both checks are computed
     * up front, but the market test comes first. So a supported trade type in market "73" takes
     * the first branch even when the user also holds the permission.
     */
    private void updateLayoutByState(StockInfo curState) {
        if (curState != null) {
            boolean isPermit = initTouchSlop();
            boolean isSupport = bindCurveUnits();
            if (TextUtils.equals("73", curState.marketId) && isSupport) {
                // First branch: both labels are shown, the icon is hidden, the tip text is
                // replaced, and rootLayout's links to both labels are cleared.
                tipLabel.visibility = 0;
                infoLabel.visibility = 0;
                hkIcon.visibility = 8;
                tipLabel.setText("港股通");
                rootLayout.setInfoLabel(null);
                rootLayout.setTipLabel(null);

            } else if (isPermit) {
                // Users with the permission, outside the first case, get all three elements hidden
                // and the label links cleared.
                tipLabel.visibility = 8;
                hkIcon.visibility = 8;
                infoLabel.visibility = 8;
                rootLayout.setInfoLabel(null);
                rootLayout.setTipLabel(null);

            } else {
                // Fallback: all three elements are visible and rootLayout's links to both labels
                // are set again.
                tipLabel.visibility = 0;
                hkIcon.visibility = 0;
                infoLabel.visibility = 0;
                rootLayout.setInfoLabel(infoLabel);
                rootLayout.setTipLabel(tipLabel);
            }
        }
    }

    @Override
    public void parseRuntimeParam(ActionItem item) {
        // A null item is ignored entirely, including by the superclass.
        if (item != null) {
            int id = item.getId();
            if (1 == id) {
                // Items with id 1 must carry a StockInfo payload, or this cast throws
                // ClassCastException. A null payload passes through, and updateLayoutByState does
                // nothing with it.
                StockInfo curStateEx = (StockInfo)item.getPayload();
                updateLayoutByState(curStateEx);
            }
            // The superclass receives every non-null item whatever its id, after the layout update
            // for id 1.
            super.parseRuntimeParam(item);
            if (1 == id) {
                // For id 1, the payload is copied onto the ActionItem of the current page. This
                // happens only when the UI manager exists, has a current page and is a
                // CurvePageManager; otherwise the copy is skipped without notice.
                if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getCurrentPage() != null && MiddlewareProxy.getUiManager() instanceof CurvePageManager) {
                    CurvePageManager pageManager = (CurvePageManager)MiddlewareProxy.getUiManager();
                    ActionItem currentPageItem = pageManager.getActionItem(MiddlewareProxy.getUiManager().getCurrentPage().getPageId());
                    if (currentPageItem != null) {
                        currentPageItem.setPayload(item.getPayload());
                    }
                }
            }
        }
    }

    /**
     * Character 0 is the buy flag and character 1 the sell flag, each true only when it is '1'. So
     * "11" gives the normal-trading label, "10" the sell-restricted one, "01" the buy-restricted
     * one, and "0x" the label restricting both. Null, or fewer than two characters, gives "--",
     * and any characters after the second are ignored.
     */
    private String selectIndexButton(String stuffContent) {
        String hyPermVal = "";
        if (stuffContent != null && stuffContent.length() >= 2) {
            boolean canBuy = stuffContent.charAt(0) == '1';
            boolean canSale = stuffContent.charAt(1) == '1';
            if (canBuy && canSale) {
                hyPermVal = "正常交易";
            } else if (canBuy && !canSale) {
                hyPermVal = "限制卖出";
            } else if (!canBuy && canSale) {
                hyPermVal = "限制买入";
            } else if (!canBuy && !canSale) {
                hyPermVal = "限制买卖";
            } else {
                hyPermVal = "--";
            }
        } else {
            hyPermVal = "--";
        }
        return hyPermVal;
    }

    @Override
    public void receive(ResponseData content) {
        // Only StuffTableStruct responses are handled. Any other ResponseData, and a missing or
        // empty column 34406, are ignored.
        if (content instanceof StuffTableStruct) {
            StuffTableStruct data = (StuffTableStruct)content;
            String[] arr = data.getStringArray(34406);
            if (arr != null && arr.length > 0) {
                final String stuffContent = arr[0];
                // The first value is handed to a CurveTextUpdater posted to the inherited handler,
                // so the text changes when that handler runs it rather than inside receive.
                handler.post(new CurveTextUpdater(this, stuffContent));
            }
        }
    }

    /**
     * Holds the last id that allocateInstanceId returned. It starts at 0 and keeps its old value
     * when allocation fails.
     */
    public int instanceid;

    /**
     * Allocates on every call rather than reusing instanceid. On QueueFullException the stack
     * trace is printed and the previous value is returned, which is 0 if none was ever stored.
     */
    public int getInstanceid() {
        try {
            instanceid = InstanceIdManager.allocateInstanceId(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
        return instanceid;
    }

    @Override
    public void request() {
        // Sends nothing unless stockInfo is set, its market is "73" and bindCurveUnits reports
        // support. These are the same market and trade-type tests that select the first branch of
        // updateLayoutByState.
        if (stockInfo != null && TextUtils.equals("73", stockInfo.marketId)
                && bindCurveUnits()){
            // Falls back to page id 0 when there is no UI manager or no current page.
            int requestPageId = 0;
            if(MiddlewareProxy.getUiManager()!=null && MiddlewareProxy.getUiManager().getCurrentPage()!=null){
                requestPageId = MiddlewareProxy.getUiManager().getCurrentPage().getPageId();
            }
            // Each key=value line starts with CRLF, and the stock code takes stockInfo.type. For
            // example, type "12345" and market "73" give "\r\nstockcode=12345\r\nmarket=73".
            String request = "\r\nstockcode="+stockInfo.type+"\r\nmarket="+stockInfo.marketId;
            // getInstanceid is evaluated only here, so an id is allocated only when a request is
            // actually buffered.
            MiddlewareProxy.addRequestToBuffer(requestPageId, 1345, getInstanceid(), request);
        }
    }
    public void removeFromQueue() {
        InstanceIdManager.releaseInstanceId(this);
    }

    @Override
    public void onBackground() {
        super.onBackground();
        // The page's instance id is released after the superclass's own background handling has
        // run.
        removeFromQueue();
    }
}
