/*
 * The app's host here: starts the web API stand-in on a free loopback port, points the app at it,
 * launches MainActivity under Robolectric and prints the texts of the views on the screen.
 * Run through the README's start command (surefire runs this class alone).
 */
package com.evraria.host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evraria.lib_network.discory.RetrofitUtils;
import com.evraria.module_main.activity.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unitapi.UnitApiServer;

@RunWith(RobolectricTestRunner.class)
public class AppHost {

  @Test
  public void run() throws Exception {
    HttpServer server = UnitApiServer.start(0);
    System.setProperty(RetrofitUtils.BASE_URL_PROPERTY,
        "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    try {
      MainActivity activity = Robolectric.setupActivity(MainActivity.class);
      shadowOf(Looper.getMainLooper()).idle();
      print(activity.getWindow().getDecorView());
    } finally {
      server.stop(0);
    }
  }

  private static void print(View view) {
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      System.out.println(((TextView) view).getText());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        print(((ViewGroup) view).getChildAt(i));
      }
    }
  }
}
