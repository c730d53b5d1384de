package unnamed;

/**
 * The parameter of an action that belongs to one bound trade account (its WtBindInfo): the id and
 * payload of the original parameter, and the account, so that the page opened reads the data of
 * that account and the action can wait for its login.
 */
public class ConActionNode extends ActionItem {

	private final WtBindInfo connection;

	public ConActionNode(int id, Object payload, WtBindInfo connection) {
		super(id, payload);
		this.connection = connection;
	}

	public WtBindInfo getConnection() {
		return connection;
	}
}
