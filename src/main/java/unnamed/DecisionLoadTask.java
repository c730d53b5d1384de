/*
 * Loads the decision page items off the UI thread. A missing or non-today fetch time triggers a
 * remote JSON fetch; otherwise the cached file is read. If neither gives items, the bundled asset
 * JSON is used, and once items are set the handler is sent what 1 to refresh the list.
 */
package unnamed;

import com.evtanix.android.component.v14.PageDecision;
import com.evtanix.util.HexinUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class DecisionLoadTask implements Runnable {

	final PageDecision decision;
	private String url = null;

	public DecisionLoadTask(final PageDecision decision, final String url) {
		this.decision = decision;
		this.url = url;
	}

	@Override
	public void run() {
		long lastTime = PreferenceUtil.getLong(PageDecision.getPageContext(decision),
				PageDecision.getPageLastRequestTimeKey(), PageDecision.getLastRequestTimeKey());
		// The time is written only after a fetch yields items, so 0 means none has succeeded yet.
		if (lastTime == 0 || !PageDecision.isToday(decision, lastTime)) {
			// 过期 需要重新加载远端接口
			final String jsonInfo = fetchRemoteJson();
			Logger.error("PageDecision", "jsonString##" + jsonInfo);
			// Only non-empty replies overwrite the cache file, so a failed fetch keeps the
			// previous cache.
			if (jsonInfo != null && !"".equals(jsonInfo)) {
				PageDecision.saveToFile(decision, jsonInfo);
			}
			PageDecision.setItems(decision, PageDecision.parseJson(decision, jsonInfo));
			// Recording the time only when items were parsed makes the next run retry the network
			// after an empty or failed fetch.
			if (PageDecision.getItems(decision) != null && PageDecision.getItems(decision).size() > 0) {
				PreferenceUtil.putLong(PageDecision.getPageContext(decision),
						PageDecision.getPageLastRequestTimeKey(), PageDecision.getLastRequestTimeKey(),
						System.currentTimeMillis());
			}
		} else {
			// 未到过期时间,加载本地数据
			PageDecision.setItems(decision, loadCachedList());
		}
		// This covers an empty fetch, a missing or empty cache file, and parse results that are
		// null or empty.
		if (PageDecision.getItems(decision) == null || PageDecision.getItems(decision).size() <= 0) {
			// 仍无数据时从assets加载
			PageDecision.setItems(decision, loadLocalAssetList()); // 客户端本地数据
		}
		if (PageDecision.getItems(decision) != null && PageDecision.getItems(decision).size() >= 0) {// 需要界面刷新
			PageDecision.getHandler(decision).sendEmptyMessage(1);
		}
	}

	/**
	 * 加载APK文件下面的一些配置文件原数据
	 */
	private ArrayList loadLocalAssetList() {
		// If reading fails, json stays empty and is still handed to parseJson.
		String json = "";
		try {
			final InputStream ins = PageDecision.getPageContext(decision).getAssets()
					.open(PageDecision.ASSETS_DECISION_DIR + File.separator + PageDecision.FILE_NAME);
			int lenght = ins.available();
			final byte[] buffer = new byte[lenght];
			ins.read(buffer);
			json = new String(buffer, "utf-8");
			ins.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return PageDecision.parseJson(decision, json);
	}

	/**
	 * 加载本地文件的 列表
	 */
	private ArrayList loadCachedList() {
		File cacheDir = new File(PageDecision.getCacheDirPath(decision));
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
		// A missing file returns null, which triggers the asset fallback in run.
		File file = new File(PageDecision.getCacheDirPath(decision) + File.separator + PageDecision.FILE_NAME);
		if (!file.exists()) {
			return null;
		}
		String json = "";
		try {
			InputStream ins = new FileInputStream(file);
			int lenght = ins.available();
			byte[] buffer = new byte[lenght];
			ins.read(buffer);
			json = new String(buffer, "utf-8");
			ins.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return PageDecision.parseJson(decision, json);
	}

	/**
	 * 远端接口请求 原数据
	 */
	private String fetchRemoteJson() {
		String tempUrl = null;
		tempUrl = url.trim().replaceAll("\\s+", "");
		return HexinUtils.requestJsonString(tempUrl);
	}

}
