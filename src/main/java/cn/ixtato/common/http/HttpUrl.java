/*
 * Holds three string key constants named for a market base URL and two image URLs.
 */
package cn.ixtato.common.http;

public class HttpUrl {
	public final static String GET_MARKET_BASE_URL_KEY="yingxiao_url";
	public final static String GET_VSET_IMG_URL = "getvsetImg_url";
	public final static String GET_VIDEO_IMG_URL = "getvideoImg_url";
}
