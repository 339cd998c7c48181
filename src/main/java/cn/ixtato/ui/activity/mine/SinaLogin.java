/*
 * Runs a token-based third-party login as a chain of steps that hand off through one Handler.
 * login() fetches a single-sign-on URL on a worker thread, and the handler then opens that URL
 * with the shared cookie store to get the user's sequence id. The class then checks real-name
 * certification and loads the nickname and avatar. The last step either saves the user and reports
 * success to the OnLoginListener, or routes any failure to HANDLER_ERROR. The fields userSeqId,
 * userNickName and userface are filled by earlier steps and read by the success case.
 */
package cn.ixtato.ui.activity.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.ixtato.AppContext;
import cn.ixtato.common.http.BeanJson;
import cn.ixtato.common.http.HttpApi;
import cn.ixtato.common.net.retrofit.Call;
import cn.ixtato.common.net.retrofit.Response;
import cn.ixtato.common.user.HttpHandler;
import cn.ixtato.common.user.HttpsUtil;
import cn.ixtato.data.api.CntvApi;
import cn.ixtato.domain.bean.mine.SinaId;
import cn.ixtato.domain.bean.mine.SinaUrl;
import cn.ixtato.restructure.statistical.PlayVideoTracker;
import cn.ixtato.ui.activity.mine.bean.loginCertificationBean;
import cn.ixtato.utils.AccHelper;
import cn.ixtato.utils.Logs;
import cn.ixtato.utils.TimeUtil;
import cn.ixtato.utils.ToastTools;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.BasicCookieStore;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("handlerLeak")
public class SinaLogin {
	/**
	 * Used as the Context for HTTP helpers, preference saves and toasts, and to start the
	 * real-name binding screen.
	 */
	private Activity activity;

	// 返回码
	private static final int MSG_LOGIN_IN_SUCCESS = 404;

	// 错误
	private static final int HANDLER_ERROR = 0;
	// 得到单点链接
	private static final int HANDLER_GET_URL_BY_TOKEN = 1;
	// 得到用户sequid
	private static final int HANDLER_GET_SEQUID = 2;
	/**
	 * Set by getUserNickName and saved by the MSG_LOGIN_IN_SUCCESS case.
	 */
	private String userNickName;
	/**
	 * Set when the sequence-id response has error code "0"; later used as the userid query
	 * parameter and passed to the certification call.
	 */
	private String userSeqId;
	private String mUserId;
	public String userface;

	/**
	 * Optional; every handler case checks it for null, so login works without a listener.
	 */
	OnLoginListener onLoginListener;

	public SinaLogin(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Entry point; returns at once, and the result arrives later through the listener on the
	 * handler's thread.
	 */
	public void login(String mweibo_txt) {
		getLoginUrl(mweibo_txt);
	}

	/**
	 * Made with the no-argument constructor, so it is bound to the looper of the thread that
	 * builds this object; worker threads and callbacks post here so UI work and listener calls run
	 * on that thread.
	 */
	Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			Object obj = msg.obj;
			switch (msg.what) {
				// Final step, reached only from getUserNickName after the response code is "0".
				case MSG_LOGIN_IN_SUCCESS:
					Logs.d("sinaweibo====", "MSG_LOGIN_IN_SUCCESS");
					// 保存用户user_face
					AccHelper.saveUserface(AppContext.getInstance(), userface);

					AccHelper.saveUser(AppContext.getInstance(), userNickName, userSeqId);

					PlayVideoTracker.getInstance(AppContext.getInstance()).addVodTracker();

					if (onLoginListener != null)
						onLoginListener.afterLogin(true);

					break;

				case HANDLER_ERROR: // 登录出错

					Logs.d("sinaweibo====", "HANDLER_ERROR");
					if (onLoginListener != null)
						onLoginListener.afterLogin(false);

					ToastTools.showShort(activity, "登录出错");

					break;
				case HANDLER_GET_URL_BY_TOKEN:
					Logs.d("sinaweibo====", "HANDLER_GET_URL_BY_TOKEN");
					// Anything other than a SinaUrl, including null from a failed parse, is
					// treated as an error.
					if (obj != null && obj instanceof SinaUrl) {
						SinaUrl sinaurl = (SinaUrl) obj;
						Logs.d("sinaweibo====", "sinaurl:" + sinaurl.toString());
						// Only error code "0" moves on to the sequence-id request; any other code
						// ends the login as a failure.
						if (sinaurl.getErrorCode().equals("0")) {
							String url = sinaurl.getUrl();
							getIdByToken(url);
						} else {
							Message errorMessage = mHandler.obtainMessage(HANDLER_ERROR);
							mHandler.sendMessage(errorMessage);
						}

					} else {
						Logs.d("sinaweibo====", "sinaurl error");
						Message errorMessage = mHandler.obtainMessage(HANDLER_ERROR);
						mHandler.sendMessage(errorMessage);
					}

					break;
				case HANDLER_GET_SEQUID:
					Logs.d("sinaweibo====", "HANDLER_GET_SEQUID");
					// Same check as above: a missing or wrong-typed result becomes HANDLER_ERROR.
					if (obj != null && obj instanceof SinaId) {
						SinaId sinaid = (SinaId) obj;
						Logs.d("sinaweibo====", "sinaid " + sinaid.toString());
						if (sinaid.getErrorCode().equals("0")) {
							userSeqId = sinaid.getUser_seq_id();
							AccHelper.saveFromPlatform(
									AppContext.getInstance(), "\u6b64\u8d26\u53f7\u901a\u8fc7\u65b0\u6d6a\u5fae\u535a\u767b\u5f55");
							AccHelper.saveUserId(AppContext.getInstance(), userSeqId);
							// 实名认证
							loginCertification(userSeqId);
						} else {
							Message errorMessage = mHandler.obtainMessage(HANDLER_ERROR);
							mHandler.sendMessage(errorMessage);
						}

					} else {
						Logs.d("sinaweibo====", "sinaid error");
						Message errorMessage = mHandler.obtainMessage(HANDLER_ERROR);
						mHandler.sendMessage(errorMessage);

					}
					break;
				default:
					break;
			}
		}

	};

	// 获取登录单点连接
	private void getLoginUrl(final String token) {
		Logs.d("sinaweibo====", "goLoginUrl:token=" + token);
		// The network call runs off the handler's thread; its result comes back as a
		// HANDLER_GET_URL_BY_TOKEN message.
		new Thread(new getLoginUrlRunnable(token)).start();
	}

	/**
	 * 实名认证
	 */
	private void loginCertification(String userSeqId) {
		Call<loginCertificationBean> loginCertificationBeanCall = CntvApi.loginCertification(userSeqId);
		loginCertificationBeanCall.enqueue(new cn.ixtato.common.net.retrofit.Callback<loginCertificationBean>() {
			@Override
			public void onResponse(Call<loginCertificationBean> call, Response<loginCertificationBean> response) {
				Log.d("response", response.toString());
				loginCertificationBean body = response.body();
				// Both errType "0" and isReal "1" are needed to go on to the nickname step;
				// errType "0" with any other isReal opens the binding screen instead, and neither
				// the listener nor the handler is told.
				if (body != null && "0".equals(body.getErrType())) {
					if ("1".equals(body.getIsReal())) {
						getUserNickName();
					} else {
						// 跳转实名认证页面
						Intent intent = new Intent();
						intent.putExtra("userSeqId", userSeqId);
						intent.putExtra("loginfrom", "xl");
						intent.setClass(activity, RealNameBindingActivity.class);
						activity.startActivity(intent);

					}
				} else {
					mHandler.sendEmptyMessage(HANDLER_ERROR);
				}
			}

			@Override
			public void onFailure(Call<loginCertificationBean> call, Throwable t) {
				mHandler.sendEmptyMessage(HANDLER_ERROR);
			}
		});
	}

	class getLoginUrlRunnable implements Runnable {
		String token;

		public getLoginUrlRunnable(String token) {
			super();
			this.token = token;
		}

		public void run() {
			// Builds the request URL from the token, does a blocking GET, and parses the body; the
			// parsed object, possibly null, is always posted, and the handler checks it.
			String urlString = getUrl(token);
			urlString = HttpApi.sendDataByHttpClientGet(urlString);

			SinaUrl sinaurl = BeanJson.getSinaUrl(urlString);

			Message message = new Message();
			message.what = HANDLER_GET_URL_BY_TOKEN;
			message.obj = sinaurl;
			mHandler.sendMessage(message);

		}
	}

	private String getUrl(String token) {
		// The login endpoint comes from the app's configured paths, with a built-in address used
		// when that entry is empty or missing.
		String oauth_path = AppContext.getBasePath().get("oauth_sina_loginurl");
		String urlString = "";
		if (TextUtils.isEmpty(oauth_path)) {
			oauth_path = "https://oauth.passport.example/OAuthSinaClient/OAuthSinaAppServlet.do";

		}
		// For example, a mark_url of "m" and token "abc" give oauth_path +
		// "?cntv_from=m&accesstoken=abc"; the token is appended as given, without URL encoding.
		urlString = oauth_path + "?cntv_from=" + AppContext.getBasePath().get("mark_url")
				+ "&" + "accesstoken=" + token;

		return urlString;
	}

	private void getIdByToken(final String url) {
		new Thread(new Runnable() {

			public void run() {

				try {
					HttpsUtil util = new HttpsUtil(activity);
					Map<String, String> headers = new HashMap<String, String>();
					headers.put("Referer", AppContext.getBasePath().get("mark_url"));
					headers.put("User-Agent", "CNTV_APP_CLIENT_ZONGYIAPP");

					// Uses the app-wide cookie store so that session cookies set by this response
					// stay available to the rest of the app.
					CookieStore cookieStore = AppContext.cookieStore;

					util.get(url, headers, cookieStore, new HttpHandler.HttpCallBack() {
						public void onSuccess(String t) {
							try {
								AccHelper.saveCookieStore(activity, cookieStore);

								List<Cookie> cookies = cookieStore.getCookies();

								// The sequence-id message is posted before the cookie loop below,
								// so the handler may start on it while the cookies are still being
								// copied.
								Message seqIdMessage = mHandler.obtainMessage(HANDLER_GET_SEQUID);
								seqIdMessage.obj = BeanJson.getSinaId(t);
								mHandler.sendMessage(seqIdMessage);

								int size = cookies.size();
								for (int i = 0; i < size; i++) {
									Cookie cookie = cookies.get(i);

									// Copies three named cookies into AppContext and into saved
									// preferences; other cookies are left only in the store.
									if ("JSESSIONID".equals(cookie.getName())) {

										AppContext.JSESSIONID = cookie.getValue();
										AccHelper.saveJsessionId(activity, cookie.getValue());
									} else if ("verifycode".equals(cookie.getName())) {

										AppContext.verifycode = cookie.getValue();
										AccHelper.saveVerifycode(activity, cookie.getValue());

										// Records when verifycode was saved, as a millisecond
										// timestamp string.
										long longTime = TimeUtil.getCurrentMillisTime();
										AccHelper.saveCookieTime(activity,
												String.valueOf(longTime));

									} else if ("uct".equals(cookie.getName())) {

										AppContext.uct = cookie.getValue();
										AccHelper.saveUct(activity, cookie.getValue());
									}
								}
							} catch (Exception e) {
								mHandler.sendEmptyMessage(HANDLER_ERROR);
								e.printStackTrace();
							}

						}

						@Override
						public void onFailure(Throwable error, int errorNo, String strMsg) {

							Message errorMessage = mHandler.obtainMessage(HANDLER_ERROR);
							mHandler.sendMessage(errorMessage);
						}
					});
				} catch (Exception e) {
					Message errorMessage = mHandler.obtainMessage(HANDLER_ERROR);
					mHandler.sendMessage(errorMessage);
					e.printStackTrace();
				}
			}
		}).start();
	}

	private void getUserNickName() {
		String userinfo_path = AppContext.getBasePath().get("userinfo_url");
		String uc_client = AppContext.getBasePath().get("uc_client");
		String mark_url = AppContext.getBasePath().get("mark_url");

		// The configured userinfo_url must already end with a query separator, because "client="
		// is appended straight to it.
		String url = userinfo_path + "client=" + uc_client + "&method="
				+ "user.getNickNameAndFace" + "&userid=" + userSeqId;
		try {
			HttpsUtil util = new HttpsUtil(activity);
			Map<String, String> headers = new HashMap<String, String>();
			headers.put("Referer", URLEncoder.encode(mark_url, "UTF-8"));
			// Encoding leaves this User-Agent unchanged, since it contains only letters and
			// underscores.
			headers.put("User-Agent", URLEncoder.encode("CNTV_APP_CLIENT_ZONGYIAPP", "UTF-8"));
			// Sends the verifycode saved by getIdByToken as the only cookie; a fresh empty cookie
			// store is passed here instead of the shared one.
			headers.put("Cookie", "verifycode" + "=" + AccHelper.getVerifycode(activity));

			// 获取cookie存储对象
			CookieStore cookieStore = new BasicCookieStore();

			util.get(url, headers, cookieStore, new HttpHandler.HttpCallBack() {
				public void onSuccess(String t) {

					try {
						JSONObject jo = new JSONObject(t);
						String code = jo.getString("code");
						if (code.equals("0")) {
							// If "content" is missing, the nickname and avatar keep their earlier
							// values (null on a first login); if it is present, a missing field
							// becomes "default".
							if (jo.has("content")) {
								JSONObject content = jo.getJSONObject("content");
								if (content.has("nickname")) {
									userNickName = content.getString("nickname");
								} else {
									userNickName = "default";
								}
								if (content.has("userface")) {
									userface = content.getString("userface");
								} else {
									userface = "default";
								}
							}

							if (jo.has("usrid")) {
								mUserId = jo.getString("usrid");
							}

							mHandler.sendEmptyMessage(MSG_LOGIN_IN_SUCCESS);

						} else {

							// The server's error text is attached to the message, but the
							// HANDLER_ERROR case does not read msg.obj.
							String codeErrorString = jo.getString("error");
							Message errorMessage = mHandler.obtainMessage(HANDLER_ERROR);
							errorMessage.obj = codeErrorString;
							mHandler.sendMessage(errorMessage);
						}

					} catch (JSONException e) {
						// A body that is not JSON, or that lacks "code" or "error", ends the login
						// as a failure.
						mHandler.sendEmptyMessage(HANDLER_ERROR);
						e.printStackTrace();
					}

				}

				@Override
				public void onFailure(Throwable error, int errorNo, String strMsg) {

					Message errorMessage = mHandler.obtainMessage(HANDLER_ERROR);
					mHandler.sendMessage(errorMessage);
				}
			});
		} catch (Exception e) {
			Message errorMessage = mHandler.obtainMessage(HANDLER_ERROR);
			mHandler.sendMessage(errorMessage);
			e.printStackTrace();
		}
	}

	public void setOnLoginListener(OnLoginListener onLoginListener) {
		this.onLoginListener = onLoginListener;
	}

	/**
	 * Called once per login attempt with the final result, on the handler's thread; a
	 * certification that sends the user to the binding screen does not call it.
	 */
	interface OnLoginListener {
		public void afterLogin(boolean isSuccess);
	}

}
