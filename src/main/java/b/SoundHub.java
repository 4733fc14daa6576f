package b;

/** The game's two sound channels, sound effects and music, each on a platform and on or off. */
public class SoundHub {

    private static final SoundHub sound = new SoundHub();
    private static final SoundHub music = new SoundHub();
    /**
     * Each channel starts enabled, and its platform stays null until setPlatform is called.
     */
    public boolean enabled = true;
    public Platform platform;

    public static SoundHub getSound() {
        return sound;
    }

    public static SoundHub getMusic() {
        return music;
    }

    public void setPlatform(Platform platform) {
        this.platform = platform;
    }
}
