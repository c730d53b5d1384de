/*
 * Stores the last third-party login as JSON under the name third_userinfo.dat, in two places: app
 * file storage through FileStorage and a FileCache. Saving writes both copies. Loading prefers the
 * FileStorage copy and falls back to the cache only when that read returns null. Deleting removes
 * the private file and calls FileCache.deleteCache. getInstance hands out one shared object, whose
 * context is the HexinApplication instance captured when it is first built.
 */
package unnamed;

import android.content.Context;

import com.evtanix.plat.android.HexinApplication;

import java.io.File;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdLoginCache {
    private static ThirdLoginCache instance = null;
    private Context context = HexinApplication.getInstance();
    private FileCache cache = new FileCache(this.context);

    /**
     * Returns null when neither copy can be read or the stored JSON fails to parse, so callers
     * treat null as no saved login.
     */
    public LoginInfo getLastThirdUserInfo() {
        Logger.info("AM_LOGIN", "ThirdLoginOperationManager getLastThirdUserInfo");
        byte[] mThirdUserInfoByte = loadLastThirdUserInfo();
        if (mThirdUserInfoByte != null) {
            LoginInfo info = parseCacheThirdUserInfo(mThirdUserInfoByte);
            if (info != null) {
                return info;
            }
        }
        return null;
    }

    private byte[] loadLastThirdUserInfo() {
        Logger.info("AM_LOGIN", "ThirdLoginOperationManager loadLastThirdUserInfo");
        byte[] bytes = FileStorage.readFile(this.context, "third_userinfo.dat");
        // The fallback happens only on null. An empty non-null array is passed on, becomes "",
        // fails JSON parsing and so also ends as null.
        if (bytes == null) {
            return this.cache.readCache("third_userinfo.dat");
        }
        return bytes;
    }

    private LoginInfo parseCacheThirdUserInfo(byte[] cacheStr) {
        Logger.info("AM_LOGIN", "ThirdLoginOperationManager parseCacheThirdUserInfo");
        if (cacheStr != null) {
            try {
                LoginInfo mThirdUserInfo = new LoginInfo();
                // token, expiresIn, username, thirdopenid, profileUrl and type are read with get
                // methods that throw when the key is missing, so any of them absent makes the
                // whole record null. gender, location, thsusername and weixinunionid use optString
                // and become empty strings when absent.
                JSONObject json = new JSONObject(new String(cacheStr, "utf-8"));
                mThirdUserInfo.accessToken = json.getString("token");
                mThirdUserInfo.expiresTime = json.getLong("expiresIn");
                mThirdUserInfo.nickname = json.getString("username");
                mThirdUserInfo.userId = json.getString("thirdopenid");
                mThirdUserInfo.avatarUrl = json.getString("profileUrl");
                mThirdUserInfo.gender = json.optString("gender");
                mThirdUserInfo.location = json.optString("location");
                mThirdUserInfo.loginType = json.getInt("type");
                mThirdUserInfo.accountName = json.optString("thsusername");
                mThirdUserInfo.weixinUnionId = json.optString("weixinunionid");
                return mThirdUserInfo;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public void saveThirdUserInfo(LoginInfo info) {
        Logger.info("AM_LOGIN", "ThirdLoginOperationManager saveThirdUserInfo");
        if (info != null) {
            byte[] infoBytes = buildThirdUserBytes(info);
            if (infoBytes != null) {
                FileStorage.writeFile(this.context, infoBytes, "third_userinfo.dat");
                this.cache.writeCache(infoBytes, "third_userinfo.dat");
            }
        }
    }

    public void deleteThirdUserInfo() {
        Logger.info("AM_LOGIN", "ThirdLoginOperationManager deleteThirdUserInfo");
        deleteCacheFile();
        FileCache.deleteCache("third_userinfo.dat");
    }

    private void deleteCacheFile() {
        // getFileStreamPath resolves the name inside the app's private files directory; delete is
        // tried only when that file exists.
        File dirFile = HexinApplication.getInstance().getFileStreamPath("third_userinfo.dat");
        if (dirFile != null && dirFile.exists()) {
            dirFile.delete();
        }
    }

    private byte[] buildThirdUserBytes(LoginInfo info) {
        if (info != null) {
            try {
                JSONObject json = new JSONObject();
                // JSONObject.put with a null value removes the key, so a null token, nickname,
                // userId or avatarUrl saved here makes the later required read fail and the record
                // load as null.
                json.put("token", info.accessToken);
                json.put("expiresIn", info.expiresTime);
                json.put("username", info.nickname);
                json.put("thirdopenid", info.userId);
                json.put("profileUrl", info.avatarUrl);
                json.put("gender", info.gender);
                json.put("location", info.location);
                json.put("type", info.loginType);
                json.put("thsusername", info.accountName);
                json.put("weixinunionid", info.weixinUnionId);
                Logger.info("AM_LOGIN", "ThirdLoginOperationManager buildThirdUserBytes");
                // getBytes() uses the platform default charset, which on Android is UTF-8,
                // matching the UTF-8 decoding in parseCacheThirdUserInfo.
                return json.toString().getBytes();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static ThirdLoginCache getInstance() {
        // Built on the first call; later calls return the same object.
        if (instance == null) {
            instance = new ThirdLoginCache();
        }
        return instance;
    }
}
