/*
 * Sends a form-encoded HTTP POST to the inherited host, with the entries of the inherited
 * paramsMap as UTF-8 form fields. When the response is a 200, the whole body is read into memory.
 * The body and the status code then go to onActionCallBack through the inherited
 * getResponseJsonObj. Each call builds its own client and shuts its connection manager down before
 * returning. The method returns true once the callback has run; an empty host or an argument,
 * protocol or I/O exception yields false with no callback.
 */
package com.evtanix.android.component.webjs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;

public class HttpPostFunc extends HttpGetFunc {
	@Override
	public boolean doHttp() {
		// A null or empty host stops before any request is built, so nothing is sent and no
		// callback is made.
		if (host == null || "".equals(host)) {
			return false;
		}

		try {
			HttpPost httpPost = new HttpPost(host);
			BasicHttpParams httpParams = new BasicHttpParams();
			httpPost.setParams(httpParams);
			List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
			// paramsMap is untyped, so each key and value is cast to String before it becomes a
			// form field.
			for (String key : (Set<String>) paramsMap.keySet()) {
				paramsList.add(new BasicNameValuePair(key, (String) paramsMap.get(key)));
			}
			httpPost.setEntity(new UrlEncodedFormEntity(paramsList, HTTP.UTF_8));

			// Both timeouts are 5 * 1000 = 5000 ms; they go into the params object already
			// attached to the request, so they still apply.
			HttpConnectionParams.setConnectionTimeout(httpParams, 5 * 1000);
			HttpConnectionParams.setSoTimeout(httpParams, 5 * 1000);

			HttpClient httpClient = new DefaultHttpClient();
			try {
			HttpResponse httpResponse = httpClient.execute(httpPost);
			String result = null;
			int code = httpResponse.getStatusLine().getStatusCode();
			// For any status other than 200, or a 200 with no entity, result stays null and the
			// callback still gets the status code.
			if (code == HttpStatus.SC_OK && null != httpResponse.getEntity()) {
				ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
				InputStream inputStream = httpResponse.getEntity().getContent();
				try {
					byte data[] = new byte[1024];
					int count = 0;
					// Copies in 1024-byte chunks until read returns -1 at end of stream.
					while ((count = inputStream.read(data)) != -1) {
						outputStream.write(data, 0, count);
					}
				} finally {
					inputStream.close();
				}
				result = new String(outputStream.toByteArray());
			}
			onActionCallBack(getResponseJsonObj(result, code));
			return true;
			} finally {
				// Runs on success and on exception, so the per-call client releases its
				// connections before the outer catch blocks handle the error.
				httpClient.getConnectionManager().shutdown();
			}
		}

		catch (IllegalArgumentException e) {
			e.printStackTrace();
		}

		catch (ClientProtocolException e) {
			e.printStackTrace();
		}

		catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}
}
