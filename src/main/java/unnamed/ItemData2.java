/*
 * A plain data record with public fields and no behaviour of its own.
 */
package unnamed;

public class ItemData2
{
  public int index;
  public String name;
  public String code;
  public String market;
  public String text;
  public String value;
  public boolean selected;
}
