/*
 * Callback for an action taken on an ActionItem, which also receives an int argument.
 */
package unnamed;

public interface ItemActionListener {
    void onItemAction(ActionItem item, int i);
}
