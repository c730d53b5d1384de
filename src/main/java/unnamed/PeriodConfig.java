package unnamed;

/**
 * K-line periods of the app: 0 one minute ... 4 sixty minutes, 5 day, 6 week, 7 month. Keeps the
 * period last chosen and how many points a request asks for.
 */
public class PeriodConfig {
    public static final int PERIOD_DAY = 5;

    private int currentPeriod;
    private boolean periodChosen;
    private int dayCount = 300;
    private int weekCount = 150;

    /**
     * The period last chosen, 0 before any choice.
     */
    public int getCurrentPeriod() {
        return currentPeriod;
    }

    public void setCurrentPeriod(int currentPeriod) {
        this.currentPeriod = currentPeriod;
        this.periodChosen = true;
    }

    public int getDefaultPeriod() {
        return PERIOD_DAY;
    }

    /**
     * The period a K-line page starts with: the one last chosen, else the day.
     */
    public int getDefaultCount() {
        return periodChosen ? currentPeriod : PERIOD_DAY;
    }

    public int getDayCount() {
        return dayCount;
    }

    public int getWeekCount() {
        return weekCount;
    }
}
