package unnamed;

import android.view.View;

/**
 * Rows of a short list that its page lays out itself, one view per row.
 */
public interface ListAdapter2 {

	int getCount();

	/**
	 * @param convertView an earlier row view to reuse, or null
	 */
	View getView(int position, View convertView);
}
