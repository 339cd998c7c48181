/*
 * Drives SettingActivity under Robolectric, building a fresh screen with open() whenever state
 * kept between openings has to be checked: the cache files, the push switch and the chosen rate.
 * setUp gets the context from onWifi and passes it, with the key "shezhi_url", to basePaths before
 * any screen is built. Labels filled in after setup, such as the cache size, are polled with await
 * and then asserted, so a timeout fails showing the value that was actually seen.
 */
package cn.ixtato.ui.activity.mine;

import static cn.ixtato.Jobs.basePaths;
import static cn.ixtato.Jobs.onWifi;
import static cn.ixtato.Jobs.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;

import cn.ixtato.common.Constants;
import cn.ixtato.ui.dialog.SelectVideoRateDialog;
import cn.ixtato.zongyichunwan.R;

/**
 * The settings jobs, started as the mine tab starts the screen: the image cache's size shown and cleared, the push
 * switch kept, and the update check.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingJobTest {
    /**
     * Context from onWifi. The tests build intents against it and read shared preferences from it.
     */
    private Context app;

    @Before
    public void setUp() throws Exception {
        app = onWifi();
        // basePaths runs after onWifi because it needs the context that call returned.
        basePaths(app, "shezhi_url");
    }

    @Test
    public void theImageCacheSizeIsShownAndCleared() throws Exception {
        // Two megabytes of cached images.
        new File(Constants.CACHE_DIR).mkdirs();
        try (RandomAccessFile images = new RandomAccessFile(new File(Constants.CACHE_DIR, "images.0"), "rw")) {
            // setLength makes the file 2 * 1024 * 1024 = 2097152 bytes without writing any data,
            // which is 2097152 / 1048576 = 2.00 megabytes as the label shows it. The try block
            // closes the file before the screen measures the directory.
            images.setLength(2 * 1024 * 1024);
        }
        Activity settings = open();
        TextView size = settings.findViewById(R.id.dispaly_cache_size_text_view);
        // The result of await is not checked here. The assert below repeats the test so that a
        // timeout reports the label's actual text.
        await(() -> "2.00M".equals(String.valueOf(size.getText())));
        assertEquals("2.00M", String.valueOf(size.getText()));
        // The survey row the settings switches of the server turn on.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.prize_research_linear_layout).getVisibility());

        // Tapping the cache row only opens a confirm dialog; the clearing happens when the
        // dialog's certain button is tapped.
        settings.findViewById(R.id.cache_display_linear_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_like_ios_certain).performClick();
        // The label shows 0M straight after clearing, while a screen built later over the same
        // empty directory shows 0B. Both texts are asserted exactly as they appear.
        await(() -> "0M".equals(String.valueOf(size.getText())));
        assertEquals("0M", String.valueOf(size.getText()));

        // Opened again, the screen measures the emptied cache.
        TextView again = open().findViewById(R.id.dispaly_cache_size_text_view);
        await(() -> "0B".equals(String.valueOf(again.getText())));
        assertEquals("0B", String.valueOf(again.getText()));
    }

    @Test
    public void thePushSwitchIsKept() throws Exception {
        CheckBox push = open().findViewById(R.id.cbTuiSong);
        // The switch must start unchecked, so the click below is what turns it on.
        assertTrue(!push.isChecked());
        push.performClick();
        // A second screen built from scratch reads the switch back, so the clicked value must be
        // stored outside the first activity.
        assertTrue(((CheckBox) open().findViewById(R.id.cbTuiSong)).isChecked());
    }

    @Test
    public void theUpdateCheckFindsNoNewerVersion() throws Exception {
        open().findViewById(R.id.update_of_setting).performClick();
        // The toast text is compared exactly, so any change to that message string fails this
        // test.
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theRateDialogWithoutALabelShowsAndKeepsTheChosenRate() throws Exception {
        // The dialog is built directly with a settings screen as its owner, not opened from a
        // settings row.
        SelectVideoRateDialog dialog = new SelectVideoRateDialog(open(), R.style.dlnadialogstyle, R.layout.dialog_select_video_rate);
        dialog.show();
        dialog.findViewById(R.id.rate_fast).performClick();
        // The fast choice is stored as "1" under "rate" in the "save_rate" preferences. The empty
        // default makes the assert fail when nothing was written.
        assertEquals("1", app.getSharedPreferences("save_rate", Context.MODE_PRIVATE).getString("rate", ""));
        // Choosing a rate also dismisses the dialog.
        assertFalse(dialog.isShowing());
    }

    /** The screen as the mine tab's settings entry opens it. */
    private Activity open() {
        // setup() takes the activity through create, start and resume, so its views are laid out
        // and clickable when it is returned.
        return Robolectric.buildActivity(SettingActivity.class, new Intent(app, SettingActivity.class)).setup().get();
    }
}
