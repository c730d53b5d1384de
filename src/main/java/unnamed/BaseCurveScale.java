package unnamed;

/**
 * Base of the label models of curve scales.
 */
public abstract class BaseCurveScale {
}
