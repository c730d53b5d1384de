/*
 * Holds six TextView references for the columns of one list row.
 */
package unnamed;

import android.widget.TextView;

public class ItemViewHolder2 {

	TextView column1;

	TextView column2;

	TextView column3;

	TextView column4;

	TextView column5;

	TextView column6;

	ItemViewHolder2() {
	}
}
