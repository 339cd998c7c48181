/*
 * Opens a category list filtered by a keyword, building a CategoryListEntity from Intent extras
 * and passing it with the "KeyWord" extra to HomeCategoryListFragment. Unlike the topic variant,
 * it sets no topic flag and no second ad id, and finish does not clear the image cache. onCreate
 * finds the views before calling initAction, which wires the back button and creates the gesture
 * helper that both touch overrides use. The back button and a right fling both close the screen
 * with a slide animation. onCreateView turns plain FrameLayout, LinearLayout and RelativeLayout
 * tags into AutoLayout views during inflation.
 */
package cn.ixtato.ui.activity.zhuanti;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.ixtato.domain.bean.newrecommend.RecommendedHomeBean;
import cn.ixtato.ui.fragment.HomeCategoryListFragment;
import cn.ixtato.utils.GestureHelper;
import cn.ixtato.zongyichunwan.R;

import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class Cat7FilterActivity extends FragmentActivity {

	private Button gll_btnBack;
	private TextView gll_tvTitle;

	private String mTitle;
	
	private String mCid;
	private String mAdId;
	private String mCategory;
	
	private HomeCategoryListFragment homeCategoryListFragment;
	private String listurl;
	private RecommendedHomeBean.DataEntity.CategoryListEntity bean;
	private GestureHelper mGestureHelper;
	
	private static final String LAYOUT_LINEARLAYOUT = "LinearLayout";  
    private static final String LAYOUT_FRAMELAYOUT = "FrameLayout";  
      
    private static final String LAYOUT_RELATIVELAYOUT = "RelativeLayout";
	 
	
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test);
		Intent intent = this.getIntent();
		listurl = intent.getStringExtra("listurl");
		mCategory = intent.getStringExtra("category");
		mCid = intent.getStringExtra("cid");
		mAdId = intent.getStringExtra("adid");
		mTitle = intent.getStringExtra("headtitle");
		// The key is case-sensitive ("KeyWord"); if it is absent, null is passed on to the
		// fragment factory.
		String keyWord = intent.getStringExtra("KeyWord");
		
		gll_btnBack = (Button) findViewById(R.id.gll_btnBack);
		gll_tvTitle = (TextView) findViewById(R.id.gll_tvTitle);
		gll_tvTitle.setText(mTitle);
		
		bean = new RecommendedHomeBean.DataEntity.CategoryListEntity();
		bean.setListUrl(listurl);
		bean.setCategory(mCategory);
		bean.setCid(mCid);
		bean.setAdid(mAdId);
		bean.setTitle(mTitle);
		// Uses the keyword overload of getInstance, so the list is set up from the bean plus the
		// keyword rather than the boolean flag used for the topic screen.
		homeCategoryListFragment = HomeCategoryListFragment.getInstance(bean, keyWord);
		
		FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
		// replace drops a fragment restored without its bean; commitAllowingStateLoss avoids an
		// exception if the state is already saved, at the cost of possibly losing the replace.
		fragmentTransaction.replace(R.id.Container, homeCategoryListFragment).commitAllowingStateLoss();
		
		// Runs after the view lookups, since it needs gll_btnBack and creates the helper the touch
		// overrides call.
		initAction();
	}
	
	protected void initAction() {
		gll_btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Cat7FilterActivity.this.finish();
			}
		});
		
		mGestureHelper = new GestureHelper(this);
		mGestureHelper.setOnFlingListener(new GestureHelper.OnFlingListener() {

            public void OnFlingRight() {
				Cat7FilterActivity.this.finish();
            }

            public void OnFlingLeft() {
            }
			
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return mGestureHelper.onTouchEvent(ev);

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Feeding the helper before normal dispatch lets a right fling anywhere on screen close
		// the activity, even over children that take the touch.
		mGestureHelper.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.task_slide_in_left, R.anim.task_slide_out_right);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Each inflated tag goes through here; a tag that exactly equals one of the three names gets
	 * the matching AutoLayout class with the same attributes, e.g. "LinearLayout" becomes
	 * AutoLinearLayout.
	 */
	@Override  
    public View onCreateView(String name, Context context,  
            AttributeSet attrs) {  
  
          
        View view = null;  
          
        if (name.equals(LAYOUT_FRAMELAYOUT)) {  
            view = new AutoFrameLayout(context, attrs);  
        }  
          
        if (name.equals(LAYOUT_LINEARLAYOUT)) {  
            view = new AutoLinearLayout(context, attrs);  
        }  
          
        if (name.equals(LAYOUT_RELATIVELAYOUT)) {  
            view = new AutoRelativeLayout(context, attrs);  
        }  
          
        // Tags with no match, including fully qualified names like "android.widget.LinearLayout",
        // keep the default inflation.
        if (view == null) {  
            view = super.onCreateView(name, context, attrs);  
        }  
          
        return view;  
    }
}
