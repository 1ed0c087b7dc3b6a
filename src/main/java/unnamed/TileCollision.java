/*
 * Pairs a tile id with a position that starts at (0, 0), and formats both as text.
 */
package unnamed;

public final class TileCollision {
    public int tileId;
    public Point position = new Point(0.0f, 0.0f);

    public final String toString() {
        return new StringBuffer().append("TileID :").append(this.tileId).append(", Position:").append(this.position.x)
                .append(",").append(this.position.y).toString();
    }
}
