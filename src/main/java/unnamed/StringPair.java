/*
 * Holds a name and a value set at construction; only getters are public, but the protected fields
 * let subclasses change them.
 */
package unnamed;

/**
 * 字符串Pair
 */
public class StringPair {
    protected String name;
    protected String value;

    public StringPair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
