package unnamed;

/**
 * An AuthListener also told when a sign-in has completed.
 */
public interface UserChangeListener {

	/**
	 * isAfterErrorOccour is true when the sign-in followed a lost connection.
	 */
	void onLogin(boolean isAfterErrorOccour);
}
