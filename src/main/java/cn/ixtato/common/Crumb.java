/*
 * Tracks a breadcrumb trail in one static SparseArray that maps a layer number to a name. The
 * LAYER constants give depths 0 to 5 without a name, the named constants all sit at layer 0 with a
 * label, and NO holds -100. setCrumb clears from its layer before storing, addCrumb just stores,
 * and getCrumb joins the entries with "/".
 */
package cn.ixtato.common;

import android.util.SparseArray;

/** 包屑导航类型 */
public enum Crumb {
    /** 根目录 */
    LAYER1(0),
    /** 二级目录 */
    LAYER2(1),
    /** 三级目录 */
    LAYER3(2),
    /** 四级目录 */
    LAYER4(3),
    /** 五级目录 */
    LAYER5(4),
    /** 六级目录 */
    LAYER6(5),

    /** 首页 */
    SHOUYE(LAYER1, "首页"),
    /** 直播 */
    LIVE(LAYER1, "直播"),
    /** 栏目 */
    BANNER(LAYER1, "栏目"),
    /**春晚*/
    CHUNWAN(LAYER1, "春晚"),

    /** 搜索 */
    SEARCH(LAYER1, "搜索"),
    /**我的收藏**/
    COLLECT(LAYER1, "我的收藏"),
    /**观看历史**/
    HISTORY(LAYER1, "观看历史"),
    /**播放详情页**/
    PLAY_DETAIL(LAYER1, "播放底层页"),
    /**预约**/
    LIVE_RESERVATION(LAYER1, "直播预约"),

    /** 默认值 */
    NO(-100);
    
    /**
     * Static, so one trail is shared by every constant and every caller; keys are layers and
     * values are names.
     */
    private static SparseArray mCrumb = new SparseArray();
    
    private int layer;
    private String name;
    private Crumb(int layer) {
        this.layer = layer;
    }
    private Crumb(Crumb crumb, String name) {
        this.layer = crumb.value();
        this.name = name;
    }
    
    public int value() {
        return layer;
    }
    
    public String toString() {
        return String.valueOf(name);
    }
    
    public static void setCrumb(Crumb crumb) {
        setCrumb(crumb.value(), crumb.toString());
    }
    
    /**
     * Removes keys from layer up to size-1 and then puts the new name. With keys 0, 1 and 2 set,
     * setCrumb(1, "x") removes keys 1 and 2 and stores "x" at key 1, leaving two entries.
     */
    public static void setCrumb(int layer, String name) {
        int tDataSize = mCrumb.size();
        for (int i = layer; i < tDataSize; i++) {
            mCrumb.remove(i);
        }
        mCrumb.put(layer, name);
    }

    public static void addCrumb(Crumb crumb) {
        addCrumb(crumb.value(), crumb.toString());
    }

    public static void addCrumb(int layer, String name) {
        mCrumb.put(layer, name);
    }
    
    /**
     * Reads keys 0 to size-1, so it expects keys to run from 0 without gaps; keys 0 "首页" and 1
     * "搜索" give "首页/搜索".
     */
    public static String getCrumb() {
        StringBuilder tBuilder = new StringBuilder();
        int tSize = mCrumb.size();
        for (int i = 0; i < tSize; i++) {
            tBuilder.append(mCrumb.get(i));
            if (i < tSize - 1) {
                tBuilder.append("/");
            }
        }
        return tBuilder.toString();
    }
    
    /** 清除全部 */
    public static void clearAll() {
        mCrumb.clear();
    }
    
    /** 清除指定层级之及以下的条目 */
    public static void clearLayer(int layer) {
        int tDataSize = mCrumb.size();
        for (int i = layer; i < tDataSize; i++) {
            mCrumb.remove(i);
        }
    }

    public static String getCrumb(int layer){
        return String.valueOf(mCrumb.get(layer));
    }
}
