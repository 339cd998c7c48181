package cn.ixtato.domain.bean.Classify;

/**
 * Category home data ("data" of the response), parsed with Gson.
 */
public class ClassifyBaseBean {

}
