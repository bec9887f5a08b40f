/*
 * Binds the fragment_main_three layout, whose root is a ConstraintLayout, to typed fields: an
 * equation field, two linear layouts, twenty-four key containers and two text views. Either
 * inflate method builds the tree and passes its root to bind. bind looks up each required child by
 * id in a fixed order and, at the first miss, throws a NullPointerException carrying that id's
 * resource name. Only bind calls the private constructor, so a returned instance never holds a
 * null view, and every field stays fixed for the life of the binding.
 */
package com.evraria.module_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evraria.module_main.R;

public final class FragmentMainThreeBinding implements ViewBinding {
  /**
   * Kept private and typed as the concrete root class so getRoot can return it without a cast. It
   * is the same view that was passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etEquation;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout numLl;

  /**
   * Each of the twenty-four RelativeLayout fields is filled from the id whose name is the field
   * name in snake case; for example, rlKeyKhLeft comes from rl_key_kh_left.
   */
  @NonNull
  public final RelativeLayout rlKeyBackspace;

  @NonNull
  public final RelativeLayout rlKeyClear;

  @NonNull
  public final RelativeLayout rlKeyDiv;

  @NonNull
  public final RelativeLayout rlKeyEnter;

  @NonNull
  public final RelativeLayout rlKeyKhLeft;

  @NonNull
  public final RelativeLayout rlKeyKhRight;

  @NonNull
  public final RelativeLayout rlKeyMClear;

  @NonNull
  public final RelativeLayout rlKeyMDisplay;

  @NonNull
  public final RelativeLayout rlKeyMPlus;

  @NonNull
  public final RelativeLayout rlKeyMSub;

  @NonNull
  public final RelativeLayout rlKeyMul;

  /**
   * rlKeyNum0 through rlKeyNum9 come from rl_key_num_0 through rl_key_num_9, and bind looks them
   * up in ascending index order.
   */
  @NonNull
  public final RelativeLayout rlKeyNum0;

  @NonNull
  public final RelativeLayout rlKeyNum1;

  @NonNull
  public final RelativeLayout rlKeyNum2;

  @NonNull
  public final RelativeLayout rlKeyNum3;

  @NonNull
  public final RelativeLayout rlKeyNum4;

  @NonNull
  public final RelativeLayout rlKeyNum5;

  @NonNull
  public final RelativeLayout rlKeyNum6;

  @NonNull
  public final RelativeLayout rlKeyNum7;

  @NonNull
  public final RelativeLayout rlKeyNum8;

  @NonNull
  public final RelativeLayout rlKeyNum9;

  @NonNull
  public final RelativeLayout rlKeyPlus;

  @NonNull
  public final RelativeLayout rlKeyPoint;

  @NonNull
  public final RelativeLayout rlKeySub;

  @NonNull
  public final TextView tvMNum;

  /**
   * Uses the same id name, tv_result, as ActivityUnitBinding, but bind searches only under this
   * binding's own root, so the two lookups do not interfere.
   */
  @NonNull
  public final TextView tvResult;

  /**
   * Takes thirty views in the order bind passes them. Adding a view means changing this parameter
   * list, the assignments below and the call in bind together, because the arguments are
   * positional and many share a type.
   */
  private FragmentMainThreeBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etEquation,
      @NonNull LinearLayout linearLayout, @NonNull LinearLayout numLl,
      @NonNull RelativeLayout rlKeyBackspace, @NonNull RelativeLayout rlKeyClear,
      @NonNull RelativeLayout rlKeyDiv, @NonNull RelativeLayout rlKeyEnter,
      @NonNull RelativeLayout rlKeyKhLeft, @NonNull RelativeLayout rlKeyKhRight,
      @NonNull RelativeLayout rlKeyMClear, @NonNull RelativeLayout rlKeyMDisplay,
      @NonNull RelativeLayout rlKeyMPlus, @NonNull RelativeLayout rlKeyMSub,
      @NonNull RelativeLayout rlKeyMul, @NonNull RelativeLayout rlKeyNum0,
      @NonNull RelativeLayout rlKeyNum1, @NonNull RelativeLayout rlKeyNum2,
      @NonNull RelativeLayout rlKeyNum3, @NonNull RelativeLayout rlKeyNum4,
      @NonNull RelativeLayout rlKeyNum5, @NonNull RelativeLayout rlKeyNum6,
      @NonNull RelativeLayout rlKeyNum7, @NonNull RelativeLayout rlKeyNum8,
      @NonNull RelativeLayout rlKeyNum9, @NonNull RelativeLayout rlKeyPlus,
      @NonNull RelativeLayout rlKeyPoint, @NonNull RelativeLayout rlKeySub,
      @NonNull TextView tvMNum, @NonNull TextView tvResult) {
    this.rootView = rootView;
    this.etEquation = etEquation;
    this.linearLayout = linearLayout;
    this.numLl = numLl;
    this.rlKeyBackspace = rlKeyBackspace;
    this.rlKeyClear = rlKeyClear;
    this.rlKeyDiv = rlKeyDiv;
    this.rlKeyEnter = rlKeyEnter;
    this.rlKeyKhLeft = rlKeyKhLeft;
    this.rlKeyKhRight = rlKeyKhRight;
    this.rlKeyMClear = rlKeyMClear;
    this.rlKeyMDisplay = rlKeyMDisplay;
    this.rlKeyMPlus = rlKeyMPlus;
    this.rlKeyMSub = rlKeyMSub;
    this.rlKeyMul = rlKeyMul;
    this.rlKeyNum0 = rlKeyNum0;
    this.rlKeyNum1 = rlKeyNum1;
    this.rlKeyNum2 = rlKeyNum2;
    this.rlKeyNum3 = rlKeyNum3;
    this.rlKeyNum4 = rlKeyNum4;
    this.rlKeyNum5 = rlKeyNum5;
    this.rlKeyNum6 = rlKeyNum6;
    this.rlKeyNum7 = rlKeyNum7;
    this.rlKeyNum8 = rlKeyNum8;
    this.rlKeyNum9 = rlKeyNum9;
    this.rlKeyPlus = rlKeyPlus;
    this.rlKeyPoint = rlKeyPoint;
    this.rlKeySub = rlKeySub;
    this.tvMNum = tvMNum;
    this.tvResult = tvResult;
  }

  /**
   * Returns the root as ConstraintLayout rather than View, which the ViewBinding interface allows
   * through a covariant return type.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainThreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToRoot false lets the parent supply layout params for the
    // root's layout attributes without adding the view. addView then attaches it when asked, so
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_main_three, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose tree contains all twenty-nine ids at any depth below the root. The
   * root itself must be a ConstraintLayout, or the final cast throws.
   */
  @NonNull
  public static FragmentMainThreeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each step stores the id before looking it up, so on a break id names the view that was
      // missing. Because et_equation is checked first, a tree missing every view reports
      // et_equation.
      id = R.id.et_equation;
      EditText etEquation = ViewBindings.findChildViewById(rootView, id);
      if (etEquation == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.num_ll;
      LinearLayout numLl = ViewBindings.findChildViewById(rootView, id);
      if (numLl == null) {
        break missingId;
      }

      // Lookups follow the order of the constructor's parameters, and that order decides which id
      // is reported when several are absent. A tree lacking both rl_key_mul and tv_result reports
      // rl_key_mul.
      id = R.id.rl_key_backspace;
      RelativeLayout rlKeyBackspace = ViewBindings.findChildViewById(rootView, id);
      if (rlKeyBackspace == null) {
        break missingId;
      }

      id = R.id.rl_key_clear;
      RelativeLayout rlKeyClear = ViewBindings.findChildViewById(rootView, id);
      if (rlKeyClear == null) {
        break missingId;
      }

      id = R.id.rl_key_div;
      RelativeLayout rlKeyDiv = ViewBindings.findChildViewById(rootView, id);
      if (rlKeyDiv == null) {
        break missingId;
      }

      id = R.id.rl_key_enter;
      RelativeLayout rlKeyEnter = ViewBindings.findChildViewById(rootView, id);
      if (rlKeyEnter == null) {
        break missingId;
      }

      id = R.id.rl_key_kh_left;
      RelativeLayout rlKeyKhLeft = ViewBindings.findChildViewById(rootView, id);
      if (rlKeyKhLeft == null) {
        break missingId;
      }

      id = R.id.rl_key_kh_right;
      RelativeLayout rlKeyKhRight = ViewBindings.findChildViewById(rootView, id);
      if (rlKeyKhRight == null) {
        break missingId;
      }

      id = R.id.rl_key_m_clear;
      RelativeLayout rlKeyMClear = ViewBindings.findChildViewById(rootView, id);
      if (rlKeyMClear == null) {
        break missingId;
      }

      id = R.id.rl_key_m_display;
      RelativeLayout rlKeyMDisplay = ViewBindings.findChildViewById(rootView, id);
      if (rlKeyMDisplay == null) {
        break missingId;
      }

      id = R.id.rl_key_m_plus;
      RelativeLayout rlKeyMPlus = ViewBindings.findChildViewById(rootView, id);
      if (rlKeyMPlus == null) {
        break missingId;
      }

      id = R.id.rl_key_m_sub;
      RelativeLayout rlKeyMSub = ViewBindings.findChildViewById(rootView, id);
      if (rlKeyMSub == null) {
        break missingId;
      }

      id = R.id.rl_key_mul;
      RelativeLayout rlKeyMul = ViewBindings.findChildViewById(rootView, id);
      if (rlKeyMul == null) {
        break missingId;
      }

      id = R.id.rl_key_num_0;
      RelativeLayout rlKeyNum0 = ViewBindings.findChildViewById(rootView, id);
      if (rlKeyNum0 == null) {
        break missingId;
      }

      id = R.id.rl_key_num_1;
      RelativeLayout rlKeyNum1 = ViewBindings.findChildViewById(rootView, id);
      if (rlKeyNum1 == null) {
        break missingId;
      }

      id = R.id.rl_key_num_2;
      RelativeLayout rlKeyNum2 = ViewBindings.findChildViewById(rootView, id);
      if (rlKeyNum2 == null) {
        break missingId;
      }

      id = R.id.rl_key_num_3;
      RelativeLayout rlKeyNum3 = ViewBindings.findChildViewById(rootView, id);
      if (rlKeyNum3 == null) {
        break missingId;
      }

      id = R.id.rl_key_num_4;
      RelativeLayout rlKeyNum4 = ViewBindings.findChildViewById(rootView, id);
      if (rlKeyNum4 == null) {
        break missingId;
      }

      id = R.id.rl_key_num_5;
      RelativeLayout rlKeyNum5 = ViewBindings.findChildViewById(rootView, id);
      if (rlKeyNum5 == null) {
        break missingId;
      }

      id = R.id.rl_key_num_6;
      RelativeLayout rlKeyNum6 = ViewBindings.findChildViewById(rootView, id);
      if (rlKeyNum6 == null) {
        break missingId;
      }

      id = R.id.rl_key_num_7;
      RelativeLayout rlKeyNum7 = ViewBindings.findChildViewById(rootView, id);
      if (rlKeyNum7 == null) {
        break missingId;
      }

      id = R.id.rl_key_num_8;
      RelativeLayout rlKeyNum8 = ViewBindings.findChildViewById(rootView, id);
      if (rlKeyNum8 == null) {
        break missingId;
      }

      id = R.id.rl_key_num_9;
      RelativeLayout rlKeyNum9 = ViewBindings.findChildViewById(rootView, id);
      if (rlKeyNum9 == null) {
        break missingId;
      }

      id = R.id.rl_key_plus;
      RelativeLayout rlKeyPlus = ViewBindings.findChildViewById(rootView, id);
      if (rlKeyPlus == null) {
        break missingId;
      }

      id = R.id.rl_key_point;
      RelativeLayout rlKeyPoint = ViewBindings.findChildViewById(rootView, id);
      if (rlKeyPoint == null) {
        break missingId;
      }

      id = R.id.rl_key_sub;
      RelativeLayout rlKeySub = ViewBindings.findChildViewById(rootView, id);
      if (rlKeySub == null) {
        break missingId;
      }

      id = R.id.tv_m_num;
      TextView tvMNum = ViewBindings.findChildViewById(rootView, id);
      if (tvMNum == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      // Reached only after all twenty-nine lookups returned non-null views. The arguments must
      // line up positionally with the constructor, where a swap between two RelativeLayout keys
      // would still compile.
      return new FragmentMainThreeBinding((ConstraintLayout) rootView, etEquation, linearLayout,
          numLl, rlKeyBackspace, rlKeyClear, rlKeyDiv, rlKeyEnter, rlKeyKhLeft, rlKeyKhRight,
          rlKeyMClear, rlKeyMDisplay, rlKeyMPlus, rlKeyMSub, rlKeyMul, rlKeyNum0, rlKeyNum1,
          rlKeyNum2, rlKeyNum3, rlKeyNum4, rlKeyNum5, rlKeyNum6, rlKeyNum7, rlKeyNum8, rlKeyNum9,
          rlKeyPlus, rlKeyPoint, rlKeySub, tvMNum, tvResult);
    }
    // getResourceName resolves the stored id to its full resource name for the message. A caller
    // sees a NullPointerException rather than a null binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
