package b;

import unnamed.NamedVector;

/** A named list: of MenuItems for GameContext.menu, or of targets for an attack. */
public class Menu extends NamedVector {

    /**
     * The name labels the list; attack targets use "vMob" and "vChar".
     */
    public Menu(String name) {
        super(name);
    }
}
