/*
 * Result handed from UserInfoReceiver to UserInfoHandler through Message.obj: the dialog title,
 * the text, the server code and a success flag that starts out false.
 */
package unnamed;

import com.evtanix.android.component.UserInfoComplete;

public class UserInfoMessage {
    public String code;
    public String content;
    final UserInfoComplete owner;
    public boolean success;
    public String title;

    UserInfoMessage(UserInfoComplete complete) {
        this.owner = complete;
        this.success = false;
    }
}
