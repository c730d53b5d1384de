/*
 * Hands a table of strings and a table of ints to PanKouIndustryComponent.setTableData when run.
 */
package unnamed;

import com.evtanix.android.component.fenshitab.component.PanKouIndustryComponent;

public class IndustryUpdateTask implements Runnable
{
    final PanKouIndustryComponent component;
    final String[][] data;
    final int[][] ints;

    public IndustryUpdateTask(PanKouIndustryComponent panKouIndustryComponent, String[][] strArr, int[][] iArr)
    {
        this.component = panKouIndustryComponent;
        this.data = strArr;
        this.ints = iArr;
    }

    @Override // java.lang.Runnable
    public void run()
    {
        // setTableData is static, so the component is passed in; both arrays go over as given,
        // without copying.
        PanKouIndustryComponent.setTableData( this.component, this.data, this.ints );
    }
}
