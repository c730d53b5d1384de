/*
 * Background job queued by PushStorage.savePushServerInfo. It serializes the session id, address
 * and port into one record and writes it to pushServerinfo.txt under the internal cache, then
 * under the external cache path when that is available.
 */
package unnamed;

import android.content.Context;

import com.evtanix.util.HexinUtils;

import java.io.File;

class SavePushServerTask implements Runnable
{
	final PushStorage storage;
	final Context context;
	final String serverAddr;
	final int serverPort;
	final String sessionId;

	SavePushServerTask(PushStorage storage, String sessionId, String serverAddr, int serverPort,
			Context context)
	{
		this.storage = storage;
		this.sessionId = sessionId;
		this.serverAddr = serverAddr;
		this.serverPort = serverPort;
		this.context = context;
	}

	@Override
	public void run()
	{
		// The format matches parseServerInfo: session id "s1", address "host" and port 8080 give
		// "SessId=s1;Addr=host;Port=8080;".
		String result = "SessId=" + sessionId 
				+ ";Addr=" + serverAddr + ";Port=" + serverPort
				+ ";";

		String dirPath = context.getCacheDir() + File.separator + "push";
		File dir = new File(dirPath);
		if (storage.ensureDir(dir))
		{
			storage.writeFile(
					context.getCacheDir() + File.separator + "push",
					"pushServerinfo.txt", result);
		}
		// The external copy is written only when an external cache dir exists and storage is
		// mounted, whatever the outcome of the internal write.
		if (HexinUtils.getExternalCacheDir() != null){
			File externalDir = new File(storage.getCacheDirPath());
			if(storage.ensureExternalDir(externalDir)){
				storage.writeFile(storage.getCacheDirPath(), "pushServerinfo.txt",	result);
			}
		}
	}
}
