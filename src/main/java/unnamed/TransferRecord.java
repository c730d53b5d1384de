/*
 * Mutable holder for one transfer entry: three strings and three ints, each with a getter and
 * setter that do no checks. Before they are set, the strings read null and the ints read 0.
 * Nothing ties count to total or limits status, so any relation between them is up to the callers.
 */
package unnamed;

public class TransferRecord
{
    private String title;
    private String name;
    private String note;
    private int count;
    private int status;
    private int total;
    
    public int getCount() {
        return this.count;
    }
    
    public String getName() {
        return this.name;
    }
    
    public String getNote() {
        return this.note;
    }
    
    public int getStatus() {
        return this.status;
    }
    
    public String getTitle() {
        return this.title;
    }
    
    public int getTotal() {
        return this.total;
    }
    
    public void setCount(final int count) {
        this.count = count;
    }
    
    public void setName(final String name) {
        this.name = name;
    }
    
    public void setNote(final String note) {
        this.note = note;
    }
    
    public void setStatus(final int status) {
        this.status = status;
    }
    
    public void setTitle(final String title) {
        this.title = title;
    }
    
    public void setTotal(final int total) {
        this.total = total;
    }
}
