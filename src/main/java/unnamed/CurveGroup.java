package unnamed;

/**
 * A group of chart pieces, as ComponentGroup.
 */
public class CurveGroup extends ComponentGroup {
}
