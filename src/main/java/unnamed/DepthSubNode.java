/*
 * A sub node of kind 1019 whose code and label are read from its component as a SubItemEntry,
 * giving 0 and null while there is no component.
 */
package unnamed;

public class DepthSubNode extends SubNode
{
    @Override
    public void setComponent(SubItem component)
    {
        super.setComponent(component);
        if (component != null)
        {
            int type = component.getTypeCode();

            if (type == 4006)
            {
                if (((SubItemEntry) component).getKind() == 7)
                {
                }
            }
        }
    }

    public int getCode()
    {
        // The component must be a SubItemEntry here, or the cast throws ClassCastException.
        return this.component != null ? ((SubItemEntry)this.component).getCodeValue() : 0;
    }

    @Override
    public int getKind() {
        return 1019;
    }

    public String getLabel() {
        return this.component != null ? ((SubItemEntry)this.component).getKey() : null;
    }

}
