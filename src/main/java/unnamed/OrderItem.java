/*
 * Plain holder of the label that OrderListAdapter shows as a row's title.
 */
package unnamed;

public class OrderItem {
    private String label;

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
