package unnamed;

/**
 * A child of a view node: one sub item of a list or menu item.
 */
public class SubNode {

    protected SubItem component;

    public void setComponent(SubItem component) {
        this.component = component;
    }
}
