/*
 * Holds typed references to the click tools panel's five buttons, four input fields, five labels
 * and its config group, so callers don't repeat id lookups. inflate adds the layout's views
 * directly into the supplied parent and then passes that parent to bind. bind resolves each id in
 * a fixed order and builds an instance only when all fifteen views are present. The first id that
 * cannot be found stops the lookup and is reported by its resource name in a NullPointerException.
 * Instances never change after construction, and getRoot returns whatever view bind received.
 */
package com.yh.module_click.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yh.module_click.R;

public final class LayoutClickToolsViewBinding implements ViewBinding {
  /**
   * The view that bind searched; after inflate this is the caller's parent, not a view created
   * from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView btnChangeSize;

  @NonNull
  public final TextView btnCloseAlert;

  @NonNull
  public final TextView btnOperation;

  @NonNull
  public final TextView btnStartClick;

  @NonNull
  public final TextView btnStopClick;

  /**
   * The four edit fields hold whatever text is typed; this class does no parsing or range checking
   * of count, interval, X or Y.
   */
  @NonNull
  public final EditText etSetCount;

  @NonNull
  public final EditText etSetInterval;

  @NonNull
  public final EditText etSetX;

  @NonNull
  public final EditText etSetY;

  /**
   * A ConstraintLayout Group, so visibility set on it is applied to every view it references in
   * the layout.
   */
  @NonNull
  public final Group groupConfig;

  @NonNull
  public final TextView tvSetCount;

  @NonNull
  public final TextView tvSetInterval;

  @NonNull
  public final TextView tvSetX;

  @NonNull
  public final TextView tvSetY;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * was found and is non-null.
   */
  private LayoutClickToolsViewBinding(@NonNull View rootView, @NonNull TextView btnChangeSize,
      @NonNull TextView btnCloseAlert, @NonNull TextView btnOperation,
      @NonNull TextView btnStartClick, @NonNull TextView btnStopClick,
      @NonNull EditText etSetCount, @NonNull EditText etSetInterval, @NonNull EditText etSetX,
      @NonNull EditText etSetY, @NonNull Group groupConfig, @NonNull TextView tvSetCount,
      @NonNull TextView tvSetInterval, @NonNull TextView tvSetX, @NonNull TextView tvSetY,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnChangeSize = btnChangeSize;
    this.btnCloseAlert = btnCloseAlert;
    this.btnOperation = btnOperation;
    this.btnStartClick = btnStartClick;
    this.btnStopClick = btnStopClick;
    this.etSetCount = etSetCount;
    this.etSetInterval = etSetInterval;
    this.etSetX = etSetX;
    this.etSetY = etSetY;
    this.groupConfig = groupConfig;
    this.tvSetCount = tvSetCount;
    this.tvSetInterval = tvSetInterval;
    this.tvSetX = tvSetX;
    this.tvSetY = tvSetY;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Passing parent as the inflate root attaches the inflated views to parent, so nothing separate
   * is returned to wrap; parent itself becomes the binding's root.
   */
  @NonNull
  public static LayoutClickToolsViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the argument name, since bind is handed parent itself and a null parent
    // would leave nothing to search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_click_tools_view, parent);
    // The returned binding's getRoot is this same parent, so callers must not expect a fresh view
    // they still need to add somewhere.
    return bind(parent);
  }

  @NonNull
  public static LayoutClickToolsViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_change_size;
      // The lookup's result type is inferred from the assignment, so a view of an unrelated class
      // under this id fails with ClassCastException rather than with the missing-view message.
      TextView btnChangeSize = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeSize == null) {
        break missingId;
      }

      id = R.id.btn_close_alert;
      TextView btnCloseAlert = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseAlert == null) {
        break missingId;
      }

      id = R.id.btn_operation;
      TextView btnOperation = ViewBindings.findChildViewById(rootView, id);
      if (btnOperation == null) {
        break missingId;
      }

      id = R.id.btn_start_click;
      TextView btnStartClick = ViewBindings.findChildViewById(rootView, id);
      if (btnStartClick == null) {
        break missingId;
      }

      id = R.id.btn_stop_click;
      TextView btnStopClick = ViewBindings.findChildViewById(rootView, id);
      if (btnStopClick == null) {
        break missingId;
      }

      id = R.id.et_set_count;
      EditText etSetCount = ViewBindings.findChildViewById(rootView, id);
      if (etSetCount == null) {
        break missingId;
      }

      id = R.id.et_set_interval;
      EditText etSetInterval = ViewBindings.findChildViewById(rootView, id);
      if (etSetInterval == null) {
        break missingId;
      }

      id = R.id.et_set_x;
      EditText etSetX = ViewBindings.findChildViewById(rootView, id);
      if (etSetX == null) {
        break missingId;
      }

      id = R.id.et_set_y;
      EditText etSetY = ViewBindings.findChildViewById(rootView, id);
      if (etSetY == null) {
        break missingId;
      }

      id = R.id.group_config;
      Group groupConfig = ViewBindings.findChildViewById(rootView, id);
      if (groupConfig == null) {
        break missingId;
      }

      id = R.id.tv_set_count;
      TextView tvSetCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSetCount == null) {
        break missingId;
      }

      id = R.id.tv_set_interval;
      TextView tvSetInterval = ViewBindings.findChildViewById(rootView, id);
      if (tvSetInterval == null) {
        break missingId;
      }

      id = R.id.tv_set_x;
      TextView tvSetX = ViewBindings.findChildViewById(rootView, id);
      if (tvSetX == null) {
        break missingId;
      }

      id = R.id.tv_set_y;
      TextView tvSetY = ViewBindings.findChildViewById(rootView, id);
      if (tvSetY == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded, which is why no field of a constructed
      // binding is ever null.
      return new LayoutClickToolsViewBinding(rootView, btnChangeSize, btnCloseAlert, btnOperation,
          btnStartClick, btnStopClick, etSetCount, etSetInterval, etSetX, etSetY, groupConfig,
          tvSetCount, tvSetInterval, tvSetX, tvSetY, tvTitle);
    }
    // id still holds the last value assigned, which is the one whose lookup failed; for example,
    // if et_set_x is absent, the seven earlier lookups pass and the message names et_set_x's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
