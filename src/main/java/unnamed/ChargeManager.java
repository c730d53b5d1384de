package unnamed;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * The paid functions and the stocks each one covers, read from the configuration file
 * "charge_function.dat" (lines "function:market:code", kept among the downloaded configuration
 * files). A function is only offered for a stock that a line names; with no file nothing matches.
 */
public class ChargeManager extends ViewConfig {

    private static final String CONFIG_FILE = "charge_function.dat";

    private final ArrayList entries = new ArrayList();

    public void init() {
        entries.clear();
        StorageManager storage = AppFrameManager.getAppFrame().getStorageManager();
        DataInputStream file = storage != null ? storage.openFile(CONFIG_FILE) : null;
        if (file == null) {
            return;
        }
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(file, "UTF-8"));
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                String[] parts = line.trim().split(":");
                if (parts.length == 3) {
                    entries.add(new String[] { parts[0].trim(), parts[1].trim(), parts[2].trim() });
                }
            }
        } catch (IOException e) {
            Logger.error("ChargeManager", "init(): " + e.getMessage());
        } finally {
            try {
                file.close();
            } catch (IOException e) {
                // closing a read stream
            }
        }
    }

    /**
     * @return true when the function covers the stock of the market
     */
    public boolean isMatch(int function, int market, String code) {
        for (int i = 0; i < entries.size(); i++) {
            String[] entry = (String[]) entries.get(i);
            if (entry[0].equals(String.valueOf(function)) && entry[1].equals(String.valueOf(market))
                    && entry[2].equals(code)) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return the code of the first stock the function covers, or null
     */
    public String getStockCode(int function) {
        for (int i = 0; i < entries.size(); i++) {
            String[] entry = (String[]) entries.get(i);
            if (entry[0].equals(String.valueOf(function))) {
                return entry[2];
            }
        }
        return null;
    }
}
