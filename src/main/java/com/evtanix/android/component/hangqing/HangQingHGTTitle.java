/*
 * Shows a title strip with a status line, an update time and a value, all filled from two data
 * sources. request() starts both the HgtTitleDataHandler and the ZtRequest. ZtRequest answers
 * through the ZtListener callbacks. These wrap their results in Messages for messageHandler: what
 * 2 carries the raw value string and what 3 carries the formatted update time. The static
 * accessors give other classes read access to the private views, the handler and the trade-day
 * text. onBackground releases the instance ids of both requesters.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.ActionItem;
import unnamed.HgtTitleDataHandler;
import unnamed.HgtTitleHandler;
import unnamed.InstanceIdManager;
import unnamed.PageLifecycle;
import unnamed.RequestListener2;
import unnamed.ResponseData;
import unnamed.ZtListener;
import unnamed.ZtRequest;
import com.evtanix.plat.android.R;

/**
 * HGT标题信息UI实现类
 * 
 */
public class HangQingHGTTitle extends LinearLayout implements PageLifecycle, RequestListener2, ZtListener {

    /** 请求处理类 */
    private HgtTitleDataHandler requestManager = new HgtTitleDataHandler(this);

    /** ZT数据请求类 */
    private ZtRequest viewBinder = new ZtRequest();

    /** 状态提示信息 */
    private TextView statusView = null;

    /** 日期信息 */
    private TextView dateView = null;

    /** 数值信息 */
    private TextView valueView = null;

    /** 标题 */
    private TextView titleView = null;

    /** 隔栏 */
    private View dividerView = null;

    /**
     * Formats update times as year/month/day hour:minute in the device's default time zone;
     * onReceiveZTUpdateTime is its only user here.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");

    /** 消息处理 */
    private Handler messageHandler = new HgtTitleHandler(this);

    public HangQingHGTTitle(Context context) {
        super(context);
    }

    public HangQingHGTTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The view fields are null until this runs, so initTheme, which dereferences all five,
        // must not be called earlier.
        initViews();
    }

    @Override
    public void onPageFinishInflate() {
    }

    public void initTheme() {
        this.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFF));
        int mTextColor = ThemeManager.getColor(getContext(), R.color.hq_hgt_normal_color);
        titleView.setTextColor(mTextColor);
        statusView.setTextColor(mTextColor);
        dateView.setTextColor(mTextColor);
        valueView.setTextColor(mTextColor);
        dividerView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.hq_hgt_divider_color));
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.hgt_title_name);
        statusView = (TextView) findViewById(R.id.hgt_status);
        dateView = (TextView) findViewById(R.id.hgt_date);
        valueView = (TextView) findViewById(R.id.hgt_value);
        dividerView = findViewById(R.id.hgt_divider);

        // 绑定ZT数据回调接口
        viewBinder.setListener(this);
    }

    public int OnNotifyProcess(String notify) {
        return 0;
    }

    @Override
    public void onBackground() {
        // Both requesters are released together because request() drives both of them.
        InstanceIdManager.releaseInstanceId(requestManager);
        InstanceIdManager.releaseInstanceId(viewBinder);
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onRemove() {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void parseRuntimeParam(ActionItem param) {
    }

    @Override
    public void receive(ResponseData responseData) {
    }

    @Override
    public void request() {
        // Each requester is started independently; results from the ZtRequest arrive through
        // onReceiveZT and onReceiveZTUpdateTime.
        if (requestManager != null) {
            requestManager.request();
        }
        if (viewBinder != null) {
            viewBinder.request();
        }
    }

    @Override
    public void onReceiveZT(String valueZT) {
        // The callback only builds and sends a message, leaving any view update to whatever
        // messageHandler does with what code 2.
        Message msg = messageHandler.obtainMessage();
        msg.obj = valueZT;
        msg.what = 2;
        messageHandler.sendMessage(msg);
    }

    @Override
    public void onReceiveZTUpdateTime(long millionTimeMillis) {
        // A zero timestamp is treated as no time and sends nothing, so the date view keeps its
        // last text rather than showing the epoch.
        if (millionTimeMillis != 0L) {
            String dateStr = dateFormat.format(new Date(millionTimeMillis));
            Message msg = messageHandler.obtainMessage();
            msg.obj = dateStr;
            msg.what = 3;
            messageHandler.sendMessage(msg);
        }
    }

    /**
     * The static getters take the instance explicitly, so the private fields can be read from
     * outside the class.
     */
    public static TextView getStatusView(HangQingHGTTitle hangQingHGTTitle) {
        return hangQingHGTTitle.statusView;
    }

    public static String describeTradeDay(HangQingHGTTitle hangQingHGTTitle, String tradeDay) {
        return hangQingHGTTitle.describeTradeDayText(tradeDay);
    }

    public static TextView getDateView(HangQingHGTTitle hangQingHGTTitle) {
        return hangQingHGTTitle.dateView;
    }

    public static TextView getValueView(HangQingHGTTitle hangQingHGTTitle) {
        return hangQingHGTTitle.valueView;
    }

    public static Handler getMessageHandler(HangQingHGTTitle hangQingHGTTitle) {
        return hangQingHGTTitle.messageHandler;
    }

    /**
     * Only the third character is checked. For example, "001" gives "今天为交易日" and "000" gives
     * "今日为非交易日". Null or anything shorter than three characters falls back to "--".
     */
    private String describeTradeDayText(String tradeDay) {
        String describe = "--";
        if (tradeDay != null && tradeDay.length() >= 3) {
            if (tradeDay.charAt(2) == '1') {
                // 交易日
                describe = "今天为交易日";
            } else {
                describe = "今日为非交易日";
            }
        }
        return describe;
    }
}
