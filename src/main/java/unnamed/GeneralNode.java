package unnamed;

/**
 * View node of a list item of the general kinds (sub types 2 to 5 and 11).
 */
public class GeneralNode extends ViewNode {
}
