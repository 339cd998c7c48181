/*
 * Hosts one child NewRecommendFragment inside the lanmu_content frame, pointed at the
 * "lanmuindex_url" entry of AppContext's base path map, and wires three header icons to open the
 * search, play-history and cache activities. The root view is inflated once and kept in mRootView,
 * so later onCreateView calls return the same view and skip all setup. When the network is down
 * during setup, a VaryViewHelperController over the frame shows a network-error view. Its retry
 * click loads the content and restores the frame once the network is back.
 */
package cn.ixtato.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.ixtato.AppContext;
import cn.ixtato.common.library.loading.VaryViewHelperController;
import cn.ixtato.common.netstatus.NetUtils;
import cn.ixtato.ui.activity.SearchNewActivity;
import cn.ixtato.ui.activity.mine.CacheActivity;
import cn.ixtato.ui.activity.mine.PlayHistoryActivity;
import cn.ixtato.ui.fragment.homePage.NewRecommendFragment;
import cn.ixtato.zongyichunwan.R;

public class LanmuFragment extends Fragment {

    private static final String TAG = "LanmuFragment";

    private FrameLayout mContainer;
    /**
     * Kept across view re-creation; once non-null, initViewsAndEvents has already run and is not
     * repeated.
     */
    private View mRootView;
    /**
     * Created lazily over mContainer, so it exists only when the lanmu_content frame was found in
     * the layout.
     */
    private VaryViewHelperController mVaryViewHelperController;
    private ImageView mSeachButton;
    private ImageView mHistoryButton;
    private ImageView mdownloadButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = LayoutInflater.from(AppContext.getInstance()).inflate(R.layout.fragment_lanmu, container, false);
            mContainer = (FrameLayout) mRootView.findViewById(R.id.lanmu_content);
            mSeachButton = (ImageView) mRootView.findViewById(R.id.head_search);
            mHistoryButton = (ImageView) mRootView.findViewById(R.id.head_history);
            mdownloadButton = (ImageView) mRootView.findViewById(R.id.head_download);
            initViewsAndEvents();
        }
        return mRootView;
    }

    // 初始化界面
    private void initViewsAndEvents() {
        if (mContainer != null) {
            if (mVaryViewHelperController == null) {
                mVaryViewHelperController = new VaryViewHelperController(mContainer);
            }
            // The network is checked once here; when it is down, content loading waits for the
            // retry click in showErrorController.
            if (NetUtils.isNetworkAvailable(AppContext.getInstance())) {
                initContentData();
            } else {
                showErrorController();
            }
        }
        if (mSeachButton != null) {
            mSeachButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goSomeWhere("搜索", SearchNewActivity.class);
                }
            });
        }
        if (mHistoryButton != null) {
            mHistoryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goSomeWhere("观看历史",PlayHistoryActivity.class);
                }
            });
        }
        if (mdownloadButton != null) {
            mdownloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goSomeWhere("离线下载", CacheActivity.class);
                }
            });
        }
    }

    // 加载内容数据
    public void initContentData() {
        // When the base path map has no "lanmuindex_url" entry, nothing is added and the frame
        // stays empty.
        if (AppContext.getBasePath().get("lanmuindex_url")!=null
                && getChildFragmentManager().findFragmentById(R.id.lanmu_content) == null){
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            NewRecommendFragment fragment = new NewRecommendFragment();
            fragment.setmListurl(AppContext.getBasePath().get("lanmuindex_url"));
            fragment.setFromLanmu(true);
            // commitAllowingStateLoss lets this run from the retry click even after state was
            // saved. Nothing is added when a fragment is already there.
            fragmentTransaction.add(R.id.lanmu_content,fragment).commitAllowingStateLoss();
        }

    }

    // 显示无网络页面
    private void showErrorController() {
        mVaryViewHelperController.showNetworkError(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While the network is still unavailable, the click does nothing and the error
                // view stays shown.
                if (NetUtils.isNetworkAvailable(AppContext.getInstance())) {
                    initContentData();
                    if (mVaryViewHelperController != null) {
                        // The error view is dismissed only after the content has been requested.
                        mVaryViewHelperController.restore();
                    }
                }
            }
        });
    }

    /**
     * Opens clazz on top of the host activity and plays a slide-in-right, slide-out-left
     * transition; getActivity() must be non-null, which holds for clicks on this fragment's
     * attached views.
     */
    private void goSomeWhere(String where,Class clazz) {
        Intent intent = new Intent();
        intent.setClass(AppContext.getInstance(), clazz);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.task_slide_in_right,
                R.anim.task_slide_out_left);
    }
}
