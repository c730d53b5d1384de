package unnamed;

import java.io.Serializable;

/**
 * Descriptive part of a curve answer that is carried along with its series when answers are
 * merged.
 */
public class CurveInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
