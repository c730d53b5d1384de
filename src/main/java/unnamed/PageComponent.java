package unnamed;

/**
 * A component with an index bar (HorizontalIndexBarView) that tells it which index the user chose.
 */
public interface PageComponent {
    void onIndexBarChange(int index);
}
