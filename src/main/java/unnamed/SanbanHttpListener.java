/*
 * Receives HTTP results for a Sanban page: on success it decodes the body as UTF-8, stores it in
 * the runtime data manager when one exists, and asks the page to update its header. Progress,
 * error and timeout callbacks do nothing, so a failed request changes neither the stored response
 * nor the header.
 */
package unnamed;

import com.evtanix.android.component.hangqing.SanbanBasePage;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.net.http.HttpRequestListener;

import java.io.UnsupportedEncodingException;

public class SanbanHttpListener implements HttpRequestListener {
    final SanbanBasePage page;

    public SanbanHttpListener(SanbanBasePage page) {
        this.page = page;
    }

    @Override // com.evtanix.plat.android.net.http.HttpRequestListener
    public void onSuccess(byte[] data, String url, String header) {
        String response = null;
        // A null body leaves the response null; it is still stored and the header update still
        // runs.
        if (data != null) {
            try {
                response = new String(data, "UTF-8");
            } catch (UnsupportedEncodingException ex) {
                ex.printStackTrace();
            }
        }
        RuntimeDataManager manager = MiddlewareProxy.getmRuntimeDataManager();
        if (manager != null) {
            manager.saveResponse(response);
        }
        this.page.sendMsgToUpdateHeader();
    }

    @Override // com.evtanix.plat.android.net.http.HttpRequestListener
    public void onProgress(String line3) {
    }

    @Override // com.evtanix.plat.android.net.http.HttpRequestListener
    public void onError(Object line1, String line2) {
    }

    @Override // com.evtanix.plat.android.net.http.HttpRequestListener
    public void onTimeout(Object line1, String line2) {
    }
}
