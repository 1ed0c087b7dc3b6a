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
		int ss = source.animation.getWidth();
		int hh = source.animation.getHeight();
		int lX = (int)source.position.x - ss/2;
		int rX = (int)source.position.x + ss/2;
		int bX = (int)source.position.y - hh/2;
		int tx = (int)source.position.y + hh/2;
		this.left = lX;
		this.right = rX;
		this.top = bX;
		this.bottom = tx;
		int bottom = yPercent;
		int right = xPercent;
		Hitbox d = this;
		int ur = d.right-d.left;
		int mg = d.bottom-d.top;
		d.left += ur*right/2/100;
		d.right -= ur*right/2/100;
		d.top += mg*bottom/2/100;
		d.bottom -= mg*bottom/2/100;
	}

	/**
	 * Debug
	 */
	public final String toString() {
		return "Rect: "+left+","+right+","+top+","+bottom;
	}
}
