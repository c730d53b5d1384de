package unnamed;

import android.content.Context;

import com.evtanix.plat.android.R;

/**
 * Makes the news list configuration of a stock page: the stock's news, page by page.
 */
public class NewsConfigFactory {

    /**
     * @param marketId the stock's market, 0 when it is not known
     * @return null without a market or a stock code
     */
    public NewsConfig create(Context context, int marketId, StockInfo stockInfo) {
        if (marketId == 0 || stockInfo == null || stockInfo.type == null || "".equals(stockInfo.type)) {
            return null;
        }
        return new NewsConfig(context.getResources().getString(R.string.url_gg_news), stockInfo.type, ".xml",
                new DefaultDataRequest());
    }
}
