package unnamed;

/**
 * View node of a list item of company data, param 103 (sub type 9).
 */
public class F10Node extends ViewNode {
}
