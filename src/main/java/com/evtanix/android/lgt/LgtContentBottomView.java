package com.evtanix.android.lgt;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import unnamed.BottomViewClickListener;
import com.evtanix.plat.android.R;

/**
 * The bar under the stock forum with its buttons (mlgt_post, a new post); a tap is handed to the
 * listener set with setOnClickListener.
 */
public class LgtContentBottomView extends LinearLayout {

	private OnClickListener bottomClickListener;

	public LgtContentBottomView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static OnClickListener getBottomClickListener(LgtContentBottomView view) {
		return view.bottomClickListener;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		Button post = new Button(getContext());
		post.setId(R.id.mlgt_post);
		post.setText("发帖");
		post.setOnClickListener(new BottomViewClickListener(this));
		addView(post, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
	}

	/** The listener of the bar's buttons. */
	@Override
	public void setOnClickListener(OnClickListener listener) {
		bottomClickListener = listener;
	}
}
