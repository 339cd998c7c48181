/*
 * Fills one chat row of the self layout (item_chat_self) from an IWatchChat.Data.Content: author,
 * time, message, avatar, an optional quoted reply, and the praise count. A praise count kept in
 * SharedPrefUtils under the post's pid overrides a smaller server count. Any stored value switches
 * the row into its praised state with no praise click. Praise and reply clicks are handed to the
 * ChatAdapter.Listener given at construction.
 */
package cn.ixtato.ui.adapter.viewholder;

import android.text.TextUtils;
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
import cn.ixtato.utils.TimeUtil;
import cn.ixtato.zongyichunwan.R;

public class ChatSelfViewHolder extends BaseViewHolder<IWatchChat.Data.Content> {
    @BindView(R.id.civ_myhead)
    CircleImageView myhead;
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

    /**
     * The stored praise value for the current pid, or empty when this post has no stored value.
     */
    private String mPraiNum;
    private ChatAdapter.Listener mListener;

    public ChatSelfViewHolder(ViewGroup parent, ChatAdapter.Listener listener) {
        super(parent, R.layout.item_chat_self);
        ButterKnife.bind(this, itemView);
        mListener = listener;
    }

    @Override
    public void setData(final IWatchChat.Data.Content content) {
        mName.setText(content.getAuthor());
        mDate.setText(TimeUtil.getChatTime(content.getDateline()));
        mContent.setText(content.getMessage());
        FinalBitmap.create(AppContext.getInstance()).nickFaceDisplay(myhead, content.getAvatar());
        // The quoted-reply block is shown only when both the reply author and the reply message
        // are non-empty; otherwise it is removed from the layout.
        if (!TextUtils.isEmpty(content.getReplyAuthor()) && !TextUtils.isEmpty(content.getReplyMessage())) {
            mFirstreply.setVisibility(View.VISIBLE);
            mReplyname.setText(content.getReplyAuthor());
            mReplycontent.setText(content.getReplyMessage());
        } else {
            mFirstreply.setVisibility(View.GONE);
        }
        // The stored value is keyed by the post's pid, so it survives rebinding and applies to any
        // row showing the same post.
        mPraiNum = SharedPrefUtils.getInstance(AppContext.getInstance()).getString(content.getPid());
        mAgreenum.setText(String.valueOf(content.getAgree()));
        // The larger of the stored and server counts is shown. For example, stored "5" with
        // getAgree() 3 shows 5, while stored "2" with 3 keeps 3. With nothing stored, the server
        // count set above stays.
        if (!TextUtils.isEmpty(mPraiNum) && Integer.parseInt(mPraiNum) <= content.getAgree()) {
            mAgreenum.setText(String.valueOf(content.getAgree()));
        } else if (!TextUtils.isEmpty(mPraiNum) && Integer.parseInt(mPraiNum) > content.getAgree()) {
            mAgreenum.setText(String.valueOf(mPraiNum));
        }
        // Any non-empty stored value marks the post as already praised. The click listener is
        // removed so the praise cannot be sent twice from this row.
        if (!TextUtils.isEmpty(SharedPrefUtils.getInstance(AppContext.getInstance()).getString(content.getPid()))) {
            mAgree.setImageResource(R.drawable.agree);
            mAgree.setClickable(false);
            layoutAgree.setOnClickListener(null);
            mAgreenum.setTextColor(mAgreenum.getResources().getColor(R.color.text_selected));
        } else {
            mAgree.setImageResource(R.drawable.disagree);
            mAgree.clearFocus();
            layoutAgree.findFocus();
            // The listener is set again on every bind because a recycled row may have had it
            // cleared in the praised branch. The null check lets the holder work without a
            // listener.
            layoutAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.praise(content);
                    }
                }
            });
            // A fixed opaque grey undoes the selected colour a recycled praised row may still
            // carry.
            mAgreenum.setTextColor(0xff666666);
        }
        // Reply clicks forward the same content object that was bound here to the listener.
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
