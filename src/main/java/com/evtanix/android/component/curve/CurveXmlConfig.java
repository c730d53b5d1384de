package com.evtanix.android.component.curve;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The curves of one chart page kind: for each unit of the page (page index 0 the main unit), its
 * techs by position.
 */
public class CurveXmlConfig {
    private final List<HashMap<Integer, CurveTech>> pages = new ArrayList<HashMap<Integer, CurveTech>>();

    /**
     * Adds the next unit with the given tech ids, all shown.
     */
    public void addPage(List<Integer> techIds) {
        HashMap<Integer, CurveTech> techs = new HashMap<Integer, CurveTech>();
        for (int i = 0; i < techIds.size(); i++) {
            techs.put(i, new CurveTech(techIds.get(i), false));
        }
        pages.add(techs);
    }

    public int getPageCount() {
        return pages.size();
    }

    public HashMap getCurveTechs(int page) {
        return page >= 0 && page < pages.size() ? pages.get(page) : new HashMap();
    }
}
