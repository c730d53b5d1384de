package unnamed;

/**
 * Configuration of the views that MiddlewareProxy.init takes in its fourth place; the frame
 * configuration itself is kept by NodeManager.
 */
public class ViewConfig {
}
