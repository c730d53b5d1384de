package unnamed;

/**
 * Told how a sign-in of an HK/US trade account ended.
 */
public interface AccountListener {

	void onSuccess(String code, String message, String account, String extra);

	void onFailure(String code, String message, String account, String extra);
}
