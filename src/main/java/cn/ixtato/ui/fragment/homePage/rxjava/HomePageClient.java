/*
 * Builds an RxJava Observable that loads the home recommend page in two stages. The first stage is
 * one GET for the top-level bean. The second stage sends one request per news entry and per column
 * that needs its own content, parses each answer and attaches it to its entry in place. A shared
 * AtomicInteger counts the outstanding requests, and completeOne emits the enriched bean followed
 * by onCompleted when that count reaches zero. A transport or parse failure of the first request
 * ends the stream with onError instead.
 */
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
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.Subscriber;

public class HomePageClient {

    private static final String TAG = "HomePageClient";

    /**
     * 顶层 rx java 网络请求
     */
    public static Observable<RecommendedHomeBean> getRecData(final String url) {
        // Observable.create defers the work: nothing is requested until someone subscribes, and
        // each subscription starts a fresh top-level request with a fresh counter.
        Observable<RecommendedHomeBean> mRecommendedHomeBeanObservable = Observable.create(new Observable.OnSubscribe<RecommendedHomeBean>() {
            @Override
            public void call(final Subscriber<? super RecommendedHomeBean> subscriber) {
                // A one-element array lets the anonymous callbacks replace the bean. The
                // placeholder created here is overwritten by the parsed result before any
                // second-stage request reads it.
                final RecommendedHomeBean[] recommendBean = {new RecommendedHomeBean()};
                HttpTools.get(url, new HttpCallback() {
                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        // An empty body or a top-level failure reaches the subscriber through
                        // onError; a failure at a lower level only reaches the base callback.
                        if (!TextUtils.isEmpty(t)) {
                            try {
                                recommendBean[0] = JSON.parseObject(t, RecommendedHomeBean.class);
                            } catch (Exception e) {
                                subscriber.onError(e);
                                return;
                            }
                            // A parsed body without data is rejected here, because every later
                            // step reads getData().
                            if (recommendBean[0] == null || recommendBean[0].getData() == null) {
                                subscriber.onError(new IllegalStateException("Invalid recommend data"));
                                return;
                            }
                            // 未完成请求计数，初始的 1 在所有请求发出后才释放
                            final AtomicInteger pending = new AtomicInteger(1);
                            // The top-level title is captured only to tag log lines.
                            final String title = recommendBean[0].getData().getTitle();
                            // News results are attached by index into the same list held by the
                            // top-level bean, and each news request counts toward emission.
                            if (recommendBean[0].getData().getNews() != null) {
                                // 二级请求
                                final List<RecommendedHomeBean.DataEntity.ColumnListEntity> newsBean = recommendBean[0].getData().getNews();
                                // Only entries with a non-empty template URL send a request and
                                // raise the counter. The other entries get no info and do not
                                // delay emission.
                                for (int i = 0; i < newsBean.size(); i++) {
                                    String templateUrl = newsBean.get(i).getTemplateUrl();
                                    if (!TextUtils.isEmpty(templateUrl)) {
                                        final int finalI = i;
                                        pending.incrementAndGet();
                                        HttpTools.get(templateUrl, new HttpCallback() {
                                            @Override
                                            public void onSuccess(String t) {
                                                super.onSuccess(t);
                                                // A null parse leaves the entry without info but
                                                // still counts as answered, and so does onFailure
                                                // below, so one bad entry cannot hold back emission.
                                                RecommendHomeColumnListInfo columnListInfo = JSON.parseObject(t, RecommendHomeColumnListInfo.class);
                                                if (columnListInfo != null) {
                                                    newsBean.get(finalI).setInfo(columnListInfo);
                                                    LogUtils.e(TAG, title + "-------------------------> newsBean.get(finalI).setInfo(columnListInfo);资讯 ");
                                                }
                                                completeOne(pending, subscriber, recommendBean[0]);
                                            }

                                            @Override
                                            public void onFailure(int errorNo, String strMsg) {
                                                super.onFailure(errorNo, strMsg);
                                                completeOne(pending, subscriber, recommendBean[0]);
                                            }
                                        });
                                    }
                                }
                            }

                            // The null check sits in the loop condition, so a missing column list
                            // simply skips the loop. getZNTJurl is read again for every column.
                            for (int i = 0; recommendBean[0].getData().getColumnList() != null && i < recommendBean[0].getData().getColumnList().size(); i++) {
                                String templateUrl = recommendBean[0].getData().getColumnList().get(i).getTemplateUrl();
                                String templateType = recommendBean[0].getData().getColumnList().get(i).getTemplateType();
                                final int finalI = i;
                                String zntjUrl = HttpURLConnectionUtil.getZNTJurl();
                                // 模板类型 7 为智能推荐（猜你喜欢）
                                if (!TextUtils.isEmpty(zntjUrl) && "7".equals(templateType)) {
                                    // Type 7 columns go to the ZNTJ URL by POST, and other columns
                                    // GET their own template URL. Two cases send nothing and leave
                                    // the counter unchanged: a type 7 column while that URL is
                                    // empty, and a column of another type with an empty template
                                    // URL.
                                    pending.incrementAndGet();
                                    HttpTools.post(zntjUrl, null, new HttpCallback() {
                                        @Override
                                        public void onSuccess(final String t) {
                                            super.onSuccess(t);
                                            RecommendGuessYouLove mRecommendGuessYouLove = JSON.parseObject(t, RecommendGuessYouLove.class);
                                            if (mRecommendGuessYouLove != null) {
                                                // The three result lists are merged into newRes in
                                                // order: new, then hot, then related. For example, 2
                                                // new, 3 hot and 0 related give a 5-element info
                                                // list. If newRes is null, the hot and related
                                                // results are dropped and the column gets no info.
                                                List newRes = mRecommendGuessYouLove.getNewRes();
                                                List hotRes = mRecommendGuessYouLove.getHotRes();
                                                List<RecommendGuessYouLove.RelResEntity> relRes = mRecommendGuessYouLove.getRelRes();
                                                if (newRes != null) {
                                                    if (hotRes != null && !hotRes.isEmpty()) {
                                                        newRes.addAll(hotRes);
                                                    }
                                                    if (relRes != null && !relRes.isEmpty()) {
                                                        newRes.addAll(relRes);
                                                    }
                                                }
                                                if (newRes != null && !newRes.isEmpty()) {
                                                    // The merged list is stored on the column by index.
                                                    // An empty merge leaves the column's info as it was.
                                                    recommendBean[0].getData().getColumnList().get(finalI).setInfo(newRes);
                                                    LogUtils.e(TAG, title + "------------------------->recommendBean[0].getData().getColumnList().get(" + "finalI" + ").setInfo(newRes);--->猜你喜欢  " + finalI);
                                                }
                                            }
                                            completeOne(pending, subscriber, recommendBean[0]);
                                        }

                                        @Override
                                        public void onFailure(int errorNo, String strMsg) {
                                            super.onFailure(errorNo, strMsg);
                                            completeOne(pending, subscriber, recommendBean[0]);
                                        }
                                    });
                                } else if (!TextUtils.isEmpty(templateUrl) && !"7".equals(templateType))
                                {
                                    pending.incrementAndGet();
                                    HttpTools.get(templateUrl, new HttpCallback() {
                                        @Override
                                        public void onSuccess(String t) {
                                            super.onSuccess(t);
                                            RecommendHomeColumnListInfo columnListInfo = JSON.parseObject(t, RecommendHomeColumnListInfo.class);
                                            if (columnListInfo != null) {
                                                recommendBean[0].getData().getColumnList().get(finalI).setInfo(columnListInfo);
                                                LogUtils.e(TAG, title + "------------------------->recommendBean[0].getData().getColumnList().get(" + "finalI" + ").setInfo(columnListInfo); " + finalI);
                                            }
                                            // 所有请求完成后发出结果
                                            if (pending.decrementAndGet() == 0) {
                                                // Emission happens once every news and column
                                                // request has answered, whatever its outcome.
                                                subscriber.onNext(recommendBean[0]);
                                                LogUtils.e(TAG, title + "-------------------------> subscriber.onNext " + finalI);
                                                subscriber.onCompleted();
                                                LogUtils.e(TAG, title + "-------------------------> subscriber.onCompleted " + finalI);
                                            }
                                        }

                                        @Override
                                        public void onFailure(int errorNo, String strMsg) {
                                            super.onFailure(errorNo, strMsg);
                                            completeOne(pending, subscriber, recommendBean[0]);
                                        }
                                    });
                                }
                            }
                            // Releases the initial 1 once every request has been issued. Worked
                            // case: two news URLs and three counted columns raise the counter from
                            // 1 to 6. This call brings it to 5, and the fifth answer to arrive, in
                            // any order, brings it to 0 and triggers emission. With no counted
                            // requests, this call takes the counter from 1 to 0 and the bean is
                            // emitted at once, inside the top-level callback. Without the held 1,
                            // a second-stage answer arriving mid-loop could reach 0 and emit
                            // before later requests were counted.
                            completeOne(pending, subscriber, recommendBean[0]);

                        } else {
                            subscriber.onError(new IllegalStateException("Empty recommend response"));
                        }

                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        super.onFailure(errorNo, strMsg);
                        // The error code and message are joined as "code: message" in the
                        // exception text; for example, 404 and "Not Found" give "404: Not Found".
                        subscriber.onError(new Exception(errorNo + ": " + strMsg));
                    }
                });

            }
        });
        return mRecommendedHomeBeanObservable;
    }

    /**
     * Decrements the shared counter and emits only on the transition to 0. As long as each counted
     * request decrements once, onNext and onCompleted fire once per subscription. AtomicInteger
     * keeps the decrement consistent if callbacks arrive on different threads.
     */
    private static void completeOne(AtomicInteger pending, Subscriber<? super RecommendedHomeBean> subscriber, RecommendedHomeBean bean) {
        if (pending.decrementAndGet() == 0) {
            subscriber.onNext(bean);
            subscriber.onCompleted();
        }
    }


}
