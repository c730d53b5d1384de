package unnamed;

import android.content.Context;

import java.io.File;

class SavePushIdsTask implements Runnable
{
	final PushStorage storage;
	final Context context;
	final String pushids;

	SavePushIdsTask(PushStorage pushstorage, Context context1, String s)
	{
		storage = pushstorage;
		context = context1;
		pushids = s;
	}

	@Override
	public void run()
	{
		// Runs on the thread pool and writes the same internal path that loadPushIds reads. It is
		// skipped if the directory cannot be created.
		String dirPath = context.getCacheDir() + File.separator + "push";
		File dir = new File(dirPath);
		if (storage.ensureDir(dir))
		{
			storage.writeFile(context.getCacheDir() + File.separator
					+ "push", "pushids.txt", pushids);
		}
	}
}
