/*
 * Callback interface that receives the updated user-info cookie string.
 */
package unnamed;

public interface UserInfoCookieListener {
    void notityUserInfoCookieUpdate(String cookie);
}
