/*
 * Parameterless action built with id 0 and a null payload, exposing a read-only count.
 */
package unnamed;

/**
 * 利用到计数
 */
public class CountedFrameAction extends ActionParam {

    private int count;

    public int getCount() {
        return count;
    }

    protected CountedFrameAction() {
        super(0, null);
    }

}
