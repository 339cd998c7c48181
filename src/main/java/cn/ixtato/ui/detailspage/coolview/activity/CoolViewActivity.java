/*
 * Full-screen pager over a list of image address strings, with an "n/total" counter in the title
 * bar. Callers go through startCoolViewActivity, which puts the list and the start position into
 * the intent. onCreate then builds the views, loads those extras into the adapter and pager, and
 * adds a page listener that keeps the counter in step with the visible page.
 */
package cn.ixtato.ui.detailspage.coolview.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtato.ui.detailspage.coolview.adapter.CoolViewAdapter;
import cn.ixtato.ui.detailspage.coolview.view.HackyViewPager;
import cn.ixtato.zongyichunwan.R;

import java.util.ArrayList;

public class CoolViewActivity extends Activity {

    private final String TAG = CoolViewActivity.class.getName();

    private HackyViewPager mViewPager;

    private CoolViewAdapter mAdapter;

    private ArrayList<String> mDatas;

    private ImageView mBack;

    private TextView mTitle;

    private RelativeLayout mTitleLayout;

    private int index;

    public static void startCoolViewActivity(Activity activity, ArrayList<String> datas, int index) {
        // Does nothing for a null or empty list, so the pager never opens with zero pages.
        if (datas != null && datas.size() >= 1) {
            Intent intent = new Intent(activity, CoolViewActivity.class);
            intent.putExtra("datas", datas);
            intent.putExtra("index", index);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coolview);

        initView();
        initData();
        initListener();
    }

    private void initView() {
        mViewPager = (HackyViewPager) findViewById(R.id.hackyviewPager);
        mBack = (ImageView) findViewById(R.id.iv_back);
        mTitle = (TextView) findViewById(R.id.tv_title);
        mTitle.setVisibility(View.VISIBLE);
        mTitleLayout = (RelativeLayout) findViewById(R.id.title_layout);
        mBack.setImageDrawable(getResources().getDrawable(R.drawable.liulanback));
        mTitleLayout.setBackgroundColor(getResources().getColor(R.color.setting_gray_text_color_1));
    }

    private void initData() {

        mDatas = getIntent().getStringArrayListExtra("datas");
        // Falls back to 1 when the intent has no index extra, which selects the second page.
        index = getIntent().getIntExtra("index", 1);

        // Without the list no adapter is set, and the title keeps its layout text.
        if (mDatas != null) {
            mAdapter = new CoolViewAdapter(this, mDatas);
            mViewPager.setAdapter(mAdapter);
            mViewPager.setCurrentItem(index);

            mTitle.setText("");
            // Positions are zero-based, so index 0 of a 5-item list shows "1/5".
            mTitle.setText((index + 1) + "/" + mDatas.size());
        }

    }


    private void initListener() {

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (mDatas != null) {
                    // Uses the same counter format as initData and recomputes it on every page
                    // change; for example, position 2 of 5 shows "3/5".
                    mTitle.setText((position + 1) + "/" + mDatas.size());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
