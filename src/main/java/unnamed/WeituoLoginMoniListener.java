/*
 * Login callback in which only onResult does anything. It passes error and binary responses to the
 * component's matching handlers; the success and failure callbacks are empty.
 */
package unnamed;

import com.evtanix.android.component.WeituoLoginMoni;

public class WeituoLoginMoniListener implements LoginCallback {
    final WeituoLoginMoni moni;

    public WeituoLoginMoniListener(WeituoLoginMoni moni) {
        this.moni = moni;
    }

    @Override
    public void onSuccess(String first, String second, StockRecord params) {
    }

    @Override
    public void onFailure(String first, String second, StockRecord params) {
    }

    @Override
    public void onResult(ResponseData response, StockRecord params) {
        // ErrorResponse is checked first; a response of any other type is ignored.
        if (response instanceof ErrorResponse) {
            WeituoLoginMoni.handleErrorResponse(this.moni, (ErrorResponse) response);
        } else if (response instanceof BinaryResponse) {
            WeituoLoginMoni.handleBinaryResponse(this.moni, (BinaryResponse) response);
        }
    }
}
