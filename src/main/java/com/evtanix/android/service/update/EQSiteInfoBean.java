package com.evtanix.android.service.update;

import com.evtanix.util.HexinUtils;

import java.io.File;
import java.io.Serializable;

/**
 * One file to download: where from, under which name into which folder, and how the download is
 * shown (title, app name, icon). Without a folder of its own it goes into the app's download
 * folder on the SD card.
 */
public class EQSiteInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String url;

	private String fileName;

	private String folder;

	private String title;

	private String appName;

	private String iconPath;

	private int networkType;

	private int downloadState;

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileDir(String folder) {
		this.folder = folder;
	}

	/** The folder the file is saved in. */
	public String getPath() {
		if (folder == null) {
			File cache = HexinUtils.getExternalCacheDir();
			return cache == null ? null
					: cache.getPath() + File.separator + "10jqka" + File.separator + "downApk";
		}
		return folder;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}

	public String getIconPath() {
		return iconPath;
	}

	public void setNetworkType(int networkType) {
		this.networkType = networkType;
	}

	public int getNetworkType() {
		return networkType;
	}

	public void setDownloadState(int downloadState) {
		this.downloadState = downloadState;
	}

	public int getDownloadState() {
		return downloadState;
	}

	/** The same download: the same URL into the same file name. */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof EQSiteInfoBean)) {
			return false;
		}
		EQSiteInfoBean other = (EQSiteInfoBean) o;
		return String.valueOf(url).equals(String.valueOf(other.url))
				&& String.valueOf(fileName).equals(String.valueOf(other.fileName));
	}

	@Override
	public int hashCode() {
		return String.valueOf(url).hashCode() * 31 + String.valueOf(fileName).hashCode();
	}
}
