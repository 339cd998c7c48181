package cn.ixtato.downloader.util;

/**
 * m3u8处理的帮助类
 */

public class Utils {
    /**
     * 将.ts替换成.cbox
     */
    public static String changeM3u8Content(String content) {
        // Every ".ts" in the text is replaced, including matches that are not segment suffixes.
        return content.replace(".ts", ".cbox");
    }

    public static String nameOf(String url){
        // Replaces every ".ts" in the last path segment, e.g. ".../seg1.ts" gives "seg1.cbox".
        return url.substring(url.lastIndexOf("/") + 1).replace(".ts", ".cbox");
    }

    /**
     * 获取m3u8所在目录的地址(含末尾的/)
     */
    public static String base(String m3u8Url){
        // With no "/" this is -1, so the result is "".
        int end = m3u8Url.lastIndexOf("/");
        return m3u8Url.substring(0, end + 1);
    }

}
