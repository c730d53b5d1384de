package unnamed;

import java.util.ArrayList;

/**
 * What the parameter panel of an indicator shows: its title, its parameter rows, whether they can
 * be edited and whether more rows may be added.
 */
public class TechPanelInfo {
    public String title;
    public ArrayList items;
    public boolean enabled;
    public boolean limited;
}
