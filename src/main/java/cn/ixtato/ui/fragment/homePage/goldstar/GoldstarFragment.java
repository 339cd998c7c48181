/*
 * Loads a list of large-image entries from the URL given through setListurl and shows them as
 * swipeable cards in a ViewPager, with a dot indicator and a blurred copy of the current card's
 * image as the background. onCreateView inflates the layout once and starts the HTTP request. Its
 * success callback parses the response and calls initViewPager, which installs GoldPageAdapter, a
 * page listener and a page transformer. Each card shows a title, a brief and a praise count
 * fetched from CntvApi, plus buttons that toggle a local collection record and send a like. The
 * fields isCollect and isAgree are shared by every card and by the page listener, and the like
 * count for each vsetId is stored through SharedPrefUtils.
 */
package cn.ixtato.ui.fragment.homePage.goldstar;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixtato.AppContext;
import cn.ixtato.common.Constants;
import cn.ixtato.common.Crumb;
import cn.ixtato.common.library.utils.SystemUtil;
import cn.ixtato.common.manager.Transformers;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.data.api.CntvApi;
import cn.ixtato.data.db.dao.gdutil.MyColletDbUtils;
import cn.ixtato.domain.bean.newrecommend.RecommendHomeColumnListInfo;
import cn.ixtato.restructure.vod.bean.VodPlayBean;
import cn.ixtato.ui.base.BaseComponentFragment;
import cn.ixtato.ui.fragment.homePage.goldstar.transformer.GoldAddPraiseBean;
import cn.ixtato.ui.fragment.homePage.goldstar.transformer.GoldpraiseBean;
import cn.ixtato.ui.fragment.homePage.goldstar.transformer.ScaleInTransformer;
import cn.ixtato.ui.listener.LiveChannelItemListener;
import cn.ixtato.ui.widget.PointView;
import cn.ixtato.utils.BlurUtil;
import cn.ixtato.utils.FinalBitmap;
import cn.ixtato.utils.JSON;
import cn.ixtato.utils.Logs;
import cn.ixtato.utils.SharedPrefUtils;
import cn.ixtato.utils.ToastTools;
import cn.ixtato.zongyichunwan.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * setListurl has to be called before the view is first created, because initData runs only on that
 * first creation and skips the request when listurl is null.
 */
public class GoldstarFragment extends BaseComponentFragment {

    @BindView(R.id.vp_gold)
    ViewPager mViewPager;	//viewpager标题滑动
    @BindView(R.id.dotView)
    PointView mPointView;	//滑动点
    /**
     * Stays null until the request succeeds. It is read by the adapter, by the page listener and
     * by the first-page blur.
     */
    private List<RecommendHomeColumnListInfo.DataEntity.BigImgEntity> mBannerList;
    @BindView(R.id.card_content)
    RelativeLayout mCardContent;
    /**
     * Holds the state last computed for whichever card was most recently built, selected or
     * clicked, not for one fixed card; isAgree below works the same way.
     */
    private boolean isCollect;
    private boolean isAgree;
    private GoldPageAdapter goldPageAdapter;
    public static GoldstarFragment newInstance()  {
        return new GoldstarFragment();
    }

    private String listurl;

    public String getListurl() {
        return listurl;
    }

    public void setListurl(String listurl) {
        this.listurl = listurl;
    }


    /**
     * Once set, later onCreateView calls return this view unchanged, so binding, the request and
     * the crumb run only once per fragment instance.
     */
    private View mRoot;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(null == mRoot) {
            mRoot = inflater.inflate(R.layout.fragment_goldstar, container, false);
            ButterKnife.bind(this, mRoot);
            initData();
            Crumb.setCrumb(Crumb.LAYER2.value(),"黄金强档");
        }
        return mRoot;

    }

    @Override
    public void onResume() {
        super.onResume();
        // isVMSCollectStatus is a global flag. When it is set, it is cleared and the adapter is
        // refreshed, so the cards are rebuilt and read their collect state from the database
        // again.
        if (goldPageAdapter != null && Constants.isVMSCollectStatus == true){
            Constants.isVMSCollectStatus = false;
            goldPageAdapter.notifyDataSetChanged();
        }

    }

    private void initData() {
        if(null !=listurl) {
            HttpTools.get(listurl, new HttpCallback() {

                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    // An empty response or image list leaves the pager without an adapter, so nothing is shown.
                    if(!TextUtils.isEmpty(t)){
                        // The whole response is parsed as RecommendHomeColumnListInfo and only its
                        // big-image list is kept.
                        mBannerList = JSON.parseObject(t, RecommendHomeColumnListInfo.class).getData().getBigImg();
                        if (!mBannerList.isEmpty()) {
                            initViewPager();
                        }
                    }
                }
            });
        }
    }
    private void initViewPager() {
        goldPageAdapter = new GoldPageAdapter(mBannerList);
        mViewPager.setAdapter(goldPageAdapter);
        // Sets an 18 dp gap between pages, converted to pixels.
        mViewPager.setPageMargin(SystemUtil.dip2px(AppContext.getInstance(), 18));
        // Keeps up to five pages on each side of the current one instantiated, so neighbouring
        // cards are not rebuilt while swiping.
        mViewPager.setOffscreenPageLimit(5);
        mPointView.setPointCount(mBannerList.size());
        mPointView.setCurrentIndex(0);
        mPointView.setGrivityCenter(true);

        // The Handler uses the looper of the calling thread, so the first blur runs after the
        // adapter and indicator are set up. Page 0 is handled here because ViewPager does not call
        // onPageSelected for the initial page.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                Glide.with(AppContext.getInstance()).load(mBannerList.get(0).getImgUrl())
                        .asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // The blurred copy of the downloaded bitmap becomes the background of the
                        // card area; the same steps run again in onPageSelected for later pages.
                        Bitmap newImg = BlurUtil.doBlur(resource, 20, 20);
                        mCardContent.setBackgroundDrawable(new BitmapDrawable(AppContext.getInstance().getResources(), newImg));
                    }
                });
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Used only to derive isAgree for the selected card.
            private String mPraiseNum;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mPointView.setCurrentIndex(position);
                String imgUrl = mBannerList.get(position).getImgUrl();
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Glide.with(AppContext.getInstance()).load(imgUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                Bitmap newImg = BlurUtil.doBlur(resource, 20, 20);
                                mCardContent.setBackgroundDrawable(new BitmapDrawable(AppContext.getInstance().getResources(), newImg));
                            }
                        });
                    }
                });
                // Recomputes isCollect and isAgree so the shared fields match the newly selected
                // card. Nothing in this listener redraws the buttons.
                isCollect = MyColletDbUtils.hasInfo(getActivity(), mBannerList.get(position).getVsetId(),(mBannerList.get(position).getVid()));
                mPraiseNum = SharedPrefUtils.getInstance(getActivity()).getString(mBannerList.get(position).getVsetId());


                // Any non-empty stored string for the vsetId means the card was liked earlier.
                if (!TextUtils.isEmpty(mPraiseNum)) {
                    isAgree = true;
                } else {
                    isAgree = false;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The argument true reverses the drawing order of the pages.
        mViewPager.setPageTransformer(true,new ScaleInTransformer());
    }

    /**
     * The loading hooks of the base class do nothing here.
     */
    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading() {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the adapter's bitmap cache when the fragment is destroyed.
        if (goldPageAdapter != null){
            goldPageAdapter.cleanBitmap();
        }
    }

    /**
     * Builds one card view per entry. Each page object is its own view, which is why
     * isViewFromObject compares by identity.
     */
    public class GoldPageAdapter extends PagerAdapter{
        private List<RecommendHomeColumnListInfo.DataEntity.BigImgEntity> list;
        private Map<Integer, Bitmap> mBitmapMap = new HashMap<>();

        public GoldPageAdapter(List<RecommendHomeColumnListInfo.DataEntity.BigImgEntity> list) {
            this.list = list;
        }

        /**
         * Recycles each bitmap in mBitmapMap and then drops the map. The null check makes a
         * repeated call harmless.
         */
        public void cleanBitmap() {
            if (mBitmapMap != null) {
                for (Integer position : mBitmapMap.keySet()) {
                    mBitmapMap.get(position).recycle();
                }
                mBitmapMap.clear();
            }
            mBitmapMap = null;
        }


        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
        /**
         * Counts how many pages are still to be reported as POSITION_NONE after a refresh.
         */
        private int mChildCount = 0;
        /*提供Viewpager 动态刷新 */
        @Override
        public void notifyDataSetChanged() {
            // Arms getItemPosition so that the next calls force the live pages to be recreated.
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            // With 4 entries, notifyDataSetChanged sets the counter to 4. The first 4
            // getItemPosition calls return POSITION_NONE, so those pages are destroyed and
            // instantiated again. Later calls fall back to the default, which leaves pages
            // unchanged.
            if (mChildCount > 0) {
                mChildCount--;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // No parent is passed, so inflate returns the card unattached; it is added to the
            // container at the end of this method.
            View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.cardview_content,null,true);
            final ImageView mBigimg = (ImageView) rootView.findViewById(R.id.image_card);
            TextView mContentTitle = (TextView) rootView.findViewById(R.id.tvContentTitle);//说话
            TextView mBigTitle = (TextView) rootView.findViewById(R.id.tvBigTitle);//标题
            LinearLayout mCollectLayout = (LinearLayout) rootView.findViewById(R.id.tv_collect_layout);
            final ImageView mCollectImg = (ImageView) rootView.findViewById(R.id.img_collect);
            final TextView mCollect = (TextView) rootView.findViewById(R.id.tv_collect);
            LinearLayout mDianzanLayout = (LinearLayout) rootView.findViewById(R.id.tv_dianzan_layout);
            final ImageView mDianzanImg = (ImageView) rootView.findViewById(R.id.img_dianzan);
            final TextView mAgreeText = (TextView) rootView.findViewById(R.id.tv_like);
            final String imgUrl = list.get(position).getImgUrl();
            final String vsetId = list.get(position).getVsetId();
            final String title = list.get(position).getTitle();
            FinalBitmap.create(getActivity()).display(mBigimg,imgUrl,40);
            mContentTitle.setText(list.get(position).getBrief());
            mBigTitle.setText(title);
            String agreeNum = null;
            // The like count is stored as a string under vsetId. If reading it as a string throws,
            // the value is read as a boolean instead, and agreeNum stays null.
            try {
                agreeNum = SharedPrefUtils.getInstance(getActivity()).getString(vsetId);
                if (!TextUtils.isEmpty(agreeNum)) {
                    isAgree = true;
                } else {
                    isAgree = false;
                }
            }catch(Exception e){
                e.printStackTrace();
                isAgree = SharedPrefUtils.getInstance(getActivity()).getBoolean(vsetId);
            }
            // The count stored for this card, which this card's answer below is compared with.
            final String mAgreeNum = agreeNum;
            // Draws the like icon from the stored state only, before the server count arrives.
            mDianzanImg.setImageResource(isAgree ? R.drawable.rec_agree_p : R.drawable.rec_agree_n);
            // Fetches the server count asynchronously, with applySchedulers choosing the threads.
            // An error leaves the count text as it was.
            CntvApi.getPraiseCount(vsetId)
                    .compose(Transformers.applySchedulers())
                    .subscribe(new Subscriber<GoldpraiseBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(GoldpraiseBean bean) {
                            if (mAgreeText != null){
                                // The server count is shown first. When a stored count exists, the
                                // larger of the two is shown: stored 12 and server 10 shows 12,
                                // while stored 8 and server 10 shows 10.
                                mAgreeText.setText("" + bean.getData().getNum());
                                Log.e("2222","isAgree="+isAgree+" ;  "+bean.getData().getNum()+" ;  "+title);
                                if (!TextUtils.isEmpty(mAgreeNum) && Integer.parseInt(mAgreeNum) <= bean.getData().getNum()){
                                    mAgreeText.setText(String.valueOf(bean.getData().getNum()));
                                }else if (!TextUtils.isEmpty(mAgreeNum) && Integer.parseInt(mAgreeNum) > bean.getData().getNum()){
                                    mAgreeText.setText(String.valueOf(mAgreeNum));
                                }
                            }
                        }
                    });

            // The collect state comes from the local database, keyed by vsetId and vid.
            isCollect = MyColletDbUtils.hasInfo(getActivity(), vsetId,(list.get(position).getVid()));
            mCollectImg.setImageResource(isCollect ? R.drawable.rec_collect_p : R.drawable.rec_collect_n);
            mCollect.setText(!isCollect ? "收藏" : "已收藏");
            // The position is kept as the layout's tag and read back in the click handler.
            mCollectLayout.setTag(position);
            String s = !isCollect ? "收藏" : "已收藏";
            Logs.e("isCollect",isCollect+s);
            mCollectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                    int position = (int) v.getTag();
                    // The state is read again at click time, so each tap toggles between saving
                    // and deleting the record.
                    isCollect = MyColletDbUtils.hasInfo(getActivity(), vsetId,list.get(position).getVid());
                    if (!isCollect) {
                        mCollectImg.setImageResource(R.drawable.rec_collect_p);
                        mCollect.setText("已收藏");
                        ToastTools.showShort(getActivity(),"收藏成功");
                        // The saved record carries this card's vsetId, title, image URL and vid.
                        VodPlayBean tBean = new VodPlayBean();
                        tBean.setVsid(vsetId);
                        tBean.setTitle(title);
                        tBean.setImg(imgUrl);
                        tBean.setVid(list.get(position).getVid());
                        AppContext.setTrackEvent(title, "首页", "黄金强档", title, "收藏", "");
                        MyColletDbUtils.saveColumn(getActivity(), tBean);
                        isCollect = true;
                    } else {
                        mCollectImg.setImageResource(R.drawable.rec_collect_n);
                        mCollect.setText("收藏");
                        ToastTools.showShort(getActivity(),"已取消收藏");
                        AppContext.setTrackEvent(title, "首页", "黄金强档", title, "取消收藏", "");
                        // Removal is keyed by vsetId and vid, as saving is.
                        MyColletDbUtils.delInfo(getActivity(), vsetId,list.get(position).getVid());
                        isCollect = false;
                    }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
            mDianzanLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Like state is re-read from preferences at click time, as the collect state
                    // is, so the shared field follows this card. A like is sent only when the card
                    // is not yet liked. A failed request gives no feedback.
                    isAgree = !TextUtils.isEmpty(SharedPrefUtils.getInstance(getActivity()).getString(vsetId));
                    if (!isAgree){
                        CntvApi.addPraiseCount(vsetId).compose(Transformers.applySchedulers()).subscribe(new Subscriber<GoldAddPraiseBean>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(GoldAddPraiseBean bean) {
                                isAgree = true;
                                // Storing the returned count under vsetId is what marks the card
                                // as liked. Later reads treat any non-empty value as liked, and
                                // instantiateItem compares it with the server count.
                                SharedPrefUtils.getInstance(getActivity()).putString(vsetId, String.valueOf(bean.getData().getNum()));
                                mDianzanImg.setImageResource(R.drawable.rec_agree_p);
                                ToastTools.showShort(getActivity(),"点赞成功");
                                mAgreeText.setText(""+bean.getData().getNum());
                                Log.e("2222","isAgree="+isAgree+" ;  "+bean.getData().getNum()+" ;  "+title);
                                AppContext.setTrackEvent(title, "首页", "黄金强档", title, "点赞", "");
                            }
                        });
                    }else {
                        ToastTools.showShort(getActivity(),"您已经点赞");
                    }
                }
            });
            mBigimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opening the item is handed to LiveChannelItemListener, along with the full
                    // list and this card's position.
                    LiveChannelItemListener listener = new LiveChannelItemListener(getActivity(), list, position);
                    listener.eventClickByGoldStar();

                }
            });

            container.addView(rootView);
            return rootView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page object is the card view itself, so it is removed directly.
            container.removeView((View) object);
        }
    }

}
