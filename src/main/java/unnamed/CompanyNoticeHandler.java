/*
 * Handler that turns message codes into changes on a CompanyNoticeContent. Code 1 stores the
 * loaded PdfFileInfo, code 2 sets status 3 and opens the local file, code 3 updates progress, and
 * code 4 shows an optional toast and sets status 2. Each status change is stored and pushed to the
 * status view together.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.CompanyNoticeContent;
import com.evtanix.middleware.MiddlewareProxy;

import java.io.File;

public class CompanyNoticeHandler extends Handler {
    private final CompanyNoticeContent content;

    public CompanyNoticeHandler(CompanyNoticeContent content) {
        this.content = content;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            if (msg.obj instanceof PdfFileInfo) {
                // Null or non-PdfFileInfo payloads are skipped, but onFileInfoLoaded still runs.
                CompanyNoticeContent.setPdfFileInfo(content, (PdfFileInfo) msg.obj);
            }
            CompanyNoticeContent.onFileInfoLoaded(content);
        } else if (msg.what == 2) {
            MiddlewareProxy.saveBehaviorStr("2265.0.2");
            CompanyNoticeContent.setStatus(content, 3);
            CompanyNoticeContent.updateStatusView(content, 3);

            // The path is fileDir + separator + fileName, e.g. dir "/a" and name "x.PDF" give
            // "/a/x.PDF".
            content.openPdfFile(CompanyNoticeContent.getFileDir(content) + File.separator + CompanyNoticeContent.getFileName(content));
        } else if (msg.what == 3) {
            // The payload must be a Float: another type throws ClassCastException, and null throws
            // NullPointerException on unboxing.
            float progress = (Float) msg.obj;
            CompanyNoticeContent.updateProgress(content, progress);
        } else if (msg.what == 4) {
            String toastMsg = null;
            if (msg.obj != null) {
                toastMsg = (String) msg.obj;
            }
            // A null payload skips the toast but still sets status 2.
            if (toastMsg != null) {
                ToastMaker.makeText(content.getContext(), toastMsg, 2000, 4).show();
            }
            CompanyNoticeContent.setStatus(content, 2);
            CompanyNoticeContent.updateStatusView(content, 2);
        }
    }
}
