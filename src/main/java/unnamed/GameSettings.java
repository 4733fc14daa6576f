/*
 * Client settings held in GameScreen.settings; only the hideSoftKeys flag.
 */
package unnamed;

public class GameSettings {

    public boolean hideSoftKeys;
}
