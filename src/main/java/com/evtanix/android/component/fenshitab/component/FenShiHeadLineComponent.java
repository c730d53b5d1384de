/*
 * Shows the header block of an intraday quote page for one stock. parseRuntimeParam takes a
 * StockInfo payload and picks pageType: 8 for market id "217", otherwise the value read from the
 * layout attribute. request and requestNow send a stockcode parameter through MiddlewareProxy,
 * with a request type chosen from pageType and a serial allocated for this instance. receive
 * parses a StuffTableStruct reply into HeadLineData and hands it to FenShiHeadLineView only when
 * parsing reports full data; for pageType 6 the reply also supplies qiquanType. onRemove releases
 * the instance id that each request allocated.
 */
package com.evtanix.android.component.fenshitab.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtanix.android.component.curve.view.CurveColorView;
import com.evtanix.android.component.fenshitab.view.FenShiHeadLineView;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import unnamed.HeadLineData;
import unnamed.PageLifecycle;
import unnamed.RequestListener2;
import unnamed.ActionRequest2;
import unnamed.FrameActionBase;
import unnamed.ActionItem;
import unnamed.StockInfo;
import unnamed.InstanceIdManager;
import unnamed.ResponseData;
import unnamed.StyleAttrs;
import com.evtanix.plat.android.R;

/**
 * 分时页头部信息组件
 *
 */
public class FenShiHeadLineComponent extends LinearLayout implements PageLifecycle, RequestListener2{
    public static final String TAG = "FenShiHeadLineComponent";
    private FenShiHeadLineView headLineView;
    private CurveColorView curveColorView;
    private StockInfo stockInfo;
    /**
     * Selects the request type in getRequestType; it stays 0 when the layout gives no attribute,
     * which maps to request type -1.
     */
    private int pageType;
    /**
     * Keeps the layout value so parseRuntimeParam can restore it after a market "217" stock has
     * switched pageType to 8.
     */
    private int defaultPageType;
    private String qiquanType; //期权头部请求返回类型值

    /**
     * Reads no attributes, so pageType and defaultPageType stay 0 unless parseRuntimeParam changes
     * pageType.
     */
    public FenShiHeadLineComponent(Context context) {
        super(context);
    }

    public FenShiHeadLineComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    /**
     * 读取自定义属性
     *
     * @param context
     * @param attrs
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArr = context.obtainStyledAttributes(attrs, StyleAttrs.PanKouHangQing);
        // pageType is only overwritten when attribute 0 is present; the TypedArray must be
        // recycled after the last read.
        if (typedArr.hasValue(0)) {
            pageType = typedArr.getInteger(0, 1);
            defaultPageType = pageType;
        }
        typedArr.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        headLineView = (FenShiHeadLineView) findViewById(R.id.page_head_line);
        // Seeds the view with the current stockInfo, which may still be null at this point, and
        // the current pageType.
        headLineView.setFenShiHeadLineData(new HeadLineData(stockInfo, pageType));
        curveColorView = (CurveColorView) findViewById(R.id.curve_color);
    }
    
    @Override
    public void receive(ResponseData response) {
        if (response instanceof StuffTableStruct) {
            StuffTableStruct stuff = (StuffTableStruct) response;

            HeadLineData data = new HeadLineData(this.stockInfo, pageType);
            boolean hasFullData;
            // parseData reports whether the reply was complete; incomplete replies are dropped, so
            // the view keeps its previous data.
            hasFullData = data.parseData(stuff);
            
            // qiquanType is taken from field 148 even when hasFullData is false, and only its
            // first element is kept.
            if(pageType == 6){
                String[] qiquanTypeArray = stuff.getStringArray(148);
                if(qiquanTypeArray!= null && qiquanTypeArray.length >0){
                    qiquanType = qiquanTypeArray[0];
                }
            }
            if (hasFullData) {
                headLineView.setFenShiHeadLineData(data);
            }
        }

    }

    @Override
    public void request() {
        if (stockInfo != null) {
            // The value sent as stockcode is stockInfo.type, not stockInfo.code; a null or empty
            // type sends nothing.
            String stockcode = stockInfo.type;
            if (stockcode != null && !"".equals(stockcode)) {
                String param = "\r\nstockcode=" + stockcode;
                // Puts the request into the buffer, whereas requestNow sends the same request
                // through MiddlewareProxy.request.
                MiddlewareProxy.addRequestToBuffer(MiddlewareProxy.getCurrentPageId(), getRequestType(), getRequestSerial(), param);
            }
        }
    }

    /**
     * Maps pageType to a request type: 1 and 2 share 1269, and 6 gives 4003. Any value with no
     * case, such as 5 or 0, returns -1.
     */
    private int getRequestType() {
        int requestType = -1;
        switch (this.pageType) {
            case 1:
            case 2:
                requestType = 1269;
                break;
            case 3:
                requestType = 1248;
                break;
            case 4:
                requestType = 1253;
                break;
            case 6: // 期权头
                requestType = 4003;
                break;
            case 7:
                requestType = 1402;
                break;
            case 8:
                requestType = 1236;
                break;
            default:
                break;
        }
        return requestType;
    }

    /**
     * Each call allocates a serial for this object; if the queue is full, -1 is returned and still
     * sent with the request.
     */
    private int getRequestSerial() {
        int serial_no = -1;
        try {
            serial_no = InstanceIdManager.allocateInstanceId(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
        return serial_no;
    }
    
    public String getWeiXinData() {
        String weixinContentString = null;
        if (headLineView != null) {
            weixinContentString = headLineView.getWeiXinData();
        }
        return weixinContentString;
    }
    
    public String[] getZhangDieData() {
        return headLineView != null ? headLineView.getZhangDieData() : null;
    }

    @Override
    public void onPageFinishInflate() {}

    public int OnNotifyProcess(String msg) {
        return 0;
    }

    @Override
    public void onBackground() {
       
    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onRemove() {
        // Releases the id that getRequestSerial allocated for this object.
        InstanceIdManager.releaseInstanceId(this);
    }

    @Override
    public void onActivity() {
        // Relies on onFinishInflate having set headLineView.
        headLineView.clearData();
    }

    @Override
    public void lock() {}

    @Override
    public void unlock() {}

    /**
     * 牛人日记
     */
    public void gotoStockDiary() {
        // A temporary user is sent to login instead of the diary page.
        if (MiddlewareProxy.isUserInfoTemp()) {
            MiddlewareProxy.gotoLoginActivity();
        } else {
            if (stockInfo != null) {
                ActionRequest2 request = new ActionRequest2(1, 2804);
                // The URL format receives stockInfo.type first and stockInfo.code second.
                String url = String.format(getResources().getString(R.string.url_niuren_stockdiary), stockInfo.type, stockInfo.code);
                request.setParam(new FrameActionBase(19, url));
                MiddlewareProxy.executorAction(request);
            }
        }
    }

    public void requestNow() {
        if (stockInfo != null) {
            String stockcode = stockInfo.type;
            if (stockcode != null && !"".equals(stockcode)) {
                String param = "\r\nstockcode=" + stockcode;
                MiddlewareProxy.request(MiddlewareProxy.getCurrentPageId(), getRequestType(), getRequestSerial(), param);
            }
        }
    }

    @Override
    public void parseRuntimeParam(ActionItem item) {

        if (item == null) {
            return;
        }
        Object payload = item.getPayload();
        if (payload instanceof StockInfo) {
            stockInfo = (StockInfo) payload;
            // Market "217" forces pageType 8 (request type 1236); any other stock reverts to the
            // layout value. A payload that is not a StockInfo leaves everything unchanged.
            if (stockInfo != null && stockInfo.hasMarketId() && stockInfo.marketId.equals("217")) {
                pageType = 8;
            } else {
                pageType = defaultPageType;
            }

        }
    }
    
    public boolean isQiquanType(){
        return pageType == 6;
    }
    
    public String getQiquanType(){
        return qiquanType;
    }
    
    public void setCurveTextView(CurveColorView curveTextView) {
        this.curveColorView = curveTextView;
    }

    public CurveColorView getCurveTextView() {
        return curveColorView;
    }
}
