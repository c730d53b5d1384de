package unnamed;

/**
 * View node of a list item of ex-rights data (sub type 7).
 */
public class ExRightsNode extends ViewNode {
}
