package unnamed;

/**
 * Reads a news list kept on the device (the last answer of the service) the way the service's
 * answers are read.
 */
public class InformationCache extends DefaultDataRequest {
}
