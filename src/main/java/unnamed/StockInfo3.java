package unnamed;

/**
 * An option contract picked from a list: its name, code and the amount available for the action
 * of the page (exercise, lock or unlock).
 */
public class StockInfo3 {

    public String contractName;
    public String contractCode;
    public String availableAmount;
    /** 1 when picked from the lock and unlock list, 0 from the exercise list. */
    public int type;

    public StockInfo3(String contractName, String contractCode, String availableAmount) {
        this(contractName, contractCode, availableAmount, 0);
    }

    public StockInfo3(String contractName, String contractCode, String availableAmount, int type) {
        this.contractName = contractName;
        this.contractCode = contractCode;
        this.availableAmount = availableAmount;
        this.type = type;
    }
}
