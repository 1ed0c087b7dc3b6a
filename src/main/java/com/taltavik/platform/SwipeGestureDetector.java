/*
 * Collects timestamped touch points for the current stroke and turns a long enough straight
 * movement into a Config.swipe call. GameCanvas adds points on press, drag and release, and calls
 * detectSwipe each frame and on release. Once a swipe fires, consumed blocks further swipes until
 * the next press clears it.
 */
package com.taltavik.platform;

import unnamed.Config;

public final class SwipeGestureDetector
{
    /**
     * Read once, at construction, so GameMIDlet.instance.gameCanvas must already exist. On a
     * 240-pixel-wide canvas the threshold is 40 pixels.
     */
    private int swipeThreshold = GameMIDlet.instance.gameCanvas.getWidth() / 6;
    int[][] points;
    long[] timestamps;
    int startIndex;
    int lastIndex;
    long lastTime;
    boolean consumed = false;

    public SwipeGestureDetector() {
        // addPoint does no bounds check, so a single stroke can hold at most 1100 points before it
        // is reset.
        this.points = new int[1100][2];
        this.timestamps = new long[1100];
        this.startIndex = 0;
        this.lastIndex = -1;
        this.lastTime = 0L;
    }
    public final void addPoint(final int x, final int y) {
        // A point arriving in the same millisecond as the previous one is dropped, so each stored
        // timestamp is distinct.
        if (System.currentTimeMillis() - this.lastTime < 1L) {
             return;
        }
        this.points[++this.lastIndex][0] = x;
        this.points[this.lastIndex][1] = y;
        this.timestamps[this.lastIndex] = (this.lastTime = System.currentTimeMillis());
    }

    public final void detectSwipe() {
        if (this.consumed) {
            return;
        }
        if (this.lastIndex == -1) {
           return;
        }
        // Points older than 400 ms move the stroke start forward; the stroke is cleared once none are left
        if (this.timestamps[this.startIndex] != 0L && System.currentTimeMillis() - this.timestamps[this.startIndex] > 400L && ++this.startIndex > this.lastIndex && (this.lastIndex = (this.startIndex = 0) - 1) == -1)  {
            return;
        }
        // The offsets are the start minus the latest point. For a stroke from (200,100) to
        // (130,110), x = 70 and y = -10; the horizontal offset wins, 70 is over a 40-pixel
        // threshold, and because x is positive, Config.swipe(118) fires.
        final int x = this.points[this.startIndex][0] - this.points[this.lastIndex][0];
        final int y = this.points[this.startIndex][1] - this.points[this.lastIndex][1];
        if (Math.abs(x) > Math.abs(y)) {
            if (Math.abs(x) > this.swipeThreshold) {
                if (x > 0) {
                    Config.swipe(118);
                    this.consumed = true;
                    // Clearing the stroke after each swipe makes the next stroke start measuring
                    // afresh.
                    this.startIndex = 0;
                    this.lastIndex = -1;
                    this.lastTime = 0L;
                    return;
                }
                Config.swipe(119);
                this.consumed = true;
                this.startIndex = 0;
                this.lastIndex = -1;
                this.lastTime = 0L;
            }
        }
        else if (Math.abs(y) > this.swipeThreshold) {
            if (y > 0) {
                Config.swipe(120);
                this.consumed = true;
                this.startIndex = 0;
                this.lastIndex = -1;
                this.lastTime = 0L;
            }
            else {
                Config.swipe(121);
                this.consumed = true;
                this.startIndex = 0;
                this.lastIndex = -1;
                this.lastTime = 0L;
            }
        }
    }
}
