package unnamed;

/**
 * Index is fixed at construction. Context is null until setContext is called.
 */
public class ItemHolder {

    private StockInfo context;

    private int index;

    public ItemHolder(int index) {
        this.index = index;
    }

    /**
     * @param context
     *           the context to set
     */
    public void setContext(StockInfo context) {
        this.context = context;
    }

    /**
     * @return the index
     */
    public int getIndex() {
        return index;
    }
}
