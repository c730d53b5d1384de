package unnamed;

import java.util.ArrayList;

/**
 * The messages of a push packet: each push id field (tag 1) starts the next message and the
 * fields after it fill it.
 */
public class PushItemList extends ArrayList<PushItem> {

	PushItemList(ArrayList<PushPacketItem> fields) {
		PushItem item = null;
		for (PushPacketItem field : fields) {
			if (field.tag == 1 || item == null) {
				item = new PushItem();
				add(item);
			}
			item.set(field);
		}
	}
}
