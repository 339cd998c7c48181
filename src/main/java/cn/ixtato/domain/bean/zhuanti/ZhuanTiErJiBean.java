/*
 * Plain holder for a second-level topic page: a title, a filter URL, a list of big-image entries
 * and a list of item entries. The setters store the given references directly, and the getters
 * return them without copying or null checks.
 */
package cn.ixtato.domain.bean.zhuanti;

import java.util.List;

public class ZhuanTiErJiBean {
  private String title;
  private String filterUrl;
  private List<ZhuanTiBigImgEntity> bigImg;
  private List<ZhuanTiItemListEntity> itemList;
  public void setTitle(String title) {
   this.title = title;
  }
  public void setFilterUrl(String filterUrl) {
   this.filterUrl = filterUrl;
  }
  public void setBigImg(List<ZhuanTiBigImgEntity> bigImg) {
   this.bigImg = bigImg;
  }
  public void setItemList(List<ZhuanTiItemListEntity> itemList) {
   this.itemList = itemList;
  }
  public String getTitle() {
   return title;
  }
  public String getFilterUrl() {
   return filterUrl;
  }
  public List<ZhuanTiBigImgEntity> getBigImg() {
   return bigImg;
  } 
  public List<ZhuanTiItemListEntity> getItemList() {
   return itemList;
  }
 }
