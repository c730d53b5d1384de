package unnamed;

/**
 * View node of a list item of the radar (sub type 12).
 */
public class RadarNode extends ViewNode {
}
