/*
 * Runnable that sends one request to the processor's plain or TLS method, chosen by its protocol,
 * and passes the listener on to receive the outcome.
 */
package unnamed;

import com.evtanix.plat.android.net.http.HttpRequest;
import com.evtanix.plat.android.net.http.HttpRequestListener;
import com.evtanix.plat.android.net.http.HttpRequestProcessor;

public class HttpRequestTask implements Runnable{
	
	final HttpRequestListener listener;
	
	final HttpRequest request;
	
	final HttpRequestProcessor processor;

	public HttpRequestTask(HttpRequestProcessor processor, HttpRequest request, HttpRequestListener listener) {
		this.processor = processor;
		this.request = request;
		this.listener = listener;
	}

	@Override
	public void run() {
		// Matching is exact and case-sensitive, so "HTTPS" falls through to the error branch, and
		// a null protocol throws here.
		if(request.protocol.equals("http"))
		{
			processor.executeHttp(request, listener);
		}else if(request.protocol.equals("https"))
		{
			processor.executeHttps(request, listener);
		}else
		{
			listener.onError("unknown protocol", request.url);
		}
	}

}
