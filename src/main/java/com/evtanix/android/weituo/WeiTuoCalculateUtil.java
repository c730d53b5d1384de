package com.evtanix.android.weituo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Vector;

import com.evtanix.plugininterface.ChiCangYingKuiResult;
import com.evtanix.plugininterface.StockListModel;
import com.evtanix.plugininterface.WeiTuoCalculateUtilInterface;

/**
 * The app's own profit calculator of the holdings, used when no plug-in provides one: with each
 * fresh price it recomputes a holding's price, market value, profit and profit ratio from its
 * shares and cost; today's profit is the change of the holdings' value since the prices the
 * server sent.
 */
public class WeiTuoCalculateUtil implements WeiTuoCalculateUtilInterface {

	private final DecimalFormat formatter = new DecimalFormat("0.00");

	/**
	 * @return the holdings (StockListModel) of the list with the code, in list order
	 */
	public static ArrayList getStockModelsByCode(String code, ArrayList list) {
		ArrayList result = new ArrayList();
		if (code == null || list == null) {
			return result;
		}
		for (int i = 0; i < list.size(); i++) {
			StockListModel model = (StockListModel) list.get(i);
			if (model != null && code.equals(model.stockCode)) {
				result.add(model);
			}
		}
		return result;
	}

	@Override
	public ChiCangYingKuiResult calculateChiCangData(String[] stockCodes, String[] stockPrices,
			String[] hexinRealInfo, ArrayList stockList, Vector drcjs, int rowCount, boolean isTotalCost) {
		ChiCangYingKuiResult result = new ChiCangYingKuiResult();
		if (stockCodes == null || stockPrices == null || stockList == null) {
			return result;
		}
		for (int i = 0; i < rowCount && i < stockCodes.length && i < stockPrices.length; i++) {
			double price = StockListModel.parse(stockPrices[i]);
			if (price <= 0) {
				continue;
			}
			ArrayList models = getStockModelsByCode(stockCodes[i], stockList);
			for (int j = 0; j < models.size(); j++) {
				StockListModel model = (StockListModel) models.get(j);
				if (model.surportcal != 1) {
					continue;
				}
				double shares = StockListModel.parse(model.chicang);
				double cost = StockListModel.parse(model.chenben);
				double value = price * shares;
				result.shizhicha += value - StockListModel.parse(model.oldshizhi);
				result.jryk += (price - StockListModel.parse(model.oldshijia)) * shares;
				model.xianjia = formatter.format(price);
				model.shizhi = formatter.format(value);
				model.yingkui = formatter.format((price - cost) * shares);
				if (cost > 0) {
					String ratio = formatter.format((price - cost) / cost * 100);
					model.yingkuibi = model.oldyingkuibi != null && model.oldyingkuibi.endsWith("%") ? ratio + "%" : ratio;
				}
				result.result = true;
			}
		}
		if (isTotalCost) {
			for (int i = 0; i < stockList.size(); i++) {
				StockListModel model = (StockListModel) stockList.get(i);
				result.zongchengben += StockListModel.parse(model.chenben) * StockListModel.parse(model.chicang);
			}
		}
		return result;
	}
}
