package unnamed;

/**
 * The child of a list item that shows the order depth (sub item kind 7).
 */
public class DepthSubNode extends SubNode {
}
