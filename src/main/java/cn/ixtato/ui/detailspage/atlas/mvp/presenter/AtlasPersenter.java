/*
 * Drives the photo album detail screen. start reads the "id" intent extra and asks the module to
 * load the album, and the result comes back through EventBus into onEventMainThread. On success it
 * stores the entity in mAtlas and fills the view; on failure it exits the screen. Page changes
 * update mIndex and the caption, and click handling reads mAtlas, mItemId and mIndex. Download,
 * share and the comment popup do nothing until a load has succeeded.
 */
package cn.ixtato.ui.detailspage.atlas.mvp.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import cn.ixtato.AppContext;
import cn.ixtato.common.library.eventbus.EventCenter;
import cn.ixtato.common.library.utils.FileUtil;
import cn.ixtato.ui.base.BaseTitlePersenter;
import cn.ixtato.ui.detailspage.atlas.entity.AtlasEntity;
import cn.ixtato.ui.detailspage.atlas.mvp.moudle.AtlasMoudle;
import cn.ixtato.ui.detailspage.atlas.mvp.moudle.AtlasMoudleImpl;
import cn.ixtato.ui.detailspage.atlas.mvp.view.AtlasView;
import cn.ixtato.ui.detailspage.comments.activity.CommentsActivity;
import cn.ixtato.ui.dialog.ShareToPopupWindow;
import cn.ixtato.utils.PopWindowUtils;
import cn.ixtato.zongyichunwan.R;

public class AtlasPersenter extends BaseTitlePersenter<AtlasView> {
    private AtlasMoudle mMoudle;
    /**
     * Held as a field so onResume can close a share popup left open.
     */
    public ShareToPopupWindow shareToPopupWindow;

    private String mItemId;
    private AtlasEntity mAtlas;
    /**
     * Caption toggle flag. It starts false, so the first tap on the image hides the caption area
     * and the next tap shows it again.
     */
    private boolean isVisibility;
    /**
     * Position of the page last reported by onPageSelected, used as the download target.
     */
    private int mIndex;

    public AtlasPersenter() {
        mMoudle = new AtlasMoudleImpl();
    }

    /**
     * Dismisses any share popup still showing when the screen resumes.
     */
    public void onResume() {
        if(shareToPopupWindow != null){
            shareToPopupWindow.dismiss();
        }
    }

    @Override
    public void start() {
        // A missing extra becomes an empty string, so later concatenation and tracking calls never
        // receive null.
        mItemId = mIntent.getStringExtra("id");
        if (mItemId == null) {
            mItemId = "";
        }
        mMoudle.getAtlasData(mItemId);
        // Loading is shown after the request is issued, and both the success and failure event
        // branches hide it.
        mView.showLoading();
    }

    public void onPageSelected(int position) {
        // The size check ignores positions beyond the list. A page with an empty caption keeps the
        // previous title and text but still updates mIndex. For example, position 2 of 5 shows
        // "3/5  " followed by the title.
        if (mAtlas != null && mAtlas.getPhoto_album_list() != null && mAtlas.getPhoto_album_list().size() > position) {
            String content = mAtlas.getPhoto_album_list().get(position).getPhoto_brief();
            if (!TextUtils.isEmpty(content)) {
                mView.setContentTitle(position + 1 + "/" + mAtlas.getPhoto_album_list().size() + "  " + mAtlas.getTitle());
                mView.setContent(content);
            }
            mIndex = position;
        }
    }

    @Override
    public void onClickListenr(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                mView.exit();
                break;

            case R.id.iv_download:
                if (mAtlas != null) {
                    // The current page is saved into the cache's Download/Image folder;
                    // onEventMainThread toasts codes 11000010 and 11000011 for success and
                    // failure.
                    mView.downloadImage(mIndex, FileUtil.getCachPath("/Download/Image"));
                    AppContext.setTrackEvent(mAtlas.getTitle(), "图集底层页", "", "", "下载", mItemId);
                }
                break;
            case R.id.iv_right:
                if (mAtlas != null) {
                    // The share link is the configured H5 base URL with the item id appended. The
                    // shade is shown while the popup is open and removed by the dismiss listener.
                    shareToPopupWindow = ShareToPopupWindow.show("", false, ((Activity) mContext),
                            mAtlas.getTitle(), null, AppContext.getBasePath().get
                                    ("zixun_phoa_h5url") +
                            mItemId, mAtlas.getTitle(), false, view);
                    mView.showShareShade(View.VISIBLE);
                    shareToPopupWindow.setPagerName("图集底层页", mItemId);
                    shareToPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            mView.showShareShade(View.GONE);
                        }
                    });
                    shareToPopupWindow.setIsVideo(false);
                }
                break;

            case R.id.iv_img:
                if (isVisibility) {
                    mView.setVisibility(View.VISIBLE);
                } else {
                    mView.setVisibility(View.GONE);
                }
                // Flipping after each tap makes successive taps alternate between hiding and
                // showing.
                isVisibility = !isVisibility;
                break;

            case R.id.tv_comments:
                if (mAtlas != null) {
                    PopWindowUtils.getInstance().showPicChatPopWindow(mContext, view, "", "", mItemId,
                            "图集底层页", mAtlas.getTitle());
                }
                break;

            case R.id.iv_comments:
                AppContext.setTrackEvent("评论", "图文底层页", "", "", "点击", mItemId);
                // Unlike the other actions this one does not need mAtlas, only a non-empty id.
                stratAct();
                break;
        }
    }

    /**
     * Opens CommentsActivity for this item with a slide transition, and does nothing when the id
     * is empty, as happens when the intent had no "id" extra.
     */
    private void stratAct() {
        if (!TextUtils.isEmpty(mItemId)) {
            Intent intent = new Intent(mContext, CommentsActivity.class);
            intent.putExtra("itemId", mItemId);
            mContext.startActivity(intent);
            ((Activity) mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim
                    .task_slide_out_left);
        }
    }


    /**
     * Receives the module's results on the UI thread and switches on the event code.
     */
    @Override
    public void onEventMainThread(EventCenter eventCenter) {
        switch (eventCenter.getEventCode()) {
            case 11000000:
                // The cast relies on the module attaching an AtlasEntity to code 11000000. Because
                // the module's non-empty-list check runs first, get(0) below is valid. mIndex is
                // still 0 here, matching the first page.
                mAtlas = ((EventCenter<AtlasEntity>) eventCenter).getData();
                mView.setAdapter(mAtlas.getPhoto_album_list());
                mView.setContentTitle("1/" + mAtlas.getPhoto_album_list().size() + "  " + mAtlas
                        .getTitle());
                mView.setContent(mAtlas.getPhoto_album_list().get(0).getPhoto_brief());
                mView.hideLoading();
                break;

            case 11000010:
                mView.toast("图片下载成功");
                break;
            case 11000011:
                mView.toast("图片下载失败");
                break;

            // On failure the screen hides loading, shows the timeout message and closes, since
            // there is nothing to display.
            case 11000001:
                mView.hideLoading();
                mView.toast(mContext.getResources()
                        .getString(R.string.network_link_timeout));
                mView.exit();
                break;
        }
    }

    /**
     * Title and right button visibility are forwarded unchanged to the view.
     */
    @Override
    public void setTtitleVisibility(int visibility) {
        mView.setTitleVisibility(visibility);
    }

    @Override
    public void setRightVisibility(int visibility) {
        mView.setRightVisibility(visibility);
    }
}
