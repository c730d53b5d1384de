/*
 * handleResponse hands the raw reply text to the subclass parser, which may fill applyTime.
 */
package unnamed;

public abstract class BaseResponse {

    protected String applyTime;

    public String getApplyTime() {
        return applyTime;
    }

    public void handleResponse(String s) {
        parseResponse(s);
    }

    protected abstract void parseResponse(String s);
}
