/*
 * Runs UnitActivity against a local HTTP server from UnitApiServer, whose address is put into a
 * system property read through RetrofitUtils.BASE_URL_PROPERTY before any test. Each test starts
 * the activity with a TYPE extra, then drives its views. waitFor repeatedly idles the main looper
 * until the expected unit names, result or toast shows up, since answers arrive asynchronously.
 * destroy ends each test's activity, and the class hooks stop the server and clear the property.
 */
package com.evraria.module_main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evraria.lib_network.discory.RetrofitUtils;
import com.evraria.module_main.R;
import com.evraria.module_main.databinding.ActivityUnitBinding;
import com.kongzue.dialogx.DialogX;
import com.sun.net.httpserver.HttpServer;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import unitapi.UnitApiServer;

/** UnitActivity against the web API stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class UnitActivityTest {
  private static HttpServer server;
  private ActivityController<UnitActivity> controller;

  @BeforeClass
  public static void startStandIn() throws Exception {
    // The bound port is read back from getAddress, not assumed.
    server = UnitApiServer.start(0);
    // Set once before any activity is built, so every test's requests go to this server.
    System.setProperty(RetrofitUtils.BASE_URL_PROPERTY,
        "http://127.0.0.1:" + server.getAddress().getPort() + "/");
  }

  @AfterClass
  public static void stopStandIn() {
    server.stop(0);
    System.clearProperty(RetrofitUtils.BASE_URL_PROPERTY);
  }

  @After
  public void destroy() {
    // controller stays null if start never ran. Pause, stop and destroy follow the lifecycle
    // order.
    if (controller != null) {
      controller.pause().stop().destroy();
    }
  }

  /** Runs the main looper until the condition holds, for at most 10 s. */
  static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
    long deadline = System.currentTimeMillis() + 10_000;
    while (true) {
      // idle runs every task posted to the main looper so far, such as results handed back from
      // request threads.
      shadowOf(Looper.getMainLooper()).idle();
      if (condition.getAsBoolean()) {
        return;
      }
      // The condition is checked before the deadline, so the last pass still counts. Past 10 s the
      // test fails, naming what it waited for.
      assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
      // The short sleep gives background requests time to finish before the next pass.
      Thread.sleep(20);
    }
  }

  private ActivityUnitBinding start(String type) throws InterruptedException {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), UnitActivity.class);
    // A null type leaves the extra out entirely, which the last test uses.
    if (type != null) {
      intent.putExtra("TYPE", type);
    }
    controller = Robolectric.buildActivity(UnitActivity.class, intent).setup();
    // DialogX is initialised with this activity so the bottom unit dialog can be shown during the
    // test.
    DialogX.init(controller.get());
    return controller.get().getBinding();
  }

  private static void waitForUnits(ActivityUnitBinding b, String from, String to)
      throws InterruptedException {
    waitFor(from + " -> " + to, () -> from.equals(b.tvFrom.getText().toString())
        && to.equals(b.tvTo.getText().toString()));
  }

  private static void waitForResult(ActivityUnitBinding b, String value) throws InterruptedException {
    waitFor("result " + value, () -> b.tvResult.getVisibility() == View.VISIBLE
        && value.equals(b.tvResult.getText().toString()));
  }

  /** The texts of the latest toast, which utilcode draws in a view of its own. */
  private static String latestToast() {
    // An empty string when there is no toast or no view makes waitFor keep polling instead of
    // throwing.
    if (ShadowToast.getLatestToast() == null || ShadowToast.getLatestToast().getView() == null) {
      return "";
    }
    return texts(ShadowToast.getLatestToast().getView());
  }

  /**
   * Concatenates, depth first, the texts of every TextView under the view.
   */
  private static String texts(View view) {
    if (view instanceof TextView) {
      return ((TextView) view).getText().toString();
    }
    StringBuilder all = new StringBuilder();
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        all.append(texts(((ViewGroup) view).getChildAt(i)));
      }
    }
    return all.toString();
  }

  @Test
  public void convertsANumberBetweenTheTypesUnits() throws Exception {
    ActivityUnitBinding b = start("longness");
    waitForUnits(b, "meter", "kilometer");

    // No button is pressed: setting the text alone must bring up 1500 m → 1.5 km.
    b.etInputNum.setText("1500");
    waitForResult(b, "1.5");

    // Swapping from and to, then calculating, converts 1500 km to 1500000 m.
    b.ivTransition.performClick();
    waitForUnits(b, "kilometer", "meter");
    b.btnCal.performClick();
    waitForResult(b, "1500000");
  }

  @Test
  public void choosingAUnitInTheBottomDialogChangesTheFromUnitAndTheResult() throws Exception {
    ActivityUnitBinding b = start("temperature");
    waitForUnits(b, "celsius", "fahrenheit");
    b.etInputNum.setText("100");
    // 100 °C in Fahrenheit is 100·9/5 + 32 = 212.
    waitForResult(b, "212");

    b.tvFrom.performClick();
    View decor = controller.get().getWindow().getDecorView();
    waitFor("the unit list", () -> {
      RecyclerView rv = decor.findViewById(R.id.rvUnit);
      return rv != null && rv.getChildCount() == 3;
    });
    RecyclerView rv = decor.findViewById(R.id.rvUnit);
    // The dialog lists the type's 3 units, and kelvin is the third one (index 2).
    View kelvin = rv.getChildAt(2);
    assertEquals("开尔文", ((TextView) kelvin.findViewById(R.id.tv_cn)).getText().toString());
    assertEquals("kelvin", ((TextView) kelvin.findViewById(R.id.tv_en)).getText().toString());
    kelvin.performClick();
    waitForUnits(b, "kelvin", "fahrenheit");

    b.btnCal.performClick();
    // 100 K is -173.15 °C, and -173.15·9/5 + 32 = -279.67 °F.
    waitForResult(b, "-279.67");
  }

  @Test
  public void aBlankNumberAsksForANumber() throws Exception {
    ActivityUnitBinding b = start("weight");
    waitForUnits(b, "kilogram", "gram");
    // With the number field blank, calculating shows a toast asking for a number instead of a
    // result.
    b.btnCal.performClick();
    waitFor("the toast", () -> "请输入合适的数字".equals(latestToast()));
  }

  @Test
  public void anAnswerWithACodeOtherThan200ShowsRequestError() throws Exception {
    ActivityUnitBinding b = start("time");
    waitForUnits(b, "second", "millisecond");
    // A lone "." as input leads to an answer whose code is not 200 (per the test's name), shown by
    // a toast ending in "!".
    b.etInputNum.setText(".");
    waitFor("the toast", () -> "请求错误!".equals(latestToast()));
  }

  @Test
  public void anUnknownTypeShowsRequestError() throws Exception {
    // An unknown type gets the request error toast without the "!", unlike the test above.
    start("colour");
    waitFor("the toast", () -> "请求错误".equals(latestToast()));
  }

  @Test
  public void startedWithoutATypeTheActivityFinishes() throws Exception {
    start(null);
    // Without TYPE the activity is already finishing once setup returns.
    assertTrue(controller.get().isFinishing());
  }
}
