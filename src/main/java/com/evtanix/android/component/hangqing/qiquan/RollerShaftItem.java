package com.evtanix.android.component.hangqing.qiquan;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.RollerShaftLayout;

/**
 * One side of a row of the T-type option table: a cell per field group of the table's layout
 * (bid, ask, high, low, change, ...), each showing its fields in the color of the first. The
 * calls' side (location 1) lists the groups from the outside in, so both sides start at the
 * strike column.
 */
public class RollerShaftItem extends LinearLayout {

	public static final int LOCATION_SECONDARY = 1;
	public static final int LOCATION_PRIMARY = 2;

	private int cellWidth = 120;
	private int location = LOCATION_PRIMARY;
	private int cellCount;
	private HashMap rows;

	public RollerShaftItem(Context context) {
		this(context, null);
	}

	public RollerShaftItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setCellWidth(int cellWidth) {
		this.cellWidth = cellWidth;
	}

	public void setLocation(int location) {
		this.location = location;
	}

	/**
	 * @param rows
	 *            the contract's values by field id (null: no contract on this side)
	 * @param cols
	 *            their colors by field id
	 * @param config
	 *            the field groups shown (null: the default ones)
	 */
	public void setValues(HashMap rows, HashMap cols, RollerShaftLayout config) {
		this.rows = rows;
		ArrayList groups = config != null && config.getItems() != null ? config.getItems()
				: RollerShaftLayout.defaultFieldGroups();
		cellCount = groups.size();
		for (int i = 0; i < cellCount; i++) {
			ArrayList group = (ArrayList) groups.get(location == LOCATION_SECONDARY ? cellCount - 1 - i : i);
			StringBuilder text = new StringBuilder();
			for (int k = 0; k < group.size(); k++) {
				Object value = rows != null ? rows.get(group.get(k)) : null;
				text.append(k > 0 ? "\n" : "").append(value != null ? value : "--");
			}
			Object color = cols != null ? cols.get(group.get(0)) : null;
			TextView cell = cell(i);
			cell.setText(text);
			cell.setTextColor(color != null ? HexinUtils.getTransformedColor((Integer) color, getContext())
					: ThemeManager.getColor(getContext(), R.color.text_dark_color));
		}
		for (int i = cellCount; i < getChildCount(); i++) {
			getChildAt(i).setVisibility(GONE);
		}
	}

	private TextView cell(int index) {
		TextView cell;
		if (index < getChildCount()) {
			cell = (TextView) getChildAt(index);
			cell.getLayoutParams().width = cellWidth;
		} else {
			cell = new TextView(getContext());
			cell.setGravity(Gravity.CENTER);
			cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			addView(cell, new LayoutParams(cellWidth, LayoutParams.MATCH_PARENT));
		}
		cell.setVisibility(VISIBLE);
		return cell;
	}

	/**
	 * @return the contract's value of a field, null without one
	 */
	public String getValue(int fieldId) {
		Object value = rows != null ? rows.get(Integer.valueOf(fieldId)) : null;
		return value != null ? value.toString() : null;
	}
}
