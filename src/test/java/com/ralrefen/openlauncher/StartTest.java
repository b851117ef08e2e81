/*
 * Checks that Home is declared as the app's home screen and starts with its layout. A HOME intent
 * limited to the app's own package must resolve, and Home built from that intent must become
 * Home.instance, contain homeContent and run under the Application singleton.
 */
package com.ralrefen.openlauncher;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;

import com.launcher.launcher2022.R;
import com.ralrefen.openlauncher.activity.Home;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void homeStartsFromTheManifestWithItsLayout() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0));
        Home home = Robolectric.buildActivity(Home.class, main).setup().get();
        assertSame(home, Home.instance);
        assertNotNull(home.findViewById(R.id.homeContent));
        assertSame(Application.getInstance(), home.getApplication());
    }
}
