package unnamed;

/**
 * Told when a push message arrives: notifyMsgArrival with the message flags (PushFlags), and
 * onPushReceived when the push service takes in a message while the app is in front.
 */
public interface PushListener {
    void notifyMsgArrival(int msgType);

    default void onPushReceived() {
    }
}
