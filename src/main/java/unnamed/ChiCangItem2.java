package unnamed;

/**
 * One row of a position table as the row click hands it on: the row's values by column id (the
 * row's colours are not kept).
 */
public class ChiCangItem2 {
	private int[] fieldIds;
	private String[] values;

	public void setData(int[] fieldIds, String[] values, int[] colors) {
		this.fieldIds = fieldIds;
		this.values = values;
	}

	/**
	 * @return the row's text in the column with that id, or null when the row has no such column
	 */
	public String getValue(int fieldId) {
		if (fieldIds != null && values != null) {
			for (int i = 0; i < fieldIds.length && i < values.length; i++) {
				if (fieldIds[i] == fieldId) {
					return values[i];
				}
			}
		}
		return null;
	}
}
