package unnamed;

public final class Hitbox {
	/**
	 * Top/bottom and left/right bounds return by this
	 */
	public int top,bottom,left,right;

	/**
	 * Hitbox uses the source GameObject as a reference
	 * and uses a percentage to determine the bounding box.
	 */
	public Hitbox(GameObject source, int xPercent, int yPercent) {
		bottom = -1;
		top = -1;
		right = -1;
		left = -1;
		updateBounds(source, xPercent, yPercent);
	}

	/**
	 * Derives boundries of hitbox
	 */
	public final void updateBounds(GameObject source, int xPercent, int yPercent) {
		int width = source.animation.getWidth();
		int height = source.animation.getHeight();
		this.left = (int)source.position.x - width/2;
		this.right = (int)source.position.x + width/2;
		this.top = (int)source.position.y - height/2;
		this.bottom = (int)source.position.y + height/2;
		int boxWidth = this.right-this.left;
		int boxHeight = this.bottom-this.top;
		this.left += boxWidth*xPercent/2/100;
		this.right -= boxWidth*xPercent/2/100;
		this.top += boxHeight*yPercent/2/100;
		this.bottom -= boxHeight*yPercent/2/100;
	}

	/**
	 * Debug
	 */
	public final String toString() {
		return "Rect: "+left+","+right+","+top+","+bottom;
	}
}
