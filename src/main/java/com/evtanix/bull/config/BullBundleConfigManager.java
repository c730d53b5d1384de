/*
 * Holds the working plugin bundle list and a default copy read from the app's assets, and can
 * refresh the list from a web URL. init picks the working list from the cached file, then the
 * backup file, then the assets, filtering each by the host version code. It then switches to the
 * asset list when the assets carry a newer bundle or a newer config version. After that it may
 * start a download whose callback checks the new config against the current one, moves the cached
 * file into the backup slot, and swaps in the new list. Lookups by package name or scheme always
 * read whichever list is current at that moment.
 */
package com.evtanix.bull.config;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.bull.module.FileDownloadManager;
import com.evtanix.bull.utils.BullUtils;
import com.evtanix.util.HexinUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 安装列表管理类。 能够读取，刷新安装列表。 注意，初始化必须先从文件读取，然后在后台刷新。
 * 
 */
public class BullBundleConfigManager {

    private Context mContext = null;

    /**
     * Written by init and by the download callback and read by every lookup; volatile so readers
     * see the list once it is swapped.
     */
    private volatile BullBundleConfig mBundleConfig = null;
    /**
     * The filtered asset list, kept as the reference for the version checks in init.
     */
    private BullBundleConfig mDefaultBundleConfig = null;

    public BullBundleConfigManager(Context c) {
        mContext = c;
    }

    /**
     * 初始化。
     */
    public void init() {
        // If package info can't be read, hostVersion stays 0 and is still passed to every
        // filterBundleByVersion call.
        int hostVersion = 0;
        try {
            hostVersion = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 首先读取本地Cache，如果不可用，则读取备份和Assets中的。
        boolean isForceRequest = true;
        BullBundleConfig tmpConfig = loadEntitiesFromLocal();
        boolean isCurrentCacheCanUse = false;
        if (tmpConfig != null) {
            isCurrentCacheCanUse = isCurrentCacheCanUse(tmpConfig.mVersion);
            if (tmpConfig != null && isCurrentCacheCanUse) {
                this.mBundleConfig = tmpConfig;
                this.mBundleConfig.filterBundleByVersion(hostVersion);
                isForceRequest = false;
            }
        } 
        
        // A cache that is missing or marked unusable is replaced by the backup read, even if the
        // cache itself parsed.
        if(!isCurrentCacheCanUse){
            tmpConfig = loadEntitiesFromBackup();
        }
        
        // The assets are the last resort, used when the backup is missing or parsed without a
        // bundle list.
        if(tmpConfig == null || tmpConfig.mCurrentBundleList == null){
            tmpConfig = loadEntitiesFromAsset();
        }
        
        // The fallback is only adopted when the cached list was not already taken above.
        if(this.mBundleConfig == null && tmpConfig != null){
            tmpConfig.filterBundleByVersion(hostVersion);
            this.mBundleConfig = tmpConfig;
        }

        // 加载安装包中的安装列表
        mDefaultBundleConfig = loadEntitiesFromAsset();
        if (mDefaultBundleConfig != null) {
            mDefaultBundleConfig.filterBundleByVersion(hostVersion);
        }

        // This must run after mBundleConfig is chosen, because it compares against that list and
        // may replace it with the defaults.
        checkAndHandleDefaultBundleVersion(this.mBundleConfig, mDefaultBundleConfig);

        // The refresh URL comes from the string resource named pluginurl, looked up by name at
        // runtime; an empty value skips the download.
        int urlResId = mContext.getResources().getIdentifier("pluginurl", "string", mContext.getPackageName());

        String url = mContext.getResources().getString(urlResId);
        if (!TextUtils.isEmpty(url)) {
            downloadConfigFromWeb(url, isForceRequest, hostVersion);
        }

    }

    /**
     * For each current bundle, it finds the asset bundle with the same package name. If the asset
     * version is higher, it deletes that bundle's file and its backup file. For example, current
     * "3" against asset "5" triggers the delete. Versions are parsed as ints, so a non-numeric
     * version throws NumberFormatException out of init.
     */
    private void checkAndHandleDefaultBundleVersion(BullBundleConfig cBundleConfig, BullBundleConfig dBundleConfig) {
        boolean isNeedForceUpdate = false;
        if (cBundleConfig != null && dBundleConfig != null && cBundleConfig.mCurrentBundleList != null
                && dBundleConfig.mCurrentBundleList != null) {
            for (BullBundleEntity cBundleEntity : cBundleConfig.mCurrentBundleList) {
                for (BullBundleEntity dBundleEntity : dBundleConfig.mCurrentBundleList) {
                    if (TextUtils.equals(cBundleEntity.getPName(), dBundleEntity.getPName())) {
                        if (Integer.parseInt(dBundleEntity.getVersion()) > Integer.parseInt(cBundleEntity.getVersion())) {
                            isNeedForceUpdate = true;
                            BullUtils.delFile(cBundleEntity.getBundleRealPath(mContext));
                            BullUtils.delFile(cBundleEntity.getBackupBundleRealPath(mContext));
                        }

                        // Only the first asset entry with a matching package name is compared.
                        break;
                    }
                }

            }

            // If any bundle was outdated, or the cached config version is below the asset one,
            // both cached config files are deleted and the asset list becomes current.
            if (isNeedForceUpdate || Integer.parseInt(cBundleConfig.mVersion) < Integer.parseInt(dBundleConfig.mVersion)) {
                String bullFilePath = mContext.getFilesDir() + File.separator + BullUtils.getBullConfigPath();
                String backupBullFilePath = mContext.getFilesDir() + File.separator
                        + BullUtils.getBackupBullConfigPath();
                BullUtils.delFile(bullFilePath);
                BullUtils.delFile(backupBullFilePath);
                mBundleConfig = mDefaultBundleConfig;

            }
        }
    }

    /**
     * Makes the same comparisons as checkAndHandleDefaultBundleVersion but deletes nothing. It
     * returns false when the current list has a higher version of any incoming bundle, or when the
     * incoming config version is lower. For example, incoming "2" against current "4" fails. The
     * check passes whenever either config or either list is null.
     */
    private boolean checkBundleVersion(BullBundleConfig incomBundleConfig, BullBundleConfig cBundleConfig) {
        boolean isPass = true;
        boolean isNeedForceUpdate = false;
        if (incomBundleConfig != null && cBundleConfig != null && incomBundleConfig.mCurrentBundleList != null
                && cBundleConfig.mCurrentBundleList != null) {
            for (BullBundleEntity cBundleEntity : incomBundleConfig.mCurrentBundleList) {
                for (BullBundleEntity dBundleEntity : cBundleConfig.mCurrentBundleList) {
                    if (TextUtils.equals(cBundleEntity.getPName(), dBundleEntity.getPName())) {
                        if (Integer.parseInt(dBundleEntity.getVersion()) > Integer.parseInt(cBundleEntity.getVersion())) {
                            isNeedForceUpdate = true;
                        }

                        break;
                    }
                }

            }

            if (isNeedForceUpdate || Integer.parseInt(incomBundleConfig.mVersion) < Integer.parseInt(cBundleConfig.mVersion)) {
                isPass = false;
            }
        }

        return isPass;
    }

    /**
     * 获取所有的 BullBundle列表。 主入口可以根据此进行访问。
     */
    public ArrayList<BullBundleEntity> getBundleEntities() {
        // Returns the current config's list object itself, or null before any config is loaded.
        return mBundleConfig != null ? mBundleConfig.mCurrentBundleList : null;
    }

    /**
     * 获取某个BundleEntity。
     * @param pName 包名
     */
    public BullBundleEntity getBundleEntity(String pName) {
        // An empty name gives null; with duplicate package names the first entry in list order
        // wins.
        if (TextUtils.isEmpty(pName)) {
            return null;
        }
        if (mBundleConfig != null && mBundleConfig.mCurrentBundleList != null) {
            ArrayList<BullBundleEntity> curList = mBundleConfig.mCurrentBundleList;
            for (BullBundleEntity curEntity : curList) {
                if (TextUtils.equals(curEntity.getPName(), pName)) {
                    return curEntity;
                }
            }
        }

        return null;
    }

    /**
     * 根据scheme获取某个BundleEntity。
     */
    public BullBundleEntity getBundleEntityByScheme(String scheme) {
        // Matching works the same way as getBundleEntity, but by scheme, with the first match
        // winning.
        if (TextUtils.isEmpty(scheme)) {
            return null;
        }
        if (mBundleConfig != null && mBundleConfig.mCurrentBundleList != null) {
            ArrayList<BullBundleEntity> curList = mBundleConfig.mCurrentBundleList;
            for (BullBundleEntity curEntity : curList) {
                if (TextUtils.equals(curEntity.getScheme(), scheme)) {
                    return curEntity;
                }
            }
        }

        return null;
    }

    /**
     * 通过Cache中的状态判断是否可用。
     */
    private boolean isCurrentCacheCanUse(String currentVersion) {
        boolean rst = false;

        String statusFile = mContext.getFilesDir() + File.separator + BullUtils.getBullConfigStatusPath();

        String statusString = HexinUtils.readStringCache(statusFile);

        // A missing status file, read as null, counts as usable, as does the exact content "true";
        // any other content makes the cache unusable.
        if (statusString == null || "true".equals(statusString)) {
            rst = true;
        }
        return rst;
    }

    /**
     * 从备份文件中读取。
     */
    private BullBundleConfig loadEntitiesFromBackup() {
        String backupBullConfigPath = mContext.getFilesDir() + File.separator + BullUtils.getBackupBullConfigPath();
        String content = HexinUtils.readStringCache(backupBullConfigPath);
        return content != null ? BullBundleConfig.createBundleConfigFromConfigString(content) : null;
    }

    /**
     * 在安装包中读取
     */
    private BullBundleConfig loadEntitiesFromAsset() {

        String content = BullUtils.readStringFromAsset(mContext, BullUtils.getBullConfigPath());

        return content != null ? BullBundleConfig.createBundleConfigFromConfigString(content) : null;
    }

    /**
     * 尝试从本地磁盘中读取安装列表。
     */
    private BullBundleConfig loadEntitiesFromLocal() {

        String bullConfigpath = mContext.getFilesDir() + File.separator + BullUtils.getBullConfigPath();

        String content = HexinUtils.readStringCache(bullConfigpath);

        return content != null ? BullBundleConfig.createBundleConfigFromConfigString(content) : null;
    }


    /**
     * 保存配置文件。
     * 
     * @param config
     * @return
     */
    private boolean saveConfigStringToFile(String config) {
        // When a current config exists and the cache status is usable, the current cached file is
        // copied into the backup slot before being overwritten, so the backup holds the previous
        // config. Otherwise only the main file is written. The result is true for any non-null
        // input, whatever the writes do.
        if (config == null) {
            return false;
        }
        if (mBundleConfig != null && isCurrentCacheCanUse(mBundleConfig.mVersion)) {
            String bullConfigpath = mContext.getFilesDir() + File.separator + BullUtils.getBullConfigPath();
            String backupBullConfigPath = mContext.getFilesDir() + File.separator + BullUtils.getBackupBullConfigPath();
            String curBullConfigString = HexinUtils.readStringCache(bullConfigpath);
            BullUtils.saveDataToInternal(curBullConfigString, backupBullConfigPath);
            BullUtils.saveDataToInternal(config, bullConfigpath);
        } else {
            String bullConfigpath = mContext.getFilesDir() + File.separator + BullUtils.getBullConfigPath();
            BullUtils.saveDataToInternal(config, bullConfigpath);
        }

        return true;
    }

    /**
     * 走网络重新请求一次，更新缓存
     * 
     * @param url
     * @param isForce
     */
    private void downloadConfigFromWeb(String url, boolean isForce, final int hostVersion) {
        if (mContext != null) {
            boolean isNeedDownload = isForce;
            // The last request time is kept in shared preferences. An unparsable value leaves it
            // at 0, which makes the elapsed time huge and so forces a download.
            String lastRequestTimeString = BullUtils.readSP(mContext, "last_request_time",
                    "bundle_config_file_last_request", "0");
            long lastRequestTime = 0;
            try {
                lastRequestTime = Long.parseLong(lastRequestTimeString);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 距上次请求超过12小时则重新请求
            if (System.currentTimeMillis() - lastRequestTime > 43200000L) {
                isNeedDownload = true;
            }

            if (isNeedDownload) {
                // do downloading things
                String tempDownLoadFilePath = mContext.getFilesDir() + File.separator + BullUtils.getBullConfigTempPath();

                // Downloads the URL to a temporary file in the files directory; the callback below
                // does the parsing and saving.
                FileDownloadManager.getInstance().downloadFile(mContext, new FileDownloadManager.FileDownloadListener() {

                    @Override
                    public void onFinish(String filePath) {
                        // 读取下载的文件，校验通过后保存并记录请求时间。
                        try {
                            String responseString = HexinUtils.readStringCache(filePath);
                            if (responseString != null) {
                                BullBundleConfig bbc = BullBundleConfig
                                        .createBundleConfigFromConfigString(new String(responseString.getBytes(), "UTF-8"));
                                if (bbc != null) {
                                    // Filtering happens before the size check, so a config left
                                    // with no bundles for this host version is rejected.
                                    bbc.filterBundleByVersion(hostVersion);
                                }
                                if (bbc != null && bbc.mCurrentBundleList != null && bbc.mCurrentBundleList.size() > 0) {
                                    if (checkBundleVersion(bbc, mBundleConfig)) {
                                        // The raw, unfiltered response is what gets saved, so each
                                        // later read filters it again by host version.
                                        boolean rst = saveConfigStringToFile(responseString);
                                        if (rst) {
                                            // The request time is written only after the config
                                            // passes the version check and is saved. A rejected
                                            // download therefore leaves the old time in place, and
                                            // the next init does not skip the download on account
                                            // of the 12-hour rule.
                                            synchronized (BullBundleConfigManager.this) {
                                                mBundleConfig = bbc.filterBundleByVersion(hostVersion);
                                                BullUtils.writeSP(mContext, "last_request_time",
                                                        "bundle_config_file_last_request", System.currentTimeMillis()
                                                                + "");
                                            }
                                        }
                                    }
                                }
                            }

                            // The temporary file is removed whether or not the config was
                            // accepted, unless an exception was thrown earlier in the try block.
                            File tempFile = new File(filePath);
                            if (tempFile.exists()) {
                                tempFile.delete();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        // Errors are only printed; neither the request time nor the current list
                        // changes.
                        System.out.println(msg + "");
                    }

                    @Override
                    public String getShowMessage() {
                        return null;
                    }

                }, url, tempDownLoadFilePath,true);
            }
        }
    }

}
