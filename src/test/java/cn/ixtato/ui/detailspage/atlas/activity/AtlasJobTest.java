package cn.ixtato.ui.detailspage.atlas.activity;

import static cn.ixtato.Jobs.basePaths;
import static cn.ixtato.Jobs.onWifi;
import static cn.ixtato.Jobs.idle;
import static cn.ixtato.Jobs.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import cn.ixtato.common.library.utils.FileUtil;
import cn.ixtato.zongyichunwan.R;

/**
 * The atlas job: an atlas item opens the page, which lists the photos of content/info; paging changes the caption,
 * a tap on a photo hides the captions and the download button saves the shown photo.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AtlasJobTest.ShadowMedia.class)
public class AtlasJobTest {

    /**
     * Host glue: the gallery insert decodes the saved file with ImageDecoder, which Robolectric's default graphics
     * mode can't do; here it inserts nothing, as a device without a gallery provider would.
     */
    @Implements(MediaStore.Images.Media.class)
    public static class ShadowMedia {
        @Implementation
        protected static String insertImage(ContentResolver cr, String imagePath, String name, String description) {
            return null;
        }
    }

    @Test
    public void anAtlasShowsItsPagesAndSavesAPhoto() throws Exception {
        Context app = onWifi();
        basePaths(app, "contentinfo_url");

        // As a column-dynamic item of the album type opens it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AtlasActivity.startAtlasActivity(host, "", "album1");
        AtlasActivity atlas = Robolectric.buildActivity(AtlasActivity.class, shadowOf(host).getNextStartedActivity())
                .setup().get();
        TextView title = atlas.findViewById(R.id.tv_content_title);
        TextView content = atlas.findViewById(R.id.tv_content);
        ViewPager pager = atlas.findViewById(R.id.hackyviewPager);
        await(() -> pager.getAdapter() != null && pager.getChildCount() > 0);
        assertEquals("1/2  舞台幕后 图集", String.valueOf(title.getText()));
        assertEquals("彩排开始前的舞台", String.valueOf(content.getText()));

        pager.setCurrentItem(1);
        idle(100);
        assertEquals("2/2  舞台幕后 图集", String.valueOf(title.getText()));
        assertEquals("演员候场", String.valueOf(content.getText()));

        // A tap on the photo hides the captions and title bar; a second shows them again.
        pager.getChildAt(0).performClick();
        assertEquals(View.GONE, atlas.findViewById(R.id.sv_content).getVisibility());
        pager.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, atlas.findViewById(R.id.sv_content).getVisibility());

        // The download button saves the shown photo into the app's image folder.
        atlas.findViewById(R.id.iv_download).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("图片下载成功", ShadowToast.getTextOfLatestToast());
        File[] saved = new File(FileUtil.getCachPath("/Download/Image")).listFiles();
        assertTrue(saved != null && saved.length == 1 && saved[0].length() > 0);
    }

    @Test
    public void theDownloadAndCommentsButtonsDoNothingBeforeTheAtlasArrives() throws Exception {
        Context app = onWifi();
        basePaths(app, "contentinfo_url");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AtlasActivity.startAtlasActivity(host, "", "album1");
        // Tapped while the page's request is still out; the page then shows the atlas as usual.
        AtlasActivity atlas = Robolectric.buildActivity(AtlasActivity.class, shadowOf(host).getNextStartedActivity())
                .create().get();
        atlas.findViewById(R.id.iv_download).performClick();
        atlas.findViewById(R.id.tv_comments).performClick();
        ViewPager pager = atlas.findViewById(R.id.hackyviewPager);
        await(() -> pager.getAdapter() != null);
        assertEquals("1/2  舞台幕后 图集", String.valueOf(((TextView) atlas.findViewById(R.id.tv_content_title)).getText()));
    }
}
