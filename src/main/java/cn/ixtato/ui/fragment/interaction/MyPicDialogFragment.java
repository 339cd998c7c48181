/*
 * Shows a list of pictures full screen as swipeable, pinch-zoomable pages, opening at the page
 * given by the first picture's getCurNum. The list travels through the fragment arguments under
 * "pics", so onCreate restores it whether the dialog was built with the list constructor or
 * recreated by the framework. initData must run before the adapter is set, because MyAdapter hands
 * out the PinchImageView prebuilt at each index. A tap on any page dismisses the dialog, and a
 * position/total label follows the scrolling page.
 */
package cn.ixtato.ui.fragment.interaction;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtato.core.imageloader.CntvImageLoader;
import cn.ixtato.restructure.interaction.watchchat.IWatchChat.Data.Content.Pics;
import cn.ixtato.ui.view.PinchImageView;
import cn.ixtato.zongyichunwan.R;

import java.util.ArrayList;
import java.util.List;

public class MyPicDialogFragment extends DialogFragment{
    private ViewPager mViewPager;
    /**
     * One view per picture, at the same index as its pager position; views stay here for the
     * dialog's life, so a page scrolled back into range reuses its already loaded image.
     */
    private List<PinchImageView> mPinchImageViews=new ArrayList<>();
    private List<Pics> mPics=new ArrayList<>();
    private TextView mCurPage;
    /**
     * Filled by MyAdapter.getCount and read by the page label, so it holds the list size once the
     * pager has queried the adapter.
     */
    private int mPageTotal;
    private int mCurNum=0;

    /**
     * For the framework, which recreates the dialog with the pictures kept in its arguments.
     */
    public MyPicDialogFragment() {
    }

    /**
     * Keeps a copy of the list in the arguments as an ArrayList, since the framework restores only
     * arguments; an empty list throws at get(0).
     */
    public MyPicDialogFragment(List<Pics> picsList) {
        mPics=picsList;
        mCurNum = picsList.get(0).getCurNum();
        Bundle args = new Bundle();
        args.putSerializable("pics", new ArrayList<>(picsList));
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPics = (List<Pics>) getArguments().getSerializable("pics");
        mCurNum = mPics.get(0).getCurNum();
        setStyle(DialogFragment.STYLE_NORMAL, R.style.style_dialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.popwin_photo_allview, container);
        mViewPager = (ViewPager)v.findViewById(R.id.vp_pic);
        mCurPage = (TextView)v.findViewById(R.id.tv_curpage);
        initData();
        mViewPager.setAdapter(new MyAdapter());
        // Set after setAdapter, because without an adapter the pager ignores the request.
        mViewPager.setCurrentItem(mCurNum);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mCurPage.setText("");
                // Labels are one-based: position 2 of 5 pictures reads "3/5".
                mCurPage.setText((position+1)+"/"+mPageTotal);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        return v;
    }

    private void initData() {
        for (Pics p:mPics) {
            PinchImageView pinchIv = new PinchImageView(getContext());
            pinchIv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            CntvImageLoader.getInstance().displayImage(this,p.getUrl(),pinchIv);
            mPinchImageViews.add(pinchIv);
        }
    }
    public class MyAdapter extends PagerAdapter implements View.OnClickListener{

        @Override
        public int getCount() {
            // Shows one page per picture.
            mPageTotal=mPics.size();
            return mPageTotal;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view==object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PinchImageView pinchIv = mPinchImageViews.get(position);
            pinchIv.setOnClickListener(this);
            container.addView(pinchIv);
            return pinchIv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches the view only; it stays in mPinchImageViews for the next instantiateItem at
            // this position.
            container.removeView(mPinchImageViews.get(position));
        }
        @Override
        public void onClick(View v) {
            dismiss();
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        Dialog acitivtyInstance = getDialog();
        if (acitivtyInstance != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            // Done in onStart because the dialog's window exists by then; MATCH_PARENT in both
            // directions makes the dialog fill the screen.
            acitivtyInstance.getWindow().setLayout(width, height);
            acitivtyInstance.getWindow().setWindowAnimations(R.style.popupAnimation);
        }
    }

}
