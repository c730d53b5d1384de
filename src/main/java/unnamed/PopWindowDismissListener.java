package unnamed;

/**
 * Told when the contract picker closes without a pick: 1 touched outside, 2 the back button.
 */
public interface PopWindowDismissListener {

    void onPopWindowDismiss(int action);
}
