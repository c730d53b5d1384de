package unnamed;

/**
 * Who asks for the HK account information: the user, the fund account and its broker.
 */
public class AccountQueryParam {
    public String userId;
    public String accountNo;
    public String qsId;
    public String wtId;

    public String getUserId() {
        return userId;
    }
}
