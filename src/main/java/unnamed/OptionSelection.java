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

    public static int setPosition(OptionSelection optionSelection, int i) {
		optionSelection.position = i;
		return i;
    }

    public static String setName(OptionSelection optionSelection, String str) {
		optionSelection.name = str;
		return str;
    }

    public static String getName(OptionSelection optionSelection) {
		return optionSelection.name;
    }
}
