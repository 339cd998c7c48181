/*
 * Reads a URL, a type and a title from the launching intent and asks the model to load the topic.
 * The presenter acts as the model's listener. It passes the filtered item list and a title to the
 * view, or shows the no-network view on any error. start relies on the fields that init fills.
 */
package cn.ixtato.ui.detailspage.specialtopic.mvp.presenter;

import android.text.TextUtils;
import android.view.View;

import cn.ixtato.ui.base.newbase.NewBaseListener;
import cn.ixtato.ui.base.newbase.NewBasePersenter;
import cn.ixtato.ui.detailspage.specialtopic.entity.SpecialTopicBean;
import cn.ixtato.ui.detailspage.specialtopic.mvp.moudle.SpecialtopicMoudle;
import cn.ixtato.ui.detailspage.specialtopic.mvp.view.SpecialtopicView;
import cn.ixtato.zongyichunwan.R;

public class SpecialtopicPersenter extends NewBasePersenter<SpecialtopicView, SpecialtopicMoudle>
        implements NewBaseListener<SpecialTopicBean> {

    private String mUrl;
    private int type;
    private String mTitle;

    @Override
    public SpecialtopicMoudle getMoudel() {
        return new SpecialtopicMoudle(this);
    }

    @Override
    public void start() {
        // With no URL there is nothing to load, so the hosting activity is closed.
        if (!TextUtils.isEmpty(mUrl)) {
            mMoudle.getData(mUrl, type);
        } else {
            mActivity.finish();
        }
    }

    @Override
    public void init() {
        mUrl = mIntent.getStringExtra("url");
        // The default 17 gives the model's banner item a module type of "1".
        type = mIntent.getIntExtra("type", 17);
        mTitle = mIntent.getStringExtra("title");
    }

    @Override
    public void onClickListenr(View v) {

    }


    @Override
    public void onRequestError(Throwable t) {
        if (mView != null) {
            mView.showNotNetWorkAndData(mContext.getResources().getDrawable(R.drawable.no_network), mContext.getResources().getString(R.string.inter_data_null));
        }
    }

    @Override
    public void onRequestSuccess(SpecialTopicBean response) {
        if (mView != null) {
            mView.onDataSuccess(response.getData().getItemList());
            if (!TextUtils.isEmpty(response.getData().getTitle())) {
                mView.setTitle(response.getData().getTitle());
            } else if (!TextUtils.isEmpty(mTitle)) {
                mView.setTitle(mTitle);
            }
        }
    }
}
