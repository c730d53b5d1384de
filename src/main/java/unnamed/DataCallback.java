package unnamed;

/**
 * Reads the answers of a pull-to-refresh news list.
 */
public class DataCallback extends DefaultDataRequest {
}
