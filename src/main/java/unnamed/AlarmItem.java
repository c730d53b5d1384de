package unnamed;

/**
 * One price alert of the user as the alert list answers it: its id, the stock (display text and
 * code), the condition text, the end date, the condition template (a price up to, b price down
 * to, c daily rise over, d daily fall over, e and f change over), the value, its state and how it
 * is sent (1 by message, 2 to the app).
 */
public class AlarmItem {
	public String id;
	public String stockInfo;
	public String stockCode;
	public String describe;
	public String dateTime;
	public String templates;
	public String value;
	public int state;
	public int type;
}
