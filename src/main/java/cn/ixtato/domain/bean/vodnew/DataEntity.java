package cn.ixtato.domain.bean.vodnew;

/**
 * On-demand index data ("data" of the response), parsed with Gson.
 */
public class DataEntity {

}
