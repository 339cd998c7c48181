/*
 * Parses an HTTP response body into a VodNewIndexBean, using a new Gson instance on every call.
 */
package cn.ixtato.domain.bean.vodnew;

import com.google.gson.Gson;

/**
 * The on-demand index.
 */
public class VodNewIndexBean {

    public static VodNewIndexBean convertFromJsonObject(String httpResult) throws Exception {
        return new Gson().fromJson(httpResult, VodNewIndexBean.class);
    }
}
