/*
 * Adds succeeded and failed outcome callbacks on top of LoginCallback.
 */
package unnamed;

public interface LoginResultListener2 extends LoginCallback {
    void onLoginSucceeded();
    void onLoginFailed();
}
