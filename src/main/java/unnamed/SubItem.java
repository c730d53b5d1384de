/*
 * Base child entry of a list or menu. It holds an index fixed at construction, a value id, an
 * extra id, a name, and a description that starts empty.
 */
package unnamed;

/**
 * 子节点对象
 *
 */
public class SubItem {

    protected int index;

    /** 子节点标识 ID */
    protected int value;

    /** 不同子节点的额外的标识 ID  */
    protected int extra;

    /** 子节点标识名称 */
    protected String text;

    protected String desc = "";

    public SubItem(int index) {
        this.index = index;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setExtra(int extra) {
        this.extra = extra;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getValue() {
        return value;
    }

    public int getExtra() {
        return extra;
    }

    public String getText() {
        return text;
    }

    public int getTypeCode() {
        // 4004 marks a base sub item; SubItemEntry returns 4006.
        return 4004;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
