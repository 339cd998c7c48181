/*
 * Binds one micro-video list item to the micro_video_item layout. setData fills the image, title,
 * type label and duration, and hides each text view whose value is empty. It also sets the item's
 * bottom margin from the hide flag and shows the play icon only for listed vtype codes. When
 * comments are enabled at construction, setCommentNum picks an id by vtype, and
 * getCommentPeopleNum fills the count from the shared Variables.mMicroVideoCommentPeople cache or
 * from an HTTP request. The count TextView's tag holds the id the view currently belongs to, so a
 * reply that arrives after the holder is rebound is cached but not displayed.
 */
package cn.ixtato.ui.fragment.homePage.microvideo;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtato.AppContext;
import cn.ixtato.common.Variables;
import cn.ixtato.common.library.utils.SystemUtil;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.common.netstatus.NetUtils;
import cn.ixtato.ui.adapter.base.BaseViewHolder;
import cn.ixtato.ui.base.newbase.Listener;
import cn.ixtato.ui.fragment.homePage.microvideo.bean.MicroVideoBean;
import cn.ixtato.utils.FinalBitmap;
import cn.ixtato.utils.FitScreenUtil;
import cn.ixtato.zongyichunwan.R;

import org.json.JSONException;
import org.json.JSONObject;

public class MicroVideoViewHolder extends BaseViewHolder<MicroVideoBean.DataBean.ItemListBean> {
    private ImageView mVideoImage;
    private TextView mVideoContent;
    private TextView mVideoTitme;
    private TextView mVideoTitle;
    private ImageView mVideoStartIamge;
    public LinearLayout mBottonLinearLayout;
    private Listener mListener;
    private FinalBitmap fb ;
    public ImageView mImagReply;
    private TextView mVideoCommentNum;
    private RelativeLayout mLayout;
    private LinearLayout mLinearLayout;
    /**
     * Fixed for the life of the holder; when false, setCommentNum never fetches, and the reply
     * icon and count stay hidden on every bind.
     */
    private boolean isComment;//是否显示评论数

    public MicroVideoViewHolder(ViewGroup parent,boolean isComment , Listener listener) {
        super(parent,R.layout.micro_video_item);
        this.isComment = isComment;
        fb = FinalBitmap.create(getContext());
        this.mListener = listener;
        // Must run before any setData call, because setData dereferences every view field found
        // here.
        initView(itemView);
        initListener();

    }

    private void initView(View itemView){
        mVideoStartIamge = itemView.findViewById(R.id.iv_micro_view_start);
        mBottonLinearLayout = itemView.findViewById(R.id.bottomlayout);
        mVideoImage = itemView.findViewById(R.id.iv_micro_view_image);
        mVideoContent = itemView.findViewById(R.id.tv_micro_view_content);
        mVideoTitme = itemView.findViewById(R.id.tv_micro_view_video_time);
        mVideoTitle = itemView.findViewById(R.id.tv_micro_view_title);
        mVideoCommentNum = itemView.findViewById(R.id.img_livepeople_num);
        mImagReply = itemView.findViewById(R.id.im_reply);
        mLayout =itemView.findViewById(R.id.micro_video_layout);
        mLinearLayout = itemView.findViewById(R.id.layout);
    }

    private void initListener(){
    }
    @Override
    public void setData(MicroVideoBean.DataBean.ItemListBean data, int position) {
        super.setData(data);
        FitScreenUtil.setParams(mVideoImage,1,mLayout.getLayoutParams());
        if(!TextUtils.isEmpty(data.getImgUrl())){
            fb.display(mVideoImage,data.getImgUrl());
        }
        if (!TextUtils.isEmpty(data.getTitle())){
            mVideoContent.setText(data.getTitle());
            mVideoContent.setVisibility(View.VISIBLE);
        }else {
            mVideoContent.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(data.getVsetType())){
            mVideoTitle.setText(data.getVsetType());
            mVideoTitle.setVisibility(View.VISIBLE);
        }else {
            mVideoTitle.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(data.getVideo_length())){
            mVideoTitme.setText(data.getVideo_length());
            mVideoTitme.setVisibility(View.VISIBLE);
        }else {
            mVideoTitme.setVisibility(View.GONE);
        }

        // The bottom row is hidden only when all four fields are empty; for example, an item with
        // only a vid still shows the row.
        if (TextUtils.isEmpty(data.getVsetType()) && TextUtils.isEmpty(data.getVsetId())
                && TextUtils.isEmpty(data.getVid()) && TextUtils.isEmpty(data.getInteractid())) {
            mBottonLinearLayout.setVisibility(View.GONE);
        } else {
            mBottonLinearLayout.setVisibility(View.VISIBLE);
        }

        // Runs on every bind so a recycled holder first loses the previous item's count before a
        // new one may be fetched.
        setCommentNum(data, mImagReply, mVideoCommentNum);

        // Fresh params replace the old ones on each bind: a hidden item gets no bottom margin, any
        // other item gets 9dp converted to pixels, so recycled holders never keep a stale margin.
        if(data.isHide()){
            LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mLayoutParams.setMargins(0, 0, 0, 0);
            mLinearLayout.setLayoutParams(mLayoutParams);
        }else {
            LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mLayoutParams.setMargins(0, 0, 0, SystemUtil.dip2px(getContext(),9));
            mLinearLayout.setLayoutParams(mLayoutParams);
        }

        // Only the listed vtype codes show the play icon. An empty vtype hides it.
        if(!TextUtils.isEmpty(data.getVtype())) {
            switch (data.getVtype()) {
                case "1":
                case "2":
                case "3":
                case "4":
                case "6":
                case "8":
                case "16":
                case "17":
                case "18":
                    mVideoStartIamge.setVisibility(View.VISIBLE);
                    break;
                default:
                    mVideoStartIamge.setVisibility(View.GONE);
                    break;
            }
        } else {
            mVideoStartIamge.setVisibility(View.GONE);
        }
    }

    /**
     * 获取评论数
     * 1: id就是单视频vid
     * 2、3、4: id就是vsetid
     * 19、20: id就是interactid
     * */
    private void setCommentNum(MicroVideoBean.DataBean.ItemListBean bean, ImageView imageView, TextView textView) {
        // Hiding both views and clearing the tag on each bind stops an in-flight reply for the
        // previous item from writing into this view.
        imageView.setVisibility(View.GONE);
        textView.setVisibility(View.GONE);
        textView.setTag(null);
        if(isComment&&!TextUtils.isEmpty(bean.getVtype())) {
            String id = null;
            // The id source depends on vtype. For example, vtype "3" with vsetId "abc" fetches for
            // "abc", while vtype "6" matches no case, leaves id null and shows nothing.
            switch (bean.getVtype()){
                case "1":
                    id = bean.getVid();
                    break;
                case "2":
                case "3":
                case "4":
                    id = bean.getVsetId();
                    break;
                case "19":
                case "20":
                    id = bean.getInteractid();
                    break;
            }
            if(!TextUtils.isEmpty(id)){
                imageView.setVisibility(View.VISIBLE);
                textView.setVisibility(View.VISIBLE);
                getCommentPeopleNum(id, textView);
            }
        }
    }
    private void getCommentPeopleNum(final String liveId, final TextView textView) {
        // Returns before touching the tag, so an empty id leaves the view untagged.
        if (liveId == null || liveId.equals("")) {
            return;
        }
        // Tagging happens before the network check and the cache lookup, so the view is marked
        // with this id whichever path follows.
        textView.setTag(liveId);
        // When offline, neither the cache nor the network is consulted and the text is left as it
        // was.
        if(NetUtils.isNetworkAvailable(getContext())) {
            // A cache hit skips the request; cached values are raw count strings, formatted by
            // numberShowRules at each display.
            if (Variables.mMicroVideoCommentPeople.containsKey(liveId)) {
                textView.setText(SystemUtil.numberShowRules(Variables.mMicroVideoCommentPeople.get(liveId)));
                return;
            }
            // The request URL joins two configured base-path entries with the id passed as the
            // itemids parameter.
            String mUrl = AppContext.getBasePath().get("new_itv_commentNumber_url") + "?app=" +
                    AppContext.getBasePath().get("uc_client") + "&itemids=" + liveId;
            HttpTools.get(mUrl, new HttpCallback() {
                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    try {
                        JSONObject tJsonObject = new JSONObject(t);
                        // Expects code 0 and a data object keyed by the id with an integer count;
                        // a missing key makes getInt throw, which is caught below, so nothing is
                        // shown or cached.
                        if (tJsonObject.getInt("code") == 0) {
                            JSONObject tData = tJsonObject.getJSONObject("data");
                            String tNum = "" + tData.getInt(liveId);
                            // If the view was rebound to another id while the request ran, the
                            // text is not set, but the count is still cached below.
                            if (liveId.equals(textView.getTag())) {
                                textView.setText(SystemUtil.numberShowRules(tNum));
                            }
                            // Caching even when the view has moved on means a later bind of this
                            // id finds the count without a new request.
                            Variables.mMicroVideoCommentPeople.put(liveId, tNum);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
