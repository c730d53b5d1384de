/*
 * Carries the title, content, level and url from an alarm result of -1 or -2 into
 * AlarmRequestHandler.showResultDialog. That method builds the dialog when this runnable runs.
 */
package unnamed;

class ShowResultDialogRunnable
implements Runnable {
    final AlarmRequestHandler handler;
    final String title;
    final String content;
    final int level;
    final String url;

    ShowResultDialogRunnable(AlarmRequestHandler handler, String title, String content, int level, String url) {
        this.handler = handler;
        this.title = title;
        this.content = content;
        this.level = level;
        this.url = url;
    }

    @Override
    public void run() {
        this.handler.showResultDialog(this.title, this.content, this.level, this.url);
    }
}
