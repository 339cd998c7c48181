/*
 * Lets the user pick or reorder home channels passed in as a serializable list and returns the
 * outcome to the caller. onCreate binds the views, counts the pinned entries (istop "1") and
 * builds a three-column RecyclerView. The drag callback and NewChannelAdapter share that count.
 * The back button, an item tap and leaving edit mode each put extras into one shared result intent
 * and set hasExtra, and finish() returns that intent with RESULT_OK only when hasExtra is set.
 * Item order and "new" flags are also persisted through SharedPreferencesUtils under "mListNew".
 */
package cn.ixtato.ui.fragment.homePage.channel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtato.AppContext;
import cn.ixtato.domain.bean.newrecommend.RecommendedHomeBean.DataEntity.CategoryListEntity;
import cn.ixtato.ui.fragment.homePage.channel.helper.ItemDragHelperCallback;
import cn.ixtato.utils.SharedPreferencesUtils;
import cn.ixtato.zongyichunwan.R;

import java.io.Serializable;
import java.util.List;

/**
 * Function :列表管理
 */
public class NewChannelActivity extends FragmentActivity {
    private RelativeLayout messageGone;
    private TextView headTitle;
    private RecyclerView mRecy;
    private List<CategoryListEntity> mList;
    private Button backButton;
    private Button headManager;
    /**
     * Set by any action that fills the result intent; finish() checks it before calling setResult.
     */
    boolean hasExtra = false;
    /**
     * One intent is reused by every handler, so extras from leaving edit mode stay in it when the
     * back button or a tap finishes later.
     */
    private Intent intent = new Intent();
    private NewChannelAdapter adapter;
    private int mTopCount = 0;// 置顶栏的item个数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_manager);

        initView();
        initDate();
        initAction();

    }

    private void initView() {
        mRecy = (RecyclerView) findViewById(R.id.recy);
        backButton = (Button) findViewById(R.id.btn_Back);
        headTitle = (TextView) findViewById(R.id.tv_Title);
        headManager = (Button) findViewById(R.id.btn_Top_Option);

        messageGone = (RelativeLayout) findViewById(R.id.message_channel);

    }

    private void initDate() {
        // The caller must supply the "mList" extra, because a null list would throw in the loop
        // below. Example: istop values "1", "0", "1" give mTopCount = 2.
        mList = (List<CategoryListEntity>) this.getIntent().getSerializableExtra("mList");
        for (CategoryListEntity entity : mList) {
            if ("1".equals(entity.getIstop())) {
                mTopCount++;
            }
        }
    }

    private void initAction() {
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        mRecy.setLayoutManager(manager);

        // 设置item之间的间隔
        mRecy.addItemDecoration(new NewChannelDivider(this, LinearLayoutManager.VERTICAL, 1, getResources().getColor(
                R.color.manager_divider)));
        mRecy.addItemDecoration(new NewChannelDivider(this, LinearLayoutManager.HORIZONTAL, 2, getResources().getColor(
                R.color.manager_divider)));
        ItemDragHelperCallback callback = new ItemDragHelperCallback();
        // The same pinned count goes to both the drag callback and the adapter.
        callback.setmTopCount(mTopCount);
        final ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(mRecy);

        adapter = new NewChannelAdapter(AppContext.getInstance(), helper, mList, mTopCount);
        mRecy.setAdapter(adapter);

        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A result of -1 means no channel was chosen, but it still returns RESULT_OK along
                // with any list already stored in the intent.
                intent.putExtra("result", -1);
                hasExtra = true;
                finish();
            }
        });

        adapter.setOnMyChannelItemClickListener(new NewChannelAdapter.OnChannelItemClickListener() {

            @Override
            public void onItemClick(View v, int position) {
                try {
                    // Tapping a channel marked "new" changes it to "not new" and saves the whole
                    // list under "mListNew" before the activity closes.
                    if (mList.get(position).getOrder() != null
                            && mList.get(position).getOrder().equals("new")) {
                        mList.get(position).setOrder("not new");
                        SharedPreferencesUtils mListNew = new SharedPreferencesUtils(AppContext.getInstance(),
                                "mListNew");
                        mListNew.setObject("mListNew", mList);

                    }
                    // The returned list comes from the adapter, so it includes any drag
                    // reordering; "result" is the tapped position.
                    mList = adapter.getList();
                    intent.putExtra("mListNew", (Serializable) mList);
                    intent.putExtra("result", position);
                    hasExtra = true;
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        headManager.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The button toggles edit mode: entering it changes the title and text, shows the
                // hint panel and hides back, and leaving it restores them.
                if (!adapter.ismIsEditMode()) {
                    adapter.setmIsEditMode(true);
                    headManager.setText("完成");
                    messageGone.setVisibility(View.VISIBLE);
                    headTitle.setText("管理推荐页频道");
                    backButton.setVisibility(View.GONE);
                } else {
                    adapter.setmIsEditMode(false);
                    headManager.setText("管理");
                    messageGone.setVisibility(View.GONE);
                    headTitle.setText("全部频道");
                    backButton.setVisibility(View.VISIBLE);
                    // Leaving edit mode saves the adapter's current order both into the result
                    // intent and into preferences.
                    mList = adapter.getList();
                    intent.putExtra("mListNew", (Serializable) mList);
                    hasExtra = true;

                    SharedPreferencesUtils mListNew = new SharedPreferencesUtils(getApplicationContext(), "mListNew");
                    mListNew.setObject("mListNew", mList);
                }
            }
        });

    }

    @Override
    public void finish() {
        // Without hasExtra no result is set, so the caller receives the activity's default result;
        // the reverse slide transition runs either way.
        if (hasExtra) {
            setResult(Activity.RESULT_OK, intent);
        }
        super.finish();
        overridePendingTransition(R.anim.task_slide_in_left, R.anim.task_slide_out_right);
    }

}
