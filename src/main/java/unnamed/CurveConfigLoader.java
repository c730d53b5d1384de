package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The techs whose curves the app can compute and draw.
 */
public class CurveConfigLoader {
    public static List loadConfigList() {
        List list = new ArrayList();
        int[] ids = CurveDataHelper.getDrawableTechs();
        for (int id : ids) {
            list.add(id);
        }
        return list;
    }
}
