/*
 * Uploads a file as multipart form data, or posts URL-encoded form fields, on the ThreadPool
 * executor. Progress and results are reported through UploadHandler2 messages to the single
 * registered UploadListener. upload checks the file and schedules uploadMultipart; postFormAsync
 * schedules postForm. Both requests report the outcome with notifyStatus. uploadMultipart also
 * sends a total-size message first and then a cumulative byte count after each chunk it writes.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

public class FileUploader {
	/**
	 * Generated once per class load; it separates every part of every multipart body this process
	 * sends.
	 */
	private static final String BOUNDARY = UUID.randomUUID().toString();
	/**
	 * Keyed by lowercase file extension; getMimeType falls back to a form-urlencoded type for
	 * anything not listed.
	 */
	private static HashMap MIME_TYPES = null;
	private static FileUploader instance;

	private int readTimeout = 6000; // 6秒
	private int connectTimeout = 6000;// 6秒

	/**
	 * A Handler made with the no-argument constructor binds to the Looper of the creating thread.
	 * Because the instance is created lazily, listener callbacks run on the thread that first
	 * called getInstance.
	 */
	private UploadHandler2 handler = new UploadHandler2(this);
	/**
	 * Package-visible so UploadHandler2 can read it each time a message is delivered.
	 */
	UploadListener listener;

	static {
		MIME_TYPES = new HashMap();
		MIME_TYPES.put("png", "image/png");
		MIME_TYPES.put("gif", "image/gif");
		MIME_TYPES.put("jpe", "image/jpeg");
		MIME_TYPES.put("jpg", "image/jpeg");
		MIME_TYPES.put("jpeg", "image/jpeg");
		MIME_TYPES.put("png", "image/png");
		MIME_TYPES.put("txt", "text/plain");
	}

	private FileUploader() {

	}

	/**
	 * Created lazily on the first call, without synchronization; that call's thread also becomes
	 * the handler's thread.
	 */
	public static FileUploader getInstance() {
		if (instance == null) {
			instance = new FileUploader();
		}
		return instance;
	}

	public void upload(String filePath, String fileKey, String actionUrl,
			Map params) {
		Log.i("FileUploadUtils", "upload file path is :" + filePath);
		// A null path reports status 2 straight away, still through the handler.
		if (filePath == null) {
			notifyStatus(2, "文件路径为空");
			return;
		}
		try {
			final File file = new File(filePath);
			if (file != null && file.exists()) {
				Log.i("FileUploadUtils", "URL=" + actionUrl);
				Log.i("FileUploadUtils", "fileName=" + file.getName());
				Log.i("FileUploadUtils", "fileKey=" + fileKey);
				// The network work runs on the pool thread; this method returns before the upload
				// starts.
				ThreadPool.getExecutor().execute(new Runnable() {

					@Override
					public void run() {
						uploadMultipart(file, fileKey, actionUrl, params);
					}
				});
			} else {
				notifyStatus(2, "文件不存在");
			}
		} catch (Exception e) {
			notifyStatus(2, "文件不存在");
			e.printStackTrace();
		}
	}

	/**
	 * Runs the whole request on the calling thread; postFormAsync is the asynchronous entry point.
	 */
	final void postForm(String actionUrl, HashMap paramsMap) {
		
		// "".endsWith(actionUrl) is true only for an empty string, so null and empty URLs return
		// without sending any status.
		if(actionUrl == null || "".endsWith(actionUrl)){
			return;
		}
		try {	
			URL url = new URL(actionUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setReadTimeout(readTimeout /* milliseconds */);
			conn.setConnectTimeout(connectTimeout /* milliseconds */);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Charset", "utf-8");
			conn.setRequestProperty("connection", "keep-alive");
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			StringBuffer params = null;
			// Example: {a:"1", b:"x y"} becomes "a=1&b=x+y" once the trailing ampersand is
			// removed. Values are URL-encoded but keys are not, and the pair order follows HashMap
			// iteration.
			if (paramsMap != null && paramsMap.size() > 0) {
				Iterator it = paramsMap.keySet().iterator();
				while (it.hasNext()) {
					if (params == null) {
						params = new StringBuffer();
					}
					String key = (String) it.next();
					String value = (String) paramsMap.get(key);
					params.append(key).append("=")
							.append(URLEncoder.encode(value, "utf-8"))
							.append("&");
				}
				if (params.length() - 1 > 0) {
					// 删除最后一个&符号
					params.deleteCharAt(params.length() - 1);
				}
				Log.i("FileUploadUtils",
						"request params is :" + params.toString());
			}
			if (params == null) {
				params = new StringBuffer();
			}
			// An empty or null map still sends a POST with Content-Length 0.
			conn.setRequestProperty("Content-Length",
					String.valueOf(params.length()));
			DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
			dos.write(params.toString().getBytes());
			dos.flush();
			// 获取服务器返回码，200代表正确响应
			int status = conn.getResponseCode();
			Log.e("FileUploadUtils", "response code:" + status);
			// Only HTTP 200 counts as success; its body is read to the end and sent as the status
			// 1 message text.
			if (status == HttpURLConnection.HTTP_OK) {
				// 向服务器写数据成功
				Log.e("FileUploadUtils", "request success");
				InputStreamReader inStream = new InputStreamReader(
						conn.getInputStream(), "UTF-8");
				int intOneChar;
				StringBuffer responseTemp = new StringBuffer();
				// Reads one character at a time until end of stream; each char read is appended
				// unchanged.
				while (true) {
					intOneChar = inStream.read();
					if (intOneChar == -1)
						break;
					responseTemp.append((char) intOneChar);
				}

				String result = responseTemp.toString();
				Log.e("FileUploadUtils", "result : " + result);
				notifyStatus(1, result);
			} else {
				// 服务器返回错误响应码
				Log.e("FileUploadUtils", "request error");
				notifyStatus(3, "上传失败，errorcode="
						+ status);
			}
		} catch (MalformedURLException e) {
			// MalformedURLException extends IOException, so it must be caught first to get its own
			// message; getCause may be null, which then appears in the text.
			notifyStatus(3, "上传失败，error="
					+ e.getCause());
			e.printStackTrace();
		} catch (IOException e) {
			notifyStatus(3, "上传失败，请重试！");
			e.printStackTrace();
		}
	}

	/**
	 * Writes text parts for params, then the file part, then the closing boundary, and only
	 * afterwards reads the response code. Each part starts with "--" plus BOUNDARY and CRLF, and
	 * ends with CRLF after its value.
	 */
	private void uploadMultipart(File file, String fileKey, String actionUrl,
			Map params) {
		try {
			URL url = new URL(actionUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setReadTimeout(readTimeout /* milliseconds */);
			conn.setConnectTimeout(connectTimeout /* milliseconds */);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Charset", "utf-8");
			conn.setRequestProperty("connection", "keep-alive");
			conn.setRequestProperty("Content-Type", "multipart/form-data;"
					+ "boundary=" + BOUNDARY);
			DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
			if (params != null && params.size() > 0) {
				Iterator it = params.keySet().iterator();
				while (it.hasNext()) {
					StringBuffer sb = new StringBuffer();
					String key = (String) it.next();
					String value = (String) params.get(key);
					sb.append("--").append(BOUNDARY).append("\r\n");
					sb.append("Content-Disposition: form-data; name=\"")
							.append(key).append("\"").append("\r\n")
							.append("\r\n");
					sb.append(value).append("\r\n");
					String sbStr = sb.toString();
					Log.i("FileUploadUtils", key + "=" + sbStr + "##");
					dos.write(sbStr.getBytes());
				}
				dos.flush();
			}

			// The file part's Content-Type comes from getMimeType, so unknown extensions are sent
			// as application/x-www-form-urlencoded.
			StringBuffer fileHeader = new StringBuffer();
			fileHeader.append("--").append(BOUNDARY).append("\r\n");
			fileHeader.append(
					"Content-Disposition:form-data; name=\"" + fileKey
							+ "\"; filename=\"" + file.getName() + "\"\r\n")
					.append("Content-Type:" + getMimeType(file) + "\r\n")
					.append("\r\n");
			String fileHeaderStr = fileHeader.toString();
			Log.i("FileUploadUtils", file.getName() + "=" + fileHeaderStr + "##");
			dos.write(fileHeaderStr.getBytes());

			InputStream fis = new FileInputStream(file);

			// Message 1 carries the file length before any bytes are copied, so listeners can size
			// progress first.
			Message totalMsg = handler
					.obtainMessage(1);
			long totalSize = file.length();
			Bundle bundle = new Bundle();
			bundle.putLong("totalSize", totalSize);
			totalMsg.setData(bundle);
			handler.sendMessage(totalMsg);

			byte[] buff = new byte[1024 * 10];
			int len = -1;
			long currentSize = 0;
			try {
				// Each message 2 carries the running total, not the chunk size. Example: a
				// 25,000-byte file read in full 10,240-byte chunks reports 10240, 20480, then
				// 25000.
				while ((len = fis.read(buff)) != -1) {
					currentSize += len;
					dos.write(buff, 0, len);
					Message progMsg = handler
							.obtainMessage(2);
					Bundle progBundle = new Bundle();
					progBundle.putLong("currentSize", currentSize);
					progMsg.setData(progBundle);
					handler.sendMessage(progMsg);
				}
			} finally {
				// Closes the file even when a write to the connection fails.
				fis.close();
			}

			// Ends the file data before the closing boundary, which has the extra trailing "--".
			dos.write("\r\n".getBytes());
			byte[] end_data = ("--" + BOUNDARY + "--\r\n").getBytes();// 定义最后数据分隔线
			dos.write(end_data);
			dos.flush();

			int status = conn.getResponseCode();
			Log.e("FileUploadUtils", "response code:" + status);
			if (status == HttpURLConnection.HTTP_OK) {
				// 向服务器写数据成功
				Log.e("FileUploadUtils", "request success");
				InputStreamReader inStream = new InputStreamReader(
						conn.getInputStream(), "UTF-8");
				int intOneChar;
				StringBuffer responseTemp = new StringBuffer();
				while (true) {
					intOneChar = inStream.read();
					if (intOneChar == -1)
						break;
					responseTemp.append((char) intOneChar);
				}

				String result = responseTemp.toString();
				Log.e("FileUploadUtils", "result : " + result);
				notifyStatus(1, result);
			} else {
				// 服务器返回错误响应码
				Log.e("FileUploadUtils", "request error");
				notifyStatus(3, "上传失败，errorcode="
						+ status);
			}
		} catch (MalformedURLException e) {
			notifyStatus(3, "上传失败，error="
					+ e.getCause());
			e.printStackTrace();
		} catch (IOException e) {
			notifyStatus(3, "上传失败，请重试！");
			e.printStackTrace();
		}

	}

	/**
	 * Checks the URL here as well, so null or empty URLs never reach the thread pool.
	 */
	public void postFormAsync(final String actionUrl, final HashMap paramsMap) {
		Log.i("FileUploadUtils", "URL=" + actionUrl);
		if(actionUrl == null || "".endsWith(actionUrl)){
			return;
		}
		
		ThreadPool.getExecutor().execute(new Runnable() {

			@Override
			public void run() {
				postForm(actionUrl, paramsMap);
			}
		});

	}

	/**
	 * Example: "IMG.JPG" gives "jpg" and image/jpeg, while "a.b.png" gives "b.png", which is not
	 * in the map, so the default is returned.
	 */
	private String getMimeType(File file) {
		String result = "application/x-www-form-urlencoded";
		if (file == null || !file.exists() || "".equals(file.getName())) {
			return result;
		}
		// Splits at the first dot, so everything after it counts as the extension.
		int index = file.getName().indexOf(".");
		if (index == -1) {
			return result;
		}
		String end = file.getName().substring(index + 1);
		String mime = (String) MIME_TYPES.get(end.toLowerCase());
		if (mime != null) {
			return mime;
		}
		return result;
	}

	// status: 1 success, 2 file error, 3 upload failure
	private void notifyStatus(int status, String msg) {
		// Goes through the handler, so onUploadStatus runs on the handler's thread even when
		// called from a pool thread.
		Message message = handler.obtainMessage(3);
		message.arg1 = status;
		message.obj = msg;
		handler.sendMessage(message);
	}

	/**
	 * Replaces any previous listener; messages already queued are delivered to whichever listener
	 * is set when they are handled.
	 */
	public void setListener(UploadListener l) {
		listener = l;
	}
}
