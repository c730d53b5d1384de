package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The coloured text items a chart shows for one position of its data, rebuilt when the position
 * changes.
 */
public class TextViewModel {
    private final List<CurveItemData> items = new ArrayList<CurveItemData>();

    public List<CurveItemData> getItems() {
        return items;
    }

    public void clear() {
        items.clear();
    }

    public void add(String name, String value, int color) {
        items.add(new CurveItemData(name, color, value, color));
    }
}
