/*
 * Builds a bottom-anchored chat input popup from one layout and refills its text field with any
 * draft stored for the item id. A shared instance is created on first use. showChatPopWindow hands
 * the cancel and send clicks to the caller's listener. showPicChatPopWindow handles them itself:
 * send validates the text, may log the user out when the stored cookie time is old, records a
 * tracking event, then either asks the user to log in or posts the comment on the schedulers from
 * Transformers. Each show call replaces popView, the text field and mPopWindow, so hidePopWindow
 * and getchatedit act on the popup built last.
 */
package cn.ixtato.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtato.AppContext;
import cn.ixtato.common.manager.Transformers;
import cn.ixtato.domain.DataHelper;
import cn.ixtato.domain.bean.interaction.CommentBean;
import cn.ixtato.ui.activity.mine.LoginActivity;
import cn.ixtato.ui.dialog.LikeIosDialog;
import cn.ixtato.zongyichunwan.R;

import rx.Subscriber;

public class PopWindowUtils {
    /**
     * Shared instance created by the first getInstance call and reused after that.
     */
    private static PopWindowUtils mPopWindowUtils;
    public PopupWindow mPopWindow;
    /**
     * Item id that keys the stored draft and is sent with the comment; each show call overwrites
     * it.
     */
    private String mItemId;
    private ImageView mIvShareShade;
    private EditText chatEtRealChatedit;
    private TextView mChatSend;
    private TextView mChatQx;
    /**
     * mPid and mTid are passed to postComment, and mPid replaces mItemId as the tracking id when
     * mItemId is null.
     */
    private String mPid;
    private String mTid;
    /**
     * Only the shade click in showPicChatPopWindow calls this listener; other ways of closing the
     * popup do not.
     */
    private DismissListener listener;
    /**
     * Context from the latest show call, used for toasts, draft storage and the login prompt.
     */
    private Context mContext;
    private RelativeLayout mPopLayout;
    public View popView;
    public static PopWindowUtils getInstance() {
        if (mPopWindowUtils == null) {
            mPopWindowUtils = new PopWindowUtils();
        }
        return mPopWindowUtils;
    }

    /**
     * Saves the trimmed text under mItemId before dismissing, so the next show for the same item
     * restores it; it does nothing when no popup is showing.
     */
    public void hidePopWindow(){
        if (mPopWindow != null && mPopWindow.isShowing()) {
            AccHelper.saveMessage(mContext,mItemId,chatEtRealChatedit.getText().toString().trim());
            mPopWindow.dismiss();
        }
    }
    /**
     * The same Listener gets clicks from both chat_tv_qxsend and chat_tv_send, so it has to tell
     * them apart by the clicked view.
     */
    public void showChatPopWindow(Context context,String itemid,View parent,View.OnClickListener Listener) {
        mContext = context;
        mItemId = itemid;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popView = inflater.inflate(R.layout.chat_popwindow_layout, null,false);//关联我们刚刚定义好的xml文件
        mIvShareShade = (ImageView) popView.findViewById(R.id.ivShareShade);
        // Tapping the shade dismisses without saving the draft, unlike hidePopWindow.
        mIvShareShade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopWindow != null) {
                    mPopWindow.dismiss();
                }
            }
        });
        // Full width and content height; the focusable flag lets the EditText take keyboard input.
        mPopWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // PopupWindow needs a non-null background to dismiss on outside touches and the back key
        // on older Android versions.
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());

        chatEtRealChatedit = (EditText) popView.findViewById(R.id.chat_et_real_chatedit);

        mChatQx = (TextView) popView.findViewById(R.id.chat_tv_qxsend);

        mChatQx.setOnClickListener(Listener);
        mChatSend = (TextView) popView.findViewById(R.id.chat_tv_send);
        mChatSend.setOnClickListener(Listener);

        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setTouchable(true);
        mPopWindow.setFocusable(true);
        // The field is cleared first, so text appears only when a non-empty draft is stored for
        // this item id.
        chatEtRealChatedit.setText("");
        String userMessage = "";
        if (chatEtRealChatedit != null) {
            if(!TextUtils.isEmpty(AccHelper.getUserMessage(mContext, itemid))){
                userMessage = AccHelper.getUserMessage(mContext,itemid);
                chatEtRealChatedit.setText(userMessage);
            }
        }

        mPopWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);//如果不加这句代码，Popupwindow获取焦点后会盖住输入法,

        // When parent or context is null the popup is built and stored but never shown.
        if (parent != null & context != null) {
            mPopWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
        HideKeyBoardUtils.hideKeyBoard(mContext);
    }


    //聊天精简化dialog
    public void showPicChatPopWindow(final Context context, View parent, String tid, String pid, final String itemid, final String mPagerName, final String title) {
        // tid and pid are kept in fields for the click callbacks; itemid, mPagerName and title are
        // final because the anonymous listeners capture them.
        mContext = context;
        mItemId = itemid;
        mTid = tid;
        mPid = pid;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popView = inflater.inflate(R.layout.chat_popwindow_layout, null, false);//关联我们刚刚定义好的xml文件
        mPopLayout = (RelativeLayout) popView.findViewById(R.id.pop_layout);
        chatEtRealChatedit = (EditText) popView.findViewById(R.id.chat_et_real_chatedit);
        mIvShareShade = (ImageView) popView.findViewById(R.id.ivShareShade);
        mChatQx = (TextView) popView.findViewById(R.id.chat_tv_qxsend);
        mChatSend = (TextView) popView.findViewById(R.id.chat_tv_send);
        // Here the popup fills the full height, while showChatPopWindow uses content height.
        mPopWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setFocusable(true);
        mPopWindow.setTouchable(true);
        mPopWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);//如果不加这句代码，Popupwindow获取焦点后会盖住输入法,
        chatEtRealChatedit.setText("");
        String usermessage = "";
        if (chatEtRealChatedit != null) {
            if (!TextUtils.isEmpty(AccHelper.getUserMessage(mContext, itemid))) {
                usermessage = AccHelper.getUserMessage(mContext, itemid);
                chatEtRealChatedit.setText(usermessage);
            }
        }
        if (parent != null & context != null)

        {
            mPopWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }

        // An outside touch dismisses the popup and consumes the event; returning false lets every
        // other event reach the popup normally.
        mPopWindow.setTouchInterceptor(new View.OnTouchListener()

        {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    if (mPopWindow != null) {
                        mPopWindow.dismiss();
                    }
                    return true;
                }

                return false;
            }
        });

        // The DismissListener is notified before the popup closes; the draft is not saved on this
        // path.
        mIvShareShade.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDismiss();
                }
                if (mPopWindow != null) {
                    mPopWindow.dismiss();
                }
            }
        });

        //获取layout上的edittext得到焦点，软键盘相应获得焦点

        chatEtRealChatedit.requestFocus();
        HideKeyBoardUtils.hideKeyBoard(mContext);
        // The cancel button forces the keyboard closed before dismissing and does not save the
        // draft.
        mChatQx.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View v) {
                HideKeyBoardUtils.forceHideKeyBoard(mContext, chatEtRealChatedit);
                if (mPopWindow != null) {
                    mPopWindow.dismiss();
                }
            }
        });

        mChatSend.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so whitespace-only input counts as empty: a toast appears
                // and the popup stays open.
                final String content = chatEtRealChatedit.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastTools.showShort(mContext, R.string.chat_empty);
                    return;
                }
                // The stored cookie time is parsed as a long. A difference of 15 or more from
                // TimeUtil logs the user out first, so for example a difference of 20 makes
                // isLogin below return false and the login prompt shows instead of the post.
                if (!TextUtils.isEmpty(AccHelper.getCookieTime(AppContext.getInstance()))) {
                    long timeDiff = TimeUtil.getTimeDiff(Long.parseLong(AccHelper.getCookieTime(AppContext.getInstance())));
                    Logs.d("timediff", timeDiff + "interraction");
                    if (timeDiff >= 15) {
                        AccHelper.outLogin(AppContext.mContext);
                    }
                }
                AppContext.setTrackEvent(title, mPagerName, "", "", "评论", mItemId == null ? mPid : mItemId);

                // On confirm the draft is saved under itemid before LoginActivity starts, so
                // reopening the popup for that item restores the text.
                if (!AccHelper.isLogin(AppContext.getInstance())) {
                    LikeIosDialog loginDialog = new LikeIosDialog(context);
                    loginDialog.setmUserDefinedMsg("登录后才可发表评论，是否立即登录？");
                    loginDialog.setOnCertainButtonClickListener(new LikeIosDialog.OnCertainButtonClickListener() {
                        @Override
                        public void onCertainButtonClick() {
                            AccHelper.saveMessage(AppContext.getInstance(), itemid, chatEtRealChatedit.getText().toString().trim());
                            Intent intent = new Intent(context, LoginActivity.class);
                            context.startActivity(intent);
                        }

                        @Override
                        public void onCancleButtonClick() {

                        }
                    });

                    loginDialog.show();
                } else {
                    // The post runs asynchronously, and its result arrives after the popup below
                    // has already been dismissed.
                    DataHelper.getCntvRepository().postComment(content, mItemId, AccHelper.getUserId(mContext), AccHelper.getNickName(mContext), mTid, mPid, null)
                            .compose(Transformers.<CommentBean>applySchedulers())
                            .subscribe(new Subscriber<CommentBean>() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                    ToastTools.showShort(mContext, "评论失败,请稍后再试!");
                                }

                                @Override
                                public void onNext(CommentBean bean) {
                                    // Code 0 means the comment was accepted pending review, so the
                                    // stored draft is cleared; any other code shows the server
                                    // message and leaves the stored draft as is.
                                    if (bean.code == 0) {
                                        AccHelper.saveMessage(mContext, itemid, "");
                                        ToastTools.showShort(mContext, "审核通过后将显示您的评论!");
                                    } else {
                                        ToastTools.showShort(mContext, bean.msg);
                                    }

                                }
                            });
                }
                // Runs in both branches, so the popup closes whether the login prompt appeared or
                // the post was sent.
                HideKeyBoardUtils.forceHideKeyBoard(mContext, chatEtRealChatedit);
                mPopWindow.dismiss();


            }

        });
    }

    /**
     * Builds a non-cancelable login prompt with a transparent window background. The custom view
     * is set after show() because the dialog sets up its own content on first show, which would
     * otherwise replace it.
     */
    private void visibleDialog() {
        final AlertDialog cancleDialog = new AlertDialog.Builder(mContext).create();
        cancleDialog.setCancelable(false);
        cancleDialog.setCanceledOnTouchOutside(false);
        cancleDialog.show();
        Window window = cancleDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View cancleView = LayoutInflater.from(mContext).inflate(R.layout.dialog_like_ios2, null);
        Button btn_quite = (Button) cancleView.findViewById(R.id.btn_quite);
        Button btn_sure = (Button) cancleView.findViewById(R.id.btn_sure);
        btn_quite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancleDialog.dismiss();
            }
        });
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext , LoginActivity.class));
                cancleDialog.dismiss();

            }
        });
        window.setContentView(cancleView);
    }


    /**
     * Returns the text field of the last popup built; it is null before any show call.
     */
    public EditText getchatedit(){
        return chatEtRealChatedit;
    }

    /**
     * The listener stays on the shared instance across popups until it is replaced.
     */
    public void setOnDismiss(DismissListener listener) {
        this.listener = listener;
    }

    public interface DismissListener {
        void onDismiss();
    }
}
