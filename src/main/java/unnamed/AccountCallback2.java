package unnamed;

/**
 * Told when the broker list has brought new details of the user's trade accounts.
 */
public interface AccountCallback2 {

	void onUserInfoChanged();
}
