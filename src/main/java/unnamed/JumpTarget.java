package unnamed;

/**
 * The frame a reported jump goes to.
 */
public class JumpTarget {

	public final String target;

	public JumpTarget(String target) {
		this.target = target;
	}
}
