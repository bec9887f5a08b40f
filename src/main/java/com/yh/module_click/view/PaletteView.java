package com.yh.module_click.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.yh.module_click.databinding.LayoutPaletteViewBinding;

/**
 * Root of activity_palette: a board that holds the views of layout_palette_view.
 */
public class PaletteView extends FrameLayout {

    public PaletteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutPaletteViewBinding.inflate(LayoutInflater.from(context), this);
    }
}
