/*
 * Delivers a binary server reply to the stock-pool web page. The bytes are decoded to text,
 * URL-encoded as UTF-8, and passed to the page's JavaScript receive function through the owner's
 * WebView.
 */
package unnamed;

import com.evtanix.android.component.StockPoolWebClinet;

import java.net.URLEncoder;

class ReceiveScriptRunnable implements Runnable {
	
	final StockPoolWebViewClient owner;
	final byte[] data;
	
	ReceiveScriptRunnable(StockPoolWebViewClient owner, final byte[] data){
		this.owner = owner;
		this.data = data;
	}

	@Override
	public void run() {
		try {
			// Decodes with the platform default charset first. If that text contains "GB", the
			// bytes are decoded again as GBK.
			String dataStr = new String(data);
			if (dataStr.contains("GB")) {
				dataStr = new String(data, "GBK");
			}
			// URL-encoding escapes quotes and line breaks, so the payload cannot end the
			// javascript: string literal built below.
			String temp = URLEncoder.encode(dataStr, "utf-8");
			if (temp != null) {
				StockPoolWebClinet.getWebView(owner.webClient).loadUrl("javascript:receive('" + temp + "')");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}				
	}
	
}
