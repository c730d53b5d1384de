package unnamed;

/**
 * View node of a list item of special data, param 102 (sub type 9).
 */
public class SpecialNode extends ViewNode {
}
