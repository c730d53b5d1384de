/*
 * Runnable that turns a snapshot map of account number to token into JSON, encrypts it through
 * WeituoYybManager and writes it to the account file that QiQuanAccountStore reads back.
 */
package unnamed;

import com.evtanix.plat.android.HexinApplication;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;

import org.json.JSONObject;

final class SaveAccountTask implements Runnable {
    final HashMap accounts;

    SaveAccountTask(HashMap accounts) {
        this.accounts = accounts;
    }

    @Override
    public void run() {
        try {
            JSONObject jsonObject = new JSONObject(this.accounts);
            byte[] encryptBytes = WeituoYybManager.getInstance().encryptString(jsonObject.toString());
            OutputStream outputStream = FileStorage.openOutputStream(HexinApplication.getInstance(),
                    "qiquan_account_file.txt");
            // The stream is closed in finally on success as well; a write error is printed and the
            // task ends.
            try {
                outputStream.write(encryptBytes);
                outputStream.flush();
                return;
            } catch (IOException ioException) {
                ioException.printStackTrace();
            } finally {
                try {
                    outputStream.close();
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                }
            }
            return;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
