package unnamed;

/**
 * The view of a DetailListAdapter: told to show the adapter's items again after they changed.
 */
public interface AdapterCallback {
    void notifyDataChanged();
}
