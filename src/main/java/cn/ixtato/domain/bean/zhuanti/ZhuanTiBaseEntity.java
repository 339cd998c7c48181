/*
 * Plain holder for a top-level topic response: a title plus its list of category entries, stored
 * and returned by reference with no checks.
 */
package cn.ixtato.domain.bean.zhuanti;

import java.util.List;

public class ZhuanTiBaseEntity {
	// 一级接口的标题
	private String title;
	// 一级接口每一个item
	private List<ZhuanTiCategoryListEntity> categoryList;
	public void setTitle(String title) {
		this.title = title;
	}
	public void setCategoryList(List<ZhuanTiCategoryListEntity> categoryList) {
		this.categoryList = categoryList;
	}
	public String getTitle() {
		return title;
	}
	public List<ZhuanTiCategoryListEntity> getCategoryList() {
		return categoryList;
	}

	

}
