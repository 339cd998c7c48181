/*
 * Collects fixed int codes named for download results, screenshots, server time replies, EPG
 * building steps and view timing. Each value differs from the others, so code that switches on
 * them can tell every case apart.
 */
package cn.ixtato.domain.bean;

public class TimeShiftStaticParam {
	public static final int COPYRIGHT_DOWNLOAD_SUCCESS = 1400;
	/** 截图 **/
	public static final int SCREEN_SHOT_ID = 1998;
	/** 截图下载成功 **/
	public static final int SHOT_IMAGE_DOWNLOAD_SUCCESS = 1100;
	public static final int EPG_DOWNLOAD_SUCCESS = 1111;
	public static final int VDN_DOWNLOAD_SUCCESS = 1200;
	/** 服务器时间请求成功 **/
	public static final int SERVER_TIME_SUCCESS = 1300;
	/** 创建epg的具体的day **/
	public static final int EPG_CREATE_FOR_DAY = 3001;
	/** 创建epg的具体的hour **/
	public static final int EPG_CREATE_FOR_HOUR = 3002;
	/** 创建epg的具体的second **/
	public static final int EPG_CREATE_FOR_SECOND = 3003;
	public static final int START_TIME_LABLE = 4000;
	public static final int DELAY_SCROLL_VIEW = 2000;
}
