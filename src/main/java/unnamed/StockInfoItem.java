/*
 * Bean with label, value, type, extra and an enabled flag that starts false; the static helpers
 * read the label and flag of a given item.
 */
package unnamed;

public class StockInfoItem {
	private String label;
	private String value;
	private String type;
	private String extra;
	private boolean enabled=false;

	public static boolean isEnabledFor(StockInfoItem stockInfoItem) {
		// A null item throws NullPointerException here and in labelFor.
		return stockInfoItem.enabled;
	}

	public static String labelFor(StockInfoItem stockInfoItem) {
		return stockInfoItem.label;
	}

	public String getLabel() {
		return this.label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getValue() {
		return this.value;
	}

	public void setValue(String value) {
		this.value = value;
	}
	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getExtra() {
		return this.extra;
	}

	public void setEnabled (String value) {
		// Null leaves the flag unchanged; "1" sets it true, and any other string, such as "0" or
		// "true", sets it false.
		if(value != null) {
			if(value.equals("1")) {
				this.enabled = true;
			} else {
				this.enabled = false;
			}
		}
	}
	
	public String getType(){
		return type;
	}
	
	public void setType(String type){
		this.type = type;
	}
}
