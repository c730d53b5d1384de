/*
 * Builds, on first use, one two-page curve configuration for each page kind from RID_FENSHI
 * through RID_DP_KLINE_OVERLAY and keeps them in a map keyed by rid. K-line kinds get the K-line
 * tech, then fifteen technical techs; every other kind gets the intraday tech, then intraday
 * volume.
 */
package unnamed;

import com.evtanix.android.component.curve.CurveXmlConfig;

import java.util.Arrays;
import java.util.HashMap;

/**
 * The curve configuration of every chart page kind (rid): the main tech, then the techs of the
 * technical unit.
 */
public class CurveXmlConfigManager {
    private static CurveXmlConfigManager instance;
    /**
     * Keys are rids boxed as Integer and values are CurveXmlConfig; only the constructor fills it.
     */
    private final HashMap configMap = new HashMap();

    private CurveXmlConfigManager() {
        for (int rid = CurveResources.RID_FENSHI; rid <= CurveResources.RID_DP_KLINE_OVERLAY; rid++) {
            CurveXmlConfig config = new CurveXmlConfig();
            if (CurveResources.isKlinePage(rid)) {
                config.addPage(Arrays.asList(CurveDataHelper.TECH_KLINE));
                // This second page is the technical unit's list, which fillRequestMap may swap for
                // the user's shown techs.
                config.addPage(Arrays.asList(CurveDataHelper.TECH_VOL, CurveDataHelper.TECH_MACD, CurveDataHelper.TECH_KDJ,
                        CurveDataHelper.TECH_RSI, CurveDataHelper.TECH_WR, CurveDataHelper.TECH_BOLL, CurveDataHelper.TECH_BIAS,
                        CurveDataHelper.TECH_DMA, CurveDataHelper.TECH_VR, CurveDataHelper.TECH_CCI, CurveDataHelper.TECH_EXPMA,
                        CurveDataHelper.TECH_BBI, CurveDataHelper.TECH_OBV, CurveDataHelper.TECH_TRIX, CurveDataHelper.TECH_DPO));
            } else {
                config.addPage(Arrays.asList(CurveDataHelper.TECH_INTRADAY));
                config.addPage(Arrays.asList(CurveDataHelper.TECH_INTRADAY_VOL));
            }
            configMap.put(rid, config);
        }
    }

    /**
     * Synchronized so that two threads calling first cannot each build a separate map.
     */
    public static synchronized CurveXmlConfigManager getInstance() {
        if (instance == null) {
            instance = new CurveXmlConfigManager();
        }
        return instance;
    }

    /**
     * Returns the live map itself, so a caller's change is seen by every later caller.
     */
    public HashMap getConfigMap() {
        return configMap;
    }
}
