/*
 * Pool task queued by setSnapshot; it runs the popup's synchronized shareBitmap off the UI thread.
 */
package unnamed;

class SharePopupShareRunnable implements Runnable
{
    final CapitalSharePopupView popup;


    SharePopupShareRunnable(CapitalSharePopupView popup) {
        this.popup = popup;
    }

    @Override
    public void run()
    {
        popup.shareBitmap();
    }
}
