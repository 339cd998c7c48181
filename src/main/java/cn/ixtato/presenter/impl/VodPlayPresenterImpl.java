/*
 * Loads the four sections of a video-on-demand play page: episode list, highlights, guess-you-like
 * and recommendations. getVodPlayListData stores vsid, cid, fl and pid in fields, then starts one
 * request per section. Each request builds its URL from a key in AppContext.getBasePath() and
 * gives the view either a parsed bean or null. If the base path map is null, no request is sent
 * and the view gets no call.
 */
package cn.ixtato.presenter.impl;

import android.content.Context;

import cn.ixtato.AppContext;
import cn.ixtato.common.library.utils.CommonUtils;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.domain.bean.vod.VodGuessLoveBean;
import cn.ixtato.domain.bean.vod.VodRecommendBean;
import cn.ixtato.domain.bean.vod.XuanjiBean;
import cn.ixtato.interactor.VodPlayInteractor;
import cn.ixtato.interactor.impl.VodPlayInteractorImpl;
import cn.ixtato.presenter.VodPlayPresenter;
import cn.ixtato.ui.view.VodPlayView;
import cn.ixtato.utils.HttpURLConnectionUtil;
import cn.ixtato.utils.JSON;
import cn.ixtato.utils.Logs;
import cn.ixtato.utils.StringTools;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class VodPlayPresenterImpl extends HttpCallback implements VodPlayPresenter {

	private Context mContext;
	private VodPlayView mVodPlayView;
	/**
	 * Stays 1; nothing in this class changes it.
	 */
	private int mPageNumber = 1;
	private String mCid;
	private VodPlayInteractor mInteractor;
	private String vsid;
	private String fl;
	private String pid;

	public VodPlayPresenterImpl(Context mContext, VodPlayView mVodPlayView) {
		this.mContext = mContext;
		this.mVodPlayView = mVodPlayView;

		mInteractor = new VodPlayInteractorImpl(this);
	}

	@Override
	public void loadMoreListData() {

	}

	@Override
	public void loadListData(String vsid, String cid, String fl, String pid) {
		this.vsid = vsid;
		this.fl = fl;
		this.pid = pid;

		getVodPlayListData(mPageNumber, vsid, cid, fl, pid);

	}

	@Override
	public void firstLoadListData() {
		// Reuses the values stored by the last load, including mCid.
		loadListData(vsid, mCid, fl, pid);

	}

	public void getVodPlayListData(int page, String vsid, String cid, String fl, String pid) {
		this.vsid = vsid;
		this.mCid = cid;
		this.fl = fl;
		this.pid = pid;
		// The four requests are started one after another without waiting, so the view can receive
		// the sections in any order.
		getXuanji();
		getJinxuan();
		getGuessLove();
		getRecommend();
	}

	private void getRecommend() {
		String tag = "&l=";
		String fl = this.fl;
		try {
			// Works on a local copy, so the fl field keeps its raw value.
			if (fl != null) {
				// For example, fl "a b" becomes "a+b". If encoding throws, the raw value is kept
				// and the request still goes out.
				fl = URLEncoder.encode(fl, "UTF-8");
			}
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		// A null or empty fl adds no "&l=" parameter. Otherwise the parameter is built as, for
		// example, "&l=a+b".
		if (fl == null || fl.equals("")) {
			fl = "";
			tag = "";
		} else {
			fl = tag + fl;
		}
		if (AppContext.getBasePath() !=null) {
			// mCid is appended after "&" without encoding, and page 1 with 20 items is always
			// requested.
			HttpTools.post(AppContext.getBasePath().get("vset_url") + "&p=1&n=20&" + mCid + fl, null, new HttpCallback() {
				@Override
				public void onSuccess(String t) {
					try {
						// An empty body, a null list or a parse exception all give the view null.
						if (!StringTools.isEmpty(t)) {
							VodRecommendBean resultBean = JSON.parseObject(t, VodRecommendBean.class);
							if (resultBean !=null && resultBean.getList() !=null) {
								mVodPlayView.loadRecommend(resultBean);
							}else{
								mVodPlayView.loadRecommend(null);
							}
						}else{
							mVodPlayView.loadRecommend(null);
						}
					} catch (Exception e) {
						e.printStackTrace();
						mVodPlayView.loadRecommend(null);
					}
				}

				@Override
				public void onFailure(int errorNo, String strMsg) {
					mVodPlayView.loadRecommend(null);
				}
			});
		}

	}

	private void getGuessLove() {
		// Without the base path map, the view never gets loadGuessLove.
		if (AppContext.getBasePath() == null) {
			return;
		}
		Logs.e("vodplayPresentterImpl", AppContext.getBasePath().get("zntj_vset_url")+pid);
		// pid is appended to the URL returned by getZNTJurlForPid, not to the raw zntj_vset_url.
		HttpTools.post(HttpURLConnectionUtil.getZNTJurlForPid(AppContext.getBasePath().get("zntj_vset_url"))+pid,
				null, new HttpCallback() {
					@Override
					public void onSuccess(String t) {
						try {
							if (!StringTools.isEmpty(t)) {
								VodGuessLoveBean resultBean = JSON.parseObject(t, VodGuessLoveBean.class);
								// A bean that lacks hot results counts as no data.
								if (resultBean != null && resultBean.getHotRes()!=null) {
									mVodPlayView.loadGuessLove(resultBean);
								}else {
									mVodPlayView.loadGuessLove(null);
								}
							}else {
								mVodPlayView.loadGuessLove(null);
							}
						} catch (Exception e) {
							mVodPlayView.loadGuessLove(null);
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int errorNo, String strMsg) {
						mVodPlayView.loadGuessLove(null);
					}
				});
	}

	private void getVodInfo() {

	}

	private void getJinxuan() {
		if (AppContext.getBasePath() !=null) {
			// em=02 separates this request from the episode list (em=01). Both use the same
			// vlist_url, the first page and 50 items.
			HttpTools.get(AppContext.getBasePath().get("vlist_url") + "&vsid=" + vsid + "&em=02&n=50&p=1",
					new HttpCallback() {
						@Override
						public void onSuccess(String t) {
							super.onSuccess(t);
							try {
								// Unlike getRecommend, an empty body makes no view call at all.
								if (!StringTools.isEmpty(t)) {
									XuanjiBean resultBean = JSON.parseObject(t, XuanjiBean.class);
									if (resultBean != null && resultBean.getVideo() != null) {
										mVodPlayView.loadJingxuan(resultBean);
									} else {
										mVodPlayView.loadJingxuan(null);
									}
								}
							} catch (Exception e) {
								mVodPlayView.loadJingxuan(null);
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(int errorNo, String strMsg) {
							super.onFailure(errorNo, strMsg);
							mVodPlayView.loadJingxuan(null);
						}
					});
		}

	}

	private void getXuanji() {
		if (AppContext.getBasePath() !=null) {
			// Same URL as getJinxuan except em=01, and the results go to loadXuanji.
			String mXuanJiUrl = AppContext.getBasePath().get("vlist_url") + "&vsid=" + vsid + "&em=01&n=50&p=1";
			HttpTools.get(mXuanJiUrl,
					new HttpCallback() {
						@Override
						public void onSuccess(String t) {
							super.onSuccess(t);
							try {
								// An empty body makes no view call; a parse exception or a missing
								// video list gives the view null.
								if (!CommonUtils.isEmpty(t)) {
									XuanjiBean resultBean = JSON.parseObject(t, XuanjiBean.class);
									if (resultBean != null && resultBean.getVideo() != null) {
										Logs.e("getxuanji", "HttpTools post once "+System.currentTimeMillis());
										mVodPlayView.loadXuanji(resultBean);
									} else {
										mVodPlayView.loadXuanji(null);
									}
								}
							} catch (Exception e) {
								mVodPlayView.loadXuanji(null);
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(int errorNo, String strMsg) {
							super.onFailure(errorNo, strMsg);
							mVodPlayView.loadXuanji(null);
						}
					});
		}

	}

}
