/*
 * Caches a file row's name label and check box; the adapter keeps it as the row view's tag.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.TextView;

public class FileViewHolder {
	TextView nameView;
    CheckBox checkBox;
	FileViewHolder(){
		
	}

}
