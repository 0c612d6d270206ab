/*
 * Switches a ViewFlipper to a given child view rather than an index, looking the index up with
 * indexOfChild.
 */
package br.com.bellalio.recarga.util;

import android.view.View;
import android.widget.ViewFlipper;

public class ViewFlipperUtils {

    public static void setDisplayedChild(ViewFlipper viewFlipper, View child) {
        viewFlipper.setDisplayedChild(viewFlipper.indexOfChild(child));
    }

}
