package unnamed;

import java.io.InputStream;

/**
 * Reads an XML answer (rows of fields, see ResponseParser) into an ArrayDataStruct.
 */
public class DefaultDataRequest implements DataRequest {

	@Override
	public DataItem2 parse(InputStream in) {
		return ResponseParser.parse(null, in);
	}
}
