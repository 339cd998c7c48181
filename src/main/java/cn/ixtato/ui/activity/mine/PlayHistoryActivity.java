/*
 * Shows the locally stored play history in a list with an editing mode for deleting records, and
 * opens the video player when a record is tapped. Each onResume resets the edit state and reads
 * all records from the database on a short-task pool thread. The sorted list comes back to the
 * main thread through HistoryHandler, which copies it into mHisRecordBeans and builds or refreshes
 * the adapter. The edit, cancel, select-all and delete buttons switch the header and bottom panel
 * between two layouts and keep the adapter's selection state, the button labels and the shared
 * Constants delete counters in step. Tap positions are mapped onto mHisRecordBeans, so that list
 * has to stay in the same order as the rows shown. A right fling anywhere on the screen closes the
 * activity.
 */
package cn.ixtato.ui.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixtato.common.Constants;
import cn.ixtato.common.Crumb;
import cn.ixtato.common.Variables;
import cn.ixtato.common.library.utils.ThreadManager;
import cn.ixtato.common.netstatus.NetUtils;
import cn.ixtato.data.db.dao.gdbean.HisRecordDbBean;
import cn.ixtato.data.db.dao.gdservice.DbServiceHisRecord;
import cn.ixtato.ui.adapter.callback.DeleteAdapterItemCallback;
import cn.ixtato.ui.adapter.min.PlayHistoryListViewAdapter;
import cn.ixtato.ui.detailspage.vodplay.activity.VodPlayActivity;
import cn.ixtato.ui.dialog.LikeIosDialog;
import cn.ixtato.ui.dialog.LikeIosDialog.OnCertainButtonClickListener;
import cn.ixtato.ui.widget.XListView;
import cn.ixtato.utils.GestureHelper;
import cn.ixtato.utils.GestureHelper.OnFlingListener;
import cn.ixtato.utils.StringTools;
import cn.ixtato.zongyichunwan.R;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lemon.android.animation.LemonAnimationUtils;
import com.lemon.android.animation.LemonAnimationUtils.DoingAnimationListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 播放历史类
 */
public class PlayHistoryActivity extends FragmentActivity {

    /**
     * Lockout in milliseconds after an item tap: MSG_CLICK is sent with this delay to re-enable
     * taps, so a second tap within 5000 ms is ignored.
     */
    private static final int MSG_CLICK_DURATION = 5 * 1000;

    /**
     * Message code for re-enabling item taps; it only has to differ from MSG_READ_DATA_SUCCESS.
     */
    private static final int MSG_CLICK = 55523;

    /**
     * Message code whose msg.obj carries the sorted record list from the database thread.
     */
    private static final int MSG_READ_DATA_SUCCESS = 0x01;

    //防止短时间内重复点击条目
    private Boolean mCanClickBoolean = true;

    // 播放历史列表界面
    private XListView mPlayHistoryXListView;

    // 播放历史列表适配器
    private PlayHistoryListViewAdapter mPlayHistoryListViewAdapter;

    // 全部播放历史数据
    private List<cn.ixtato.data.db.dao.gdbean.HisRecordDbBean> mHisRecordBeans = new ArrayList<cn.ixtato.data.db.dao.gdbean.HisRecordDbBean>();

    // 手势分析类
    private GestureHelper mGestureHelper;

    //是否可以删除
    private boolean mIsDeleteItemStatus = false;

    // 非编辑状态显示的布局
    private RelativeLayout mShowStatusRelativeLayout;

    // 编辑状态显示的布局
    private RelativeLayout mEditStatusRelativeLayout;

    //所有删除控件及其相关控制变量位置
    private LinearLayout mDeleteLinearLayout;

    //是否显示登录框
    private RelativeLayout mLoginRelativeLayout;

    //立即登录按钮
    private TextView mLoginTextView;

    //取消登录按钮
    private ImageView mLoginButton;

    //判断播放历史是否空
    private boolean mIsPlayHistoryEmpty = false;

    /**
     * Set to false in finish(); HistoryHandler drops every message once it is false, so a database
     * result that arrives while the activity is closing touches no views.
     */
    private boolean mIsActivityAlive = true;

    //没有播放历史的背景和相关文字描述
    private RelativeLayout mEmptyContainerRelativeLayout;

    private List<Object> mHisBeans = new ArrayList<Object>();

    /**
     * History header row, added to the list before any adapter is set.
     */
    private View mHeadView;

    /**
     * The label switches between 全选 and 取消全选, and the select-all handler reads that label to
     * decide which way to switch.
     */
    private Button mSelecAllButton;

    /**
     * The select-all handler sets this button to 删除(n) on a red background, and every reset
     * returns it to 删除 on gray.
     */
    private Button bottomDeleteButton;

    /**
     * visibilityWithDataChange grays this button's text when the history is empty.
     */
    private Button headEditButton;

    /**
     * Holds the activity only weakly, so queued messages do not keep a closed activity alive.
     */
    private HistoryHandler mHandler = new HistoryHandler(this);

    /**
     * Item taps are ignored while this is false.
     */
    private boolean getCloudDataFinish = true;

    /**
     * Hidden once a database result has been handled.
     */
    private ProgressBar mLoadingProgressBar;

    @Override
    protected void onResume() {
        super.onResume();
        //初始化登陆界面
        initLoginOrLogoutView();
        visibilityWithDataChange();
        // Leaves edit mode each time the screen comes back, clearing selections and zeroing the
        // shared delete counters.
        initEditStatus();
        // The reload runs on a pool thread. The list changes later, when HistoryHandler receives
        // MSG_READ_DATA_SUCCESS.
        readDataFromDB();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records the history page in the Crumb trail, which onDestroy clears. The saved theme is
        // applied before setContentView so the inflated layout uses it. The header is added before
        // initView wires the rest.
        Crumb.setCrumb(Crumb.HISTORY);
        /*设置皮肤*/
        setTheme(getPersistStyle());
        // 加载FragmentActivity布局页面
        setContentView(R.layout.activity_play_history);

        // 初始化列表头部
        initHeaderView();
        // 初始化视图控件
        initView();
        // 初始化功能行为
        initAction();
    }

    /**
     * Returns the theme resource id saved under StyleKey in the default preferences, or
     * ResourceBlueStyle when nothing has been saved.
     */
    private int getPersistStyle() {
        SharedPreferences mySharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(this);
        int themeid = mySharedPreferences.getInt("StyleKey",
                R.style.ResourceBlueStyle);
        return themeid;
    }

    /**
     * 初始化列表头部
     */
    private void initHeaderView() {
        // Runs before initView, so the header row is in place well before handleReadDataSuccess
        // attaches the adapter.
        mPlayHistoryXListView = (XListView) findViewById(R.id.play_history_list_view);
        mHeadView = LayoutInflater.from(this).inflate(
                R.layout.history_header, null);
        mPlayHistoryXListView.addHeaderView(mHeadView);
    }

    /**
     * 初始化手势行为
     */
    protected void initAction() {

        // 初始化手势分析类
        mGestureHelper = new GestureHelper(this);
        // A right fling closes the screen the same way as the back button; a left fling does
        // nothing.
        mGestureHelper.setOnFlingListener(new OnFlingListener() {

            public void OnFlingRight() {
                finish();
            }

            public void OnFlingLeft() {

            }

        });
    }

    /**
     * Loads every history record on a short-task pool thread, sorts a copy by the bean's natural
     * order and hands it to the main thread through mHandler. Exceptions are only printed, so a
     * failed read leaves the list and the loading bar as they were.
     */
    private void readDataFromDB() {
        Runnable thread = new Runnable() {
            public void run() {
                try {
                    DbServiceHisRecord dao = DbServiceHisRecord.getInstance(PlayHistoryActivity.this);
                    // The read is skipped once onDestroy has nulled the list.
                    if (mHisRecordBeans != null) {
                        //取出历史列表
                        List<HisRecordDbBean> tBeans = new ArrayList<HisRecordDbBean>(dao.loadAllNote());
                        Collections.sort(tBeans);
                        // The list travels in msg.obj. Only the handler on the main thread writes
                        // mHisRecordBeans, never this worker.
                        mHandler.obtainMessage(MSG_READ_DATA_SUCCESS, tBeans).sendToTarget();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        if (ThreadManager.getShortPool().contains(thread)) {
            ThreadManager.getShortPool().cancel(thread);
        }
        ThreadManager.getShortPool().execute(thread);

    }

    /**
     * 初始化视图控件
     */
    protected void initView() {
        // Binds the views and wires every button and list listener. The adapter does not exist yet
        // at this point, so the handlers that use it either check it for null or run inside a try
        // that prints the exception.
        mLoadingProgressBar = (ProgressBar) findViewById(R.id.pbLoading);
        mShowStatusRelativeLayout = (RelativeLayout) findViewById(R.id.show_status_relative_layout);
        mEditStatusRelativeLayout = (RelativeLayout) findViewById(R.id.edit_status_relative_layout);
        mDeleteLinearLayout = (LinearLayout) findViewById(R.id.playHistoryEditLinearLayout);

        mLoginRelativeLayout = (RelativeLayout) findViewById(R.id.liji_relative);
        mLoginTextView = (TextView) findViewById(R.id.login_liji);
        // 为跳转登陆按钮设置下划线
        mLoginTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Opens LoginActivity with the denglutype extra and sets Variables.isHistory. The slide
        // animation call follows startActivity so that it applies to this transition.
        mLoginTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent i = new Intent(PlayHistoryActivity.this,
                        LoginActivity.class);
                i.putExtra("denglutype", "3");
                startActivity(i);
                Variables.isHistory = true;
                overridePendingTransition(R.anim.task_slide_in_right,
                        R.anim.task_slide_out_left);
            }
        });

        mLoginButton = (ImageView) findViewById(R.id.login_delete);
        mLoginButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the hide animation for 200 ms. Only when it ends is the prompt set GONE and
                // Constants.mIsHistoryLoginView cleared, the flag initLoginOrLogoutView reads on
                // later resumes.
                LemonAnimationUtils.doingHideAnimation(mLoginRelativeLayout, 200, new DoingAnimationListener() {

                    @Override
                    public void onDoingAnimationEnd() {
                        // This null check covers an animation that ends after onDestroy has
                        // released the layout.
                        if (mLoginRelativeLayout != null) {
                            mLoginRelativeLayout.setVisibility(View.GONE);
                            Constants.mIsHistoryLoginView = false;
                        }
                    }
                });
            }
        });

        // 返回按钮
        Button headBackButton = (Button) findViewById(R.id.head_back_button);
        headBackButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                finish();
            }
        });

        // 编辑按钮
        headEditButton = (Button) findViewById(R.id.head_edit_button);
        headEditButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Ignored before the first load has built the adapter, when there is nothing to
                // edit, and when edit mode is already on, so the slide-up animation never replays.
                if (mIsPlayHistoryEmpty || mPlayHistoryListViewAdapter == null) {
                    return;
                }
                if (mIsDeleteItemStatus)
                    return;
                mIsDeleteItemStatus = true;
                try {
                    mPlayHistoryXListView.setPullRefreshEnable(false);
                    // 隐藏非编辑状态布局
                    mShowStatusRelativeLayout.setVisibility(View.INVISIBLE);
                    // 显示编辑状态布局
                    mEditStatusRelativeLayout.setVisibility(View.VISIBLE);
                    // The bottom delete panel is made visible first and then slides up with
                    // bottom_up.
                    mDeleteLinearLayout.setVisibility(View.VISIBLE);
                    // 使用动画加载底部控件
                    Animation mAnimation = AnimationUtils.loadAnimation(
                            PlayHistoryActivity.this, R.anim.bottom_up);
                    mDeleteLinearLayout.startAnimation(mAnimation);
                    // 设置适应器使用生效
                    mPlayHistoryListViewAdapter.setDeleleItemProperty(true);
                    mPlayHistoryListViewAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // 取消按钮
        Button headCancelButton = (Button) findViewById(R.id.head_cancel_button);
        headCancelButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Only acts while editing. The flag is cleared before any view work, so a second
                // tap during the animation does nothing.
                if (!mIsDeleteItemStatus)
                    return;
                mIsDeleteItemStatus = false;
                try {
                    mPlayHistoryXListView.setPullRefreshEnable(false);
                    // 显示非编辑状态布局
                    mShowStatusRelativeLayout.setVisibility(View.VISIBLE);
                    // 隐藏编辑状态布局
                    mEditStatusRelativeLayout.setVisibility(View.INVISIBLE);
                    // The panel stays visible while bottom_down plays. The end callback then hides
                    // it and resets the button labels, the gray color and both shared delete
                    // counters.
                    Animation mAnimation = AnimationUtils.loadAnimation(
                            PlayHistoryActivity.this, R.anim.bottom_down);
                    mAnimation
                            .setAnimationListener(new AnimationListener() {
                                @Override
                                public void onAnimationStart(
                                        Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(
                                        Animation animation) {
                                    mDeleteLinearLayout
                                            .setVisibility(View.GONE);
                                    mSelecAllButton.setText("全选");
                                    bottomDeleteButton.setText("删除");
                                    bottomDeleteButton
                                            .setBackgroundColor(getResources()
                                                    .getColor(
                                                            R.color.btn_bg_gray));
                                    Constants.deleteNum_playHis = 0;
                                    Constants.deleteNum_liveHis = 0;
                                }

                                @Override
                                public void onAnimationRepeat(
                                        Animation animation) {

                                }
                            });
                    mDeleteLinearLayout.startAnimation(mAnimation);
                    // 设置适应器使用生效
                    mPlayHistoryListViewAdapter.setDeleleItemProperty(false);
                    // Clears every selection so that edit mode starts again with nothing checked.
                    mPlayHistoryListViewAdapter.setSelectAll(false);
                    mPlayHistoryListViewAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // 全选按钮
        mSelecAllButton = (Button) findViewById(R.id.history_select_all);
        mSelecAllButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                try {
                    // The current label is the state. 取消全选 means everything is selected, so this
                    // branch deselects all; any other label selects all.
                    if ("取消全选".equals(mSelecAllButton.getText())) {
                        mSelecAllButton.setText("全选");
                        bottomDeleteButton.setText("删除");
                        bottomDeleteButton
                                .setBackgroundColor(getResources().getColor(
                                        R.color.btn_bg_gray));
                        mPlayHistoryListViewAdapter.setSelectAll(false);
                        Constants.deleteNum_playHis = 0;
                        Constants.deleteNum_liveHis = 0;
                    } else {
                        mSelecAllButton.setText("取消全选");
                        mPlayHistoryListViewAdapter.setSelectAll(true);
                        // The counter takes the adapter's selected count after setSelectAll(true).
                        // For example, with 7 records it becomes 7 and the button reads 删除(7).
                        Constants.deleteNum_playHis = mPlayHistoryListViewAdapter.numSelectItem();
                        bottomDeleteButton.setText("删除("
                                + mPlayHistoryListViewAdapter.numSelectItem()
                                + ")");
                        bottomDeleteButton
                                .setBackgroundColor(getResources().getColor(
                                        R.color.btn_bg_red));
                    }
                    mPlayHistoryListViewAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // 删除按钮
        bottomDeleteButton = (Button) findViewById(R.id.history_delete_button);
        bottomDeleteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // With no selection only a toast appears. Otherwise the confirmation text
                    // depends on whether every row is selected.
                    if (mPlayHistoryListViewAdapter
                            .isSelecItem())//删除条目选中
                    {

                        if (mPlayHistoryListViewAdapter.isSelecAllItem()) {//删除所有条目
                            final LikeIosDialog deleteCommitDialog = new LikeIosDialog(
                                    PlayHistoryActivity.this);
                            deleteCommitDialog
                                    .setmUserDefinedMsg("确认删除所有记录？");
                            deleteCommitDialog
                                    .setOnCertainButtonClickListener(new OnCertainButtonClickListener() {
                                        public void onCertainButtonClick() {
                                            // On a confirmed full delete the adapter deletes
                                            // everything and edit mode resets. The tap list is
                                            // then emptied, so no later tap can index a removed
                                            // record.
                                            mPlayHistoryListViewAdapter
                                                    .deleteSelec(true);
                                            initEditStatus();
                                            mHisRecordBeans.clear();
                                            mEmptyContainerRelativeLayout
                                                    .setVisibility(View.VISIBLE);
                                        }

                                        @Override
                                        public void onCancleButtonClick() {
                                        }
                                    });
                            deleteCommitDialog.show();
                        } else {//删除部分条目
                            final LikeIosDialog deleteCommitDialog = new LikeIosDialog(
                                    PlayHistoryActivity.this);
                            deleteCommitDialog
                                    .setmUserDefinedMsg("确认删除记录？");
                            deleteCommitDialog
                                    .setOnCertainButtonClickListener(new OnCertainButtonClickListener() {
                                        public void onCertainButtonClick() {
                                            // On a partial delete the adapter removes the selected
                                            // rows. mHisRecordBeans is then rebuilt from the
                                            // adapter's remaining items, so tap positions keep
                                            // pointing at the records shown.
                                            mPlayHistoryListViewAdapter
                                                    .deleteSelec(false);
                                            initEditStatus();
                                            if (mPlayHistoryListViewAdapter
                                                    .getItems().size() >= 0) {
                                                mHisRecordBeans.clear();
                                                mHisRecordBeans
                                                        .addAll(mPlayHistoryListViewAdapter
                                                                .getItems());
                                            }
                                        }

                                        @Override
                                        public void onCancleButtonClick() {
                                        }
                                    });
                            deleteCommitDialog.show();
                        }
                    } else {
                        Toast.makeText(PlayHistoryActivity.this, "请选择删除项",
                                Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // 没有播放历史数据背景
        mEmptyContainerRelativeLayout = (RelativeLayout) findViewById(R.id.container_empty_data_relative_layout);

        mPlayHistoryXListView
                .setOverScrollMode(XListView.OVER_SCROLL_NEVER);
        // 不显示加载更多控件
        mPlayHistoryXListView.setPullLoadEnable(false);

        // Checks edit mode, the 5 s lockout and the cloud flag before arming the lockout, so a
        // rejected tap never restarts the timer.
        mPlayHistoryXListView.setOnItemClickListener(new OnItemClickListener() {

            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {

                if (mIsDeleteItemStatus)
                    return;

                if (!mCanClickBoolean) {
                    return;
                }
                //云端数据还没有获取完成时不响应点击
                if (!getCloudDataFinish) {
                    return;
                }
                mCanClickBoolean = false;
                // Any pending reset is dropped first, so exactly one MSG_CLICK is queued, 5000 ms
                // from this tap.
                mHandler.removeMessages(MSG_CLICK);
                mHandler.sendEmptyMessageDelayed(MSG_CLICK, MSG_CLICK_DURATION);
                // The first two list positions are treated as header rows, so position 2 is record
                // 0. For example, with 3 records the valid positions are 2 to 4. A tap outside
                // that range opens nothing but still starts the lockout.
                if (arg2 >= 2 && arg2 <= (mHisRecordBeans.size() + 1)) {
                    cn.ixtato.data.db.dao.gdbean.HisRecordDbBean bean = mHisRecordBeans
                            .get(arg2 - 2);
                    // 点击后进入播放页面进行播放
                    gotoVod(bean);
                }
            }
        });

        // Works in edit mode too and asks for confirmation in a MaterialDialog. It uses the same
        // position-to-index mapping as taps and always returns true, so the long press is
        // consumed.
        mPlayHistoryXListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (position >= 2 && position <= (mHisRecordBeans.size() + 1)) {
                    final int tPosition = position - 2;
                    new MaterialDialog.Builder(PlayHistoryActivity.this).content("是否删除本条记录？").positiveText("确定").negativeText("取消")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    //设置删除标识
                                    mHisRecordBeans.get(tPosition).setMDeleteFlag(true);
                                    // The adapter is asked to delete with deleteSelec(false) after
                                    // the bean's delete flag is set. The record is then removed
                                    // from the tap list at the same index so later taps stay
                                    // aligned.
                                    mPlayHistoryListViewAdapter.deleteSelec(false);
                                    mHisRecordBeans.remove(tPosition);
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }
                return true;
            }
        });

    }

    /**
     * Only recolors the edit button, gray for an empty history and blue otherwise. The edit
     * handler checks mIsPlayHistoryEmpty itself. In onResume this still sees the flag from the
     * previous load until the new result arrives.
     */
    private void visibilityWithDataChange() {
        if (mIsPlayHistoryEmpty) {
            if (headEditButton != null) {
                headEditButton.setTextColor(getResources().getColor(
                        R.color.setting_gray_text_color_2));
            }
        } else {
            if (headEditButton != null) {
                headEditButton.setTextColor(getResources().getColor(
                        R.color.blue));
            }
        }
    }

    /**
     * Reads the saved nickname from the user_info preferences. Both branches set the prompt GONE,
     * so after this call it is hidden whatever the nickname or Constants.mIsHistoryLoginView hold.
     */
    private void initLoginOrLogoutView() {
        SharedPreferences sharedPreferences = getSharedPreferences("user_info", Context.MODE_PRIVATE);
        String mNickName = sharedPreferences.getString("nicknm", "");
        // 判断登陆的昵称是否为空
        if (StringTools.isEmpty(mNickName) && Constants.mIsHistoryLoginView) {
            mLoginRelativeLayout.setVisibility(View.GONE);
        } else {
            mLoginRelativeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Touches that no child view consumed reach here. They go to the gesture helper, whose return
     * value decides whether the event counts as handled.
     */
    public boolean onTouchEvent(MotionEvent event) {
        // 传递捕获的事件进入手势预测中
        return mGestureHelper.onTouchEvent(event);
    }

    // 先把事件交给手势分析类，再继续正常分发
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch, including those the list consumes, goes to the gesture helper first, so a
        // right fling over the list still closes the screen. Normal dispatch then proceeds
        // unchanged.
        mGestureHelper.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        super.finish();
        // The alive flag is cleared as soon as finishing starts, before onDestroy, so
        // HistoryHandler drops a database result queued in between. The exit animation pair has to
        // follow super.finish() to apply to this exit.
        mIsActivityAlive = false;
        overridePendingTransition(R.anim.task_slide_in_left,
                R.anim.task_slide_out_right);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // initEditStatus still needs the views, so it runs before they are nulled below.
        initEditStatus();
        Crumb.clearAll();
        // Drops any queued read result or tap reset for this activity.
        mHandler.removeCallbacksAndMessages(null);
        mShowStatusRelativeLayout = null;
        mEditStatusRelativeLayout = null;
        mEmptyContainerRelativeLayout = null;
        mPlayHistoryXListView = null;
        mPlayHistoryListViewAdapter = null;
        // Nulling the list also makes a pool read that has not yet reached its null check skip
        // posting a result.
        if (mHisRecordBeans != null) {
            mHisRecordBeans.clear();
            mHisRecordBeans = null;
        }
        mGestureHelper = null;
        mDeleteLinearLayout = null;
        mLoginRelativeLayout = null;
        mLoginTextView = null;
        mLoginButton = null;
        mEmptyContainerRelativeLayout = null;
        mPlayHistoryXListView = null;
        if (mHisBeans != null) {
            mHisBeans.clear();
            mHisBeans = null;
        }
        mHeadView = null;
        mSelecAllButton = null;
        bottomDeleteButton = null;

        Constants.deleteNum_playHis = 0;
        Constants.deleteNum_liveHis = 0;
        mLoadingProgressBar = null;
    }

    /**
     * Starts VodPlayActivity for a history record, passing the record's fields as extras. Without
     * a network connection it only shows a toast. A non-HisRecordDbBean argument fails the cast
     * and the exception is only printed; null starts nothing.
     */
    public void gotoVod(Object object) {
        try {

            if (!NetUtils.isNetworkConnected(this)) {
                Toast.makeText(this, R.string.dialog_network_msg,
                        Toast.LENGTH_SHORT).show();
                return;
            }
            HisRecordDbBean mHisRecordBean = (HisRecordDbBean) object;
            Intent intent = new Intent();
            if (mHisRecordBean != null) {
                // The vsetid marker string selects the single-video path, which adds the
                // singleVideo and ScreenOrientation flags and sets the crumb to the history page.
                // Any other id clears crumb layers 2 and 3 and puts the video title in layer 4.
                if (null != mHisRecordBean.getVsetid()
                        && mHisRecordBean.getVsetid().equals(
                        "danshipingid")) {
                    intent.putExtra("vsetid",
                            mHisRecordBean.getVsetid());
                    intent.putExtra("singleVideo", true);
                    intent.putExtra("ScreenOrientation", true);
                    Crumb.setCrumb(Crumb.HISTORY);
                } else {
                    intent.putExtra("vsetid",
                            mHisRecordBean.getVsetid());
                    Crumb.setCrumb(Crumb.LAYER2.value(), "");
                    Crumb.setCrumb(Crumb.LAYER3.value(), "");
                    Crumb.setCrumb(Crumb.LAYER4.value(), ""
                            + mHisRecordBean.getVideoTitle());
                }
                // These extras are added on both paths. wch and fromHis mark the launch as coming
                // from play history.
                intent.putExtra("listUrl",
                        mHisRecordBean.getListUrl());
                intent.putExtra("category",
                        mHisRecordBean.getCategory());
                intent.putExtra("cid", mHisRecordBean.getCid());
                intent.putExtra("hotUrl",
                        mHisRecordBean.getHotUrl());
                intent.putExtra("vsetType",
                        mHisRecordBean.getVsetType());
                intent.putExtra("wch", "播放历史");
                intent.putExtra("fromHis", true);
                //获取pid
                intent.putExtra("pid", mHisRecordBean.getPid());
                intent.putExtra("title",
                        mHisRecordBean.getVideoTitle());
                //columnSo
                intent.putExtra("columnSo",
                        mHisRecordBean.getColumnSo());
                //vsetPageid
                intent.putExtra("vsetPageid",
                        mHisRecordBean.getVsetPageid());
                intent.setClass(this, VodPlayActivity.class);

                startActivity(intent);
                overridePendingTransition(R.anim.task_slide_in_right,
                        R.anim.task_slide_out_left);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 初始化编辑状态
    private void initEditStatus() {
        // Resets all edit-mode state to its idle values and can run any number of times. The
        // adapter is touched only once it exists, but the views must be bound, so callers run it
        // after initView and before onDestroy nulls them.
        mIsDeleteItemStatus = false;
        mPlayHistoryXListView.setPullRefreshEnable(false);
        // 显示非编辑状态布局
        mShowStatusRelativeLayout.setVisibility(View.VISIBLE);
        // 隐藏编辑状态布局
        mEditStatusRelativeLayout.setVisibility(View.INVISIBLE);
        mDeleteLinearLayout.setVisibility(View.GONE);
        // 设置编辑条目的不可用
        if (mPlayHistoryListViewAdapter != null) {
            mPlayHistoryListViewAdapter.setDeleleItemProperty(false);
            mPlayHistoryListViewAdapter.setSelectAll(false);
            mPlayHistoryListViewAdapter.notifyDataSetChanged();
        }
        // 更改删除控件状态
        mSelecAllButton.setText("全选");
        bottomDeleteButton.setText("删除");
        bottomDeleteButton.setBackgroundColor(getResources().getColor(
                R.color.btn_bg_gray));
        Constants.deleteNum_playHis = 0;
        Constants.deleteNum_liveHis = 0;
    }

    /**
     * Runs on the main thread after mHisRecordBeans has been refilled. It hides the loading bar,
     * works out the empty flag, creates and attaches the adapter on the first call only, passes
     * the current list to it, and shows either the list or the empty background.
     */
    private void handleReadDataSuccess() {

        try {
            boolean bool = false;

            if (mLoadingProgressBar != null) {
                mLoadingProgressBar.setVisibility(View.GONE);
            }
            if (null != mHandler) {

                // The history is empty when the list is missing or has no rows. bool is always
                // false here, so a non-empty list gives false.
                mIsPlayHistoryEmpty = (mHisRecordBeans == null || mHisRecordBeans
                        .size() == 0) ? true : bool;
                // The adapter is created once and receives the two bottom buttons. Later loads
                // reuse it and only replace its items.
                if (mPlayHistoryListViewAdapter == null) {
                    mPlayHistoryListViewAdapter = new PlayHistoryListViewAdapter(
                            this, bottomDeleteButton, mSelecAllButton);
                    mPlayHistoryXListView
                            .setAdapter(mPlayHistoryListViewAdapter);
                }
                mPlayHistoryListViewAdapter.setItems(mHisRecordBeans);
                mPlayHistoryListViewAdapter.notifyDataSetChanged();
                // The delete callback is registered again on each load. When the adapter has no
                // rows left, it hides the bottom panel and the list, shows the empty background
                // and drops edit mode. In every case it recolors the edit button.
                mPlayHistoryListViewAdapter
                        .setDeleteItemCallback(new DeleteAdapterItemCallback() {

                            public void onDeleteItemCallback() {

                                if (mPlayHistoryListViewAdapter != null) {
                                    if (mPlayHistoryListViewAdapter.getItems()
                                            .size() > 0) {
                                        mIsPlayHistoryEmpty = false;
                                    } else {
                                        mIsPlayHistoryEmpty = true;
                                        mDeleteLinearLayout
                                                .setVisibility(View.GONE);
                                    }
                                }
                                if (mIsPlayHistoryEmpty) {
                                    mEmptyContainerRelativeLayout
                                            .setVisibility(View.VISIBLE);
                                    mPlayHistoryXListView
                                            .setVisibility(View.GONE);
                                    mIsDeleteItemStatus = false;
                                    mShowStatusRelativeLayout
                                            .setVisibility(View.VISIBLE);
                                    mEditStatusRelativeLayout
                                            .setVisibility(View.INVISIBLE);
                                }

                                visibilityWithDataChange();
                            }
                        });

                if (mIsPlayHistoryEmpty) {
                    mEmptyContainerRelativeLayout.setVisibility(View.VISIBLE);
                    mPlayHistoryXListView.setVisibility(View.GONE);
                } else {
                    mEmptyContainerRelativeLayout.setVisibility(View.GONE);
                    mPlayHistoryXListView.setVisibility(View.VISIBLE);
                }
                visibilityWithDataChange();

            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Main-thread handler that holds the activity weakly and ignores messages once the activity is
     * gone or finishing. MSG_READ_DATA_SUCCESS stops the list's refresh and load-more indicators,
     * replaces mHisRecordBeans with the posted list and redraws. MSG_CLICK re-enables item taps.
     */
    private static class HistoryHandler extends Handler {
        private WeakReference<PlayHistoryActivity> mActivity;

        public HistoryHandler(PlayHistoryActivity activity) {
            this.mActivity = new WeakReference<PlayHistoryActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            PlayHistoryActivity tHistoryActivity = mActivity.get();
            if (tHistoryActivity == null || !tHistoryActivity.mIsActivityAlive) {
                return;
            }
            switch (msg.what) {
                case MSG_READ_DATA_SUCCESS:

                    if (tHistoryActivity.mPlayHistoryXListView != null) {
                        tHistoryActivity.mPlayHistoryXListView
                                .stopLoadMore();
                        tHistoryActivity.mPlayHistoryXListView.stopRefresh();
                    }
                    // The instanceof check guards the unchecked cast, and a list already nulled by
                    // onDestroy skips the copy.
                    if (tHistoryActivity.mHisRecordBeans != null && msg.obj instanceof List) {
                        tHistoryActivity.mHisRecordBeans.clear();
                        tHistoryActivity.mHisRecordBeans.addAll((List<HisRecordDbBean>) msg.obj);
                    }
                    // Called even when nothing was copied, so the loading bar still hides.
                    tHistoryActivity.handleReadDataSuccess();
                    break;
                case MSG_CLICK:
                    tHistoryActivity.mCanClickBoolean = true;
                    break;
                default:
                    break;
            }
        }
    }

}
