package unnamed;

import java.util.HashMap;
import java.util.List;

/**
 * A table model whose rows are maps by column id (as TableDataModel builds them from the holdings),
 * shown in two lines per column: the value of columnIds[i] over the value of columnTypes[i].
 */
public class MatrixTableModel extends RollerShaftData {

	private int[] columnTypes;
	private List rowMaps;
	private List intRowMaps;

	public MatrixTableModel(int type) {
		super(type);
	}

	/** The columns of the first line. */
	public void setColumnIds(int[] columnIds) {
		setFieldIds(columnIds);
	}

	public int[] getColumnIds() {
		return getFieldIds();
	}

	/** The columns of the second line, index by index with the column ids. */
	public void setColumnTypes(int[] columnTypes) {
		this.columnTypes = columnTypes;
	}

	public int[] getColumnTypes() {
		return columnTypes;
	}

	/** The rows: a HashMap of column id to text each. */
	public void setRowMaps(List rowMaps) {
		this.rowMaps = rowMaps;
	}

	/** The colours of the rows: a HashMap of column id to colour each. */
	public void setIntRowMaps(List intRowMaps) {
		this.intRowMaps = intRowMaps;
	}

	/**
	 * @return the row's values by column id, an empty map for a row that is not there
	 */
	public HashMap<Integer, String> mapFlag(int row) {
		if (rowMaps != null && row >= 0 && row < rowMaps.size()) {
			return (HashMap<Integer, String>) rowMaps.get(row);
		}
		return new HashMap<Integer, String>();
	}

	public HashMap<Integer, Integer> getRowColorMap(int row) {
		if (intRowMaps != null && row >= 0 && row < intRowMaps.size()) {
			return (HashMap<Integer, Integer>) intRowMaps.get(row);
		}
		return new HashMap<Integer, Integer>();
	}

	/**
	 * @return the row's value of the column, null when it has none
	 */
	public String getValueById(int row, int columnId) {
		return mapFlag(row).get(columnId);
	}

	@Override
	public String getString(int rowIndex, int columnId) {
		String value = getValueById(rowIndex, columnId);
		return value != null ? value : "--";
	}
}
