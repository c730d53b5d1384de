/*
 * Shows one short-term alert setting as a horizontal row: a name that takes the spare width and a
 * check box on the right. initData copies the model's name and checked state into the two views,
 * shows or hides a red_tip child and redraws. onDraw paints a divider strip along the top edge
 * when the model asks for one, in the paint colour that initTheme sets with the text and
 * background colours.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;

import unnamed.DxjlSettingModel;

/**
 * A row of the short-term alert settings: the name and a switch; the red tip of the layout (id
 * red_tip) and a divider line above the row show as the model says.
 */
public class DxjlItemView extends LinearLayout {

	private final TextView nameView;
	private final CheckBox switchView;
	private final Paint dividerPaint = new Paint();
	private DxjlSettingModel model;

	public DxjlItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		// A ViewGroup skips onDraw by default, so the divider would never be painted without
		// clearing that flag.
		setWillNotDraw(false);
		nameView = new TextView(context);
		// Width 0 with weight 1 gives the name all the width left after the switch takes its own
		// size.
		addView(nameView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		switchView = new CheckBox(context);
		addView(switchView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		initTheme();
	}

	public void initData(DxjlSettingModel model) {
		this.model = model;
		nameView.setText(model.getName());
		switchView.setChecked(model.isChecked());
		View redTip = findViewById(R.id.red_tip);
		if (redTip != null) {
			redTip.setVisibility(model.isShowRedTip() ? View.VISIBLE : View.GONE);
		}
		// Redraws so that onDraw checks the divider flag of the new model.
		invalidate();
	}

	public void initTheme() {
		nameView.setTextColor(ThemeManager.getColor(getContext(), R.color.dxjl_list_text_color));
		setBackgroundColor(ThemeManager.getColor(getContext(), R.color.dxjl_list_bg));
		dividerPaint.setColor(ThemeManager.getColor(getContext(), R.color.dxjl_divider_bg));
		invalidate();
	}

	/** Whether the switch is on now. */
	public boolean isOpened() {
		return switchView.isChecked();
	}

	public DxjlSettingModel getDxjlSettingModel() {
		return model;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (model != null && model.isShowDivider()) {
			// The divider is one dp high but never under one pixel: density 0.75 gives 1 px,
			// density 3 gives 3 px.
			canvas.drawRect(0, 0, getWidth(), Math.max(1, getResources().getDisplayMetrics().density), dividerPaint);
		}
	}
}
