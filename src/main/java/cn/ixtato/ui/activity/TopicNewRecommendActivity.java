/*
 * Shows a topic by placing a NewRecommendFragment, pointed at the list address in the "url" extra,
 * into the topicnewcontroller frame. Above it sit a back button and a title taken from the "title"
 * extra. Network changes are ignored here, and leaving the screen slides it out to the right.
 */
package cn.ixtato.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixtato.common.netstatus.NetUtils;
import cn.ixtato.ui.base.BaseComponentActivity;
import cn.ixtato.ui.fragment.homePage.NewRecommendFragment;
import cn.ixtato.zongyichunwan.R;

/**
 * 专题页: a topic laid out like a recommend page, from the list at the "url" extra, under the
 * "title" extra.
 */
public class TopicNewRecommendActivity extends BaseComponentActivity {

    @BindView(R.id.topicnewcontroller)
    FrameLayout topicnewcontroller;
    @BindView(R.id.activity_topicnewrecommend)
    LinearLayout activityTopicnewrecommend;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_topic_new_recommend;
    }

    @Override
    protected void initViewsAndEvents() {
        ButterKnife.bind(this);
        String title = getIntent().getStringExtra("title");
        // An empty or absent title leaves the layout's own title text in place.
        if (!TextUtils.isEmpty(title)) {
            ((TextView) findViewById(R.id.tv_title)).setText(title);
        }
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        NewRecommendFragment fragment = new NewRecommendFragment();
        // The address is set before the fragment is added; a missing extra passes null.
        fragment.setmListurl(getIntent().getStringExtra("url"));
        addFragment(R.id.topicnewcontroller, fragment);
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {
    }

    @Override
    protected void onNetworkDisConnected() {
    }

    @Override
    public void finish() {
        super.finish();
        // This runs after super.finish, so the slide-in-left and slide-out-right pair replaces the
        // default closing animation.
        overridePendingTransition(R.anim.task_slide_in_left, R.anim.task_slide_out_right);
    }
}
