/*
 * Photo-album screen: a ViewPager of images with a scrollable title and text, plus comment and
 * download icons. The logic lives in AtlasPersenter. This class implements AtlasView as a thin
 * layer that the presenter drives through setters, and it passes page changes and every click back
 * to the presenter. onCreate leaves at once when there is no network. Otherwise it inflates the
 * layout and runs initView, initData and initListtener in that order, because the page listener
 * needs the pager that initView finds.
 */
package cn.ixtato.ui.detailspage.atlas.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.ixtato.common.netstatus.NetUtils;
import cn.ixtato.ui.base.BaseMvpTitleActivity;
import cn.ixtato.ui.detailspage.atlas.adapter.AtlasAdapter;
import cn.ixtato.ui.detailspage.atlas.entity.AtlasEntity;
import cn.ixtato.ui.detailspage.atlas.mvp.presenter.AtlasPersenter;
import cn.ixtato.ui.detailspage.atlas.mvp.view.AtlasView;
import cn.ixtato.utils.ToastTools;
import cn.ixtato.zongyichunwan.R;

import com.tencent.tauth.Tencent;

import java.util.List;

/**
 * 图集
 */
public class AtlasActivity extends BaseMvpTitleActivity<AtlasView,AtlasPersenter> implements AtlasView{
    private final String TAG=AtlasActivity.class.getName();
    private  ViewPager mViewPager;
    private  TextView mContentTitle;
    private  TextView mContent;
    private  ImageView mComments;
    private  ImageView mDownload;
    private AtlasAdapter mAdapter;
    private ScrollView mScollView;
    private LinearLayout mLayout;
    private TextView mTextComments;
    private ImageView mIvShareShade;
    /**
     * Launches the screen with the detail URL and the id as the extras DetailUrl and id, and
     * slides the new screen in from the right.
     */
    public static void startAtlasActivity(Activity context, String detailUrl,String id){
        //外部跳转初始化数据内部获取
        if(!TextUtils.isEmpty(id)||context!=null) {
            Intent intent = new Intent(context, AtlasActivity.class);
            intent.putExtra("DetailUrl", detailUrl);
            intent.putExtra("id", id);
            context.startActivity(intent);
            context.overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The base onCreate has already attached the presenter at this point. With no network, a
        // short toast is shown and the activity finishes before any layout is set.
        if(!NetUtils.isNetworkConnected(this)){
            ToastTools.showShort(AtlasActivity.this,R.string.dialog_network_msg);
            finish();
            return;
        }
        setContentView(R.layout.activity_atlas);
        ButterKnife.bind(this);
        initView();
        initData();
        initListtener();
    }

    @Override
    public AtlasPersenter initPresenter() {
        return new AtlasPersenter();
    }


    @Override
    protected void onResume() {
        super.onResume();
        if(mPresenter!=null)
        mPresenter.onResume();
    }
    @Override
    public void initView() {
        super.initView();
        // The visibility of the title bar's right-side button is routed through the presenter
        // rather than set directly.
        mPresenter.setRightVisibility(View.VISIBLE);
        mViewPager=(ViewPager)findViewById(R.id.hackyviewPager);
        mScollView=(ScrollView)findViewById(R.id.sv_content);
        mContentTitle=(TextView)findViewById(R.id.tv_content_title);
        mContent=(TextView)findViewById(R.id.tv_content);
        mTextComments=(TextView)findViewById(R.id.tv_comments);
        mTextComments.setOnClickListener(this);
        mComments=(ImageView)findViewById(R.id.iv_comments);
        mComments.setOnClickListener(this);
        mDownload=(ImageView)findViewById(R.id.iv_download);
        mDownload.setOnClickListener(this);
        mLayout=(LinearLayout)findViewById(R.id.layout_comments);
        mIvShareShade=(ImageView)findViewById(R.id.ivShareShade);
        findViewById(R.id.iv_title_margin).setVisibility(View.GONE);
    }
    @Override
    public void showShareShade(int visibility) {
        if(mIvShareShade!=null){
            mIvShareShade.setVisibility(visibility);
        }
    }

    @Override
    public void initData() {
        // Starts the presenter once the views exist, then replaces the back icon with the album's
        // own drawable.
        mPresenter.start();
        mBack.setImageDrawable(getResources().getDrawable(R.drawable.atlas_back));
    }
    @Override
    public void initListtener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Only the selected page index is passed on; scroll offsets and scroll state
                // changes are ignored.
                mPresenter.onPageSelected(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Every click source here, and the adapter's page clicks, share this one presenter entry
        // point, so the presenter must tell them apart by the view passed in.
        mPresenter.onClickListenr(view);
    }

    @Override
    public void showLoading() {
        mLoading.show();
    }

    @Override
    public void hideLoading() {
        mLoading.dismiss();
    }

    @Override
    public void exit() {
        finish();
    }

    @Override
    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void setTitleVisibility(int visibility) {
        mTitle.setVisibility(visibility);
    }

    @Override
    public void setRightVisibility(int visibility) {
        mRight.setVisibility(visibility);
    }

    /**
     * Shows or hides the title bar, the text scroll area, the content title and the comments row
     * together.
     */
    @Override
    public void setVisibility(int visibility) {
        mTitleLayout.setVisibility(visibility);
        mScollView.setVisibility(visibility);
        mContentTitle.setVisibility(visibility);
        mLayout.setVisibility(visibility);
    }

    @Override
    public void setContentTitle(String contentTitle) {
        // A null title leaves the previous text in place instead of clearing it.
        if(contentTitle!=null)
        mContentTitle.setText(contentTitle);
    }

    @Override
    public void setContent(String content) {
        if(content!=null)
        mContent.setText(content);
    }

    @Override
    public String getInputComments() {
        return " ";
    }

    @Override
    public void setAdapter(List<AtlasEntity.PhotoAlbumListBean> mDatas) {
        // Each call builds a new adapter over the given list and attaches the click relay again;
        // downloadImage then acts on whichever adapter is current.
        mAdapter=new AtlasAdapter(this,mDatas);
        mViewPager.setAdapter(mAdapter);
        mAdapter.setOnClickListener(new AtlasAdapter.AtlasListetner() {
            @Override
            public void onClick(View view) {
                mPresenter.onClickListenr(view);
            }
        });
    }
    @Override
    public void showCommentsLayout(View view) {

    }

    @Override
    public void downloadImage(int position,String newPath) {
        // Does nothing until setAdapter has created an adapter.
        if(mAdapter!=null){
            mAdapter.downLoadImag(position,newPath);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the Tencent SDK only while the presenter's share popup exists and is in
        // Tencent share mode, together with that popup's QQ callback listener.
        if (mPresenter!=null&&mPresenter.shareToPopupWindow!=null&&mPresenter.shareToPopupWindow.isTencentShare()) {
            Tencent.onActivityResultData(requestCode, resultCode, data, mPresenter.shareToPopupWindow.getQQBackListener());
        }
    }

}
