/*
 * Gives typed access to the view explorer panel's close, hide-area and show-area buttons and its
 * time label. inflate attaches the layout to the caller's parent and passes that parent to bind.
 * bind resolves the four ids in declaration order and constructs the binding only when all are
 * found. Otherwise it throws a NullPointerException naming the first missing id.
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

public final class LayoutViewExplorerViewBinding implements ViewBinding {
  /**
   * The view bind searched; after inflate it is the caller's parent rather than a view created
   * from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView btnCloseAlert;

  /**
   * The hide and show buttons are separate views with separate ids, and both must be present for
   * bind to succeed.
   */
  @NonNull
  public final TextView btnHideViewArea;

  @NonNull
  public final TextView btnShowViewArea;

  @NonNull
  public final TextView tvTime;

  /**
   * Private so that instances exist only after bind has found every view.
   */
  private LayoutViewExplorerViewBinding(@NonNull View rootView, @NonNull TextView btnCloseAlert,
      @NonNull TextView btnHideViewArea, @NonNull TextView btnShowViewArea,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.btnCloseAlert = btnCloseAlert;
    this.btnHideViewArea = btnHideViewArea;
    this.btnShowViewArea = btnShowViewArea;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutViewExplorerViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails with the argument name before inflating, because bind uses parent itself as the search
    // root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching to parent means the returned binding's getRoot is that same parent.
    inflater.inflate(R.layout.layout_view_explorer_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutViewExplorerViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Checked in this order; if btn_close_alert and tv_time are both missing, only
      // btn_close_alert is reported because the block exits at the first failure.
      id = R.id.btn_close_alert;
      TextView btnCloseAlert = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseAlert == null) {
        break missingId;
      }

      id = R.id.btn_hide_view_area;
      TextView btnHideViewArea = ViewBindings.findChildViewById(rootView, id);
      if (btnHideViewArea == null) {
        break missingId;
      }

      id = R.id.btn_show_view_area;
      TextView btnShowViewArea = ViewBindings.findChildViewById(rootView, id);
      if (btnShowViewArea == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new LayoutViewExplorerViewBinding(rootView, btnCloseAlert, btnHideViewArea,
          btnShowViewArea, tvTime);
    }
    // id holds the failed lookup's value, so getResourceName turns it into the full resource name
    // shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
