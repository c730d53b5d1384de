package com.evtanix.android.weituo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.LineCountListener;

/**
 * <p>
 * Title: GetLineCountTextView
 * </p>
 * <p>
 * Description: 可以获取textview的内容行数
 * </p>
 */
public class GetLineCountTextView extends TextView
{
	private LineCountListener lineCountListener;

	public GetLineCountTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public GetLineCountTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GetLineCountTextView(Context context) {
		super(context);
	}

	/**
	 * 设置行数发生变化的监听器
	 * @param lineCountListener
	 */
	public void setLineCountListener(LineCountListener lineCountListener)
	{
		this.lineCountListener = lineCountListener;

	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		// Reports the line count after every draw, even when it has not changed. Nothing is
		// reported while no listener is set.
		if (lineCountListener != null) {
			lineCountListener.onLineCountChanged(getLineCount());
		}
	}
}
