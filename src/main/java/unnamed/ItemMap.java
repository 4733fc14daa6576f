package unnamed;

/** An item on the ground. */
public class ItemMap {

    /**
     * The server's id for this item on the ground.
     */
    public int itemMapId;
    public Template template;
    /** The player it dropped for, -1 for anyone's. */
    public int playerId;
    public int x;
    public int y;
    public int countAutoPick;
}
