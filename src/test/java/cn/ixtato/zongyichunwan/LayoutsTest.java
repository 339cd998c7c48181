/*
 * Inflates every layout in R.layout that has an XML file under src/main/res/layout, using the
 * app's theme, into a fresh FrameLayout, and fails with the layout's name on the first one that
 * throws. The number inflated is printed but not asserted.
 */
package cn.ixtato.zongyichunwan;

import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;

/** Every layout of the app inflates, under the app's theme, into a parent as the screens give it. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Theme attributes in the layouts resolve against this style.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(app, R.style.ResourceBlueStyle));
        int count = 0;
        for (Field f : R.layout.class.getFields()) {
            File xml = new File("src/main/res/layout/" + f.getName() + ".xml");
            // Layout fields with no XML file in this path are skipped.
            if (!xml.exists()) {
                continue;
            }
            FrameLayout parent = new FrameLayout(inflater.getContext());
            // A layout whose root is a merge tag has to be attached to the parent, as
            // LayoutInflater throws otherwise; every other layout is inflated into the parent
            // without being attached.
            boolean merge = new String(java.nio.file.Files.readAllBytes(xml.toPath()), "UTF-8").contains("<merge");
            try {
                assertNotNull(inflater.inflate(f.getInt(null), parent, merge));
            } catch (RuntimeException e) {
                // Rewraps the failure with the layout's name, so the failing file is named.
                throw new AssertionError("layout " + f.getName() + " does not inflate", e);
            }
            count++;
        }
        System.out.println(count + " layouts inflated");
    }
}
