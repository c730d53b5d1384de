/*
 * Computes a throw path over frames: x moves linearly from start to end, and y = start.y + (end.y
 * - start.y) * frame² / totalFrame², so y reaches end.y on the last frame. Example: start (0,100),
 * end (200,500) and 20 frames give stepX 10 and stepY 2, so frame 10 maps to (100, 200); results
 * are truncated to int.
 */
package unnamed;

import android.graphics.PointF;

import com.evtanix.android.weituo.flashorder.FlashTradeAnimationView;

public class AnimationTrajectory {
    final FlashTradeAnimationView view;
    private PointF startPoint;
    private PointF endPoint;
    private double stepX, stepY;

    public AnimationTrajectory(FlashTradeAnimationView flashTradeAnimationView, PointF startPoint, PointF endPoint, int totalFrame) {
        this.view = flashTradeAnimationView;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        float pathH = (this.endPoint.y - this.startPoint.y);// 垂直距离
        stepX = (this.endPoint.x - this.startPoint.x) / totalFrame;// 水平方向每帧的步长
        stepY = 2 * pathH / (totalFrame * totalFrame);// y方向的系数
    }

    // x匀速变化，y按抛物线变化
    public int getXAt(int frame) {
        return (int) ((this.startPoint.x + stepX * frame));
    }

    final int getYAt(int frame) {
        return (int) ((this.startPoint.y + stepY * frame * frame / 2));
    }
}
