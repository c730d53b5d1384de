package unnamed;

import com.evtanix.android.component.CheckPreWarningListView;

/**
 * Changes the value of one price alert (reqtype modifyalarm); the list is asked again when the
 * alert service confirms.
 */
public class PageComponent3 extends DeleteRequest {

	public PageComponent3(CheckPreWarningListView view, String id, double value) {
		super(view, "modifyalarm", "&id=" + id + "&value=" + value);
	}
}
