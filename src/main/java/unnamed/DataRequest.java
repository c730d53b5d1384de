package unnamed;

import java.io.InputStream;

/**
 * Reads an answer of the news service into its structure.
 */
public interface DataRequest {

	/**
	 * @return the structure, null when the data can't be read
	 */
	DataItem2 parse(InputStream in);
}
