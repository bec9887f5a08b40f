/*
 * Gives typed access to the turn-page panel's seven buttons, its operation container and its time
 * label. inflate attaches the layout to the caller's parent and binds that parent. bind resolves
 * the nine ids in declaration order and returns an instance only if every one is found. The first
 * missing id aborts the sequence and is named in a NullPointerException, so no instance ever holds
 * a null field.
 */
package com.yh.module_click.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yh.module_click.R;

public final class LayoutTurnPageViewBinding implements ViewBinding {
  /**
   * Whatever view was passed to bind; when created through inflate, this is the parent the layout
   * was attached to.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView btnAlertClose;

  @NonNull
  public final TextView btnChangeSize;

  @NonNull
  public final TextView btnLeft;

  @NonNull
  public final TextView btnRight;

  @NonNull
  public final TextView btnTurnStop;

  @NonNull
  public final TextView btnUp;

  @NonNull
  public final TextView btnUpVideo;

  /**
   * Typed as RelativeLayout, so the view found under rl_operation must be that class or a subclass
   * for the assignment in bind to succeed.
   */
  @NonNull
  public final RelativeLayout rlOperation;

  @NonNull
  public final TextView tvTime;

  /**
   * Private, so callers go through bind, which guarantees all nine views were located first.
   */
  private LayoutTurnPageViewBinding(@NonNull View rootView, @NonNull TextView btnAlertClose,
      @NonNull TextView btnChangeSize, @NonNull TextView btnLeft, @NonNull TextView btnRight,
      @NonNull TextView btnTurnStop, @NonNull TextView btnUp, @NonNull TextView btnUpVideo,
      @NonNull RelativeLayout rlOperation, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.btnAlertClose = btnAlertClose;
    this.btnChangeSize = btnChangeSize;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.btnTurnStop = btnTurnStop;
    this.btnUp = btnUp;
    this.btnUpVideo = btnUpVideo;
    this.rlOperation = rlOperation;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTurnPageViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front with the argument name, because parent is both the inflate
    // target and the view bind searches.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing parent as the root attaches the layout's views to it instead of returning a detached
    // tree.
    inflater.inflate(R.layout.layout_turn_page_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutTurnPageViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in this order and the block is left at the first failure; with both btn_left
      // and tv_time absent, only btn_left is reported.
      id = R.id.btn_alert_close;
      TextView btnAlertClose = ViewBindings.findChildViewById(rootView, id);
      if (btnAlertClose == null) {
        break missingId;
      }

      id = R.id.btn_change_size;
      TextView btnChangeSize = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeSize == null) {
        break missingId;
      }

      id = R.id.btn_left;
      TextView btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_right;
      TextView btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.btn_turn_stop;
      TextView btnTurnStop = ViewBindings.findChildViewById(rootView, id);
      if (btnTurnStop == null) {
        break missingId;
      }

      id = R.id.btn_up;
      TextView btnUp = ViewBindings.findChildViewById(rootView, id);
      if (btnUp == null) {
        break missingId;
      }

      id = R.id.btn_up_video;
      TextView btnUpVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnUpVideo == null) {
        break missingId;
      }

      id = R.id.rl_operation;
      // A view under rl_operation that isn't a RelativeLayout fails here with ClassCastException,
      // not with the missing-view message below.
      RelativeLayout rlOperation = ViewBindings.findChildViewById(rootView, id);
      if (rlOperation == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new LayoutTurnPageViewBinding(rootView, btnAlertClose, btnChangeSize, btnLeft,
          btnRight, btnTurnStop, btnUp, btnUpVideo, rlOperation, tvTime);
    }
    // id keeps the value of the lookup that failed, so the message names that view's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
