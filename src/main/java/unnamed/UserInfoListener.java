package unnamed;

/**
 * Told when the user's details have been loaded and stored.
 */
public interface UserInfoListener {

	void onLoadUserInfoFinish();
}
