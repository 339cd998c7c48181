package cn.ixtato.domain.bean.vod;

import com.google.gson.Gson;
import java.util.List;

/**
 * One page of a category list: the error code (empty when fine), the total and the video sets.
 */
public class VodDetailNewBean {
    private String errcode;
    private String total;
    private List<VodDetailItemBean> detaiItems;

    public String getErrcode() {
        return errcode;
    }

    public String getTotal() {
        return total;
    }

    public List<VodDetailItemBean> getDetaiItems() {
        return detaiItems;
    }

    public void setDetaiItems(List<VodDetailItemBean> detaiItems) {
        this.detaiItems = detaiItems;
    }

    public static VodDetailNewBean convertFromJsonObject(String httpResult) throws Exception {
        return new Gson().fromJson(httpResult, VodDetailNewBean.class);
    }
}
