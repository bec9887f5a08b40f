package com.evraria.module_main.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.evraria.module_main.R;
import com.evraria.module_main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The calculator keypad on MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class MainThreeFragmentTest {
  private MainActivity activity;

  private void press(int... keys) {
    for (int key : keys) {
      activity.findViewById(key).performClick();
    }
  }

  private String text(int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  @Test
  public void evaluatesTheEquationAndKeepsAMemory() {
    activity = Robolectric.setupActivity(MainActivity.class);
    press(R.id.rl_key_num_1, R.id.rl_key_num_2, R.id.rl_key_plus, R.id.rl_key_num_3,
        R.id.rl_key_mul, R.id.rl_key_kh_left, R.id.rl_key_num_4, R.id.rl_key_sub,
        R.id.rl_key_num_1, R.id.rl_key_kh_right, R.id.rl_key_enter);
    assertEquals("12+3*(4-1)", text(R.id.et_equation));
    assertEquals("21", text(R.id.tv_result));

    press(R.id.rl_key_m_plus, R.id.rl_key_m_plus);
    assertEquals("M 42", text(R.id.tv_m_num));
    press(R.id.rl_key_m_sub, R.id.rl_key_clear, R.id.rl_key_m_display);
    assertEquals("M 21", text(R.id.tv_m_num));
    assertEquals("21", text(R.id.et_equation));
    press(R.id.rl_key_m_clear);
    assertEquals("M 0", text(R.id.tv_m_num));
  }

  @Test
  public void aMalformedEquationShowsTheErrorAndClearEmptiesBoth() {
    activity = Robolectric.setupActivity(MainActivity.class);
    press(R.id.rl_key_num_1, R.id.rl_key_plus, R.id.rl_key_enter);
    assertEquals("错误", text(R.id.tv_result));

    press(R.id.rl_key_backspace, R.id.rl_key_point, R.id.rl_key_num_5, R.id.rl_key_div,
        R.id.rl_key_num_2, R.id.rl_key_enter);
    assertEquals("1.5/2", text(R.id.et_equation));
    assertEquals("0.75", text(R.id.tv_result));

    press(R.id.rl_key_clear);
    assertEquals("", text(R.id.et_equation));
    assertEquals("", text(R.id.tv_result));
  }

  @Test
  public void theCalculatorKeepsOneJepAndShowsItsTrialLimit() {
    activity = Robolectric.setupActivity(MainActivity.class);
    press(R.id.rl_key_num_7);
    for (int i = 0; i < 51; i++) {
      press(R.id.rl_key_enter);
      assertEquals("7", text(R.id.tv_result));
    }
    press(R.id.rl_key_enter);
    assertEquals("错误", text(R.id.tv_result));
  }
}
