/*
 * Runnable that handleLoginReceiveData posts so that showLoginDialog runs on the UI manager's
 * handler. It carries every argument that method needs.
 */
package unnamed;

import android.content.Context;

class ShowDialogTask implements Runnable {

    final LoginZhfxManager owner;
    /**
     * Despite its name, this holds the server's error message, which becomes the dialog's message
     * text.
     */
    final String accountKey;
    final int type;
    final Context context;
    final AccountInfo2 account;
    final LoginResultListener2 listener;

    ShowDialogTask(LoginZhfxManager owner, String accountKey, int type, Context context, AccountInfo2 account, LoginResultListener2 listener) {
        this.owner = owner;
        this.accountKey = accountKey;
        this.type = type;
        this.context = context;
        this.account = account;
        this.listener = listener;
    }

    @Override
    public void run() {
        owner.showLoginDialog(accountKey, type, context, account, listener);
    }

}
