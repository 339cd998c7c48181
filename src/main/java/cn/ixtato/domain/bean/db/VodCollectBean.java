package cn.ixtato.domain.bean.db;

/**
 * 点播收藏项(收藏页列表的数据类型)。
 */
public class VodCollectBean {
}
