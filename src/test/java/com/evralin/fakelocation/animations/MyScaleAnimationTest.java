/*
 * Checks the layout sizes MyScaleAnimation writes at chosen points of its run, each time starting
 * from a view laid out at 100 by 50.
 */
package com.evralin.fakelocation.animations;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Transformation;

import com.evralin.fakelocation.AppHost;
import com.evralin.fakelocation.main.MyApp;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class MyScaleAnimationTest extends AppHost {

    @Test
    public void theAnimationsResizeTheViewFromItsLaidOutSize() {
        View view = new View(MyApp.appContext);
        view.setLayoutParams(new ViewGroup.LayoutParams(100, 50));
        view.layout(0, 0, 100, 50);

        // Half of the 50 extra width gives 100 + 25 = 125; a height change of zero keeps 50.
        new MyScaleAnimation(view, 50, 0, MyScaleAnimation.RESIZE).applyTransformation(0.5f, new Transformation());
        assertEquals(125, view.getLayoutParams().width);
        assertEquals(50, view.getLayoutParams().height);

        MyScaleAnimation andBack = new MyScaleAnimation(view, -40, 20, MyScaleAnimation.RESIZE_AND_RETURN_TO_ORIGINAL);
        // Halfway through changes of -40 and 20 gives 100 - 20 = 80 and 50 + 10 = 60; at the end
        // the view is back at 100 by 50.
        andBack.applyTransformation(0.5f, new Transformation());
        assertEquals(80, view.getLayoutParams().width);
        assertEquals(60, view.getLayoutParams().height);
        andBack.applyTransformation(1f, new Transformation());
        assertEquals(100, view.getLayoutParams().width);
        assertEquals(50, view.getLayoutParams().height);

        // A quarter of the way through 80 gives a width of 20; the height stays at 50.
        new MyScaleAnimation(view, 80, 0, MyScaleAnimation.EXPAND_FROM_ZERO_TO_OROGINAL).applyTransformation(0.25f, new Transformation());
        assertEquals(20, view.getLayoutParams().width);
        assertEquals(50, view.getLayoutParams().height);
    }
}
