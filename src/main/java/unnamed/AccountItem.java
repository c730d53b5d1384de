package unnamed;

public class AccountItem {

	public String companyName;

	public String qsid;

	public int accountNature;

	public AccountInfo2 account;

	public boolean bound;

	public boolean visible;

	public boolean checked;

	public boolean bindable;

	/**
	 * A new item starts with account nature 1, visible and bindable, and neither bound nor checked.
	 */
	public AccountItem() {
		bound = false;
		accountNature = 1;
		visible = true;
		checked = false;
		bindable = true;
	}
}
