/*
 * Node of kind 1000 whose id comes from the value of its attached SubItem, and whose component
 * name is that item's text, or null before any is attached.
 */
package unnamed;

public abstract class SubNode extends BaseNode
{
    protected SubItem component;
    protected final byte[] emptyBytes = new byte[0];
    protected String modelName = "EQComponentModel";

    @Override
    public int getKind() {
        return 1000;
    }

    public void setComponent(SubItem component)
    {
        // A null argument changes nothing, so the earlier id and component stay.
        if (component != null)
        {
            nodeId = component.getValue();
            this.component = component;
        }
    }

    public String getComponentName()
    {
        return this.component != null ? this.component.getText() : null;
    }
}
