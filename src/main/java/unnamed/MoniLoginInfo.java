package unnamed;

/**
 * A simulated-trading account: its branch, its number, the key its details are kept under, and
 * the state the server last gave for it.
 */
public class MoniLoginInfo {

	public String yybId;
	public String yybName;
	public String account;
	/**
	 * Key of the account's MoniLoginDetail in the runtime data.
	 */
	public String accountKey;
	/**
	 * "1" opens the account's sign-info page; anything else switches to the account.
	 */
	public String type;
	/**
	 * The state code the server answered with, and its message.
	 */
	public String code;
	public String message;
}
