/*
 * Menu entry that keeps a list of child entries and decodes its menu mode from bits 16 to 19 of
 * the inherited type field. NodeFactory uses the mode checks to choose a view node. MenuSelectNode
 * and NodeLoader read children through the index accessors.
 */
package unnamed;

public class MenuNode extends DataItem {

    /**
     * 菜单项总个数
     */
    protected int count;

    /**
     * 菜单项子节点集合
     */
    protected StringList children;

    public MenuNode(int type) {
        super(type);
    }

    /**
     * 判断菜单项是否是模式 1
     */
    public boolean isType1() {
        return getSubType() == 1;
    }

    /**
     * 判断菜单项是否是模式 3
     */
    public boolean isType3() {
        return getSubType() == 3;
    }

    /**
     * 判断菜单项是否是模式 8
     */
    public boolean isType8() {
        return getSubType() == 8;
    }

    /**
     * 获取菜单的类型
     */
    public int getSubType() {
        int ret = 0;
        // For example, type 0x1080000 masks to 0x80000 and gives mode 8. The patterns 0x00000,
        // 0x90000 and 0xE0000 have no case, so they stay 0.
        switch (type & 0xF0000) {
        case 0x10000:
            ret = 1;
            break;
        case 0x20000:
            ret = 2;
            break;
        case 0x30000:
            ret = 3;
            break;
        case 0x40000:
            ret = 4;
            break;
        case 0x50000:
            ret = 5;
            break;
        case 0x60000:
            ret = 6;
            break;
        case 0x70000:
            ret = 7;
            break;
        case 0x80000:
            ret = 8;
            break;
        case 0xA0000:
            ret = 10;
            break;
        case 0xB0000:
            ret = 11;
            break;
        case 0xC0000:
            ret = 12;
            break;
        case 0xD0000:
            ret = 13;
            break;
        case 0xF0000:
            ret = 15;
            break;
        default:
            break;
        }

        return ret;
    }

    /**
     * 获取菜单项子节点的个数
     */
    public int getChildCount() {
        // With no child list the count is 0, so loops over the children run zero times.
        return children != null ? children.size() : 0;
    }

    /**
     * 获取菜单项的总个数
     */
    public int getChildTotal() {
        // Comes from the count field and is not derived from the child list, so it can differ from
        // getChildCount.
        return count;
    }

    /**
     * 获取指定索引项的值 ID
     *
     * @param index
     */
    public int getChildValue(int index) {
        // Returns 0 when the list is absent or the item is not a SubItemEntry, so 0 also serves as
        // the no-value result.
        int value = 0;
        if (children != null) {
            Object item = children.getItem(index);
            if (item instanceof SubItemEntry) {
                value = ((SubItemEntry) item).getValue();
            }
        }

        return value;
    }

    /**
     * 获取指定项的子节点信息
     *
     * @param index
     */
    public SubItemEntry getChildNode(int index) {
        if (children != null) {
            Object item = children.getItem(index);
            if (item != null) {
                // Any non-null child is cast, so this method assumes every child is a
                // SubItemEntry.
                return (SubItemEntry) item;
            }
        }

        return null;
    }

    @Override
    protected int getKind() {
        return 8;
    }

    /**
     * The new entry's index is the given code, which later drives its kind and code value.
     */
    protected SubItemEntry createChild(int code, int value) {
        SubItemEntry mic = new SubItemEntry(code);
        mic.setValue(value);

        return mic;
    }

    @Override
    public int getCode() {
        return 4002;
    }

    @Override
    public String toString() {
        return "EQMenuNode";
    }
}
