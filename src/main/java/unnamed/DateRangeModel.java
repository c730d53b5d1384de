/*
 * Holds a start and end date in two forms: strings for display and strings for query commands.
 * Both setters check each date with DateFormatUtil.checkDate. All four fields are updated only
 * when both dates pass; otherwise the previous values are kept. Every field is null until the
 * first valid call.
 */
package unnamed;

public class DateRangeModel {

    /**
     * 显示的起始日期
     */
    private String startDisplay;

    /**
     * 显示的结束日期
     */
    private String endDisplay;

    /**
     * 查询的起始日期
     */
    private String startCommand;

    /**
     * 查询的结束日期
     */
    private String endCommand;

    /**
     * 设置显示的日期
     * 
     * @param startDate
     *            起始日期,格式为yyyy-MM-dd
     * @param endDate
     *            结束日期,格式为yyyy-MM-dd
     * 
     */
    public void setDisplayRange(String startDate, String endDate) {
        String pattern = "yyyy-MM-dd";
        // 校验结果为5表示日期有效
        boolean isStartValid = DateFormatUtil.checkDate(pattern, startDate) == 5;
        // The end date is checked only after the start date has passed, so an invalid start skips
        // the second check.
        boolean isEndValid = isStartValid && DateFormatUtil.checkDate(pattern, endDate) == 5;
        if (isStartValid && isEndValid) {
            this.startDisplay = startDate;
            this.endDisplay = endDate;
            // Display and command share the yyyy-MM-dd pattern here, so the commands are
            // formatDate applied to the same inputs.
            updateCommands(startDate, endDate, pattern);
        }
    }

    /**
     * 设置起始日期、结束日期(日期格式一致),该方法会同时设置显示的日期
     * 
     * @param startDate
     *            起始日期
     * @param endDate
     *            结束日期
     * @param commandFormat
     *            命令串格式
     * @param displayFormat
     *            显示日期格式
     */
    public void setDateRange(String startDate, String endDate, String commandFormat,
            String displayFormat) {
        boolean isStartValid = DateFormatUtil.checkDate(commandFormat, startDate) == 5;
        boolean isEndValid = isStartValid && DateFormatUtil.checkDate(commandFormat, endDate) == 5;
        if (isStartValid && isEndValid) {
            // Validation uses only commandFormat. The inputs are converted to displayFormat for
            // showing, while the command fields keep the command format.
            this.startDisplay = DateFormatUtil.convert(startDate, commandFormat, displayFormat);
            this.endDisplay = DateFormatUtil.convert(endDate, commandFormat, displayFormat);
            updateCommands(startDate, endDate, commandFormat);
        }
    }

    private void updateCommands(String startDate, String endDate, String commandFormat) {
        this.startCommand = DateFormatUtil.formatDate(startDate, commandFormat);
        this.endCommand = DateFormatUtil.formatDate(endDate, commandFormat);
    }

    public String getStartDisplay() {
        return startDisplay;
    }

    public String getEndDisplay() {
        return endDisplay;
    }

    public String getStartCommand() {
        return startCommand;
    }

    public String getEndCommand() {
        return endCommand;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("DateModel [mStartDisplay=").append(startDisplay)
                .append(", mEndDisplay=").append(endDisplay).append(", mStartCommand=")
                .append(startCommand).append(", mEndCommand=").append(endCommand).append("]");
        return builder.toString();
    }
}
