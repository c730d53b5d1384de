package unnamed;

/**
 * A view removed with its page, and told when the selection of its button bar changes.
 */
public interface RemovableView {
    void onRemove();

    /**
     * The selected button moved from last to selected.
     */
    void onSelectedChange(int selected, int last);

    /**
     * The button with data id id was selected.
     */
    void onSelectedIdChange(int id);
}
