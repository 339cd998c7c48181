/*
 * Fetches the micro-video JSON from a list URL and reports the result to the listener given to the
 * constructor. An empty URL, a failed request, a parse exception or a bean without data each
 * report onRequestError. Success is reported only when the parsed bean and its data part are both
 * present.
 */
package cn.ixtato.ui.fragment.homePage.microvideo;

import android.text.TextUtils;

import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.ui.base.newbase.NewBaseListener;
import cn.ixtato.ui.base.newbase.NewBaseMoudle;
import cn.ixtato.ui.fragment.homePage.microvideo.bean.MicroVideoBean;
import cn.ixtato.utils.JSON;

public class MicroVideoMoudle extends NewBaseMoudle<MicroVideoBean> {

    public MicroVideoMoudle(NewBaseListener<MicroVideoBean> listener) {
        super(listener);
    }

    public void getMicroVideoData(String listUrl) {
        // An empty or null URL fails at once, without a request.
        if(TextUtils.isEmpty(listUrl)){
            mListener.onRequestError(new Throwable("MicroVideo listUrl null"));
        }else{
            HttpTools.get(listUrl, new HttpCallback() {
                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    try{
                        MicroVideoBean microVideoBean = JSON.parseObject(t, MicroVideoBean.class);
                        // Checking getData here lets the presenter read response data without its
                        // own null check.
                        if(microVideoBean!=null && microVideoBean.getData()!=null){
                            mListener.onRequestSuccess(microVideoBean);
                        }else{
                            mListener.onRequestError(new Throwable("MicroVideo Data Error "));
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        // The exception text goes into the error, so parse failures can be told
                        // apart from missing data.
                        mListener.onRequestError(new Throwable("MicroVideo  "+e.toString()));
                    }
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                    mListener.onRequestError(new Throwable("MicroVideo   "+strMsg));
                }
            });
        }

    }
}
