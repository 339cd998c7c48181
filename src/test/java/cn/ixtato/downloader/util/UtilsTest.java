package cn.ixtato.downloader.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The m3u8 rewriting that a download rests on: the saved playlist names the local .cbox parts. */
public class UtilsTest {

    @Test
    public void playlistPartsAreRenamedAndResolvedAgainstTheListsFolder() {
        String m3u8 = "#EXTM3U\n#EXTINF:10,\nseg1.ts\n#EXTINF:10,\nseg2.ts\n";
        assertEquals("#EXTM3U\n#EXTINF:10,\nseg1.cbox\n#EXTINF:10,\nseg2.cbox\n", Utils.changeM3u8Content(m3u8));
        assertEquals("http://v.example/a/b/", Utils.base("http://v.example/a/b/index.m3u8"));
        assertEquals("seg1.cbox", Utils.nameOf("http://v.example/a/b/seg1.ts"));
        assertEquals("", Utils.base("index.m3u8"));
    }
}
