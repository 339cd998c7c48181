package cn.ixtato.ui.fragment.homePage.rxjava;

import android.text.TextUtils;

import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.domain.bean.newrecommend.RecommendGuessYouLove;
import cn.ixtato.domain.bean.newrecommend.RecommendHomeColumnListInfo;
import cn.ixtato.domain.bean.newrecommend.RecommendedHomeBean;
import cn.ixtato.utils.HttpURLConnectionUtil;
import cn.ixtato.utils.JSON;
import cn.ixtato.utils.LogUtils;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * Builds the recommend page by fetching the top-level JSON, then one request per news entry and
 * per column.
 */
public class HomePageClient {

    private static final String TAG = "HomePageClient";

    /**
     * 顶层 rx java 网络请求
     */
    public static Observable<RecommendedHomeBean> getRecData(final String url) {
        // With create, each subscription starts a new chain of requests; nothing is cached between
        // subscribers.
        Observable<RecommendedHomeBean> mRecommendedHomeBeanObservable = Observable.create(new Observable.OnSubscribe<RecommendedHomeBean>() {
            @Override
            public void call(final Subscriber<? super RecommendedHomeBean> subscriber) {
                // A one-element array lets the nested callbacks replace the parsed bean while the
                // captured variable stays final.
                final RecommendedHomeBean[] recommendBean = {new RecommendedHomeBean()};
                HttpTools.get(url, new HttpCallback() {
                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        // An empty body, or a failure at any level, only reaches the base
                        // callback; the subscriber gets no onError.
                        if (!TextUtils.isEmpty(t)) {
                            recommendBean[0] = JSON.parseObject(t, RecommendedHomeBean.class);
                            // The page title is captured only to tag log lines.
                            final String title = recommendBean[0].getData().getTitle();
                            // News results are attached by index into the same list held by the
                            // top-level bean, but no news request ever triggers emission.
                            if (recommendBean[0].getData().getNews() != null) {
                                // 二级请求
                                final List<RecommendedHomeBean.DataEntity.ColumnListEntity> newsBean = recommendBean[0].getData().getNews();
                                for (int i = 0; i < newsBean.size(); i++) {
                                    String templateUrl = newsBean.get(i).getTemplateUrl();
                                    if (!TextUtils.isEmpty(templateUrl)) {
                                        // A final copy of the index so the anonymous callback can
                                        // capture it.
                                        final int finalI = i;
                                        HttpTools.get(templateUrl, new HttpCallback() {
                                            @Override
                                            public void onSuccess(String t) {
                                                super.onSuccess(t);
                                                RecommendHomeColumnListInfo columnListInfo = JSON.parseObject(t, RecommendHomeColumnListInfo.class);
                                                if (columnListInfo != null) {
                                                    newsBean.get(finalI).setInfo(columnListInfo);
                                                    LogUtils.e(TAG, title + "-------------------------> newsBean.get(finalI).setInfo(columnListInfo);资讯 ");
                                                }
                                            }

                                            @Override
                                            public void onFailure(int errorNo, String strMsg) {
                                                super.onFailure(errorNo, strMsg);
                                            }
                                        });
                                    }
                                }
                            }

                            // Each column follows one of three paths: type "7" with a
                            // smart-recommend URL uses POST, any other type with a template URL
                            // uses GET, and anything else sends no request.
                            for (int i = 0; i < recommendBean[0].getData().getColumnList().size(); i++) {
                                String templateUrl = recommendBean[0].getData().getColumnList().get(i).getTemplateUrl();
                                String templateType = recommendBean[0].getData().getColumnList().get(i).getTemplateType();
                                final int finalI = i;
                                // Read again on every pass; when it is empty, a type "7" column
                                // gets no request at all.
                                String zntjUrl = HttpURLConnectionUtil.getZNTJurl();
                                // 模板类型 7 为智能推荐（猜你喜欢）
                                if (!TextUtils.isEmpty(zntjUrl) && "7".equals(templateType)) {
                                    // The POST goes out with null as its body, and the reply fills
                                    // the column from the user's recommendation lists.
                                    HttpTools.post(zntjUrl, null, new HttpCallback() {
                                        @Override
                                        public void onSuccess(final String t) {
                                            super.onSuccess(t);
                                            RecommendGuessYouLove mRecommendGuessYouLove = JSON.parseObject(t, RecommendGuessYouLove.class);
                                            if (mRecommendGuessYouLove != null) {
                                                // The merged list reuses the list object returned by
                                                // getNewRes and appends to it in place.
                                                List newRes = mRecommendGuessYouLove.getNewRes();
                                                List hotRes = mRecommendGuessYouLove.getHotRes();
                                                List<RecommendGuessYouLove.RelResEntity> relRes = mRecommendGuessYouLove.getRelRes();
                                                // Hot and related results are appended only when
                                                // newRes is not null. For example, 3 new, 2 hot and
                                                // 1 related give 6 items in that order.
                                                if (newRes != null) {
                                                    if (hotRes != null && !hotRes.isEmpty()) {
                                                        newRes.addAll(hotRes);
                                                    }
                                                    if (relRes != null && !relRes.isEmpty()) {
                                                        newRes.addAll(relRes);
                                                    }
                                                }
                                                // The column's info is left unset when the merged
                                                // list is empty.
                                                if (newRes != null && !newRes.isEmpty()) {
                                                    recommendBean[0].getData().getColumnList().get(finalI).setInfo(newRes);
                                                    // The literal "finalI" goes into the text, followed
                                                    // by the actual index value.
                                                    LogUtils.e(TAG, title + "------------------------->recommendBean[0].getData().getColumnList().get(" + "finalI" + ").setInfo(newRes);--->猜你喜欢  " + finalI);
                                                }
                                            }
                                        }

                                        @Override
                                        public void onFailure(int errorNo, String strMsg) {
                                            super.onFailure(errorNo, strMsg);
                                        }
                                    });
                                } else if (!TextUtils.isEmpty(templateUrl) && !"7".equals(templateType))
                                {
                                    HttpTools.get(templateUrl, new HttpCallback() {
                                        @Override
                                        public void onSuccess(String t) {
                                            super.onSuccess(t);
                                            RecommendHomeColumnListInfo columnListInfo = JSON.parseObject(t, RecommendHomeColumnListInfo.class);
                                            if (columnListInfo != null) {
                                                recommendBean[0].getData().getColumnList().get(finalI).setInfo(columnListInfo);
                                                LogUtils.e(TAG, title + "------------------------->recommendBean[0].getData().getColumnList().get(" + "finalI" + ").setInfo(columnListInfo); " + finalI);
                                                // 最后一个栏目加载完成后发出结果
                                                if (finalI == recommendBean[0].getData().getColumnList().size() - 1) {
                                                    // Emission happens only here, in the success
                                                    // callback of a GET for the column at the last
                                                    // index; a type "7" last column never reaches this
                                                    // point.
                                                    subscriber.onNext(recommendBean[0]);
                                                    LogUtils.e(TAG, title + "-------------------------> subscriber.onNext " + finalI);
                                                    subscriber.onCompleted();
                                                    LogUtils.e(TAG, title + "-------------------------> subscriber.onCompleted " + finalI);
                                                }
                                            }
                                        }

                                        @Override
                                        public void onFailure(int errorNo, String strMsg) {
                                            super.onFailure(errorNo, strMsg);
                                        }
                                    });
                                }
                            }

                        }

                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        super.onFailure(errorNo, strMsg);
                    }
                });

            }
        });
        return mRecommendedHomeBeanObservable;
    }


}
