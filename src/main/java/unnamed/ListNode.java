package unnamed;

import java.util.ArrayList;

/**
 * One frame of the frame configuration (assets/frame_config.xml): its id, the layout whose root
 * view is the page, the page class named there, its title and stack level, and the frames of its
 * inner tabs when the page holds several.
 */
public class ListNode extends DataItem {

    private String layout;

    private String pageClass;

    private int level;

    private int kind;

    private int nodeId;

    private int param;

    private int subType;

    private int titleMode;

    private String cbasId;

    private ArrayList subItems = new ArrayList(3);

    public ListNode(int id, String layout, String pageClass) {
        super(0);
        this.id = id;
        this.layout = layout;
        this.pageClass = pageClass;
        this.kind = id;
    }

    /**
     * @return the name of the layout resource of the page
     */
    public String getLayout() {
        return layout;
    }

    /**
     * @return the class of the page's root view as the configuration names it
     */
    public String getPageClass() {
        return pageClass;
    }

    public String getTitle() {
        return text;
    }

    public void setTitle(String title) {
        this.text = title;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * @return the frame whose page this frame shows, its own id unless configured
     */
    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    /**
     * @return the id of the field list the page reads, 0 for none
     */
    public int getNodeId() {
        return nodeId;
    }

    public int getParam() {
        return param;
    }

    public void setParam(int param) {
        this.param = param;
    }

    public int getSubType() {
        return subType;
    }

    /**
     * @return 8 when the page sets its title bar itself, 0 otherwise
     */
    public int getTitleMode() {
        return titleMode;
    }

    public void setTitleMode(int titleMode) {
        this.titleMode = titleMode;
    }

    /**
     * @return the id the statistics report the page under
     */
    public String getCbasId() {
        return cbasId;
    }

    public void setCbasId(String cbasId) {
        this.cbasId = cbasId;
    }

    /**
     * Adds a frame shown in one of the page's inner tabs.
     */
    public void addSubFrame(int frameId, String title) {
        SubItem item = new SubItem(subItems.size());
        item.setValue(frameId);
        item.setText(title);
        subItems.add(item);
    }

    /**
     * @return true when the page holds inner tabs, each showing a frame of its own
     */
    public boolean isTabNode() {
        return !subItems.isEmpty();
    }

    public int getCount() {
        return subItems.size();
    }

    public SubItem getSubItem(int index) {
        return index >= 0 && index < subItems.size() ? (SubItem) subItems.get(index) : null;
    }

    /**
     * @return the index of the inner tab that shows frameId, or -1
     */
    public int indexOfSubFrame(int frameId) {
        for (int i = 0; i < subItems.size(); i++) {
            if (((SubItem) subItems.get(i)).getValue() == frameId) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCode() {
        return 4001;
    }
}
