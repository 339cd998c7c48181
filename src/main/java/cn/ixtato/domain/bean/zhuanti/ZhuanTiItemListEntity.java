/*
 * Plain holder for one entry in a second-level topic list. It carries a link type value, a title
 * and subtitle, a show flag, the more, list and order URLs used by a "more" section, and an ad
 * image address. Every field is a String stored and returned as given.
 */
package cn.ixtato.domain.bean.zhuanti;

public class ZhuanTiItemListEntity {

	// 代表了你点击此item响应的链接
	private String pcvtype;
	// 显示在二级界面列表上的标题
	private String title;
	// 显示在二级界面列表上的子标题
	private String type;
	
	/**
	 * Kept as raw text. Nothing in this class parses it as a boolean, so callers interpret the
	 * value themselves.
	 */
	private String isShow;
	//更多model里面的调的更多的接口
	private String moreUrl;
	//更多model里面调的列表的接口
	private String listUrl;
	//更多model里面调的排序的接口
	private String order;
	//广告图片地址
	private String adImgUrl;
	
	
	public String getAdImgUrl() {
		return adImgUrl;
	}
	public void setAdImgUrl(String adImgUrl) {
		this.adImgUrl = adImgUrl;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setPcvtype(String pcvtype) {
		this.pcvtype = pcvtype;
	}
	
	
	public void setIsShow(String isShow) {
		this.isShow = isShow;
	}
	public void setMoreUrl(String moreUrl) {
		this.moreUrl = moreUrl;
	}
	public void setListUrl(String listUrl) {
		this.listUrl = listUrl;
	}
	public void setOrder(String order) {
		this.order = order;
	}
	public String getTitle() {
		return title;
	}
	public String getType() {
		return type;
	}
	public String getPcvtype() {
		return pcvtype;
	}
	public String getIsShow() {
		return isShow;
	}
	public String getMoreUrl() {
		return moreUrl;
	}
	public String getListUrl() {
		return listUrl;
	}
	public String getOrder() {
		return order;
	}

}
