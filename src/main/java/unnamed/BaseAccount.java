/*
 * Base type holding an account number and an extra string, both visible to subclasses.
 */
package unnamed;

public class BaseAccount {
    protected String accountNo;
    protected String extra;

    public String getAccountNo() {
        return this.accountNo;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getExtra() {
        return this.extra;
    }
}
