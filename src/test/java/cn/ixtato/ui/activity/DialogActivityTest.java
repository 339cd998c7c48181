/*
 * Opens DialogActivity once for each of its two options and checks three things: the option was
 * laid out with a height above zero, it shows its word, and tapping it sends a "com.hot" broadcast
 * and finishes the menu. The broadcast's "com_hot" extra holds the option's index as a string: "0"
 * for 刷新 and "1" for 分享.
 */
package cn.ixtato.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cn.ixtato.zongyichunwan.R;

/** The web page's "more" menu (DialogActivity, opened by the share page's bottom button): 刷新 and 分享. */
@RunWith(RobolectricTestRunner.class)
public class DialogActivityTest {

    @Test
    public void bothOptionsShowTheirWordAndTellTheWebPageWhichWasTapped() {
        String[] words = {"刷新", "分享"};
        int[] ids = {R.id.reload_webview, R.id.share_webview};
        // A new menu is built on each pass because tapping an option finishes the activity.
        for (int i = 0; i < ids.length; i++) {
            // As ShareHotActivity starts it.
            Activity menu = Robolectric.buildActivity(DialogActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), DialogActivity.class)).setup().get();
            View option = menu.findViewById(ids[i]);
            // setup() has run layout, so an option hidden or collapsed to zero height fails here.
            assertTrue(option.getHeight() > 0);
            assertEquals(words[i], text(option));
            option.performClick();
            List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
            // The recorded broadcasts build up across both passes, so only the last one belongs to
            // the tap just made.
            Intent last = sent.get(sent.size() - 1);
            assertEquals("com.hot", last.getAction());
            assertEquals(String.valueOf(i), last.getStringExtra("com_hot"));
            assertTrue(menu.isFinishing());
        }
    }

    /**
     * Joins the texts of every TextView under the view, depth first. For example, a layout holding
     * an icon and a TextView "分享" gives "分享", and a view that is neither kind gives "".
     */
    private static String text(View view) {
        if (view instanceof TextView) {
            return String.valueOf(((TextView) view).getText());
        }
        StringBuilder out = new StringBuilder();
        // The instanceof test in the loop condition ends the loop at once for a view that is not a
        // group.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }
}
