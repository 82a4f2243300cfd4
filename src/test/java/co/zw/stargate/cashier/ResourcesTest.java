/*
 * Robolectric tests check that the app's packaged resources hold the expected values: the manifest
 * label, icon and theme, string and integer settings, colours and theme attributes. They also
 * check that every generated R id loads and maps back to its own type and name. Each test reads
 * from the application Context and its Resources, taken when the test instance is built. The
 * reflection tests walk the generated R nested classes, so newly added resources are covered
 * without editing the tests.
 */
package co.zw.stargate.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private final Resources resources = context.getResources();

  @Test
  public void appStartsWithItsNameIconAndTheme() {
    ApplicationInfo info = context.getApplicationInfo();
    assertEquals("Cashier", info.loadLabel(context.getPackageManager()).toString());
    assertEquals(R.mipmap.ic_launcher, info.icon);
    assertEquals(R.style.AppTheme, info.theme);
  }

  @Test
  public void textAndSettingsValues() {
    assertEquals("Cashier", resources.getString(R.string.app_name));
    assertEquals("contain", resources.getString(R.string.expo_splash_screen_resize_mode));
    assertEquals("false", resources.getString(R.string.expo_splash_screen_status_bar_translucent));
    assertEquals("light", resources.getString(R.string.expo_system_ui_user_interface_style));
    assertEquals("localhost", resources.getString(R.string.react_native_dev_server_ip));
    assertEquals(8081, resources.getInteger(R.integer.react_native_dev_server_port));
  }

  @Test
  public void colours() {
    // Color.parseColor with six hex digits yields an opaque ARGB int, so the stored colour must
    // also be fully opaque to compare equal.
    assertEquals(Color.parseColor("#023c69"), resources.getColor(R.color.colorPrimary, null));
    assertEquals(Color.parseColor("#011e35"), resources.getColor(R.color.colorPrimaryDark, null));
    assertEquals(Color.WHITE, resources.getColor(R.color.iconBackground, null));
    assertEquals(Color.WHITE, resources.getColor(R.color.splashscreen_background, null));
  }

  @Test
  public void themesReadTheirColoursAndDrawables() {
    // The order of this attribute array fixes the TypedArray indices read below: 0 is
    // colorPrimary, 1 is colorPrimaryDark and 2 is editTextBackground. The default of 0 makes a
    // missing attribute fail the comparison.
    TypedArray app = context.getTheme().obtainStyledAttributes(R.style.AppTheme, new int[] {
        android.R.attr.colorPrimary, android.R.attr.colorPrimaryDark, android.R.attr.editTextBackground});
    assertEquals(resources.getColor(R.color.colorPrimary, null), app.getColor(0, 0));
    assertEquals(resources.getColor(R.color.colorPrimaryDark, null), app.getColor(1, 0));
    assertEquals(R.drawable.rn_edit_text_material, app.getResourceId(2, 0));
    // Recycling returns the array to the framework, so every read of it must come before this
    // call.
    app.recycle();
    TypedArray splash = context.getTheme().obtainStyledAttributes(R.style.Theme_App_SplashScreen,
        new int[] {android.R.attr.colorPrimary, android.R.attr.windowBackground});
    assertEquals(resources.getColor(R.color.colorPrimary, null), splash.getColor(0, 0));
    // getResourceId confirms that the window background references the colour resource itself
    // rather than merely matching its value.
    assertEquals(R.color.splashscreen_background, splash.getResourceId(1, 0));
    splash.recycle();
  }

  @Test
  public void everyImageLoads() throws Exception {
    for (Class<?> type : new Class<?>[] {R.drawable.class, R.mipmap.class}) {
      // getFields yields the public static int constants of the class, and getInt(null) reads each
      // one without an instance.
      for (Field field : type.getFields()) {
        // The field name is the failure message, so a broken image is reported by its resource
        // name.
        assertNotNull(field.getName(), resources.getDrawable(field.getInt(null), null));
      }
    }
  }

  @Test
  public void everyRawFileOpens() throws Exception {
    for (Field field : R.raw.class.getFields()) {
      // Try-with-resources closes each stream; succeeding in opening it proves the file is
      // packaged.
      try (InputStream in = resources.openRawResource(field.getInt(null))) {
        assertNotNull(field.getName(), in);
      }
    }
    try (InputStream keep = resources.openRawResource(R.raw.keep)) {
      // The bytes are decoded with the platform default charset before the text search.
      assertTrue(new String(keep.readAllBytes()).contains("tools:keep"));
    }
  }

  @Test
  public void everyIdNamesItsOwnTypeAndEntry() throws Exception {
    // Each public nested class of R, such as drawable or style, is named after the resource type
    // its ids belong to.
    for (Class<?> type : R.class.getClasses()) {
      for (Field field : type.getFields()) {
        int id = field.getInt(null);
        assertEquals(type.getSimpleName(), resources.getResourceTypeName(id));
        // Style names use dots that R fields spell as underscores, so Theme_App_SplashScreen is
        // compared as Theme.App.SplashScreen.
        String name = type == R.style.class ? field.getName().replace('_', '.') : field.getName();
        assertEquals(name, resources.getResourceEntryName(id));
      }
    }
  }
}
