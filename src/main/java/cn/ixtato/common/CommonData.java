/*
 * Lazily creates a single instance that hands out fixed key strings such as "title", "cat",
 * "image" and "content" through getters.
 */
package cn.ixtato.common;

public class CommonData {
    public static CommonData mCommonData = null;

    /**标题**/
    private final String TITLE = "title";
    /**
     * The five tag keys run from "tag_1" to "tag_5", and each has its own getter.
     */
    private final String TAG_1 = "tag_1";
    private final String TAG_2 = "tag_2";
    private final String TAG_3 = "tag_3";
    private final String TAG_4 = "tag_4";
    private final String TAG_5 = "tag_5";
    /**分类**/
    private final String CAT = "cat";

    private final String IMAG_URL = "image";

    private final String CONTENT = "content";

    /**
     * The first null check skips the lock once the instance exists; the second, inside the lock,
     * stops two threads that both saw null from each creating an instance.
     */
    public static CommonData getInstance() {
        if (mCommonData == null) {
            synchronized (CommonData.class) {
                if (mCommonData == null) {
                    mCommonData = new CommonData();
                }
            }
        }
        return mCommonData;
    }

    public String getTITLE() {
        return TITLE;
    }

    public String getTAG_1() {
        return TAG_1;
    }

    public String getTAG_2() {
        return TAG_2;
    }

    public String getTAG_3() {
        return TAG_3;
    }

    public String getTAG_4() {
        return TAG_4;
    }

    public String getTAG_5() {
        return TAG_5;
    }

    public String getCAT() {
        return CAT;
    }

    public String getIMAG_URL() {
        return IMAG_URL;
    }

    public String getCONTENT() {
        return CONTENT;
    }
}
