/*
 * Background job queued by PushStorage.savePushIds. It makes sure the internal cache "push" folder
 * exists and overwrites pushids.txt there with the given text, which loadPushIds later reads.
 */
package unnamed;

import android.content.Context;

import java.io.File;

class SavePushIdsTask implements Runnable
{
	final PushStorage storage;
	final Context context;
	final String pushids;

	SavePushIdsTask(PushStorage storage, Context context, String pushids)
	{
		this.storage = storage;
		this.context = context;
		this.pushids = pushids;
	}

	@Override
	public void run()
	{
		String dirPath = context.getCacheDir() + File.separator + "push";
		File dir = new File(dirPath);
		// Nothing is written if the folder cannot be created.
		if (storage.ensureDir(dir))
		{
			storage.writeFile(context.getCacheDir() + File.separator
					+ "push", "pushids.txt", pushids);
		}
	}
}
