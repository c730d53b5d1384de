/*
 * Background job that serializes a version and an item list through ZxManager and writes the
 * resulting text into the app files directory.
 */
package unnamed;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.util.HexinUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 保存一份新数据到缓存中。
 * 
 */
class SaveTask implements Runnable {

	// 缓存类实例
	private final ZxManager zxManager;

	// 要保存的内容
	private final ArrayList items;

	// 版本号
	private final double version;

	public SaveTask(ZxManager manager, double v, ArrayList items) {

		this.zxManager = manager;
		this.version = v;
		this.items = items;

	}

	@Override
	public void run() {

		// The name matches the one ZxManager.load reads, so each user reads back only the list
		// saved under their own prefix.
		File file = new File(HexinApplication.getInstance().getFilesDir(),
				zxManager.prefixWithUserId("zx.dat"));

		// 写硬盘
		HexinUtils.writeStringCache(file, zxManager.serialize(version, items));

	}

}
