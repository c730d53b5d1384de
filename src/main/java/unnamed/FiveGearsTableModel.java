/*
 * Table model holding a grid of text labels and a parallel grid of numbers. On construction and on
 * refresh it picks the labels from one of three sets by the table's style and takes the numbers
 * from the defaults. The row and column counts come from the size of the label grid. Getters take
 * the column first, then the row, and return -1 or null outside the grid.
 */
package unnamed;

import com.evtanix.android.component.FiveGearsTable;

public class FiveGearsTableModel {
	private int[][] numbers;
	public String[][] values;
	public int rows;
	public int columns;
	final FiveGearsTable table;

	public static int[][] getNumbers(
			FiveGearsTableModel fivegearstablemodel) {
		return fivegearstablemodel.numbers;
	}

	public static int[][] setNumbers(
			FiveGearsTableModel fivegearstablemodel,
			int[][] ai) {
		fivegearstablemodel.numbers = ai;
		return ai;
	}

	public static void refresh(FiveGearsTableModel fivegearstablemodel) {
		fivegearstablemodel.load();
	}

	public FiveGearsTableModel(FiveGearsTable table) {
		super();
		this.table = table;
		load();
	}

	// 按表格的显示样式加载文字和数值表
	private void load() {
		if (FiveGearsTable.isSimpleStyle(table)) {
			values=FiveGearsTable.getSimpleLabels();
		} else if (FiveGearsTable.isCompactStyle(table)) {
			values=FiveGearsTable.getCompactLabels();
		} else {
			values=FiveGearsTable.getNormalLabels();
		}
		this.numbers=FiveGearsTable.getDefaultNumbers();
		rows=values.length;
		// Columns are counted from the first row, so the label grid needs at least one row and
		// rows of equal width.
		columns=values[0].length;
		
	}
	
	
	public int getNumber(int col,int row){
		int number = -1;
		// Bounds are checked against the label grid's size, so the number grid must be at least as
		// large; for example, getNumber(1, 2) reads numbers[2][1].
		if(row>=0&&row<rows&&col>=0&&col<columns){
			number = this.numbers[row][col];
		}
		return number;
	}
	
	public String getValue(int col,int row){
		String value = null;
		
		if(row>=0&&row<rows&&col>=0&&col<columns){
			value = this.values[row][col];
		}
		return value;
	}
	public int getRowCount(){
		
		return rows;
		
	}
	public int getColumnCount(){
		return columns;
	}

}
