package unnamed;

/**
 * 数据合集
 */
public class BindingSet {

    /**
     * None of the three lists is created here. Each stays null until its setter is called.
     */
    private StringList first;

    private StringList second;

    private StringList third;

    private int level;

    /**
     * A new set starts inactive, at level 0.
     */
    private boolean active = false;

    public BindingSet() {
    }

    /**
     * @return the first
     */
    public StringList getFirst() {
        return first;
    }

    /**
     * @param first
     *           the first to set
     */
    public void setFirst(StringList first) {
        this.first = first;
    }

    /**
     * @return the second
     */
    public StringList getSecond() {
        return second;
    }

    /**
     * @param second
     *           the second to set
     */
    public void setSecond(StringList second) {
        this.second = second;
    }

    /**
     * @return the level
     */
    public int getLevel() {
        return level;
    }

    /**
     * @param level
     *           the level to set
     */
    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * @return the third
     */
    public StringList getThird() {
        return third;
    }

    /**
     * @param third
     *           the third to set
     */
    public void setThird(StringList third) {
        this.third = third;
    }

    /**
     * @return the active
     */
    public boolean isActive() {
        return active;
    }

    /**
     * @param active
     *           the active to set
     */
    public void setActive(boolean active) {
        this.active = active;
    }

}
