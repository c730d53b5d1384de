package unnamed;

/**
 * Root of the structures a response or a cached file is parsed into (ArrayDataStruct and the
 * others of ResponseParser).
 */
public class DataItem2 {

    public DataItem2() {
    }
}
