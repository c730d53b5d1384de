package unnamed;

/**
 * Mutable report record with no validation. The strings start as null and the numbers as 0 until
 * they are set.
 */
public class ReportItem {

    /** 报告名称 */
    private String name;

    /** 对应股票代码 */
    private String code;

    /** 报告日期 */
    private String date;

    /** 报告时间 */
    private String time;

    /** 报告阅读次数 */
    private int count;

    /** 报告文件大小 */
    private int size;

    /** 报告总页数 */
    private int pageNo;

    /** 报告路径 */
    private String path = null;

    /**
     * 获取报告名称
     * @return 报告名称
     */
    public String getName() {
        // Returns null until setName has been called.
        return name;
    }

    /**
     * 设置报告名称
     * @param name 报告名称
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 获取对应股票代码
     * @return 对应股票代码
     */
    public String getCode() {
        return code;
    }

    /**
     * 获取报告日期
     * @return 报告日期
     */
    public String getDate() {
        return date;
    }

    /**
     * 设置报告日期
     * @param date 报告日期
     */
    public void setDate(String date) {
        this.date = date;
    }

    /**
     * 获取报告时间
     * @return 报告时间
     */
    public String getTime() {
        return time;
    }

    /**
     * 设置报告时间
     * @param time 报告时间
     */
    public void setTime(String time) {
        this.time = time;
    }

    /**
     * 获取报告阅读次数
     * @return 报告阅读次数
     */
    public int getCount() {
        return count;
    }

    /**
     * 设置报告阅读次数
     * @param count 报告阅读次数
     */
    public void setCount(int count) {
        this.count = count;
    }

    /**
     * 获取报告文件大小
     * @return 报告文件大小
     */
    public int getSize() {
        return size;
    }

    /**
     * 设置报告文件大小
     * @param size 报告文件大小
     */
    public void setSize(int size) {
        // Any int is stored as given, including zero or negative values.
        this.size = size;
    }

    /**
     * 获取报告总页数
     * @return 报告总页数
     */
    public int getPageNo() {
        return pageNo;
    }

    /**
     * 设置报告总页数
     * @param pageNo 报告总页数
     */
    public void setPageNo(int pageNo) {
        // Stored as given; a page count of zero or less is not rejected.
        this.pageNo = pageNo;
    }

    /**
     * 获取报告路径
     * @return 路径
     */
    public String getPath() {
        // Returns null until setPath has been called with a value.
        return path;
    }

    /**
     * 设置报告路径
     * @param path 路径
     */
    public void setPath(String path) {
        this.path = path;
    }
}
