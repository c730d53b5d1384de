package unnamed;

/**
 * How the user's alerts are sent, as the alert service last told it: the type (1 message, 2 the
 * app, 3 both, 0 not ordered) and the code of the ordered service ("month", ...).
 */
public class AlarmTypeConfig {
	private int type;
	private String selectedCode;

	public AlarmTypeConfig(int type, String selectedCode) {
		this.type = type;
		this.selectedCode = selectedCode;
	}

	public int getType() {
		return type;
	}

	public String getSelectedCode() {
		return selectedCode;
	}
}
