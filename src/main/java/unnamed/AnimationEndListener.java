/*
 * Finishes the trade animation for one price. When the animation ends, the animation dialog closes
 * and the price captured at construction goes to the manager, which fills it into the order view.
 */
package unnamed;

import com.nineoldandroids.animation.Animator;

class AnimationEndListener implements Animator.AnimatorListener {
    final FlashOrderDialogManager owner;
    final String price;

    AnimationEndListener(FlashOrderDialogManager owner, String price) {
        this.owner = owner;
        this.price = price;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // 成交动画播放完毕，关闭动画弹框
        owner.dismissDialog(owner.animationDialog);
        // 将价格填入下单界面
        owner.setFlashOrderPrice(price);
    }

    /**
     * A cancel only closes the dialog, and the price is not filled in.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
        owner.dismissDialog(owner.animationDialog);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
