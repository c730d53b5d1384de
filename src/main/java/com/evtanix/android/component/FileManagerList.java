package com.evtanix.android.component;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.ActionItem;
import unnamed.FileCopyTask;
import unnamed.FileItem;
import unnamed.FileManagerAdapter;
import unnamed.PageLifecycle;
import com.evtanix.plat.android.R;

/**
 * The file manager: lists the files the app keeps (its data directory), lets the user check some
 * and copies them to the app's external files directory, whose content it then lists without
 * check boxes.
 */
public class FileManagerList extends LinearLayout implements PageLifecycle, View.OnClickListener {

	/** Mode of the list of the app's files: the rows can be checked. */
	private static final int MODE_SELECT = 0;
	/** Mode of the list of the copies: the rows are only shown. */
	private static final int MODE_VIEW = 1;

	private LayoutInflater inflater;
	private List fileItems;
	private FileManagerAdapter adapter;
	private Button copyButton;
	private ProgressDialog progressDialog;
	private File[] selectedFiles;
	private int mode = MODE_SELECT;

	public FileManagerList(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflater = LayoutInflater.from(context);
	}

	public static List getFileItems(FileManagerList list) {
		return list.fileItems;
	}

	public static LayoutInflater getInflater(FileManagerList list) {
		return list.inflater;
	}

	public static int getMode(FileManagerList list) {
		return list.mode;
	}

	public static View getCopyButton(FileManagerList list) {
		return list.copyButton;
	}

	public static ProgressDialog getProgressDialog(FileManagerList list) {
		return list.progressDialog;
	}

	public static void setProgressDialog(FileManagerList list, ProgressDialog dialog) {
		list.progressDialog = dialog;
	}

	public static void setSelectedFiles(FileManagerList list, File[] files) {
		list.selectedFiles = files;
	}

	/** Where the checked files are copied to. */
	public static File getTargetDir(FileManagerList list) {
		return list.getContext().getExternalFilesDir(null);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		adapter = new FileManagerAdapter(this);
		((ListView) findViewById(R.id.file_list)).setAdapter(adapter);
		copyButton = (Button) findViewById(R.id.file_copy);
		copyButton.setOnClickListener(this);
	}

	/**
	 * Lists the files of the directory: the copies without check boxes, any other directory with
	 * them.
	 */
	public void scanFile(File dir) {
		mode = dir.equals(getTargetDir(this)) ? MODE_VIEW : MODE_SELECT;
		List items = new ArrayList();
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				items.add(new FileItem(this, file, false));
			}
		}
		fileItems = items;
		copyButton.setEnabled(false);
		copyButton.setVisibility(mode == MODE_SELECT ? View.VISIBLE : View.GONE);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		selectedFiles = adapter.getSelectedFiles();
		if (selectedFiles.length > 0) {
			new FileCopyTask(this).execute((Object[]) new File[][] { selectedFiles });
		}
	}

	@Override
	public void onForeground() {
		scanFile(getContext().getFilesDir().getParentFile());
	}

	@Override
	public void onPageFinishInflate() {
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

	@Override
	public void parseRuntimeParam(ActionItem param) {
	}
}
