/*
 * Holds one first-page config item as plain strings and compares two items field by field to
 * detect a changed config.
 */
package unnamed;

public class ConfigEntity {
    public String configId;
    public String hot;
    public String jumpUrl;
    final FirstPageConfigManager manager;
    public String needTitleBar;
    public String subtitle;
    public String title;

    public ConfigEntity(FirstPageConfigManager firstPageConfigManager) {
        this.manager = firstPageConfigManager;
    }

    public String toString() {
        return "ConfigEnity [id=" + this.configId + ", title=" + this.title + ", subtitle=" + this.subtitle + ", hot=" + this.hot + ", needtitlebar=" + this.needTitleBar + ", jumpurl=" + this.jumpUrl + "]";
    }

    /**
     * Returns false for a null argument. Otherwise it returns true as soon as any of the six
     * string fields differs, each checked through isFieldChanged.
     */
    public boolean differsFrom(ConfigEntity configEntity) {
        return configEntity != null && (isFieldChanged(this.configId, configEntity.configId) || isFieldChanged(this.title, configEntity.title) || isFieldChanged(this.subtitle, configEntity.subtitle) || isFieldChanged(this.hot, configEntity.hot) || isFieldChanged(this.needTitleBar, configEntity.needTitleBar) || isFieldChanged(this.jumpUrl, configEntity.jumpUrl));
    }

    /**
     * Two nulls count as equal, and a null against a value counts as changed. For example, null
     * and "" give true, while "a" and "a" give false.
     */
    private boolean isFieldChanged(String oldValue, String newValue) {
        if ((oldValue == null && newValue == null) || (oldValue != null && oldValue.equals(newValue))) {
            return false;
        }
        return true;
    }
}
