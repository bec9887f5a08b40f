/*
 * Binds the views of the activity_unit layout to typed fields. Either inflate method builds the
 * view tree and hands its root to bind, which looks up eight required children by id and throws,
 * naming the first one it cannot find. Once constructed, every field is non-null and refers to a
 * view inside the tree returned by getRoot.
 */
package com.evraria.module_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.evraria.module_main.R;

public final class ActivityUnitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCal;

  @NonNull
  public final EditText etInputNum;

  @NonNull
  public final ImageView ivTransition;

  @NonNull
  public final LinearLayout ll1;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvFrom;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvTo;

  /**
   * Private, so bind is the only way to get an instance, and bind checks every view for null
   * before calling it.
   */
  private ActivityUnitBinding(@NonNull LinearLayout rootView, @NonNull Button btnCal,
      @NonNull EditText etInputNum, @NonNull ImageView ivTransition,
      @NonNull LinearLayout ll1, @NonNull TitleBar titleBar, @NonNull TextView tvFrom,
      @NonNull TextView tvResult, @NonNull TextView tvTo) {
    this.rootView = rootView;
    this.btnCal = btnCal;
    this.etInputNum = etInputNum;
    this.ivTransition = ivTransition;
    this.ll1 = ll1;
    this.titleBar = titleBar;
    this.tvFrom = tvFrom;
    this.tvResult = tvResult;
    this.tvTo = tvTo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUnitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params from it, while false keeps the view
    // unattached. The explicit addView below then attaches it, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_unit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUnitBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup so that a break leaves it holding the id that failed. Checks
      // run in this order, so if tv_from and tv_to are both absent the message names tv_from.
      id = R.id.btn_cal;
      Button btnCal = ViewBindings.findChildViewById(rootView, id);
      if (btnCal == null) {
        break missingId;
      }

      id = R.id.et_input_num;
      EditText etInputNum = ViewBindings.findChildViewById(rootView, id);
      if (etInputNum == null) {
        break missingId;
      }

      id = R.id.iv_transition;
      ImageView ivTransition = ViewBindings.findChildViewById(rootView, id);
      if (ivTransition == null) {
        break missingId;
      }

      id = R.id.ll_1;
      LinearLayout ll1 = ViewBindings.findChildViewById(rootView, id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_from;
      TextView tvFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvFrom == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tv_to;
      TextView tvTo = ViewBindings.findChildViewById(rootView, id);
      if (tvTo == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. Any other root type makes this throw
      // ClassCastException.
      return new ActivityUnitBinding((LinearLayout) rootView, btnCal, etInputNum, ivTransition,
          ll1, titleBar, tvFrom, tvResult, tvTo);
    }
    // getResourceName turns the numeric id into its full resource name so the message is readable.
    // The caller sees a NullPointerException rather than a null return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
