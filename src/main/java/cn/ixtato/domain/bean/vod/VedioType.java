package cn.ixtato.domain.bean.vod;

/**
 * 视频使用进行分类
 */

public enum VedioType {

	/**
	 * Each constant records which interface produced a video's play address.
	 */
	VedioType_JX ,// 使用 解析方式获取播放地址
	VedioType_XJ , //使用 虚假调用接口获取播放地址
	VedioType_GL; //使用 高流接口 获取的播放地址
}
