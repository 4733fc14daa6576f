package unnamed;

/** Records which of the game's classes have been loaded, by class number. */
public class Static {

    /**
     * Class numbers must be 0 to 127; regClass throws for any other number.
     */
    public static final boolean[] loaded = new boolean[128];

    public static void regClass(int id) {
        loaded[id] = true;
    }
}
