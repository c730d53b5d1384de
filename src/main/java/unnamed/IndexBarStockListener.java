/*
 * Callback interface with one method that receives a code-and-market string when the implementer
 * is notified of a stock change.
 */
package unnamed;

public interface IndexBarStockListener
{
    public void onIndexBarStockChange(String codeMarket);
}
