/*
 * Robolectric checks on two square widgets. IonSquareImageView.setBorderColor is given a color
 * resource id, and getBorderColor must return the color that id resolves to. For
 * IonSquareProgressImage, the width of its fabbutton_ring is read first and must be the same after
 * onResult(false) and then onResult(true).
 */
package com.zenlarex.weview.widget.progressbutton.Square;

import android.content.Context;

import com.zenlarex.weview.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SquareWidgetsTest {

    @Test
    public void borderColorFromResourceIsTheResourcesColor() {
        Context context = RuntimeEnvironment.getApplication();
        IonSquareImageView view = new IonSquareImageView(context);
        // The argument is a resource id, not a color value, so the expected value is resolved
        // through the context's resources.
        view.setBorderColor(R.color.colorAccent);
        assertEquals(context.getResources().getColor(R.color.colorAccent), view.getBorderColor());
    }

    @Test
    public void ringHiddenThenRestartedKeepsItsWidth() {
        IonSquareProgressImage image = new IonSquareProgressImage(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().build());
        SquareProgressView ring = (SquareProgressView) image.findViewById(R.id.fabbutton_ring);
        int width = ring.getRingWidth();
        image.onResult(false);
        image.onResult(true);
        assertEquals(width, ring.getRingWidth());
    }
}
