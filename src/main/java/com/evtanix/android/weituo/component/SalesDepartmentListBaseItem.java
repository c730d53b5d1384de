/*
 * A branch-list row that looks up its name and detail views once inflated, then fills them from a
 * SalesDepartmentListModel and sets its selected state on each initData call.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;

/**
 * A row of the branch list: the branch's name and its distance; the default row is shown
 * selected.
 */
public class SalesDepartmentListBaseItem extends LinearLayout {

	private TextView nameView;

	private TextView detailView;

	public SalesDepartmentListBaseItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		nameView = (TextView) findViewById(R.id.sales_department_name);
		detailView = (TextView) findViewById(R.id.sales_department_detail);
	}

	/**
	 * Needs onFinishInflate to have run first. The detail text is the label and the distance
	 * joined with no space between them, and it is hidden when the model has no distance. The
	 * selected state is set on every call, so a reused row loses an earlier selection.
	 */
	public void initData(SalesDepartmentListModel model, boolean defaultSelected) {
		nameView.setText(model.getName());
		nameView.setTextColor(ThemeManager.getColor(getContext(), R.color.sales_text_color));
		if (model.getDetail() != null) {
			detailView.setText(model.getDetail().getName() + model.getDetail().getValue());
			detailView.setVisibility(View.VISIBLE);
		} else {
			detailView.setVisibility(View.GONE);
		}
		setSelected(defaultSelected);
	}
}
