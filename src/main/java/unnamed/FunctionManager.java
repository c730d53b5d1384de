package unnamed;

import com.evtanix.plat.android.HexinApplication;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Switches of the application's functions, read from assets/function_config.properties as
 * key=number lines.
 */
public class FunctionManager {

    private static final String CONFIG_FILE = "function_config.properties";

    private final Properties values = new Properties();

    public void init() {
        values.clear();
        InputStream in = null;
        try {
            in = HexinApplication.getInstance().getAssets().open(CONFIG_FILE);
            values.load(in);
        } catch (IOException e) {
            Logger.error("FunctionManager", "init(): " + e.getMessage());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // closing a read stream
                }
            }
        }
    }

    /**
     * @return the switch's number, or def when it is not configured or not a number
     */
    public int getIntValue(String key, int def) {
        String value = values.getProperty(key);
        if (value != null) {
            try {
                return Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                Logger.error("FunctionManager", key + " is not a number: " + value);
            }
        }
        return def;
    }
}
