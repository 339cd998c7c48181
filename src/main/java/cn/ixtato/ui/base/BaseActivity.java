/*
 * Base activity that, on creation, fetches the logged-in user's nickname and avatar when a
 * user-info URL is configured. It also provides loading and error display hooks, plus helpers that
 * show or hide the ad pause overlay (rlAdPause) inside a given root view. requestFaceNick works
 * asynchronously: on success it fills mNickName and mUserface and saves both through AccHelper.
 * setBigAdPic reads and clears a one-shot flag on the ControllerUI singleton, so only the first
 * call after that flag is set can show the overlay.
 */
package cn.ixtato.ui.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import cn.ixtato.AppContext;
import cn.ixtato.common.library.base.BaseAppCompatActivity;
import cn.ixtato.common.net.retrofit.Call;
import cn.ixtato.common.net.retrofit.Response;
import cn.ixtato.data.api.CntvApi;
import cn.ixtato.restructure.ui.bean.ControllerUI;
import cn.ixtato.ui.activity.mine.bean.NickNameAndFaceBean;
import cn.ixtato.ui.view.base.LoadDataView;
import cn.ixtato.utils.AccHelper;
import cn.ixtato.utils.ToastTools;
import cn.ixtato.zongyichunwan.R;

public abstract class BaseActivity extends BaseAppCompatActivity implements LoadDataView {
    /**
     * Both stay null until requestFaceNick gets a successful reply; the request is queued, not
     * awaited, so they can still be null right after onCreate returns.
     */
    public String mNickName,mUserface;

    protected abstract boolean isApplyKitKatTranslucency();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A request is made only for a logged-in user whose base-path map holds a non-empty
        // userinfo_url entry; a missing entry yields null, which TextUtils.isEmpty treats as
        // empty.
        if(AccHelper.isLogin(this)) {
            if(!TextUtils.isEmpty((CharSequence) AppContext.getBasePath().get("userinfo_url"))){
                requestFaceNick();
            }
        }

    }

    public void showError(String msg) {
        toggleShowError(true, msg,null);
    }


    @Override
    public void showLoading(String msg) {
        toggleShowLoading(true, null);
    }

    @Override
    public void hideLoading() {
        toggleShowLoading(false, null);
    }


    public void requestFaceNick(){
        Call<NickNameAndFaceBean> mNickNameAndFace = CntvApi.getNickNameAndFace(AccHelper.getUserId(this));
        mNickNameAndFace.enqueue(new cn.ixtato.common.net.retrofit.Callback<NickNameAndFaceBean>() {
            @Override
            public void onResponse(Call<NickNameAndFaceBean> call, Response<NickNameAndFaceBean> response) {
                NickNameAndFaceBean bean = response.body();
                // A null body or any code other than 0 is handled like a network failure: the same
                // toast is shown, and neither the fields nor the saved values change.
                if(bean != null && bean.getCode() == 0){
                    Log.d("mNickNamebase","启动应用获取昵称和头像");
                    mNickName = bean.getContent().getNickname();
                    mUserface = bean.getContent().getUserface();
                    Log.d("mNickNamebase",mNickName+"启动mUserfacebase="+mUserface);
                    AccHelper.saveNickName(AppContext.getInstance(),mNickName);
                    AccHelper.saveUserface(AppContext.getInstance(),mUserface);
                }else {
                    ToastTools.showShort(BaseActivity.this,"获取用户信息失败");
                }
            }

            @Override
            public void onFailure(Call<NickNameAndFaceBean> call, Throwable t) {
                Log.d("mNickName","启动应用获取昵称和头像失败");
                ToastTools.showShort(BaseActivity.this,"获取用户信息失败");
            }
        });
    }

    /**
     * 广告页返回不需要变为大图片
     * @param rootView
     */
    public void setSmallAdPic(View rootView){
        if(rootView!=null){
            RelativeLayout mAdRelativeLayout = (RelativeLayout) rootView.findViewById(R.id.rlAdPause);
            if(mAdRelativeLayout!=null){
                mAdRelativeLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 广告页返回来到直播里面
     * @param rootView
     */
    public void setBigAdPic(View rootView){
        if(rootView!=null){
            RelativeLayout mAdRelativeLayout = (RelativeLayout) rootView.findViewById(R.id.rlAdPause);
            // The back-from-ad-detail flag is one-shot. With it and the has-pic flag both true,
            // the overlay is shown and the flag is cleared, so the next call takes the else branch
            // and hides the overlay. With the flag true but no picture, the overlay is left as it
            // was, yet the flag is still cleared.
            if(ControllerUI.getInstance().ismIsAdDetailBack()){
                if(ControllerUI.getInstance().ismIsHasAdPic() && mAdRelativeLayout!=null){
                    mAdRelativeLayout.setVisibility(View.VISIBLE);
                }
                ControllerUI.getInstance().setmIsAdDetailBack(false);
            }else {
                if(mAdRelativeLayout!=null){
                    mAdRelativeLayout.setVisibility(View.GONE);
                }
            }
        }
    }
}
