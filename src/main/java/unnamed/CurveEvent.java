package unnamed;

import java.util.HashMap;

/**
 * An event sent to the units of a curve: code says what happened (e.g. 7 zoom in, 9 move left),
 * value how far, action whether it repeats; extra values travel by name.
 */
public class CurveEvent {
    public int code;
    public int value;
    public int action;
    private final HashMap<String, Object> extras = new HashMap<String, Object>();

    public CurveEvent(int code) {
        this.code = code;
    }

    public void putInt(String key, int v) {
        extras.put(key, v);
    }

    public int getInt(String key) {
        Object v = extras.get(key);
        return v instanceof Integer ? (Integer) v : 0;
    }

    public void putFloat(String key, float v) {
        extras.put(key, v);
    }

    public float getFloat(String key, float defaultValue) {
        Object v = extras.get(key);
        return v instanceof Float ? (Float) v : defaultValue;
    }
}
