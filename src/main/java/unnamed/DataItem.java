/*
 * Describes one screen entry as an id, a raw type bit field and a name. getType decodes that field
 * into a small category code, and subclasses override the kind and code constants.
 */
package unnamed;

public class DataItem {

    /** 界面标识 ID */
    protected int id = 0;

    /** 界面标识类型  */
    protected int type;

    /** 界面标识名称 */
    protected String text = "";

    public DataItem(int type) {
        this.type = type;
    }

    /**
     * 获取当前界面的标识 ID
     */
    public int getId() {
        return id;
    }

    /**
     * 获取当前界面标识类型
     */
    public int getType() {
        int ret;
        // Only bits 20 to 25 (mask 0x3F00000) count. For example, type 0x1912345 masks to
        // 0x1900000 and gives 2; zero and 0x1F00000 both give 3, and any unlisted pattern gives 1.
        switch (type & 0x3F00000) {
        case 0:
        case 0x1F00000:
            ret = 3;
            break;
        case 0x1800000:
            ret = 7;
            break;
        case 0x1900000:
            ret = 2;
            break;
        case 0x1A00000:
            ret = 4;
            break;
        case 0x1D00000:
            ret = 8;
            break;
        default:
            ret = 1;
            break;
        }

        return ret;
    }

    /**
     * 获取当前节点的实体类型
     */
    protected int getKind() {
        return 8;
    }

    /**
     * 获取当前节点的类型
     */
    public int getCode() {
        // Code 4000 marks a plain entry. MenuNode returns 4002, which callers test before casting.
        return 4000;
    }

    /**
     * 获取当前界面的名称
     */
    public String getName() {
        return text;
    }
}
