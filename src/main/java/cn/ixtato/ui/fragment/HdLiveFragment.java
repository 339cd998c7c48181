/*
 * Builds a live-streaming tab that inflates its layout once, wires the header buttons and hosts an
 * InterLiveFragment inside the zbcontroller container. onCreateView caches the root view and calls
 * initview to look up views and attach the history and download handlers. If zbcontroller exists,
 * it then either calls initdata while the network is up or shows a network-error view whose tap
 * retries initdata. initdata sets the title, places the child fragment and attaches the search
 * handler.
 */
package cn.ixtato.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtato.AppContext;
import cn.ixtato.common.library.loading.VaryViewHelperController;
import cn.ixtato.common.netstatus.NetUtils;
import cn.ixtato.ui.activity.SearchNewActivity;
import cn.ixtato.ui.activity.mine.CacheActivity;
import cn.ixtato.ui.activity.mine.PlayHistoryActivity;
import cn.ixtato.ui.fragment.live.InterLiveFragment;
import cn.ixtato.zongyichunwan.R;

//直播
public class HdLiveFragment extends Fragment {
	String URL = "http://203.0.113.10/index.php?controller=list&action=dataCountList&delkey&cbox&channelid=C1";
	private FrameLayout zbcontroller;
	private VaryViewHelperController mVaryViewHelperController;
	private View tViewRoot;
	private InterLiveFragment interLiveFragment;
	private FragmentTransaction fragmentTransaction;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The root view is built only on the first call; later calls return the cached view
		// without running initview or initdata again.
		if (tViewRoot == null){
			tViewRoot = inflater.inflate(R.layout.fragment_zblive, container, false);
			initview();
			
			if (zbcontroller != null) {
				if (mVaryViewHelperController == null) {
					// The loading helper wraps zbcontroller and is created at most once per
					// fragment instance, so showErrorController can rely on it being non-null.
					mVaryViewHelperController = new VaryViewHelperController(zbcontroller);
				}
				if (NetUtils.isNetworkAvailable(AppContext.getInstance()))// 有网
				{
					initdata();
				}else{showErrorController();};
			}
		}
		return tViewRoot;
	}

	private void showErrorController() {
    	// Tapping the error view retries only if the network is now available; otherwise the tap
    	// does nothing and the error view stays.
    	mVaryViewHelperController.showNetworkError(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 点击屏幕重新加载刷新
				if (NetUtils.isNetworkAvailable(AppContext.getInstance())) {
					initdata();
					// initdata runs before restore, so the child fragment is already queued when
					// the error view is replaced by the original content.
					if(mVaryViewHelperController!=null){mVaryViewHelperController.restore();}
				} 
			}
		});
	}
	private void initdata() {
		if(headTitle != null){
			headTitle.setText("直播");
		}
		   
		// When the child fragment manager has restored a fragment into the container, for example
		// after the activity is recreated, it is reused instead of stacking a second one.
		Fragment restored = this.getChildFragmentManager().findFragmentById(R.id.zbcontroller);
		if (restored instanceof InterLiveFragment) {
			interLiveFragment = (InterLiveFragment) restored;
		} else {
		fragmentTransaction = this.getChildFragmentManager().beginTransaction(); // 开启一个Fragment事务
		// The page address is read from the app's base-path map under the zhiboindex_url key.
		interLiveFragment = InterLiveFragment.newInstance("互动直播", AppContext.getBasePath().get("zhiboindex_url"));
		// A new InterLiveFragment instance is added into the zbcontroller container unless one was restored there.
		fragmentTransaction.add(R.id.zbcontroller,interLiveFragment);  //将fragment容器中
		fragmentTransaction.commit();// 提交事务
		}
		this.getActivity().overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
	
		// seachButton is found by the same head_search id as searchImageButton, so this handler
		// belongs to the header search icon.
		if(seachButton!=null){
			seachButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getContext(),SearchNewActivity.class);
					startActivity(intent);		
				}
			});
		}
	

	}

	private TextView headTitle;
	private ImageView searchImageButton;
	private View bottomSpace;
	private View seachButton;
	private View history;
	private View download;
	private void initview()
	{
		headTitle = (TextView) tViewRoot.findViewById(R.id.head_title);
	    searchImageButton = (ImageView) tViewRoot.findViewById(R.id.head_search);
	    zbcontroller = (FrameLayout) tViewRoot.findViewById(R.id.zbcontroller);
	    bottomSpace = tViewRoot.findViewById(R.id.bottom_space);
	    seachButton = tViewRoot.findViewById(R.id.head_search);
	    history = tViewRoot.findViewById(R.id.head_history);
	    download = tViewRoot.findViewById(R.id.head_download);
	    if(history!=null){
	    	history.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					goSomeWhere("观看历史",PlayHistoryActivity.class);
				}
			});
	    }
	    
	    if(download!=null){
	    	download.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					goSomeWhere("离线下载",CacheActivity.class);
					
				}
			});
	    }
	    
	}
	
	/**
	 * Starts the given activity class from the application context and applies the same
	 * right-to-left slide transition that initdata uses.
	 */
	private void goSomeWhere(String where, Class clazz) {
		Intent intent = new Intent();
		intent.setClass(AppContext.getInstance(), clazz);
		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.task_slide_in_right,
				R.anim.task_slide_out_left);
	}

}
