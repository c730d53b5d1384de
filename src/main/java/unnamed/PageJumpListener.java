package unnamed;

/**
 * Told the frame id of each page that comes to the front.
 */
public interface PageJumpListener {

    void onPageJump(int frameId);
}
