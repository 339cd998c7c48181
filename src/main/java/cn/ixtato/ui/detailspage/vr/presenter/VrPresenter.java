/*
 * Loads VR topic detail data with an HTTP GET and reports the result to the attached VrTopicView.
 * loadData sends the request, and its callback does one of two things: it parses the response body
 * into a VrTopicDataBean with Gson and passes it to getDataSuccess, or it passes an error message
 * to getDataFail. Each view call is made only while mView is non-null, so a result that arrives
 * with no view attached is dropped.
 */
package cn.ixtato.ui.detailspage.vr.presenter;

import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.newpresenter.RxPresenter;
import cn.ixtato.ui.detailspage.vr.entity.VrTopicDataBean;
import cn.ixtato.ui.detailspage.vr.view.VrTopicView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class VrPresenter extends RxPresenter<VrTopicView>{

    public void loadData(String detailUrl) {
        HttpTools.get(detailUrl, new HttpCallback(){
            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);

                // A null failure message is still reported, as an empty string, by the second
                // branch.
                if(mView != null && strMsg != null){
                    mView.getDataFail(strMsg.toString());
                }else if(mView != null){
                    mView.getDataFail("");

                }
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Gson gson = new Gson();
                // Gson returns null for empty content, and the view gets that null. Malformed JSON
                // reaches the view as getDataFail with an empty message.
                VrTopicDataBean vrTopicDataBean;
                try {
                    vrTopicDataBean = gson.fromJson(content, VrTopicDataBean.class);
                } catch (JsonParseException e) {
                    if(mView != null){
                        mView.getDataFail("");
                    }
                    return;
                }
                if(mView != null){
                    mView.getDataSuccess(vrTopicDataBean);
                }
            }
        });


    }
}
