package unnamed;

public class AccountItem {

	public String accountName;

	public String accountId;

	public int status;

	public AccountInfo2 account;

	public boolean selected;

	public boolean visible;

	public boolean checked;

	public boolean enabled;

	/**
	 * A new item starts with status 1, visible and enabled, and neither selected nor checked.
	 */
	public AccountItem() {
		selected = false;
		status = 1;
		visible = true;
		checked = false;
		enabled = true;
	}
}
