package unnamed;

/**
 * An x and y pair.
 */
public final class Coordinates {
    private int x;
    private int y;

    /**
     * Both values are written together, with no range check.
     */
    public final void set(int _x, int _y) {
        x = _x;
        y = _y;
    }
}
