package unnamed;

/**
 * Told which contract was picked in the contract picker.
 */
public interface QqhyItemClickListener {

    void onQqhyPopupWindowItemClick(OptionStockInfo contract);
}
