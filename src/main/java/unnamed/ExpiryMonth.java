/*
 * Groups the contracts of one expiry month, keyed by contract name, and renders the month's header
 * label from its yyyyMMdd date string and day count. RollerShaftDataSet creates each instance and
 * fills date, dayCount and contracts.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

/**
 * 合约月合约组
 */
public class ExpiryMonth
{
    /**
     * Contracts of this month
     */
    HashMap contracts;
    public String date;
    public int dayCount;
    final RollerShaftDataSet owner;

    public ExpiryMonth(RollerShaftDataSet data)
    {
        owner = data;
        contracts = new HashMap();
    }

    /**
     * Reparses date with pattern yyyyMMdd, reformats it as year and month in Chinese and appends
     * the day count in brackets; if date does not parse, the stack trace is printed and the label
     * keeps only the bracketed day count. New formatters are built on every call.
     */
    public String getLabel()
    {
        String dateString = "";
        SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        SimpleDateFormat fmt2 = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);
        try
        {
            dateString = fmt2.format(fmt.parse(date));
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        return dateString + " (" + dayCount + "天)";
    }

    public HashMap getContracts()
    {
        return contracts;
    }
}
