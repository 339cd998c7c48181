package cn.ixtato.domain.bean;

/**
 * Common base of the beans that are shown together in one list row.
 */
public class BaseBean {

}
