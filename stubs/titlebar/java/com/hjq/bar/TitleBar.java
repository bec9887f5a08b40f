/*
 * Stand-in for the TitleBar view of the com.hjq.bar library, which no package registry here
 * serves. A plain FrameLayout: the layouts place it and the view bindings look it up by type.
 */
package com.hjq.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TitleBar extends FrameLayout {

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
