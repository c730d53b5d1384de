/*
 * Callback with one no-argument method, run when some work completes.
 */
package unnamed;

public interface CompleteListener {
    void onComplete();
}
