/*
 * A named list of FieldInfo entries, kept in the order they were added and searchable by id.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public class FieldTable extends StringPair
{
    protected ArrayList fields = new ArrayList();

    public FieldTable(String name, String value)
    {
        super(name, value);
    }

    public void addField(FieldInfo field)
    {
        this.fields.add(field);
    }

    public Iterator fieldIterator()
    {
        return this.fields.iterator();
    }

    /**
     * Scans in insertion order and returns the first field whose id matches, or null when none
     * does or the table is empty.
     */
    public FieldInfo findFieldById(int id)
    {
        Iterator iterator = this.fields.iterator();
        FieldInfo field;
        do
        {
            if (!iterator.hasNext())
            {
                field = null;
                break;
            }
            field = (FieldInfo)iterator.next();
        }
        while (field.id != id);
        return field;
    }
}
