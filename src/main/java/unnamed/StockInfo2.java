/*
 * Holds a stock's code, name, market and remark plus a list position, a public selection flag and
 * a separate private flag, with getters and setters for the private fields. Fields a constructor
 * does not set stay null, position stays 0 and both flags start false.
 */
package unnamed;

/**
 * 表示一个股票, 包含代码,名字, 市场
 */
public class StockInfo2
{
    public int position = 0;

    private String code, name, market, remark;

    /**
     * Separate from selected and reachable only through isFlag and setFlag.
     */
    private boolean flag = false;

    /**
     * 标记是否选中
     */
    public boolean selected = false;

    public StockInfo2()
    {
    }

    public StockInfo2(String code)
    {
        this.code = code;
    }

    public StockInfo2(String code, String name, String market)
    {
        this.code = code;
        this.name = name;
        this.market = market;
    }

    public String getCode()
    {
        return code;
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getMarket()
    {
        return market;
    }

    public void setMarket(String market)
    {
        this.market = market;
    }

    public String getRemark()
    {
        return remark;
    }

    public void setRemark(String remark)
    {
        this.remark = remark;
    }

    public boolean isFlag()
    {
        return flag;
    }

    public void setFlag(boolean flag)
    {
        this.flag = flag;
    }
}
