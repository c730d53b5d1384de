/*
 * Extends a name/value pair with an id, offset, length, type and a set of flag bits that the is...
 * methods test one bit at a time.
 */
package unnamed;

/**
 * 字段信息
 */
public class FieldInfo extends StringPair {
    protected int id;
    protected int offset;
    protected int length;
    protected int type;
    protected int flags;

    public FieldInfo(int id, String name, String value, int offset, int length, int type, int flags) {
        super(name, value);
        this.id = id;
        this.offset = offset;
        this.length = length;
        this.type = type;
        this.flags = flags;
    }

    public int getId() {
        return id;
    }

    public int getOffset() {
        return offset;
    }

    public int getLength() {
        return length;
    }

    public int getType() {
        return this.type;
    }

    /**
     * Each test checks a single bit, so flags combine: e.g. flags 0x11 makes isPublic and isFinal
     * true and the other three false.
     */
    public boolean isPublic() {
        return (flags & 0x01) == 0x01;
    }

    public boolean isFinal() {
        return (flags & 0x10) == 0x10;
    }

    public boolean isSynchronized() {
        return (flags & 0x20) == 0x20;
    }

    public boolean isVolatile() {
        return (flags & 0x40) == 0x40;
    }

    public boolean isTransient() {
        return (flags & 0x80) == 0x80;
    }
}
