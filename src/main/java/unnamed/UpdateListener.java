package unnamed;

/**
 * Told when something it waits for is done, such as the end of the day/night switch.
 */
public interface UpdateListener {

	void onUpdate();
}
