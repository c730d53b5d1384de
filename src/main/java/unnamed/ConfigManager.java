package unnamed;

/**
 * The application's configured values by key, as MiddlewareProxy reads them. StorageManager
 * holds them; see getString.
 */
public abstract class ConfigManager {

    /**
     * @return the configured string with the id, or null
     */
    public abstract String getString(String id);

    /**
     * @return the configured value of key, or null
     */
    public String getValue(String key) {
        return getString(key);
    }

    /**
     * @return the configured value of key, or "" when there is none
     */
    public String getAppConfigValue(String key) {
        String value = getString(key);
        return value != null ? value : "";
    }

    /**
     * @return true when the value "debug_mode" is configured as true
     */
    public boolean isDebugMode() {
        return "true".equalsIgnoreCase(getString("debug_mode"));
    }
}
