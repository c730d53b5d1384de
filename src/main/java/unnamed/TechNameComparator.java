/*
 * Orders technical indicator titles by where their ids appear in KlineIndicatorConfig.subPageIds,
 * looking each title up in the AddTech title map.
 */
package unnamed;

import com.evtanix.android.component.AddTech;

import java.util.Comparator;

public class TechNameComparator implements Comparator {
    final AddTech tech;

    public TechNameComparator(AddTech tech) {
        this.tech = tech;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByOrder((String) lhs, (String) rhs);
    }

    public int compareByOrder(String lhs, String rhs) {
        int lhsId = ((TechItem) AddTech.titleMapOf(tech).get(lhs)).getId();
        int rhsId = ((TechItem) AddTech.titleMapOf(tech).get(rhs)).getId();
        // indexOf gives -1 for an id that is not listed, so such titles sort before all listed
        // ones. Every compared title must be a key in the title map.
        return KlineIndicatorConfig.subPageIds.indexOf(Integer.valueOf(lhsId)) < KlineIndicatorConfig.subPageIds.indexOf(Integer.valueOf(rhsId)) ? -1 :
                KlineIndicatorConfig.subPageIds.indexOf(Integer.valueOf(lhsId)) > KlineIndicatorConfig.subPageIds.
                        indexOf(Integer.valueOf(rhsId)) ? 1 : 0;
    }
}
