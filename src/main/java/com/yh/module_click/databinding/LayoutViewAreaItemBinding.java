/*
 * Binds the view-area item layout, which has a label and a plain View region. inflate adds the
 * layout to the given parent and binds that parent. bind looks up tv_area_info and then view_area,
 * and throws a NullPointerException naming the first one that is absent.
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

public final class LayoutViewAreaItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvAreaInfo;

  /**
   * Typed only as View, so whatever class is declared under view_area is accepted without any cast
   * failure.
   */
  @NonNull
  public final View viewArea;

  /**
   * Private; bind is the only caller, and it passes non-null views only.
   */
  private LayoutViewAreaItemBinding(@NonNull View rootView, @NonNull TextView tvAreaInfo,
      @NonNull View viewArea) {
    this.rootView = rootView;
    this.tvAreaInfo = tvAreaInfo;
    this.viewArea = viewArea;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutViewAreaItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated views are attached to parent, which then becomes the root returned by getRoot.
    inflater.inflate(R.layout.layout_view_area_item, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutViewAreaItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.tv_area_info;
      TextView tvAreaInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaInfo == null) {
        break missingId;
      }

      id = R.id.view_area;
      View viewArea = ViewBindings.findChildViewById(rootView, id);
      if (viewArea == null) {
        break missingId;
      }

      return new LayoutViewAreaItemBinding(rootView, tvAreaInfo, viewArea);
    }
    // id was reassigned before each lookup; for example, if tv_area_info is present but view_area
    // is missing, the message names view_area.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
