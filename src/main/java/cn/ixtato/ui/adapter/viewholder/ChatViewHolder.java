/*
 * Fills one chat row of the item_chat layout for another user's message from an
 * IWatchChat.Data.Content. It shows the author, time, message, avatar and optional quoted reply,
 * then reconciles the server praise count with a value stored in SharedPrefUtils under the post's
 * pid. A non-numeric or unparsable stored value is read as 0 instead of throwing. Any stored value
 * puts the row into its praised state. Praise and reply clicks go to the ChatAdapter.Listener
 * passed in.
 */
package cn.ixtato.ui.adapter.viewholder;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixtato.AppContext;
import cn.ixtato.restructure.interaction.watchchat.IWatchChat;
import cn.ixtato.ui.adapter.base.BaseViewHolder;
import cn.ixtato.ui.adapter.interaction.ChatAdapter;
import cn.ixtato.ui.widget.CircleImageView;
import cn.ixtato.utils.FinalBitmap;
import cn.ixtato.utils.SharedPrefUtils;
import cn.ixtato.utils.StringTools;
import cn.ixtato.utils.TimeUtil;
import cn.ixtato.zongyichunwan.R;

public class ChatViewHolder extends BaseViewHolder<IWatchChat.Data.Content> {
    @BindView(R.id.civ_otherhead)
    CircleImageView mOtherhead;
    @BindView(R.id.tv_name)
    TextView mName;
    @BindView(R.id.tv_date)
    TextView mDate;
    @BindView(R.id.tv_content)
    TextView mContent;
    @BindView(R.id.tv_replyname)
    TextView mReplyname;
    @BindView(R.id.tv_replycontent)
    TextView mReplycontent;
    @BindView(R.id.ll_firstreply)
    LinearLayout mFirstreply;
    @BindView(R.id.iv_agree)
    ImageView mAgree;
    @BindView(R.id.tv_agreenum)
    TextView mAgreenum;
    @BindView(R.id.iv_reply)
    ImageView mReply;
    @BindView(R.id.rl_background)
    RelativeLayout mBackground;
    @BindView(R.id.layout_agree)
    LinearLayout layoutAgree;

    private String mPraiNum;

    private ChatAdapter.Listener mListener;

    public ChatViewHolder(ViewGroup parent, ChatAdapter.Listener listener) {
        super(parent, R.layout.item_chat);
        ButterKnife.bind(this, itemView);
        mListener = listener;
    }

    @Override
    public void setData(final IWatchChat.Data.Content content) {
        // Debug log of the server praise count on each bind.
        Log.d("content1", content.getAgree() + "");
        mName.setText(content.getAuthor());
        mDate.setText(TimeUtil.getChatTime(content.getDateline()));
        mContent.setText(content.getMessage());
        FinalBitmap.create(AppContext.getInstance()).nickFaceDisplay(mOtherhead, content.getAvatar());
        // The reply block needs both the author and the message to be non-empty; otherwise it is
        // GONE and takes no space.
        if (!TextUtils.isEmpty(content.getReplyAuthor()) && !TextUtils.isEmpty(content.getReplyMessage())) {
            mFirstreply.setVisibility(View.VISIBLE);
            mReplyname.setText(content.getReplyAuthor());
            mReplycontent.setText(content.getReplyMessage());
        } else {
            mFirstreply.setVisibility(View.GONE);
        }
        mPraiNum = SharedPrefUtils.getInstance(AppContext.getInstance()).getString(content.getPid());
        mAgreenum.setText(String.valueOf(content.getAgree()));
        // praiNum is 0 for an empty or non-numeric stored value. Any exception from parsing, such
        // as digits too large for an int, is logged and also leaves it at 0.
        int praiNum = 0;
        try {
            if (TextUtils.isEmpty(mPraiNum) || !StringTools.isNumeric(mPraiNum)) {
                praiNum = 0;
            } else {
                praiNum = Integer.parseInt(mPraiNum);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The text changes only when something is stored. A larger stored count wins, for example
        // "7" against 4 shows 7. A non-numeric stored value parses as 0, so any non-negative
        // server count is shown instead.
        if (!TextUtils.isEmpty(mPraiNum) && praiNum <= content.getAgree()) {
            mAgreenum.setText(String.valueOf(content.getAgree()));
        } else if (!TextUtils.isEmpty(mPraiNum) && praiNum > content.getAgree()) {
            mAgreenum.setText(String.valueOf(mPraiNum));
        }

        // The praised state depends only on whether the stored string is non-empty, not on whether
        // it parsed. Removing the click listener blocks a repeat praise.
        if (!TextUtils.isEmpty(SharedPrefUtils.getInstance(AppContext.getInstance()).getString(content.getPid()))) {
            mAgree.setImageResource(R.drawable.agree);
            mAgree.setClickable(false);
            layoutAgree.setOnClickListener(null);
            mAgreenum.setTextColor(mAgreenum.getResources().getColor(R.color.text_selected));
        } else {
            mAgree.setImageResource(R.drawable.disagree);
            mAgree.clearFocus();
            layoutAgree.findFocus();
            // Praise is possible only in this branch. The listener is attached on every bind
            // because a recycled row may have had it cleared.
            layoutAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // Logs the count at click time. content is the object captured at bind, so
                        // the count is the same one bound.
                        Log.e("content2", content.getAgree() + "");
                        mListener.praise(content);
                    }
                }
            });
            mAgreenum.setTextColor(0xff666666);
        }
        // The reply click passes the bound content to the listener's comment method when a
        // listener exists.
        mReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.comment(content);
                }
            }
        });
    }
}
