/*
 * Layout settings for a roll table: a type, a length and a caller-supplied list of item groups.
 */
package unnamed;

import java.util.ArrayList;

public class RollerShaftLayout
{
    public int tableLength, tableType;
    private ArrayList items;

    public RollerShaftLayout(int type, int length, ArrayList items)
    {
        this.tableLength = length;
        this.tableType = type;
        this.items = items;
    }

    public ArrayList getItems()
    {
        return this.items;
    }

    /**
     * Builds a new list on each call of six groups of Integer field ids, two pairs then four
     * singletons, in this order: [24, 25], [30, 31], [8], [9], [34821], [36008].
     */
    public static final ArrayList defaultFieldGroups()
    {
        ArrayList result = new ArrayList();

        ArrayList list = new ArrayList();
        list.add(24);
        list.add(25);
        result.add(list);

        list = new ArrayList();
        list.add(30);
        list.add(31);
        result.add(list);

        list = new ArrayList();
        list.add(8);
        result.add(list);

        list = new ArrayList();
        list.add(9);
        result.add(list);

        list = new ArrayList();
        list.add(34821);
        result.add(list);

        list = new ArrayList();
        list.add(36008);
        result.add(list);

        return result;
    }

}
