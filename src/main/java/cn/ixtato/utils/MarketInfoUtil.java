/*
 * Shows a promotional image on a screen and opens a page chosen by the server when it is tapped.
 * The constructor finds the image view inside the given view and attaches the click handler.
 * requestMarketInfo fetches the config-supplied URL, parses its data field into marketData and
 * shows or hides the image from it. The click handler reads that same field to pick the target
 * Activity, so taps before a successful response do nothing.
 */
package cn.ixtato.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.ixtato.AppContext;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.domain.bean.newrecommend.MarketData;
import cn.ixtato.ui.activity.HudongWebActivity;
import cn.ixtato.ui.detailspage.chunwanreview.activity.ChunWanReviewActivity;
import cn.ixtato.ui.detailspage.columndynamic.activity.ColumnDyanmicActivity;
import cn.ixtato.ui.detailspage.columnlist.activity.ColumnListActivity;
import cn.ixtato.zongyichunwan.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 营销手段工具类
 */
public class MarketInfoUtil {
    /**
     * Root view searched once for the marketing image during construction.
     */
    private View mView;
    private ImageView mMarketImage;
    /**
     * Must be an Activity, since the click handler casts it to set the transition animation.
     */
    private Context mContext;
    /**
     * Latest parsed response, written by the network callback and read by the click handler.
     */
    private MarketData marketData;


    public MarketInfoUtil(View view, Context context) {
        mView = view;
        mContext = context;
        // Binds the image immediately, so the view must already contain goto_marketing when this
        // object is built.
        initListener();
    }


    public void  requestMarketInfo(){
        // With no URL in the config no request is made and the image stays as laid out.
        String url = AppContext.getBasePath().get("yingxiao_url");
        if (!TextUtils.isEmpty(url)) {
            HttpTools.get(url,
                    new HttpCallback() {
                        @Override
                        public void onSuccess(String t) {
                            super.onSuccess(t);
                            try {
                                JSONObject jsonObject = new JSONObject(t);
                                // A response without a data field changes nothing, keeping any
                                // earlier marketData and visibility.
                                if (jsonObject.has("data")) {
                                    marketData = JSON.parseObject(jsonObject.getString("data"), MarketData.class);
                                    // Shown only when the server sets isShow to 1 and supplies a
                                    // non-empty image URL; otherwise it is hidden with INVISIBLE,
                                    // so it still takes up its space.
                                    if (marketData != null && mMarketImage != null && marketData.getIsShow() == 1 && !TextUtils.isEmpty(marketData.getPhoneImg())) {
                                        mMarketImage.setVisibility(View.VISIBLE);
                                        FinalBitmap.create(mContext).display(mMarketImage, marketData.getPhoneImg() + "");
                                    } else {
                                        mMarketImage.setVisibility(View.INVISIBLE);
                                    }
                                }
                            } catch (JSONException e) {
                                // Only JSONException is caught here; on such an error the earlier
                                // state is kept.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(int errorNo, String strMsg) {
                            // A failed request leaves the image's visibility unchanged.
                            super.onFailure(errorNo, strMsg);
                        }
                    });
        }
    }


    private void initListener(){
        mMarketImage = (ImageView) mView.findViewById(R.id.goto_marketing);
        mMarketImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps until a response with a non-empty type has been parsed.
                if (marketData != null && !TextUtils.isEmpty(marketData.getType())) {
                    String type = marketData.getType();
                    Class<?> clazz = null;
                    Intent intent = new Intent();
                    /**
                     * type 4  运营活动
                     * type 7  按targetId跳转: 1 春晚回顾, 2 综艺动态页, 3 栏目列表
                     */
                    if ("4".equals(type)) {
                        clazz = HudongWebActivity.class;
                        // Null fields are sent as empty strings so the web page receives non-null
                        // extras.
                        intent.putExtra("mPath", marketData.getContent() != null? marketData.getContent():"");//链接
                        intent.putExtra("mTitle", marketData.getTitle() != null? marketData.getTitle():"");//标题
                        intent.putExtra("statisticsTag", "");
                        intent.putExtra("statisticsId", "");
                        intent.putExtra("isFromRecommend", true);
                    } else if ("7".equals(type) && !TextUtils.isEmpty(marketData.getTargetId())){
                        // Type 7 sends its title under the key title, unlike type 4, which uses
                        // mTitle.
                        intent.putExtra("title", marketData.getTitle() != null? marketData.getTitle():"");//标题

                        switch (marketData.getTargetId()) {
                            case "1":
                                clazz = ChunWanReviewActivity.class;
                                break;
                            case "2":
                                clazz = ColumnDyanmicActivity.class;
                                // The dynamic page also receives a list URL taken from the config.
                                intent.putExtra("url", AppContext.getBasePath().get("all_lm_news"));
                                break;
                            case "3":
                                clazz = ColumnListActivity.class;
                                break;
                        }
                    }

                    // An unknown type or target id leaves clazz null, so the tap is ignored.
                    if (clazz != null) {
                        intent.setClass(mContext, clazz);
                        mContext.startActivity(intent);
                        ((Activity) mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
                    }
                }
            }
        });
    }


}
