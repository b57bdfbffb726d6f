/*
 * Draws a DonutProgressbar onto a bitmap-backed canvas and reads the arcs back from the
 * Robolectric shadow. The first arc is a full white ring and the second is the progress arc.
 */
package com.beltevio.android.csmsrenewal.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.beltevio.android.csmsrenewal.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
public class DonutProgressbarTest {

    @Test
    public void drawsTheFullRingThenTheProgressArc() {
        DonutProgressbar view = new DonutProgressbar(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().build());
        // The ring is expected at RectF(10, 10, 110, 110), so the second and fourth values given
        // here end up as the oval's bottom and top.
        view.setRectF(10, 110, 110, 10);
        // A progress of 90 is expected to sweep 90 degrees starting from angle 0.
        view.setProgress(90);
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));

        view.draw(canvas);

        ShadowCanvas shadowCanvas = shadowOf(canvas);
        // Exactly two arcs are drawn. In draw order, index 0 is the ring and index 1 is the
        // progress arc.
        assertEquals(2, shadowCanvas.getArcPaintHistoryCount());
        ShadowCanvas.ArcPaintHistoryEvent ring = shadowCanvas.getDrawnArc(0);
        ShadowCanvas.ArcPaintHistoryEvent arc = shadowCanvas.getDrawnArc(1);
        assertEquals(new RectF(10, 10, 110, 110), ring.oval);
        assertEquals(360f, ring.sweepAngle, 0f);
        assertEquals(0xFFFFFFFF, ring.paint.getColor());
        assertEquals(0f, arc.startAngle, 0f);
        assertEquals(90f, arc.sweepAngle, 0f);
        // The progress arc's colour is compared with the app's normalCircleColor resource.
        assertEquals(view.getResources().getColor(R.color.normalCircleColor), arc.paint.getColor());
    }
}
