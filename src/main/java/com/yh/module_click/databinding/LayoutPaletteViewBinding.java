/*
 * Wraps the palette layout's single description label. inflate attaches the layout to the given
 * parent and binds that parent. bind then either returns a binding holding tv_desc or throws a
 * NullPointerException naming the missing id.
 */
package com.yh.module_click.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yh.module_click.R;

public final class LayoutPaletteViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvDesc;

  /**
   * Private so that the only way to get an instance is through bind, after tv_desc has been found.
   */
  private LayoutPaletteViewBinding(@NonNull View rootView, @NonNull TextView tvDesc) {
    this.rootView = rootView;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPaletteViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated views are added to parent, which then serves as the root that getRoot returns.
    inflater.inflate(R.layout.layout_palette_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutPaletteViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      return new LayoutPaletteViewBinding(rootView, tvDesc);
    }
    // With a single lookup, the id reported here can only be tv_desc's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
