/*
 * Summary panel that shows a total and three counts taken from a JSON string. The string is read
 * from or written to cacheDir/firstpage/tbsummary.dat through ThbBaseNode. handleNodeData turns
 * the string into SummaryData and copies its fields into four text views.
 */
package com.evtanix.android.component.firstpage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.io.File;

import unnamed.Logger;
import unnamed.SummaryData;
import com.evtanix.plat.android.R;

/**
 * 通行宝汇总板
 *
 */
public class ThbSummaryBoard extends ThbBaseNode {

	/**
	 * 本地缓冲文件
	 */
	private static final String CACHE_FILE_SUFFIX = File.separator + "firstpage"
			+ File.separator + "tbsummary.dat";
    /**
     * Field initializers run after the super constructor, so getContext() is already set when this
     * path is built.
     */
    private String cachePath = getContext().getCacheDir().getAbsolutePath() + CACHE_FILE_SUFFIX;

	private TextView titleView;
	private TextView transferNumView;
	private TextView marketNumView;
	private TextView noListNumView;

    public ThbSummaryBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        Logger.info("ThbSummaryBoard", "ThbSummaryBoard():cachepath=" + cachePath);
    }

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// This board draws neither a top nor a bottom line.
		setDrawTopLine(false);
		setDrawBottomLine(false);
		titleView = (TextView)findViewById(R.id.summary_total);
		transferNumView = (TextView)findViewById(R.id.value_align_right1);
		marketNumView= (TextView)findViewById(R.id.value_align_right2);
		noListNumView = (TextView)findViewById(R.id.value_align_right3);
	}

	@Override
	public void handleNodeData(Object data) {
		// Data that is not a String, including null, is ignored and leaves the values already on
		// screen.
		if (data instanceof String) {
			SummaryData sum = SummaryData.fromString(data.toString());
			titleView.setText(sum.totalNum);
			transferNumView.setText(sum.transferNum);
			marketNumView.setText(sum.marketNum);
			noListNumView.setText(sum.noListNum);
		}
	}

	@Override
	public String getCachePath() {
		return cachePath;
	}

	@Override
	public String getTag() {
		return "ThbSummaryBoard";
	}
}
