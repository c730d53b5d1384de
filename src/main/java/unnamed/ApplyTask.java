/*
 * Runnable that, when run, replaces a ZxManager's cached items and version with the list and
 * number it was built with, by calling setData.
 */
package unnamed;

import java.util.ArrayList;

/**
 * 应用获取的数据到本地缓存上。
 * 
 */
class ApplyTask implements Runnable {


	// 缓存类实例
	private final ZxManager zxManager;

	// 应用的数据
	private final ArrayList newData;

	private final double newVersion;

	public ApplyTask(ZxManager manager, ArrayList newData, double newVersion) {
		this.zxManager = manager;
		this.newData = newData;
		this.newVersion = newVersion;
	}

	@Override
	public void run() {

		zxManager.setData(newData, newVersion);

	}

}
