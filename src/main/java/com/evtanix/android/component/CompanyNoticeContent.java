/*
 * Fetches and shows a notice, then downloads and opens its PDF. parseRuntimeParam fetches the
 * description on a pool thread and sends it to the handler as message 1. onFileInfoLoaded fills
 * the views and sets status from whether the file is already in the notice folder. onClick either
 * opens that file or starts download on the pool, which reports progress as message 3 and its end
 * as message 2 or 4. The views are found in onFinishInflate, so the static update methods need it
 * to have run first.
 */
package com.evtanix.android.component;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evtanix.util.HexinUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.TreeMap;

import unnamed.ActionItem;
import unnamed.CompanyNoticeHandler;
import unnamed.LongValueComparator;
import unnamed.PageLifecycle;
import unnamed.PdfFileInfo;
import unnamed.ThreadPool;
import unnamed.ToastMaker;
import com.evtanix.plat.android.R;

/**
 * A company notice in PDF: the page is opened with the address of the notice's description (JSON:
 * title, note, date, source, code, key, size), shows it, downloads the PDF (the address of
 * company_notice_pdf_url with the key) into the notice folder and opens it in a PDF viewer. The
 * folder keeps the latest files only.
 */
public class CompanyNoticeContent extends LinearLayout implements PageLifecycle, View.OnClickListener {

	/** States: not on the device, downloading, download failed, on the device. */
	private static final int STATUS_NONE = 0;
	private static final int STATUS_LOADING = 1;
	private static final int STATUS_FAILED = 2;
	private static final int STATUS_DONE = 3;

	/**
	 * trimFiles keeps this many files; with 23 in the folder it deletes 3.
	 */
	private static final int MAX_FILES = 20;

	/**
	 * Pool threads send their results here as messages.
	 */
	private final Handler handler = new CompanyNoticeHandler(this);
	/**
	 * Stays null until the handler sets it. Until then onFileInfoLoaded does nothing and
	 * updateStatusView keeps the button disabled, because onClick reads this field.
	 */
	private PdfFileInfo pdfFileInfo;
	/**
	 * Chooses the button text and whether a click opens the file or downloads it.
	 */
	private int status = STATUS_NONE;
	private TextView titleView;
	private TextView infoView;
	private Button actionButton;
	private ProgressBar progressBar;

	public CompanyNoticeContent(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static void setPdfFileInfo(CompanyNoticeContent page, PdfFileInfo info) {
		page.pdfFileInfo = info;
	}

	public static void setStatus(CompanyNoticeContent page, int status) {
		page.status = status;
	}

	/**
	 * The same folder is used for the download target, for the file that is opened, and for
	 * trimming.
	 */
	public static File getFileDir(CompanyNoticeContent page) {
		return new File(page.getContext().getFilesDir(), "notice");
	}

	public static String getFileName(CompanyNoticeContent page) {
		return page.pdfFileInfo.getFileName();
	}

	/** Shows the notice and whether its file is already on the device. */
	public static void onFileInfoLoaded(CompanyNoticeContent page) {
		PdfFileInfo info = page.pdfFileInfo;
		if (info == null) {
			return;
		}
		page.titleView.setText(info.title);
		// Joins the parts that are not empty with two spaces. For example, source "A", an empty
		// date and size "1.2M" give "A  1.2M".
		StringBuilder sb = new StringBuilder();
		for (String part : new String[] { info.source, info.date, info.sizeLabel, info.note }) {
			if (part != null && part.length() > 0) {
				sb.append(sb.length() > 0 ? "  " : "").append(part);
			}
		}
		page.infoView.setText(sb.toString());
		// Checking the disk makes a notice downloaded earlier show the open action at once.
		page.status = new File(getFileDir(page), getFileName(page)).isFile() ? STATUS_DONE : STATUS_NONE;
		updateStatusView(page, page.status);
	}

	public static void updateStatusView(CompanyNoticeContent page, int status) {
		page.progressBar.setVisibility(status == STATUS_LOADING ? View.VISIBLE : View.GONE);
		page.actionButton.setEnabled(status != STATUS_LOADING && page.pdfFileInfo != null);
		// STATUS_DONE shows open and STATUS_FAILED shows retry; STATUS_NONE and STATUS_LOADING
		// both show download.
		int text = status == STATUS_DONE ? R.string.notice_open : status == STATUS_FAILED ? R.string.notice_retry
				: R.string.notice_download;
		page.actionButton.setText(text);
	}

	/** @param progress the share downloaded, 0 to 1 */
	public static void updateProgress(CompanyNoticeContent page, float progress) {
		// For example, a share of 0.42 on a bar whose maximum is 100 sets 42.
		page.progressBar.setProgress((int) (progress * page.progressBar.getMax()));
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		titleView = (TextView) findViewById(R.id.notice_title);
		infoView = (TextView) findViewById(R.id.notice_info);
		progressBar = (ProgressBar) findViewById(R.id.notice_progress);
		actionButton = (Button) findViewById(R.id.notice_action);
		actionButton.setOnClickListener(this);
		updateStatusView(this, status);
	}

	/** Opens the file in a PDF viewer of the device, which the app lets read it. */
	public void openPdfFile(String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The viewer gets a content URI under this provider authority rather than a bare file
		// path.
		intent.setDataAndType(FileProvider.getUriForFile(getContext(), "com.evtanix.plat.android.notice", new File(path)), "application/pdf");
		// NEW_TASK lets the activity start from a context that need not be an activity. The read
		// grant lets the viewer open the URI.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		try {
			getContext().startActivity(intent);
		} catch (ActivityNotFoundException e) {
			ToastMaker.makeText(getContext(), getResources().getString(R.string.notice_no_viewer), 2000, 4).show();
		}
	}

	@Override
	public void onClick(View v) {
		// A file already on the device is opened without any network request.
		if (status == STATUS_DONE) {
			openPdfFile(getFileDir(this) + File.separator + getFileName(this));
			return;
		}
		// The status is set before the pool task runs, so the button is disabled immediately and a
		// second tap cannot start another download.
		status = STATUS_LOADING;
		updateStatusView(this, status);
		// The key is URL-encoded before it is placed into the address format.
		final String url = getResources().getString(R.string.company_notice_pdf_url, Uri.encode(pdfFileInfo.fileKey));
		final File file = new File(getFileDir(this), getFileName(this));
		ThreadPool.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				// Runs on the pool thread and sends message 2 when download returns true, 4
				// otherwise.
				handler.obtainMessage(download(url, file) ? 2 : 4,
						getResources().getString(R.string.notice_download_failed)).sendToTarget();
			}
		});
	}

	/** Downloads the PDF, telling the handler how far it is, and trims the folder. */
	private boolean download(String url, File file) {
		// Bytes go to a ".tmp" sibling and reach the final name only by rename. Since
		// onFileInfoLoaded treats any file at the final name as downloaded, a partial download
		// never looks complete.
		File part = new File(file.getPath() + ".tmp");
		HttpURLConnection connection = null;
		try {
			file.getParentFile().mkdirs();
			connection = (HttpURLConnection) new URL(url).openConnection();
			// Any response other than 200 returns before a file is created.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			// getContentLength gives -1 when the length is unknown. The check at the progress step
			// then sends no progress messages.
			long total = connection.getContentLength();
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(part);
			try {
				byte[] buffer = new byte[8192];
				long done = 0;
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
					done += len;
					if (total > 0) {
						// The share is the bytes so far over the total; for example, 4096 of 16384
						// sends 0.25.
						handler.obtainMessage(3, Float.valueOf((float) done / total)).sendToTarget();
					}
				}
			} finally {
				// Both streams are closed even when a read or write throws. The IOException is
				// then caught below, where the partial file is removed.
				in.close();
				out.close();
			}
			if (!part.renameTo(file)) {
				return false;
			}
			// Trimming runs after the rename so that the new file is counted among the ones kept.
			trimFiles(file.getParentFile());
			return true;
		} catch (IOException e) {
			part.delete();
			return false;
		} finally {
			if (connection != null) {
				// The connection is released on every path, including the early returns.
				connection.disconnect();
			}
		}
	}

	/** Removes the oldest files of the folder beyond the latest MAX_FILES. */
	private void trimFiles(File dir) {
		// The comparator orders files by modification time, and that order decides which files are
		// deleted first.
		TreeMap byTime = new TreeMap(new LongValueComparator(this));
		File[] files = dir.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			byTime.put(Long.valueOf(files[i].lastModified()), files[i]);
		}
		Iterator it = byTime.values().iterator();
		// Deletes from the front of that order until only MAX_FILES remain.
		for (int extra = byTime.size() - MAX_FILES; extra > 0 && it.hasNext(); extra--) {
			((File) it.next()).delete();
		}
	}

	@Override
	public void parseRuntimeParam(ActionItem param) {
		// Only a String payload, the description's address, starts a fetch.
		if (param == null || !(param.getPayload() instanceof String)) {
			return;
		}
		final String url = (String) param.getPayload();
		ThreadPool.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				// The fetch and parse run off the calling thread. Message 1 carries the notice, or
				// null when the text was missing or not valid JSON.
				handler.obtainMessage(1, parseInfo(HexinUtils.requestJsonString(url))).sendToTarget();
			}
		});
	}

	/** @return the notice of the JSON description, null when there is none */
	private static PdfFileInfo parseInfo(String text) {
		if (text == null) {
			return null;
		}
		try {
			JSONObject json = new JSONObject(text);
			PdfFileInfo info = new PdfFileInfo();
			info.title = json.optString("title");
			info.note = json.optString("note");
			info.date = json.optString("date");
			info.source = json.optString("source");
			info.code = json.optString("code");
			// Unlike the optional fields, which default to empty, a missing key throws here and
			// makes the whole result null.
			info.fileKey = json.getString("key");
			info.setSize(json.optString("size"));
			return info;
		} catch (JSONException e) {
			return null;
		}
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onForeground() {
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onRemove() {
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}
}
