package b;

import unnamed.Template;

/** An item on the ground. */
public class ItemMap {

    /**
     * The server's id for the item, used by ITEM_ADD, ITEM_REMOVE and pickItem.
     */
    public int id;
    public Template item;
    /** The player it dropped for, -1 for anyone's. */
    public int owner;
    public int posX;
    public int posY;
    public int countAutoPick;
}
