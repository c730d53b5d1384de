package com.evtanix.android.component.ad;

import android.graphics.Bitmap;

// 返回给调用者的参数
public class OpeningAdvertising$ShowOpenAdDataModel {
    public Bitmap showAdPic;// 要展示的Bitmap对象
    /**
     * With no valid ad, the caller gets showAdPic null, showAdTime -1 and adId 0.
     */
    public int showAdTime = -1;// 要显示的时间，默认为-1，由调用者判断并给予默认显示时间，注意！
    public String statisticUrl;// 统计要用的URL
    public int adId;// 记录广告页的id
    public String jumpUrl; // 跳转url
    public String title; // 广告标题
    final OpeningAdvertising advertising;

    public OpeningAdvertising$ShowOpenAdDataModel(OpeningAdvertising advertising) {
        this.advertising = advertising;
    }
}
