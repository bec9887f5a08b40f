/*
 * Starts MainActivity under Robolectric and checks that its unit type list lays out all 14 items,
 * from the first name to the fourteenth. It then checks that tapping an item starts UnitActivity
 * with that item's type string in the TYPE extra.
 */
package com.evraria.module_main.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evraria.module_main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

  @Test
  public void showsTheUnitTypesAndATapOpensUnitActivityWithThatType() {
    MainActivity activity = Robolectric.setupActivity(MainActivity.class);
    RecyclerView list = activity.findViewById(R.id.rv_unit_type);
    // A child count of 14 means every item is laid out at once, so indexes 0 to 13 can be read
    // directly.
    assertEquals(14, list.getChildCount());
    assertEquals("长度", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    assertEquals("角度", ((TextView) list.getChildAt(13).findViewById(R.id.tv_name)).getText().toString());

    // The fourth item (index 3) must carry the type "temperature", which the started Intent has to
    // pass on.
    list.getChildAt(3).performClick();
    Intent started = shadowOf(activity).getNextStartedActivity();
    assertEquals(UnitActivity.class.getName(), started.getComponent().getClassName());
    assertEquals("temperature", started.getStringExtra("TYPE"));
  }
}
