package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The techs whose curves the app can compute and draw.
 */
public class CurveConfigLoader {
    public static List loadConfigList() {
        List list = new ArrayList();
        int[] ids = {CurveDataHelper.TECH_INTRADAY, CurveDataHelper.TECH_INTRADAY_VOL, CurveDataHelper.TECH_KLINE,
                CurveDataHelper.TECH_VOL, CurveDataHelper.TECH_MACD, CurveDataHelper.TECH_KDJ, CurveDataHelper.TECH_RSI,
                CurveDataHelper.TECH_WR, CurveDataHelper.TECH_BOLL};
        for (int id : ids) {
            list.add(id);
        }
        return list;
    }
}
