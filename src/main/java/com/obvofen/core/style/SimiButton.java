/*
 * Button whose background colour can be changed at runtime while keeping the rest of its
 * background drawable.
 */
package com.obvofen.core.style;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.obvofen.R;

public class SimiButton extends AppCompatButton {
    public SimiButton(Context context) {
        super(context);
    }

    public SimiButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimiButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void changeBackgroundColor(@ColorInt int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later the background must be a LayerDrawable with a GradientDrawable
            // under R.id.ripple_2; only that layer is recoloured. Any other background throws
            // ClassCastException.
            GradientDrawable shape = (GradientDrawable) ((LayerDrawable) getBackground()).findDrawableByLayerId(R.id.ripple_2);
            shape.setColor(color);
        } else {
            // mutate() gives this view its own drawable state, so the colour change does not
            // spread to other views sharing the same background resource.
            GradientDrawable gradientDrawable = (GradientDrawable) getBackground().mutate();
            gradientDrawable.setColor(color);
        }
    }

}
