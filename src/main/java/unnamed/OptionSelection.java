/*
 * Holds the position and name of a chosen contract. It travels as the object of message 4 to
 * OptionTransactionHandler, which passes it to onOptionSelected. The static accessors take the
 * instance as their first argument.
 */
package unnamed;

import com.evtanix.android.weituo.component.ggqq.StockOptionTransaction;

public class OptionSelection {
    final StockOptionTransaction transaction;
    
    private int position;
    private String name;

    public OptionSelection(StockOptionTransaction transaction) {
    	this.transaction = transaction;
    }

    public static int getPosition(OptionSelection optionSelection) {
		return optionSelection.position;
    }

    /**
     * Returns the value just assigned, not the previous one.
     */
    public static int setPosition(OptionSelection optionSelection, int position) {
		optionSelection.position = position;
		return position;
    }

    public static String setName(OptionSelection optionSelection, String name) {
		optionSelection.name = name;
		return name;
    }

    public static String getName(OptionSelection optionSelection) {
		return optionSelection.name;
    }
}
