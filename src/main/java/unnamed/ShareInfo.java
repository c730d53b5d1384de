package unnamed;

/**
 * A share the client makes (see ShareFactory).
 */
public class ShareInfo extends ShareHXDataModel {
}
