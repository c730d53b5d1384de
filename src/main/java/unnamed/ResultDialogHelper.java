package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Tells the applicant that the US application was submitted. A new application can go on to the
 * brokerage's own data; otherwise the opening is done.
 */
public class ResultDialogHelper {

    public static void show(final Activity activity, final KaihuInfo info, boolean canContinue) {
        String message = info != null ? "申请人：" + info.getName() + "\n手机号码：" + info.getMobile() : "";
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("开户申请已提交").setMessage(message)
                .setCancelable(false);
        if (canContinue && info != null) {
            builder.setPositiveButton("继续完善资料", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    PageJumper.jump(activity, info);
                    activity.finish();
                }
            });
        } else {
            builder.setPositiveButton("完成", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    activity.finish();
                }
            });
        }
        builder.show();
    }
}
