/*
 * Base for home-page nodes whose data is a raw JSON string kept in the file that getCachePath
 * names. startRequest delivers the cached string if there is one. stopRequest fetches
 * entity.dataUrl, caches a non-empty result and delivers the result even when it is empty or null.
 * handleNodeData does nothing here, so a subclass must override it to use the string.
 */
package com.evtanix.android.component.firstpage;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.evtanix.util.HexinUtils;

import java.io.File;

import unnamed.FirstpageNode;
import unnamed.FirstpageNodeEntity;
import unnamed.Logger;

/**
 * 通行宝首页基类
 *
 */
public abstract class ThbBaseNode extends AbsFirstpageNode {

    public ThbBaseNode(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void handleNodeData(Object data) {
        // 单独处理
    }

    @Override
    protected void startRequest(FirstpageNodeEntity entity, FirstpageNode notify) {
		// 读取本地缓存数据
		String jsonCache = HexinUtils.readStringCache(getCachePath());
		// An empty or missing cache is only logged, and notify is not called.
		if(!TextUtils.isEmpty(jsonCache)) {
			if(notify != null) {
				notify.notifyNodeDataArrive(jsonCache);
			}
		} else {
			Logger.info(getTag(), "requestCache():cache is empty");
		}
    }

    public abstract String getCachePath();

    @Override
    public abstract String getTag();

    @Override
    protected void stopRequest(FirstpageNodeEntity entity, FirstpageNode notify) {
    	if(entity != null) {
	        final String dataUrl = entity.dataUrl;
	        final String jsonData = HexinUtils.requestJsonString(dataUrl);
	        Logger.info(getTag(), "requestWeb():dataUrl=" + dataUrl +
					", jsonData=" + jsonData + ", notify=" + notify);
			// Skips writing when the response is empty or no cache path is set.
			if(!TextUtils.isEmpty(jsonData) &&
					!TextUtils.isEmpty(getCachePath())) {
				HexinUtils.writeStringCache(new File(getCachePath()), jsonData);
			}
			// The fetched string is delivered whether or not it was cached, including an empty or
			// null one.
			if(notify != null) {
				notify.notifyNodeDataArrive(jsonData);
			}
        } else {
			Logger.error(getTag(), "requestWeb():no Node Enity");
		}
    }

}
