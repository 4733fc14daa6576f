/*
 * A mutable pair of coordinates, used as a walk target.
 */
package unnamed;

public class MovePoint {

    public int x;
    public int y;

    public MovePoint(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
