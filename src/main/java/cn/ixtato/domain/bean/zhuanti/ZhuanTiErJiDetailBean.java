/*
 * Plain holder for a second-level topic detail: a title and its list of item beans, stored and
 * returned by reference with no checks.
 */
package cn.ixtato.domain.bean.zhuanti;

import java.util.List;

public class ZhuanTiErJiDetailBean {
	   private String title;
	    private List<ZhuanTiErJiItemBean> itemList;
	    public void setTitle(String title) {
	     this.title = title;
	    }
	    public void setItemList(List<ZhuanTiErJiItemBean> itemList) {
	     this.itemList = itemList;
	    }
	    public String getTitle() {
	     return title;
	    }
	    public List<ZhuanTiErJiItemBean> getItemList() {
	     return itemList;
	    }
}
