package unnamed;

/**
 * The key that lets code outside TrustAllManager build one through its access constructor.
 */
public final class TrustAllManagerAccess {
}
