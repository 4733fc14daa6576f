package b;

import unnamed.MovePoint;

/** The point the player walks to. */
public class PathTarget extends MovePoint {

    /**
     * x and y are compared with posX and posY in Character.update, so they use the same units.
     */
    public PathTarget(int x, int y) {
        super(x, y);
    }
}
