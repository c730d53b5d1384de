package unnamed;

import android.util.SparseArray;

import java.util.ArrayList;

/**
 * Hands an event of a frame (e.g. 2054, the login, when its dialog closes) to the listeners that
 * registered for that frame id.
 */
public class EventDispatcher {

	/** Told of the events of the frame it registered for. */
	public interface Listener {
		void onEvent(int frameId, int value);
	}

	private static final SparseArray listeners = new SparseArray();

	public static synchronized void register(int frameId, Listener listener) {
		ArrayList list = (ArrayList) listeners.get(frameId);
		if (list == null) {
			list = new ArrayList();
			listeners.put(frameId, list);
		}
		if (!list.contains(listener)) {
			list.add(listener);
		}
	}

	public static synchronized void unregister(int frameId, Listener listener) {
		ArrayList list = (ArrayList) listeners.get(frameId);
		if (list != null) {
			list.remove(listener);
		}
	}

	public static void dispatch(int frameId, int value) {
		Object[] targets;
		synchronized (EventDispatcher.class) {
			ArrayList list = (ArrayList) listeners.get(frameId);
			targets = list == null ? new Object[0] : list.toArray();
		}
		for (Object target : targets) {
			((Listener) target).onEvent(frameId, value);
		}
	}
}
