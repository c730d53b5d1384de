/*
 * A holder whose ints start at -1 and whose label starts empty.
 */
package unnamed;

public class SettingValues {
    public int type = -1;
    public int subType = -1;
    public int status = -1;
    public String label="";
}
