/*
 * Builds the frame configuration from an XML asset with a pull parser: each frame element becomes
 * a ListNode stored by its id, and each tab element appends its root frame id and label to two
 * lists. init must run before any lookup; it clears everything first, so calling it again reloads
 * the file. An exception logs and stops reading, keeping the entries read before it.
 */
package unnamed;

import android.util.Xml;

import com.evtanix.plat.android.HexinApplication;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The frame configuration, read from assets/frame_config.xml: one &lt;frame&gt; element per frame
 * id, naming the layout of its page, and one &lt;tab&gt; element per bottom tab, naming the frame
 * at its root.
 */
public class NodeManager {

    private static final String CONFIG_FILE = "frame_config.xml";

    /**
     * Integer frame id to ListNode; a later frame with the same id replaces the earlier one.
     */
    private final HashMap items = new HashMap();

    /**
     * tabFrames and tabLabels are parallel: both are appended together in document order, so index
     * i of each describes the same tab.
     */
    private final ArrayList tabFrames = new ArrayList();

    private final ArrayList tabLabels = new ArrayList();

    public void init() {
        items.clear();
        tabFrames.clear();
        tabLabels.clear();
        InputStream in = null;
        try {
            in = HexinApplication.getInstance().getAssets().open(CONFIG_FILE);
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("frame".equals(parser.getName())) {
                    ListNode node = readFrame(parser);
                    items.put(Integer.valueOf(node.getId()), node);
                } else if ("tab".equals(parser.getName())) {
                    // Integer.valueOf throws when the frame attribute is absent or not a number,
                    // which ends reading at this tab before its label is added, so the two lists
                    // stay the same length.
                    tabFrames.add(Integer.valueOf(parser.getAttributeValue(null, "frame")));
                    tabLabels.add(parser.getAttributeValue(null, "label"));
                }
            }
        } catch (Exception e) {
            Logger.error("NodeManager", "init(): " + e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (java.io.IOException e) {
                    // closing a read stream
                }
            }
        }
    }

    private ListNode readFrame(XmlPullParser parser) {
        // A frame without an id attribute is stored under id 0.
        ListNode node = new ListNode(intAttr(parser, "id", 0), parser.getAttributeValue(null, "layout"),
                parser.getAttributeValue(null, "page"));
        node.setTitle(parser.getAttributeValue(null, "title"));
        node.setLevel(intAttr(parser, "level", 0));
        // kind falls back to the frame's own id: a frame with id 2704 and no kind gets kind 2704.
        node.setKind(intAttr(parser, "kind", node.getId()));
        node.setTitleMode(intAttr(parser, "titlemode", 0));
        node.setCbasId(parser.getAttributeValue(null, "cbas"));
        String tabs = parser.getAttributeValue(null, "tabs");
        if (tabs != null) {
            // "1, 2,3" gives sub frames 1, 2 and 3 in that order; an empty part fails parseInt and
            // ends init's reading.
            String[] ids = tabs.split(",");
            for (int i = 0; i < ids.length; i++) {
                node.addSubFrame(Integer.parseInt(ids[i].trim()), null);
            }
        }
        return node;
    }

    private static int intAttr(XmlPullParser parser, String name, int def) {
        String value = parser.getAttributeValue(null, name);
        // A present but non-numeric value throws NumberFormatException, which init catches.
        return value != null ? Integer.parseInt(value.trim()) : def;
    }

    /**
     * @return the configured item with the id, or null
     */
    public DataItem getItem(int id) {
        return (DataItem) items.get(Integer.valueOf(id));
    }

    /**
     * @return the frame with the id, or null
     */
    public ListNode getNode(int frameId) {
        DataItem item = getItem(frameId);
        return item instanceof ListNode ? (ListNode) item : null;
    }

    public boolean containsPage(int frameId) {
        return getNode(frameId) != null;
    }

    public int getTabCount() {
        return tabFrames.size();
    }

    /**
     * @return the frame at the root of the bottom tab
     */
    public int getTabFrameId(int index) {
        return ((Integer) tabFrames.get(index)).intValue();
    }

    public String getTabLabel(int index) {
        return (String) tabLabels.get(index);
    }

    /**
     * @return the bottom tab whose root is frameId, or -1
     */
    public int indexOfTabFrame(int frameId) {
        // Compares by value, and the first tab wins when two tabs share a root frame.
        return tabFrames.indexOf(Integer.valueOf(frameId));
    }
}
