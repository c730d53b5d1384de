package unnamed;

/**
 * Per-page settings that MiddlewareProxy.init takes in its sixth place; none are kept yet.
 */
public class PageConfig {
}
