package unnamed;

/**
 * Told when the signed-in user of the app changes its name or its session id.
 */
public interface AuthListener {

	/**
	 * Listeners that are not multiable replace the one already registered under the same license.
	 */
	String getUserLicense();

	boolean isMultiable();

	void onNameChanged(String oldName, String newName);

	void onSidChanged(String oldSid, String newSid);
}
