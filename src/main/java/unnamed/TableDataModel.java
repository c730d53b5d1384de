/*
 * Turns raw table rows and their colour rows into per-row maps keyed by column id. Callers read
 * these maps together with the primary and secondary column-id arrays chosen in the constructor.
 * buildRows builds new lists and swaps them in through the setters, so an early rejection leaves
 * the previous rows and colours in place.
 */
package unnamed;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.HexinApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.evtanix.plat.android.R;

public class TableDataModel {

	// 主列表的列ID
	public static final int[] ALL_COLUMN_IDS = { 55, 2147, 3616, 34818, 2124, 34318, 2122, 2117,
			2125, 4, 2121, 2108, 10001, 10002 };

	// 主列表的主信息列ID
	public static final int[] PRIMARY_COLUMN_IDS = { 55, 2147, 10001, 2117, 2122 };

	// 主列表的副信息列ID
	public static final int[] SECONDARY_COLUMN_IDS = { 2125, 3616, 10002, 2121, 2124 };

	/** 当前列ID数组 */
	private int[] columnIds;

	/** 当前副信息栏列ID数组 */
	private int[] secondaryColumnIds;

	/** 当前行数据 */
	private List rows = new ArrayList();

	/** 当前行数据颜色 */
	private List rowColors = new ArrayList();

	public TableDataModel() {
		// 默认使用主信息栏列ID数组
		this.columnIds = PRIMARY_COLUMN_IDS;
		this.secondaryColumnIds = SECONDARY_COLUMN_IDS;
	}

	public int[] getColumnIds() {
		return columnIds;
	}

	public int[] getSecondaryColumnIds() {
		return secondaryColumnIds;
	}

	public List getRows() {
		return rows;
	}

	public void setRows(List rows) {
		this.rows = rows;
	}

	public List getRowColors() {
		return rowColors;
	}

	public void setRowColors(List rowColors) {
		this.rowColors = rowColors;
	}

	/**
	 * 根据原始数据构建新的rows与rowColors <br/>
	 * 构建条件必须匹配，否则将放弃构建
	 * 
	 * @param originalRows
	 *            原始行数据
	 * @param originalRowColors
	 *            原始行颜色
	 */
	public void buildRows(String[][] originalRows, int[][] originalRowColors) {
		// The whole call is rejected when either array is null or their row counts differ.
		if (originalRows == null || originalRowColors == null
				|| originalRows.length != originalRowColors.length) {
			return;
		}
		List tmpRows = new ArrayList();
		List tmpRowColors = new ArrayList();
		DisplayModeManager displayModeManager = DisplayModeManager.getInstance();
		// Display mode applies only when the manager is enabled and reports mode 2.
		boolean isDisplayMode = displayModeManager.isEnabled()
				&& displayModeManager.getMode() == 2;

		// 遍历行数据
		for (int i = 0; i < originalRows.length; i++) {
			// A null row counts as zero columns, so it fails the width check and is skipped.
			int originalColumns = originalRows[i] != null ? originalRows[i].length : 0;
			int originalColorColumns = originalRowColors[i] != null ? originalRowColors[i].length : 0;
			// 检测行数据中的列数量，以及列的颜色的数量能否匹配，不能匹配时跳过
			if (originalColumns != originalColorColumns || originalColumns != ALL_COLUMN_IDS.length) {
				// A kept row needs exactly 14 entries, one per ALL_COLUMN_IDS slot, so a 13-entry
				// row is dropped silently.
				continue;
			}
			HashMap colData = new HashMap();
			HashMap colColor = new HashMap();
			// 遍历列数据
			for (int j = 0; j < ALL_COLUMN_IDS.length; j++) {
				int columnId = ALL_COLUMN_IDS[j];
				String columnStr = originalRows[i][j];
				int columnClr = originalRowColors[i][j];
				// In display mode, columns 10001 and 10002 show "--" in the theme's rise colour
				// instead of their source values.
				if ((columnId == 10001 || columnId == 10002) && isDisplayMode) {
					columnClr = ThemeManager.getColor(HexinApplication.getInstance(), R.color.rise_red_color);
					columnStr = "--";
				}
				colData.put(columnId, columnStr);
				colColor.put(columnId, columnClr);
			}
			tmpRows.add(colData);
			tmpRowColors.add(colColor);
		}
		// Both lists are replaced even when every row was skipped, which leaves them empty.
		setRowColors(tmpRowColors);
		setRows(tmpRows);
	}

}
