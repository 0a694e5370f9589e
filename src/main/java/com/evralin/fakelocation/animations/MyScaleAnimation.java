/*
 * Animates a view's size by rewriting its layout params on every frame, in one of three modes
 * picked by an int type. The start size is read from the view when the animation is built, so the
 * view must already be laid out for it to be non-zero. In the two resize modes newWidth and
 * newHeight are deltas added to that start size. In the expand mode they are target sizes grown
 * from zero.
 */
package com.evralin.fakelocation.animations;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class MyScaleAnimation extends Animation
{
	public static final int RESIZE = 1;
	public static final int RESIZE_AND_RETURN_TO_ORIGINAL = 2;
	public static final int EXPAND_FROM_ZERO_TO_OROGINAL = 3;
	private int newWidth;
	private int newHeight;
	private int originalWidth;
	private int originalHeight;
	private View targetView;
	private int animationType;

	public MyScaleAnimation(View targetView, int newWidth, int newHeight, int animationType)
	{
		this.targetView = targetView;
		this.originalWidth = targetView.getWidth();
		this.originalHeight = targetView.getHeight();
		this.newWidth = newWidth;
		this.newHeight = newHeight;
		this.animationType = animationType;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t)
	{
		super.applyTransformation(interpolatedTime, t);
		ViewGroup.LayoutParams lp = targetView.getLayoutParams();
		if (animationType == RESIZE)
		{
			// Both resize modes add the delta to the start size: with width 100 and newWidth 50,
			// half-way gives 100 + 25 = 125. A zero delta leaves that side untouched.
			if (newWidth != 0)
				lp.width = (int) (originalWidth + (newWidth * interpolatedTime));
			if (newHeight != 0)
				lp.height = (int) (originalHeight + (newHeight * interpolatedTime));
		}
		else
			if (animationType == EXPAND_FROM_ZERO_TO_OROGINAL)
			{
				// Values are targets grown from zero: newWidth 200 gives 100 half-way. A value of
				// zero or less leaves that side as it is.
				if (newWidth > 0)
					lp.width = (int) ((newWidth * interpolatedTime));
				if (newHeight > 0)
					lp.height = (int) ((newHeight * interpolatedTime));
			}
			else
				if (animationType == RESIZE_AND_RETURN_TO_ORIGINAL)
				{
					if (newWidth != 0)
						lp.width = (int) (originalWidth + (newWidth * interpolatedTime));
					if (newHeight != 0)
						lp.height = (int) (originalHeight + (newHeight * interpolatedTime));
					// On the final frame the size snaps back to the start, so the view ends as it
					// began.
					if (interpolatedTime == 1f)
					{
						lp.width = originalWidth;
						lp.height = originalHeight;
					}

				}
		// Setting the params again is what makes the view lay itself out at the new size.
		targetView.setLayoutParams(lp);

	}
}
