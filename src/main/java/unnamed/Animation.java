/*
 * Time-based sprite animation. Each sequence is a row of SpriteSet frames, with a matching row of
 * per-frame durations in milliseconds; setFramesFromImages and setFrames append these rows. play
 * selects a sequence and resets its loop counter. update, called once per tick, moves frameIndex
 * forward against the wall clock and calls the listener's onAnimationEnd when the last loop
 * finishes. getWidth and getHeight read the current frame, so they rely on sequenceIndex and
 * frameIndex being valid.
 */
package unnamed;

import com.taltavik.platform.Bitmap;
import com.taltavik.platform.SpriteSet;

public final class Animation 
{
	
	public SpriteSet[][] frames;
	private int[][] frameDurations;
	private long lastFrameTime;
	public int sequenceIndex;
	public int frameIndex;
	/**
	 * A negative count never reaches zero when decremented, so -1 loops indefinitely; a count of 0
	 * keeps update from advancing at all.
	 */
	private int loopsRemaining;
	private GameObject listener;

	public Animation(GameObject listener) 
	{
		frames = new SpriteSet[1][];
		frameDurations = new int[1][];
		lastFrameTime = System.currentTimeMillis();
		loopsRemaining = -1;
		this.listener = listener;

	}

	public void setFramesFromImages(Bitmap[] images, int duration)
	{
		// The constructor leaves one empty row, so the first call fills it; each later call grows
		// both grids by one row, which keeps frames and durations aligned by sequence index.
		if (frames[frames.length - 1] != null) 
			{
			frames = MathUtil.expandNodeGrid(frames, 1);
			frameDurations = MathUtil.expandIntGrid(frameDurations, 1);
		}

		//calculate the proper animation speed
		int[] currentSequenceFrameDurations = null;
		frames[frames.length - 1] =  new SpriteSet[images.length];

		//loop to wrap each Bitmap in a SpriteSet
		for(int i=0;i<images.length;i++)
		{
			frames[frames.length-1][i] = new SpriteSet();
			frames[frames.length-1][i].image = images[i];
			frames[frames.length-1][i].offsetX = 0;
			frames[frames.length-1][i].offsetY=0;
			frames[frames.length-1][i].width = images[i].getWidth();
			frames[frames.length-1][i].height = images[i].getHeight();
		}

		// each frame gets an equal share of a fixed 5000 ms sequence;
		// the duration argument is not used here
		currentSequenceFrameDurations = new int[images.length];   
		// Example: 4 images give 1250 ms per frame.
		int singleFrameTime = 5000 / images.length;
		
		for(int i=0; i< images.length; i++)
		{    	
			currentSequenceFrameDurations[i] = singleFrameTime;
		}
		
		// add it to the array
		frameDurations[frameDurations.length - 1] = currentSequenceFrameDurations;

	}
	
	public void setFrames(SpriteSet[] frames, int duration) {

		if (this.frames[this.frames.length - 1] != null) {
			this.frames = MathUtil.expandNodeGrid(this.frames, 1);
			frameDurations = MathUtil.expandIntGrid(frameDurations, 1);
		}

		this.frames[this.frames.length - 1] = frames;
		int[] currentSequenceFrameDurations = null;

		currentSequenceFrameDurations = new int[frames.length];
		// Integer division drops the remainder: a duration of 1000 over 3 frames gives 333 ms
		// each.
		int singleFrameTime = duration / frames.length;
		
		for(int i=0; i<frames.length; i++) {
			currentSequenceFrameDurations[i] = singleFrameTime;
		}
		
		frameDurations[frameDurations.length - 1] = currentSequenceFrameDurations;
	}
	
	
	public void play(int sequenceIndex, boolean broadcastEndEventOnRepeat, int loopCount) 
	{
		// The animation restarts only when switching to another sequence or when the caller asks
		// to replay the same one; otherwise a repeated call keeps the running frame and loop
		// count.
		if ((this.sequenceIndex == sequenceIndex && broadcastEndEventOnRepeat) || this.sequenceIndex != sequenceIndex) 
		{
			frameIndex = 0;
			loopsRemaining = loopCount;
			lastFrameTime = System.currentTimeMillis();
		}
		this.sequenceIndex = sequenceIndex;
	}
	
	
	public void update() 
	{
		long time = System.currentTimeMillis();
		int frameDuration = frameDurations[sequenceIndex][frameIndex];
		// A duration of -1 holds the current frame indefinitely.
		if (frameDuration != -1) {
			if (time - lastFrameTime > frameDuration) {
				if (loopsRemaining == 0) {
					return;
				}
				frameIndex++;
				lastFrameTime = time;
				// Running past the last frame uses up one loop. With loopCount 2 the sequence
				// plays twice, then stays on its final frame and fires onAnimationEnd once.
				if (frameIndex >= frames[sequenceIndex].length) {
					loopsRemaining--;
					if (loopsRemaining == 0) {
						frameIndex = frames[sequenceIndex].length - 1;
						listener.onAnimationEnd(sequenceIndex);
						return;
					}
					frameIndex = 0;
				}
			}
		}
	}
	
	public int getWidth() {
		return frames[sequenceIndex][frameIndex].width;
	}

	public int getHeight() {
		return frames[sequenceIndex][frameIndex].height;
	}
}
