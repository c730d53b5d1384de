/*
 * Base LinearLayout for home-page nodes: it holds a node entity, draws optional top and bottom
 * separator lines, and moves incoming data onto the UI thread. After inflation it reads the
 * separator offset and registers for theme changes, and onRemove unregisters it. requestContent
 * drives the subclass startRequest and stopRequest hooks. notifyNodeDataArrive wraps data in a
 * NodeDataTask posted to the main-looper handler. The remaining lifecycle callbacks are empty
 * defaults for subclasses to override.
 */
package com.evtanix.android.component.firstpage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtanix.android.theme.ThemeManager;

import unnamed.ActionItem;
import unnamed.FirstpageNode;
import unnamed.FirstpageNodeEntity;
import unnamed.NodeDataTask;
import unnamed.PageLifecycle;
import unnamed.ThemeChangeListener;
import com.evtanix.plat.android.R;

/**
 * 首页节点的抽象类，主要负责对与NodeEntity相关的操作进行处理
 *
 */
public abstract class AbsFirstpageNode extends LinearLayout implements FirstpageNode, ThemeChangeListener, PageLifecycle{
    /**
     * 节点的实体
     */
    protected FirstpageNodeEntity entity;
    // 主线程的Handler，可以将请求到的结果交给UI线程处理
    protected Handler handler = new Handler(Looper.getMainLooper());
    
    public static final int NO_OFFSET = 0x00;  // 无偏移量
    /**
     * Any offset equal to this value makes dispatchDraw skip both separator lines.
     */
    public static final int INVALIDATE_OFFSET = -1;  // 不绘制分隔线
    /**
     * Stays 0 until onFinishInflate reads the ui_2_dip dimension into it; setOffsetTopAndBottom
     * can override it later.
     */
    private int offsetTopAndBottom;  // 首页分隔线偏移量
    
    private Boolean drawTopLine = true;   // 是否绘制顶线
    private Boolean drawBottomLine = true;   // 是否绘制底线
    
    public AbsFirstpageNode(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsFirstpageNode(Context context) {
        super(context);
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Registering here pairs with the removal in onRemove, so a node that is never removed
        // stays registered.
        offsetTopAndBottom = getResources().getDimensionPixelSize(R.dimen.ui_2_dip);
        ThemeManager.addThemeChangeListener(this);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The lines are drawn after the children so they appear on top of them.
        super.dispatchDraw(canvas);
        
        // 绘制首页节点的topLine和BottomLine
        if (offsetTopAndBottom != INVALIDATE_OFFSET) {
            Paint mPaint = new Paint();
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(ThemeManager.getColor(getContext(),
                    R.color.homepage_separator_line));
            
            int offset = offsetTopAndBottom;
            // Despite its name, this is the y of the bottom line: with a measured height of 100
            // and an offset of 3, the bottom line is drawn at y = 96, mirroring the top line at y
            // = 3.
            int width = getMeasuredHeight() - offset - 1;

            if (drawTopLine) {
                canvas.drawLine(getLeft(), offset, getRight(), offset,
                        mPaint);
            }
            if (drawBottomLine) {
                canvas.drawLine(getLeft(), width, getRight(), width,
                        mPaint);
            }
        }
    }
    
    @Override
    public void onRemove() {
        ThemeManager.removeThemeChangeListener(this);
    }
    
    public void setEnity(FirstpageNodeEntity entity) {
        this.entity = entity;
    }
    public FirstpageNodeEntity getFirstpageNodeEnity() {
        return entity;
    }
    
    private String cacheFileName = null;
    /**
     * The name is built once from the first non-null cachePath and then reused, so a later call
     * with a different path still gets the first name: id 7 with path "ads" gives "7_ads" on every
     * later call. Returns null while entity or cachePath is null, and nothing is cached in that
     * case.
     */
    public String getCacheFileName(String cachePath) {
        if (null != entity && null != cachePath) {
            if (null == cacheFileName) {
            	StringBuilder builder = new StringBuilder();
            	builder.append(entity.id).append('_').append(cachePath);
            	cacheFileName = builder.toString();
            }
            return cacheFileName;
        }
        
        return null;
    }
    
    public void onPageFinishInflate() {}
    
    public int OnNotifyProcess(String tag) {
        return 0;
    }
    
    @Override
    public void lock() {}
    @Override
    public void unlock() {}
    
    public void onBackground() {}
    
    public void onForeground() {}
    
    @Override
    public void onActivity() {}
    
    @Override
    public void parseRuntimeParam(ActionItem actionItem) {
        
    }
    
    protected abstract void startRequest(FirstpageNodeEntity fnEntity, FirstpageNode who);

    protected abstract void stopRequest(FirstpageNodeEntity fnEntity, FirstpageNode who);
    
    /**
     * 是否绘制顶部分隔线
     */
    public Boolean getDrawTopLine() {
        return drawTopLine;
    }

    /**
     * 设置是否绘制顶部分隔线
     */
    public void setDrawTopLine(Boolean drawTopLine) {
        this.drawTopLine = drawTopLine;
    }

    /**
     * 是否绘制底部分隔线
     */
    public Boolean getDrawBottomLine() {
        return drawBottomLine;
    }

    /**
     * 设置是否绘制底部分隔线
     */
    public void setDrawBottomLine(Boolean drawBottomLine) {
        this.drawBottomLine = drawBottomLine;
    }
    
    /**
     * 请求网络或本地数据
     * @param bForceRequest 是否需要进行网络请求
     */
    public void requestContent(boolean bForceRequest) {
        
        // startRequest runs only when a request is forced, but stopRequest runs on every call,
        // right after startRequest when both run.
        if (bForceRequest) {
            this.startRequest(entity, this);
        }
        
        // 停止请求
        this.stopRequest(entity, this);
    }
    
    
    @Override
    public void notifyThemeChanged() {
        
    }

    @Override
    public void notifyNodeDataArrive(Object resData) {
        // NodeDataTask receives this node and the raw data and runs on the main thread through the
        // handler.
        handler.post(new NodeDataTask(this, resData));
        
    }

    /**
     *  由子类处理解析后的数据
     */
    public abstract void handleNodeData(Object parsedResData);
    
    /**
     * 如果不需要画分割线，设置offsetTopAndBottom为-1
     */
    public void setOffsetTopAndBottom(int distance){
        offsetTopAndBottom = distance;
    }
}
