/*
 * Callback through which an edit text's new content is handed to a listener.
 */
package unnamed;

public interface EditTextNotifier {
	/**
	 * editText内容发生变化时调用此方法通知外部，外部实现各自的处理
	 * @param content
	 */
	public void notifyEditText(String content);
}
