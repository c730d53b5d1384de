package unnamed;

/**
 * Told whether a Browser's address (an advertised page) loaded.
 */
public interface FailedToLoadUrlListener {

	void setFinishLoadADURL(boolean loaded);
}
