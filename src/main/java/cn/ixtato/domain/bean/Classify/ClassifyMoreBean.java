package cn.ixtato.domain.bean.Classify;

/**
 * "More" page of a category, parsed with Gson.
 */
public class ClassifyMoreBean {

}
