/*
 * Holds one contract's name and the two field maps, keyed by field id, that
 * RollerShaftDataSet.groupRows fills for the primary side and the other side.
 */
package unnamed;

import java.util.HashMap;

/**
 * 合约项
 */
public class ContractEntry
{
    public String name;

    /**
     * The Rows maps hold a row's string values and the Cols maps its int codes; primary comes from
     * rows whose field 0x94 equals "P", secondary from every other row.
     */
    public HashMap primaryRows, primaryCols, secondaryRows, secondaryCols;

    final RollerShaftDataSet owner;

    public ContractEntry(RollerShaftDataSet data)
    {
        owner = data;
    }
}
