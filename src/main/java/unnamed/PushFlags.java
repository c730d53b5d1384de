/*
 * Process-wide push message flags, kept as one static int bit set together with a static list of
 * PushListener objects. addFlag sets bits, and saveFlags and loadFlags persist them per user id
 * under the "SP_PUSHMSG" preferences. notifyListeners passes a value to every registered listener.
 */
package unnamed;

import android.text.TextUtils;

import com.evtanix.plat.android.HexinApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PushFlags
{
	private static List listeners;
	private static int flags;

	public static boolean hasFlags()
	{
		// Only the low four bits count: flags 0x10 gives false and 0x11 gives true.
		return (flags & 0xf) != 0;
	}

	public static void clearFlags()
	{
		flags = 0;
	}

	public static void addFlag(int flag)
	{
		flags |= flag;
	}

	public static void loadFlags(String userid)
	{
		// A null or empty user id leaves the current flags untouched instead of clearing them.
		if (!TextUtils.isEmpty(userid))
			flags = PreferenceUtil.getInt(HexinApplication.getInstance(),
					"SP_PUSHMSG", userid, 0);
	}

	public static void saveFlags(String userid)
	{
		if (!TextUtils.isEmpty(userid))
			PreferenceUtil.putInt(HexinApplication.getInstance(), "SP_PUSHMSG",
					userid, flags);
	}

	public static void addListener(PushListener pushinterface)
	{
		if (listeners == null)
			listeners = new ArrayList();
		// contains uses equals, so each listener is registered only once.
		if (!listeners.contains(pushinterface))
			listeners.add(pushinterface);
	}

	public static void removeListener(PushListener pushinterface)
	{
		if (listeners != null)
			listeners.remove(pushinterface);
	}

	public static void notifyListeners(int flags)
	{
		if (listeners != null)
		{
			PushListener pushlistener;
			// The update clause runs after the body, so each listener is fetched in the body and
			// then notified; the parameter shadows the static flags field.
			for (Iterator iterator = listeners.iterator(); iterator.hasNext(); pushlistener
					.notifyMsgArrival(flags))
				pushlistener = (PushListener) iterator.next();

		}
	}
}
