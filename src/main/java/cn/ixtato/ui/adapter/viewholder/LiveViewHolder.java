/*
 * Binds one chat item to a list row: author, time, text, up to three pictures, an agree count and
 * a reply button. The constructor binds the views through ButterKnife and can hide the reply
 * button for the whole life of the holder. setData then resets every view for each new bean. It
 * reads a locally stored agree record keyed by the bean's pid to choose the count, icon and
 * clickability, and installs click handlers that call the LiveAdapter.Listener or post the picture
 * list on EventBus. isHengPic reads a "width*height" size string and decides which image slot and
 * size code each picture gets.
 */
package cn.ixtato.ui.adapter.viewholder;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixtato.AppContext;
import cn.ixtato.common.library.eventbus.EventCenter;
import cn.ixtato.common.library.utils.CommonUtils;
import cn.ixtato.core.imageloader.CntvImageLoader;
import cn.ixtato.restructure.interaction.watchchat.IWatchChat;
import cn.ixtato.ui.adapter.base.BaseViewHolder;
import cn.ixtato.ui.adapter.interaction.LiveAdapter;
import cn.ixtato.ui.widget.CircleImageView;
import cn.ixtato.utils.FitScreenUtil;
import cn.ixtato.utils.SharedPrefUtils;
import cn.ixtato.utils.TimeUtil;
import cn.ixtato.zongyichunwan.R;

import com.aspire.mmupdatesdk.util.URLEncoder;

import de.greenrobot.event.EventBus;

public class LiveViewHolder extends BaseViewHolder<IWatchChat.Data.Content> implements View.OnClickListener{

    @BindView(R.id.tv_name)
    TextView mName;
    @BindView(R.id.civ_head)
    CircleImageView mHead;
    @BindView(R.id.iv_is_top)
    TextView mIsTop;
    @BindView(R.id.tv_date)
    TextView mDate;
    @BindView(R.id.tv_content)
    TextView mContent;
    @BindView(R.id.ll_pics)
    LinearLayout mPics;
    @BindView(R.id.iv_pic_first)
    ImageView mPicOne;
    @BindView(R.id.iv_pic_second)
    ImageView mPicTwo;
    @BindView(R.id.iv_pic_third)
    ImageView mPicThr;
    @BindView(R.id.iv_agree)
    ImageView mAgree;
    @BindView(R.id.tv_agreenum)
    TextView mAgreeNum;
    @BindView(R.id.iv_reply)
    ImageView mReply;
    @BindView(R.id.iv_pic_shu)
    ImageView mPicShu;
    @BindView(R.id.layout_agree)
    LinearLayout layoutAgree;

    /**
     * May be null; every click handler checks it before calling praise or comment.
     */
    private LiveAdapter.Listener mListener;
    /**
     * Agree count stored locally under the current bean's pid; empty or null when the user has not
     * agreed to that item.
     */
    private String mPraiNum;

    private String data;
    private String  noShowReply;
    /**
     * liveid is compared only here, so the reply-button decision stays fixed for every bean this
     * holder later shows.
     */
    public LiveViewHolder(ViewGroup parent, String liveid, LiveAdapter.Listener listener) {
        super(parent, R.layout.item_live);
        ButterKnife.bind(this, itemView);

        noShowReply = SharedPrefUtils.getInstance(AppContext.getInstance()).getString("noShowReply");
        Log.d("noShowReply", "noShowReply=" + noShowReply+"********liveid="+liveid);
        // Both values must be non-null and equal for the reply button to be hidden; nothing in
        // this class makes it visible again.
        if (noShowReply != null && liveid != null && noShowReply.equals(liveid)) {
            mReply.setVisibility(View.GONE);
        }

        mListener = listener;
    }

    @Override
    public void setData(final IWatchChat.Data.Content bean) {
        // Both views start unclickable; only the not-yet-agreed branch below turns layoutAgree
        // back on, so taps land on the layout rather than the icon.
        mAgree.setClickable(false);
        layoutAgree.setClickable(false);
        mName.setText(bean.getAuthor());
        mDate.setText(TimeUtil.getChatTime(bean.getDateline()));
        // A null or empty message sets an empty string, so a recycled row does not keep the
        // previous bean's text.
        if (!CommonUtils.isEmpty(bean.getMessage()))
            mContent.setText(bean.getMessage());
        else
            mContent.setText("");

        // A null or empty picture list hides the whole picture row.
        if (null != bean.getPics() && bean.getPics().size() > 0) {
            mPics.setVisibility(View.VISIBLE);

            // A single vertical picture goes to the separate mPicShu slot; a single horizontal one
            // uses mPicOne with a 20-pixel right margin and size code 201.
            if (bean.getPics().size() == 1) {
                mPicTwo.setVisibility(View.GONE);
                mPicThr.setVisibility(View.GONE);
                String size = bean.getPics().get(0).getSize();
                if (!isHengPic(size)) {   // 竖图
                    CntvImageLoader.getInstance().displayImage(getContext(), bean.getPics().get(0).getUrl(), mPicShu);
                    mPicShu.setVisibility(View.VISIBLE);
                    mPicOne.setVisibility(View.GONE);
                    mPicTwo.setVisibility(View.GONE);
                    mPicThr.setVisibility(View.GONE);

                } else {  // 显示一张的情况
                    CntvImageLoader.getInstance().displayImage(getContext(), bean.getPics().get(0).getUrl(), mPicOne);
                    mPicOne.setVisibility(View.VISIBLE);

                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mPicOne.getLayoutParams();
                    lp.setMargins(0, 0, 20, 0);

                    mPicShu.setVisibility(View.GONE);
                    mPicTwo.setVisibility(View.GONE);
                    mPicThr.setVisibility(View.GONE);
                    FitScreenUtil.setParams(mPicOne, 201);
                }
            } else if (bean.getPics().size() == 2) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mPicOne.getLayoutParams();
                // The margin is reset to 0 here and in the three-picture branch because a reused
                // holder may still carry the single-picture margin.
                lp.setMargins(0, 0, 0, 0);

                mPicOne.setVisibility(View.VISIBLE);
                mPicTwo.setVisibility(View.VISIBLE);
                mPicThr.setVisibility(View.GONE);

                mPicShu.setVisibility(View.GONE);
                CntvImageLoader.getInstance().displayImage(getContext(), bean.getPics().get(0).getUrl(), mPicOne);
                CntvImageLoader.getInstance().displayImage(getContext(), bean.getPics().get(1).getUrl(), mPicTwo);
                // Each of the two slots is sized on its own: code 202 for vertical, 203 for
                // horizontal.
                if (!isHengPic(bean.getPics().get(0).getSize())) {
                    FitScreenUtil.setParams(mPicOne, 202);
                } else {
                    FitScreenUtil.setParams(mPicOne, 203);
                }
                if (!isHengPic(bean.getPics().get(1).getSize())) {
                    FitScreenUtil.setParams(mPicTwo, 202);
                } else {
                    FitScreenUtil.setParams(mPicTwo, 203);
                }
            } else {  // 显示三张的情况
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mPicOne.getLayoutParams();
                lp.setMargins(0, 0, 0, 0);
                CntvImageLoader.getInstance().displayImage(getContext(), bean.getPics().get(0).getUrl(), mPicOne);
                CntvImageLoader.getInstance().displayImage(getContext(), bean.getPics().get(1).getUrl(), mPicTwo);
                CntvImageLoader.getInstance().displayImage(getContext(), bean.getPics().get(2).getUrl(), mPicThr);

                mPicShu.setVisibility(View.GONE);
                mPicOne.setVisibility(View.VISIBLE);
                mPicTwo.setVisibility(View.VISIBLE);
                mPicThr.setVisibility(View.VISIBLE);
                if (!isHengPic(bean.getPics().get(0).getSize())) {
                    FitScreenUtil.setParams(mPicOne, 205);
                } else {
                    FitScreenUtil.setParams(mPicOne, 204);
                }
                if (!isHengPic(bean.getPics().get(1).getSize())) {
                    FitScreenUtil.setParams(mPicTwo, 205);
                } else {
                    FitScreenUtil.setParams(mPicTwo, 204);
                }
                if (!isHengPic(bean.getPics().get(2).getSize())) {
                    FitScreenUtil.setParams(mPicThr, 205);
                } else {
                    FitScreenUtil.setParams(mPicThr, 204);
                }
            }
        } else {
            mPics.setVisibility(View.GONE);
        }
        // Integer.parseInt below throws NumberFormatException if this stored value is not a
        // number.
        mPraiNum = SharedPrefUtils.getInstance(AppContext.getInstance()).getString(bean.getPid());
        mAgreeNum.setText(bean.getAgree() + "");
        // Shows the larger of the stored and server counts. Stored "12" with server 10 shows 12,
        // and stored "8" with server 10 shows 10. With no stored value, the server count set on
        // the line above stays.
        if (!TextUtils.isEmpty(mPraiNum) && Integer.parseInt(mPraiNum) <= (bean.getAgree())) {
            mAgreeNum.setText(String.valueOf(bean.getAgree()));
        } else if (!TextUtils.isEmpty(mPraiNum) && Integer.parseInt(mPraiNum) > (bean.getAgree())) {
            mAgreeNum.setText(String.valueOf(mPraiNum));
        }
        // A non-empty record for the pid means the user already agreed, so the row shows the
        // agreed icon and selected colour and ignores taps.
        if (!TextUtils.isEmpty(SharedPrefUtils.getInstance(AppContext.MainContext).getString(bean.getPid()))) {
            mAgree.setImageResource(R.drawable.agree);
            mAgree.setClickable(false);
            layoutAgree.setClickable(false);
            mAgreeNum.setTextColor(mAgreeNum.getResources().getColor(R.color.text_selected));
        } else {
            mAgree.setImageResource(R.drawable.disagree);
            layoutAgree.setClickable(true);
            mAgree.clearFocus();
            layoutAgree.findFocus();
            mAgreeNum.setTextColor(0xff666666);
        }
        if (bean.isTop()) {
            mIsTop.setVisibility(View.VISIBLE);
        } else {
            mIsTop.setVisibility(View.GONE);
        }
        data = URLEncoder.encode(String.valueOf(Base64.encode(("uid=" + 1 + "&time=" + getTime()).getBytes(), Base64.DEFAULT)));
        layoutAgree.findFocus();
        // The record is checked again at tap time, so praise is only called while no record exists
        // for the pid; the colour changes only when a listener is present.
        layoutAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(SharedPrefUtils.getInstance(AppContext.MainContext).getString(bean.getPid()))) {
                    if (mListener != null) {
                        mListener.praise(bean);
                        mAgreeNum.setTextColor(0xff009be5);
                    }
                }
            }
        });

        mReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.comment(bean);
                }
            }
        });

        // Each picture tap stores the tapped index (0 to 2) on the first Pics element, not on the
        // tapped one, then posts the whole list with event code 91001. mPicShu uses index 0
        // because it is shown only for a single picture.
        mPicShu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bean.getPics().get(0).setCurNum(0);   // 第一位
                EventBus.getDefault().post(new EventCenter<List<IWatchChat.Data.Content.Pics>>(91001, bean.getPics()));
            }
        });

        mPicOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bean.getPics().get(0).setCurNum(0);   // 第一张
                EventBus.getDefault().post(new EventCenter<List<IWatchChat.Data.Content.Pics>>(91001, bean.getPics()));
            }
        });
        mPicTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bean.getPics().get(0).setCurNum(1);   // 第二张
                EventBus.getDefault().post(new EventCenter<List<IWatchChat.Data.Content.Pics>>(91001, bean.getPics()));
            }
        });
        mPicThr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bean.getPics().get(0).setCurNum(2);   // 第三张
                EventBus.getDefault().post(new EventCenter<List<IWatchChat.Data.Content.Pics>>(91001, bean.getPics()));
            }
        });

        // Shows the view's current width and height as "w---h"; returning false leaves the long
        // press unconsumed.
        mPicOne.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                Toast.makeText(getContext(), mPicOne.getWidth() + "---" + mPicOne.getHeight(), Toast.LENGTH_SHORT).show();
                return false;
            }
        });
        mPicTwo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                Toast.makeText(getContext(), mPicTwo.getWidth() + "---" + mPicTwo.getHeight(), Toast.LENGTH_SHORT).show();
                return false;
            }
        });
        mPicThr.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                Toast.makeText(getContext(), mPicThr.getWidth() + "---" + mPicThr.getHeight(), Toast.LENGTH_SHORT).show();
                return false;
            }
        });

    }

    /**
     * Whole seconds since the epoch as a decimal string; integer division drops milliseconds, so
     * 5999 ms gives "5".
     */
    public String getTime() {
        long time = System.currentTimeMillis() / 1000;//获取系统时间的10位的时间戳
        return String.valueOf(time);
    }

    /**
     * Splits at '*' (the last one if there are several), trims both parts and compares them with
     * integer division. For "400*300" the result is 300/400 = 0, so the picture is horizontal.
     * "300*400" and "300*300" both give 1, so they count as vertical. A string without '*' keeps
     * the defaults 1 and 1 and is vertical. A null string, a non-numeric part or a zero width
     * throws.
     */
    public boolean isHengPic(String pic) {
        String widthStr = "1";
        String heightStr = "1";
        boolean isHeng = true; // 默认是横图
        int len = pic.length();
        for (int i = 0; i < pic.length(); i++) {
            String single = pic.substring(i, i + 1);
            if (single.equals("*")) {
                widthStr = pic.substring(0, i).trim();
                heightStr = pic.substring(i + 1, len).trim();
            }
        }
        int height = Integer.parseInt(heightStr);
        int width = Integer.parseInt(widthStr);
        if (height / width <= 0) {
            isHeng = true;
        } else {
            isHeng = false;
        }
        return isHeng;
    }

    @Override
    public void onClick(View view) {

    }

}
