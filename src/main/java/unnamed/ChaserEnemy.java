package unnamed;

import com.taltavik.platform.Bitmap;

import javax.microedition.lcdui.Graphics;

/**
 * A black hole. Within size it pulls the ship, which EntityWrapper works out from the fields
 * below; closer than 15 it swallows the ship.
 */
public final class ChaserEnemy extends GameObject {
    double distanceToPlayer;
    double size = Config.screenWidth / 3;
    double chaseFactor = 0.00012;
    // the ship's own position
    Point player;

    public ChaserEnemy(Point position) {
        // 204 is the alpha the ship's collision loop skips
        this.alpha = 204;
        this.animation = new Animation(this);
        this.animation.setFrames(SpriteSheets.blackHoleFrames, 400);
        this.position = position;
        this.player = LevelScene.player.position;
        LevelScene.player.obstacles.add(this);
        update();
    }

    public final void update() {
        this.animation.update();
        double dx = this.position.x - this.player.x;
        double dy = this.position.y - this.player.y;
        this.distanceToPlayer = Math.sqrt(dx * dx + dy * dy);
    }

    public final void paint(Graphics g) {
        Bitmap.drawBitmap(g, this.animation.frames[this.animation.sequenceIndex][this.animation.frameIndex],
                (int) this.position.x - this.animation.getWidth() / 2, (int) this.position.y - this.animation.getHeight() / 2);
    }

    public final void onAnimationEnd(int sequence) {
    }
}
