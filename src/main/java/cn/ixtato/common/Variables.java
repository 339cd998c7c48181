/*
 * Keeps app-wide state in public static fields that any code reads and writes directly, with no
 * accessors or locking of its own. The fields cover concurrent string maps keyed by combined
 * identifiers, ad links, images and titles, page and filter titles, screen size, and many boolean
 * and int flags for jumps, playback and statistics. Values last until they are reassigned, because
 * nothing here resets them.
 */
package cn.ixtato.common;

import cn.ixtato.zongyichunwan.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class Variables {
    public static int vodAd = 0;//播放页广告点击事件 用过播放成功或者错误的参数

    //key：currUrl+serviceUrl+epistld
    public static ConcurrentHashMap<String, String> secondImgMap = new ConcurrentHashMap();

    //key：currUrl+serviceUrl+epistld
    public static ConcurrentHashMap<String, String> mHistoryImgMap = new ConcurrentHashMap();

    //key：titleColumnTitle
    public static ConcurrentHashMap<String, String> cloumnTitleMap = new ConcurrentHashMap();

    //key：titleColumnImg
    public static ConcurrentHashMap<String, String> cloumnImgMap = new ConcurrentHashMap();

    //key：titleColumnJournal
    public static ConcurrentHashMap<String, String> mCloumnJournal = new ConcurrentHashMap();

    //key：titleColumnDataVidoLen
    public static ConcurrentHashMap<String, String> secondLen = new ConcurrentHashMap();

    /**
     * All these maps start empty. ConcurrentHashMap rejects null keys and null values, so callers
     * must not store a null count or a null EPG entry.
     */
    public static ConcurrentHashMap<String, String> mInterLivePeople = new ConcurrentHashMap();//直播人数
    public static ConcurrentHashMap<String, String> mInterCommentPeople = new ConcurrentHashMap();//评论人数
    public static ConcurrentHashMap<String, String> mRecommendedCommentPeople = new ConcurrentHashMap();//频道推荐评论人数
    public static ConcurrentHashMap<String, String> mMicroVideoCommentPeople = new ConcurrentHashMap();//微视频评论人数
    public static ConcurrentHashMap<String, String> mInterLiveEPG = new ConcurrentHashMap();//直播协议的epg数据

    /**
     * Unlike the maps above, adTitle is a plain ArrayList, so appends from several threads need
     * outside locking.
     */
    public static List<String> adTitle = new ArrayList<>(); //接收底层页广告标签
    /**
     * These strings start as empty text rather than null, so isEmpty checks work before any
     * assignment.
     */
    public static String adClickUrl = "";//底层页广告跳转链接
    public static String adImgUrl = "";//底层页广告图片链接
    public static String adClickUrl2 = "";//底层页广告跳转链接轮播
    public static String adImgUrl2 = "";//底层页广告图片链接轮播
    public static String listurl = ""; //专辑页请求地址

    /**
     * Unlike the strings around it, this field starts as null.
     */
    public static String lanmuVodTopTittle;//栏目Vod点击页面是存栏目名称

    public static String classifyTitle = "";//分类Vod页面名称

    public static boolean isHistory = false;

    public static boolean isJishuShow = false;//播放页计数布局点击状态
    public static int classifyPos = 0;//分类Vod页面选中条目

    public static boolean isCollect;//播放页收藏状态

    public static boolean isShiPinJiTongJi = false;//视频集统计

    /**
     * These six ad fields, and the three below them, stay null until assigned; the fields that
     * share a digit suffix form one set of click link, image link and title.
     */
    public static String adImgClick0;
    public static String adImgUrl0;
    public static String adImgTitle0;
    public static String adImgClick1;
    public static String adImgUrl1;
    public static String adImgTitle1;

    public static String adImgClick2;
    public static String adImgUrll2;
    public static String adImgTitle2;

    public static String pushUrl;

    /**
     * Both values stay 0 until assigned.
     */
    public static int screenW, screenH;


    public static boolean ispusht = false;//频道跳转

    public static int tag = 0;//频道跳转

    public static boolean adlunbo0 = false;
    public static boolean adIcon1 = false;
    public static boolean adBanner2 = false;
    public static boolean catSixOne = false;
    public static boolean isLiXian = false;
    public static boolean isHomeDown = false;
    public static boolean isPushQiDong = false;

    public static boolean isPushTab = false;//频道跳转

    public static int position2 = 1;//点击频道跳转底部
    public static boolean isDan = false;//是否是点播

    public static String dianshiTitle1, dianshiTitle2, dianshiTitle3;

    /**
     * sDefaultValue holds the style resource id used as the default skin, and sStyleKey is the key
     * string paired with it; both are final.
     */
    public static final int sDefaultValue = R.style.ResourceBlueStyle;//皮肤切换的
    public static final String sStyleKey = "StyleKey";//皮肤切换的

    public static boolean login = false;//第三方登陆

    public static int zhuanqu = 0;//专区点击频道的tag

    public static String imgShaiXuan;// 筛选图片URL
    public static String titleShaiXuan;// 筛选专题title
    public static String urlShaiXuan;// 筛选专题URL

    public static String zhuanTiTitle = "";// 专题title

    /**
     * 首页页面名称
     **/
    public static String title;
    public static String path;

    public static boolean isAoYun = false;//判断奥运
    public static long start = 0;//奥运开始时间
    public static long end = 0;//奥运结束时间

    public static String classifyShaiXuanTitle = "";

    public static boolean isClick = false;//底层页轮播图点击

    public static boolean isYuyue = false;//直播页预约统计

    public static boolean isAdShaiXuan = false;//专题页广告图显示
}
