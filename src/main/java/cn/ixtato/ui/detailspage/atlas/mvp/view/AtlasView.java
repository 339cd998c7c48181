/*
 * View contract the atlas presenter drives: it feeds the photo list to a pager, updates the
 * caption title and text, toggles the caption and share shade, and performs image downloads.
 */
package cn.ixtato.ui.detailspage.atlas.mvp.view;

import android.view.View;

import cn.ixtato.ui.base.BaseView;
import cn.ixtato.ui.detailspage.atlas.entity.AtlasEntity;

import java.util.List;

public interface AtlasView extends BaseView {
    //设置viewpager 适配器
    void setAdapter(List<AtlasEntity.PhotoAlbumListBean> photo_album_list);

    void setContentTitle(String content);

    void setContent(String content);

    void setVisibility(int visibility);

    /**
     * index is the pager position and cachPath the destination directory.
     */
    void downloadImage(int index, String cachPath);

    void showShareShade(int visibility);

    // 展现弹框,显示评论的view
    void showCommentsLayout(View view);
    // 获取输入内容
    String getInputComments();
}
