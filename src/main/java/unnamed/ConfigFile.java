package unnamed;

import java.io.DataInputStream;
import java.io.InputStream;

/**
 * A configuration file opened by StorageManager, read with the DataInputStream methods.
 */
public class ConfigFile extends DataInputStream {

	public ConfigFile(InputStream in) {
		super(in);
	}
}
