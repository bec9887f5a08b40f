/*
 * Robolectric tests that the generated view bindings of the click-tools and main modules inflate
 * under the app theme. assertBound checks, by reflection, that every public field of a binding is
 * a non-null view. It also checks that looking up that field's id from the binding's root finds
 * the same instance. The tests cover inflate without a parent, inflate with a parent, attaching to
 * a parent, and binding to an existing root. The last test checks that bind on a view lacking the
 * ids throws NullPointerException whose message names the first missing id.
 */
package com.evraria.module_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.constraintlayout.widget.ConstraintLayout;
import org.robolectric.RuntimeEnvironment;
import androidx.viewbinding.ViewBinding;

import com.evraria.module_main.databinding.ActivityUnitBinding;
import com.evraria.module_main.databinding.FragmentMainThreeBinding;
import com.evraria.module_main.databinding.ItemUnitBinding;
import com.yh.module_click.databinding.ActivityMainBinding;
import com.yh.module_click.databinding.ActivityPaletteBinding;
import com.yh.module_click.databinding.ActivitySettingBinding;
import com.yh.module_click.databinding.LayoutClickToolsViewBinding;
import com.yh.module_click.databinding.LayoutPaletteViewBinding;
import com.yh.module_click.databinding.LayoutTurnPageViewBinding;
import com.yh.module_click.databinding.LayoutViewAreaItemBinding;
import com.yh.module_click.databinding.LayoutViewExplorerViewBinding;
import com.yh.module_click.view.PaletteView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewBindingsTest {
  /**
   * Inflating through the application wrapped in R.style.AppTheme gives the layouts that theme's
   * attributes.
   */
  private final Context context = new ContextThemeWrapper(
      RuntimeEnvironment.getApplication(), R.style.AppTheme);
  private final LayoutInflater inflater = LayoutInflater.from(context);

  /** Every view field of the binding is set and stands under its root. */
  private static void assertBound(ViewBinding binding) throws Exception {
    View root = binding.getRoot();
    // getFields returns only public fields. Each is cast to View, so a public field of another
    // type would throw ClassCastException here.
    for (Field f : binding.getClass().getFields()) {
      View view = (View) f.get(binding);
      assertNotNull(f.getName(), view);
      // The lookup by id from the root must return this very instance. That proves the view sits
      // under the root and is the first match for its id.
      assertSame(f.getName(), view, root.findViewById(view.getId()));
    }
  }

  @Test
  public void clickToolsBindingsInflateAndBindEveryView() throws Exception {
    assertBound(ActivityMainBinding.inflate(inflater));
    assertBound(ActivitySettingBinding.inflate(inflater));
    ActivityPaletteBinding palette = ActivityPaletteBinding.inflate(inflater);
    // bind finds the palette views on the activity_palette root only because PaletteView's
    // constructor inflates layout_palette_view into itself.
    assertBound(LayoutPaletteViewBinding.bind(palette.getRoot()));
    // These layouts are inflated with a parent container. The last test shows the click-tools one
    // throws when given null.
    assertBound(LayoutClickToolsViewBinding.inflate(inflater, new ConstraintLayout(context)));
    assertBound(LayoutTurnPageViewBinding.inflate(inflater, new FrameLayout(context)));
    assertBound(LayoutViewAreaItemBinding.inflate(inflater, new FrameLayout(context)));
    assertBound(LayoutViewExplorerViewBinding.inflate(inflater, new FrameLayout(context)));
    FrameLayout parent = new FrameLayout(context);
    // The binding's root is the passed parent itself, so the layout's views are added straight
    // into it.
    assertSame(parent, LayoutPaletteViewBinding.inflate(inflater, parent).getRoot());
  }

  @Test
  public void mainBindingsInflateAndBindEveryView() throws Exception {
    assertBound(ActivityUnitBinding.inflate(inflater));
    assertBound(FragmentMainThreeBinding.inflate(inflater));
    FrameLayout parent = new FrameLayout(context);
    // With attachToParent true, the item's root becomes the parent's first child, as the next
    // assertion checks.
    ItemUnitBinding item = ItemUnitBinding.inflate(inflater, parent, true);
    assertBound(item);
    assertSame(item.getRoot(), parent.getChildAt(0));
  }

  @Test
  public void bindOnAViewWithoutTheIdsNamesTheFirstMissingOne() {
    View empty = new FrameLayout(context);
    // An empty FrameLayout holds none of the ids, so bind fails on the first required view it
    // looks up. The message carries that view's full resource name.
    NullPointerException e = assertThrows(NullPointerException.class,
        () -> ActivityMainBinding.bind(empty));
    assertEquals("Missing required view with ID: com.evraria.module_main:id/btn_click_tools",
        e.getMessage());
    e = assertThrows(NullPointerException.class, () -> FragmentMainThreeBinding.bind(empty));
    assertEquals("Missing required view with ID: com.evraria.module_main:id/et_equation",
        e.getMessage());
    // Inflating this layout with a null parent throws NullPointerException.
    assertThrows(NullPointerException.class, () -> LayoutClickToolsViewBinding.inflate(inflater, null));
  }
}
