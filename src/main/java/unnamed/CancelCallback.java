/*
 * Cancel handler for the manager's progress dialog: logs the cancel, dismisses the dialog, removes
 * pending code 4 messages, and resets all login tasks.
 */
package unnamed;

class CancelCallback implements CancelListener {
    final WeituoYybManager manager;

    CancelCallback(WeituoYybManager manager) {
        this.manager = manager;
    }

    public void onCancel() {
        BehaviorReporter.reportLog("jiaoyi.qiehuanzhanghao.quxiao");
        manager.progressDialog.dismiss();
        manager.handler.removeMessages(4);
        WeituoLoginManager.getInstance().reset();
    }
}
