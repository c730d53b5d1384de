/*
 * Menu child entry whose index encodes both a kind and a code. The top four bits select the kind,
 * which is cached after first use, and the low sixteen bits give the code. matches tests a menu
 * value against the configured code range string. It splits that string with two delimiters read
 * from storage keys 102 and 103.
 */
package unnamed;

import com.evtanix.util.HexinUtils;

public class SubItemEntry extends SubItem {

    private String key;

    private String codeRange;

    private int level;

    private int cachedKind = -1;

    public SubItemEntry(int index) {
        super(index);
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setCodeRange(String codeRange) {
        this.codeRange = codeRange;
    }

    @Override
    public int getTypeCode() {
        return 4006;
    }

    public int getKind() {
        // Computed on the first call and reused afterwards; -1 marks "not yet computed".
        if (cachedKind < 0) {
            cachedKind = 1;
            // For example, index 0x60001234 masks to 0x60000000 and gives kind 7, which
            // NodeFactory turns into a DepthSubNode. Top nibbles 0x0 and 0xA to 0xE keep the
            // default of 1.
            switch (index & 0xF0000000) {
            case 0x80000000:
                cachedKind = 10;
                break;
            case 0x90000000:
                cachedKind = 11;
                break;
            case 0xF0000000:
                cachedKind = 9;
                break;
            case 0x10000000:
                cachedKind = 5;
                break;
            case 0x20000000:
                cachedKind = 3;
                break;
            case 0x30000000:
                cachedKind = 2;
                break;
            case 0x40000000:
                cachedKind = 4;
                break;
            case 0x50000000:
                cachedKind = 6;
                break;
            case 0x60000000:
                cachedKind = 7;
                break;
            case 0x70000000:
                cachedKind = 8;
                break;
            default:
                break;
            }
        }
        return cachedKind;
    }

    public int getCodeValue() {
        // Keeps the low 16 bits, so index 0x60001234 gives 0x1234 = 4660.
        return index & 0xFFFF;
    }

    public String getKey() {
        return this.key;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public boolean matches(int menuValue) {
        // False when no code range has been set.
        return matchesRange(menuValue, codeRange);
    }

    /**
     * 判断菜单项value是否在strRange包含的区间内
     * @param codeValue 需要判断的值
     * @param strRange 单个值或区间，以配置的分隔符隔开
     */
    private boolean matchesRange(int codeValue, String strRange) {
        boolean result = false;
        if (strRange != null && strRange.length() != 0) {
            // Without an app frame or storage manager there are no delimiters, so nothing matches.
            if (AppFrameManager.getAppFrame() == null || AppFrameManager.getAppFrame().getStorageManager() == null) {
                return result;
            }
            String delimiter1 = AppFrameManager.getAppFrame().getStorageManager().getString("102");
            String delimiter2 = AppFrameManager.getAppFrame().getStorageManager().getString("103");
            // Both delimiters must be non-empty; otherwise the result stays false.
            if (delimiter1 != null && delimiter2 != null && delimiter1.length() != 0
                    && delimiter2.length() != 0) {
                // For example, with delimiters ',' and '-', the range "5,10-20" matches 5 and
                // every value from 10 to 20.
                String[] codes = HexinUtils.split(strRange, delimiter1);
                int size = codes != null ? codes.length : 0;
                for (int i = 0; i < size; i++) {
                    String s = codes[i];
                    if (s.indexOf(delimiter2) >= 0) {
                        final String[] range = HexinUtils.split(s, delimiter2);
                        if (range != null) {
                            // A missing bound becomes 0, and both bounds are inclusive. A
                            // non-numeric part makes Integer.parseInt throw NumberFormatException.
                            int min = range.length > 0 ? Integer.parseInt(range[0]) : 0;
                            int max = range.length > 1 ? Integer.parseInt(range[1]) : 0;
                            if (codeValue >= min && codeValue <= max) {
                                return true;
                            }
                        }
                    } else {
                        // A single value must equal codeValue exactly; the first matching part
                        // ends the scan.
                        if (codeValue == Integer.parseInt(s)) {
                            return true;
                        }
                    }
                }
            }
        }

        return result;
    }

}
