/*
 * Plain data row for one account shown in the account-switch list.
 */
package unnamed;

public class AccountEntry {
    String accountId;
    String accountLabel;
    long accountKey = 0;
    String flag;
    String funcName;
    String qsId;
    String qsName;
    String wtId;
}
