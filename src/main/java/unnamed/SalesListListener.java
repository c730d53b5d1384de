/*
 * Callback receiving a changed sales list passed as a single string.
 */
package unnamed;

public interface SalesListListener {
    void changeSalesList(String sales);
}
