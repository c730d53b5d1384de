/*
 * Plain holder of a title, subtitle, tag, note and a flagged marker that starts false. Title has
 * only a setter here; the other text fields have both getter and setter.
 */
package unnamed;

public class StockLabels {

    private String title;

    private String subtitle;

    private String tag;

    private String note;

    private boolean flagged = false;

    public boolean isFlagged() {
        return flagged;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
