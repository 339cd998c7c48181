package cn.ixtato.ui.activity.zhuanti;

import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixtato.common.netstatus.NetUtils;
import cn.ixtato.ui.base.BaseComponentActivity;
import cn.ixtato.ui.fragment.interaction.InterLiveTuWenFragment;
import cn.ixtato.zongyichunwan.R;

/**
 * 图文直播: hosts InterLiveTuWenFragment for the live room whose message list is in the
 * "detailUrl" extra. The fragment draws its own title bar and closes the screen itself.
 */
public class InterLiveTuWenActivity extends BaseComponentActivity {

	@BindView(R.id.interlive_tuwen_controller)
	FrameLayout interliveTuwenController;

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_interlive_tuwen_host;
	}

	@Override
	protected void initViewsAndEvents() {
		ButterKnife.bind(this);
		InterLiveTuWenFragment fragment = InterLiveTuWenFragment.newInstance();
		// An empty url makes the fragment fall back to its default room.
		fragment.setmNewListurl(getIntent().getStringExtra("detailUrl"));
		addFragment(R.id.interlive_tuwen_controller, fragment);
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
		overridePendingTransition(R.anim.task_slide_in_left, R.anim.task_slide_out_right);
	}
}
