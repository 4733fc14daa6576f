package b;

/** The device the game runs on, as the sound channels are given it. */
public class Platform {

    private static final Platform platform = new Platform();
    /**
     * This is read once, and it is null on a device that does not define the property.
     */
    public final String name = System.getProperty("microedition.platform");

    public static Platform get() {
        return platform;
    }
}
