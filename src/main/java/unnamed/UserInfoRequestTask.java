/*
 * TimerTask run once on AppNetOperationManager's timer, five seconds after a non-temporary login;
 * it starts a new UserInfoRequest.
 */
package unnamed;

import java.util.TimerTask;

class UserInfoRequestTask extends TimerTask {
    final AppNetOperationManager manager;

    UserInfoRequestTask(AppNetOperationManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        new UserInfoRequest().request();
    }
}
