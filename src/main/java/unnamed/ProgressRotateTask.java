/*
 * Spins a progress dialog's image one step per run. The run turns the image matrix 20 degrees
 * counterclockwise around the view's centre, then invalidates the view so the turn is drawn. It
 * then posts the dialog's rotate task on the dialog's handler again after 80 ms. Nothing is posted
 * once the image is gone.
 */
package unnamed;

import com.evtanix.android.weituo.component.HXProgressDialogWithCloseBtn;

/**
 * 旋转指定角度
 */
public class ProgressRotateTask implements Runnable{
	private final HXProgressDialogWithCloseBtn dialog;
	
	public ProgressRotateTask(HXProgressDialogWithCloseBtn owner){
		this.dialog = owner;
	}
	
    @Override
    public void run() {
        if (HXProgressDialogWithCloseBtn.getProgressBarImg(this.dialog) != null) {
            // Rotating about width/2 and height/2 keeps the image spinning in place instead of
            // swinging around its corner.
            HXProgressDialogWithCloseBtn.getProgressBarImg(this.dialog).getImageMatrix().postRotate(-20,
                    HXProgressDialogWithCloseBtn.getProgressBarImg(this.dialog).getWidth() * 1.0f / 2,
                    HXProgressDialogWithCloseBtn.getProgressBarImg(this.dialog).getHeight() * 1.0f / 2);
            HXProgressDialogWithCloseBtn.getProgressBarImg(this.dialog).invalidate();
            HXProgressDialogWithCloseBtn.getHandler(this.dialog).postDelayed(HXProgressDialogWithCloseBtn.getRotateTasker(this.dialog), 80L);
        }
    }

}
