package unnamed;

import com.evtanix.android.component.curve.CurveTech;
import com.evtanix.android.component.curve.CurveXmlConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the curve lists that chart pages request, from the configuration and the techs the user
 * chose to show.
 */
public class CurveRequestHelper {
    /**
     * The shown techs (id to parameters, in shown order) that the app can draw.
     */
    public static HashMap buildTechMap(LinkedHashMap shownMap, List configList) {
        LinkedHashMap tech = new LinkedHashMap();
        if (shownMap != null) {
            for (Iterator it = shownMap.entrySet().iterator(); it.hasNext();) {
                Map.Entry entry = (Map.Entry) it.next();
                if (configList == null || configList.contains(entry.getKey())) {
                    tech.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return tech;
    }

    /**
     * Puts the configuration of a page kind into requestMap. With a tech map the technical unit
     * lists those techs instead (when there are any), keeping only drawable ones when configList
     * is given.
     */
    public static void fillRequestMap(int type, HashMap tech, CurveXmlConfig config, HashMap requestMap, List configList) {
        if (config == null) {
            return;
        }
        if (tech == null || tech.isEmpty() || config.getPageCount() < 2) {
            requestMap.put(type, config);
            return;
        }
        CurveXmlConfig merged = new CurveXmlConfig();
        for (int page = 0; page < config.getPageCount(); page++) {
            ArrayList<Integer> ids = new ArrayList<Integer>();
            if (page == 1) {
                for (Object id : tech.keySet()) {
                    if (configList == null || configList.contains(id)) {
                        ids.add((Integer) id);
                    }
                }
            }
            if (ids.isEmpty()) {
                for (Object t : config.getCurveTechs(page).values()) {
                    ids.add(((CurveTech) t).getTechId());
                }
            }
            merged.addPage(ids);
        }
        requestMap.put(type, merged);
    }

    /**
     * The shown techs that the page offers, in shown order; the page's own list when none is.
     */
    public static ArrayList mergeShownIds(ArrayList shownIds, ArrayList pageIds) {
        ArrayList result = new ArrayList();
        if (shownIds != null && pageIds != null) {
            for (Object id : shownIds) {
                if (pageIds.contains(id)) {
                    result.add(id);
                }
            }
        }
        if (result.isEmpty() && pageIds != null) {
            result.addAll(pageIds);
        }
        return result;
    }
}
