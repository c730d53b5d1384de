package unnamed;

/**
 * View node of a list item of dynamic data (sub type 6).
 */
public class DynamicDataNode extends ViewNode {
}
