/*
 * Writes a snapshot of the account map to rzrq_account_file.txt: the map is turned into a JSON
 * object, its text is encrypted by WeituoYybManager, and the bytes go to the stream that
 * FileStorage opens for that file. As a Runnable it lets RzrqAccountStore do the save on its
 * thread pool.
 */
package unnamed;

import com.evtanix.plat.android.HexinApplication;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;

import org.json.JSONObject;

class RzrqAccountSaveTask implements Runnable {
    final RzrqAccountStore owner;
    final HashMap map;

    RzrqAccountSaveTask(RzrqAccountStore owner_, HashMap map_)
    {
        this.owner = owner_;
        this.map = map_;
    }

    public void run() {
        try {
            JSONObject json = new JSONObject(map);
            WeituoYybManager manager = WeituoYybManager.getInstance();
            byte[] buffer = manager.encryptString(json.toString());
            // The stream is closed in the finally block even when write or flush fails. Failures
            // at any step are only printed, so the caller gets no signal that a save failed.
            OutputStream output = FileStorage.openOutputStream(HexinApplication.getInstance(),
                                                               "rzrq_account_file.txt");
            try {
                output.write(buffer);
                output.flush();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
            finally {
                try {
                    output.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
