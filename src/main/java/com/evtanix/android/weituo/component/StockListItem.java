/*
 * Holds one holdings row as two parallel arrays, a display string and a colour per column. Each
 * column id maps to the slot equal to the id's position in WeiTuoChicangStockList's column list,
 * so setValue, getValue and getColor share one layout. setData instead swaps in whole arrays,
 * which the caller must already have laid out that way.
 */
package com.evtanix.android.weituo.component;

import java.io.Serializable;

/**
 * 用来存放一条股票的信息
 * 
 */
public class StockListItem implements Serializable {
	private static final long serialVersionUID = -1205800861414456942L;
	private String[] values; //用来存放股票对应的数据
	private int[] colors; //用来存放股票对应的颜色
	/**
	 * Set once by the constructor to the list that created this row.
	 */
	final WeiTuoChicangStockList owner;

	/**
	 * 构造函数
	 */
	public StockListItem(WeiTuoChicangStockList main) {
		this.owner = main;
		values = null;
		colors = null;
		// Both arrays get one slot per entry in getColumnIds, which is 12, so every index used in
		// the switches below is in range; values start null and colours start 0.
		values = new String[WeiTuoChicangStockList.getColumnIds().length];
		colors = new int[WeiTuoChicangStockList.getColumnIds().length];
	}

	/**
	 * 填充股票数据
	 * 
	 * @param values
	 */
	public void setData(String[] values, int[] colors) {
		// Stores the caller's array references without copying, so later writes to those arrays
		// show up here; they must follow the column order and have at least 12 slots for the
		// getters to work.
		this.values = values;
		this.colors = colors;
	}

	/**
	 * 设置条数据
	 * 
	 * @param columnId
	 * @param value
	 * @param color
	 */
	public void setValue(int columnId, String value, int color) {
		// Each case writes to the id's position in getColumnIds; for example, 2121 sits at
		// position 10. Ids 34818 and 34387 and any unknown id fall to default, so the call does
		// nothing and slots 3 and 5 are never set here.
		switch (columnId) {
		case 2102: //股票名称
			values[9] = value;
			colors[9] = color;
			break;

		case 2103: //股票代码
			values[0] = value;
			colors[0] = color;
			break;

		case 2108: //交易市场
			values[11] = value;
			colors[11] = color;
			break;

		case 2117: //盈亏
			values[7] = value;
			colors[7] = color;
			break;

		case 2121: //可用股份
			values[10] = value;
			colors[10] = color;
			break;

		case 2122: //最新价
			values[6] = value;
			colors[6] = color;
			break;

		case 2124: //市价
			values[4] = value;
			colors[4] = color;
			break;

		case 2125: //盈亏比例
			values[8] = value;
			colors[8] = color;
			break;

		case 2147: //股票数量
			values[1] = value;
			colors[1] = color;
			break;

		case 3616: //成本价
			values[2] = value;
			colors[2] = color;
			break;

		default:
			break;
		}
	}

	/**
	 * 获取指定字段的值
	 * 
	 * @param columnId
	 * @return
	 */
	public String getValue(int columnId) {
		// Returns null for ids with no case, including 34818 and 34387, and for slots that were
		// never filled.
		String value = null;
		switch (columnId) {
		case 2102: //股票名称
			value = values[9];
			break;
		case 2103: //股票代码
			value = values[0];
			break;
		case 2108: //交易市场
			value = values[11];
			break;
		case 2117: //盈亏
			value = values[7];
			break;
		case 2121: //可用股份
			value = values[10];
			break;
		case 2122: //最新价
			value = values[6];
			break;
		case 2124: //市价
			value = values[4];
			break;
		case 2125: //盈亏率
			value = values[8];
			break;
		case 2147: //股票数量
			value = values[1];
			break;
		case 3616: //成本价
			value = values[2];
			break;
		default:
			break;
		}
		return value;
	}

	/**
	 * 获取指定字段的颜色
	 * 
	 * @param columnId
	 * @return
	 */
	public Integer getColor(int columnId) {
		// Boxed so that an unmatched id can return null; 2108 has no case here, so its colour
		// comes back null even though setValue stores one.
		Integer color = null;
		switch (columnId) {
		case 2102: //股票名称
			color = colors[9];
			break;
		case 2103: //股票代码
			color = colors[0];
			break;
		case 2117: //盈亏
			color = colors[7];
			break;
		case 2121: //可用股份
			color = colors[10];
			break;
		case 2122: //最新价
			color = colors[6];
			break;
		case 2124: //市价
			color = colors[4];
			break;
		case 2125: //盈亏率
			color = colors[8];
			break;
		case 2147: //股票数量
			color = colors[1];
			break;
		case 3616: //成本价
			color = colors[2];
			break;
		default:
			break;
		}
		return color;
	}
}
