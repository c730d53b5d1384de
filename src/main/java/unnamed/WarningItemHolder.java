package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The views of one row of the alert list, kept in the row's tag.
 */
public class WarningItemHolder {
	LinearLayout warningLayout;
	TextView titleView;
	TextView contentView;
	TextView dateView;
	TextView typeView;
	View firstDivider;
	View divider;
	LinearLayout editPanel;
	EditText priceEdit;
	Button modifyButton;
	Button detailButton;
	Button deleteButton;
	TextView headerView;
}
