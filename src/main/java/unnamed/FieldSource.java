package unnamed;

import java.util.HashMap;

/**
 * Quote fields by id, each with its text and its colour, as a table answer carries them.
 */
public class FieldSource {
    private final HashMap<Integer, String> texts = new HashMap<Integer, String>();
    private final HashMap<Integer, Integer> colors = new HashMap<Integer, Integer>();

    public void put(int id, String text) {
        texts.put(id, text);
    }

    public void put(int id, int color) {
        colors.put(id, color);
    }

    public String getString(int id) {
        return texts.get(id);
    }

    /**
     * The text of a field for display: "--" when it is missing or empty.
     */
    public String getDisplayString(int id) {
        String text = texts.get(id);
        return text == null || text.length() == 0 ? "--" : text;
    }
}
