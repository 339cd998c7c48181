/*
 * Handles the WeChat SDK callbacks for the app, covering both a share result and a login
 * authorization. onCreate and onNewIntent hand each incoming intent to the IWXAPI, which calls
 * back into onReq or onResp. The static Constants.ISWXSHARECALLBACK flag picks the mode. In share
 * mode a result toast is shown and the activity closes. In login mode an authorization code is
 * saved when Variables.login is set. A separate message chain on mHandler fetches a user sequence
 * id, then the nickname, then saves the user. Each network step reports back to that chain by
 * posting a message.
 */
package cn.ixtato.zongyichunwan.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Button;

import cn.ixtato.AppContext;
import cn.ixtato.common.Constants;
import cn.ixtato.common.Variables;
import cn.ixtato.common.http.BeanJson;
import cn.ixtato.common.user.HttpHandler;
import cn.ixtato.common.user.HttpsUtil;
import cn.ixtato.domain.bean.WeixinId;
import cn.ixtato.domain.bean.WeixinUrl;
import cn.ixtato.utils.AccHelper;
import cn.ixtato.utils.Logs;
import cn.ixtato.utils.SPHelper;
import cn.ixtato.utils.ToastTools;
import cn.ixtato.zongyichunwan.R;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.BasicCookieStore;
import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";
	public static final String APP_KEY = "YOUR_WECHAT_APP_KEY";
	private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
	private IWXAPI api;

	private static final int MSG_LOGIN_IN_SUCCESS = 0x194;
	private Button gotoBtn, regBtn, launchBtn, checkBtn;
	private static final int HANDLER_ERROR = 0;
	private static final int HANDLER_GET_URL_BY_TOKEN = 1;
	private static final int HANDLER_GET_SEQUID = 2;
	/**
	 * Set from the WeixinId result, then used both in the nickname request URL and when the user
	 * is saved on success.
	 */
	private String userSeqId;
    private String userNickName;
    /**
     * Drives the login chain: a token URL leads to getIdByToken, a sequence id leads to
     * getUserNickName, and MSG_LOGIN_IN_SUCCESS saves the user. Any step that fails posts
     * HANDLER_ERROR, which shows a login-error toast and closes the activity.
     */
    Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			Object obj = msg.obj;
			switch (msg.what) {
			case HANDLER_ERROR:
				ToastTools.showShort(WXEntryActivity.this, "登录出错");
				onFinish();
				break;
			case HANDLER_GET_URL_BY_TOKEN:
				Logs.d("malus", "has get token");
				if (obj != null && obj instanceof WeixinUrl) {
					WeixinUrl weixinUrl = (WeixinUrl) obj;
					// The server reports success as the string "0"; any other code ends the chain
					// as an error.
					if (weixinUrl.getErrorCode().equals("0")) {
						String url = weixinUrl.getUrl();
						Logs.d("malus", "get id by token");
						getIdByToken(url);
					} else {
						mHandler.sendEmptyMessage(HANDLER_ERROR);
					}
				} else {
					mHandler.sendEmptyMessage(HANDLER_ERROR);
				}
				break;
			case HANDLER_GET_SEQUID:
				Logs.d("malus", "has get id");
				if (obj != null && obj instanceof WeixinId) {
					WeixinId weixinId = (WeixinId) obj;
					if (weixinId.getErrorCode().equals("0")) {
						userSeqId = weixinId.getUser_seq_id();
						Logs.d("malus", "get nickname by id");
						getUserNickName();
					} else {
						mHandler.sendEmptyMessage(HANDLER_ERROR);
					}
				} else {
					mHandler.sendEmptyMessage(HANDLER_ERROR);
				}
				break;
			case MSG_LOGIN_IN_SUCCESS:
				Logs.d("malus", "has get id");
				Logs.d("malus", "weixin success");
			    // Persists the nickname and sequence id collected by the previous steps, then
			    // records a login tracking event before closing.
			    AccHelper.saveUser(WXEntryActivity.this, userNickName, userSeqId);
			    AppContext.setTrackEvent("","","登录",userSeqId,"登录",WXEntryActivity.this);
			    onFinish();
				break;

			default:
				break;
			}
		};
	};
    /**
     * Clears Variables.login before finishing, so a later ERR_OK response does not save a code
     * unless a new login sets the flag again.
     */
    private void onFinish() {
    	Variables.login = false;
    	Logs.d("malus", "finish");
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, APP_ID);
		api.registerApp(APP_ID);
		// The SDK parses the intent and calls onReq or onResp on this activity.
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so getIntent returns the newest one, not the intent that
		// first started the activity.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		Logs.e("微信回调", "onReq");
		Logs.e("微信回调", req.toString());
		// No request type has its own case, so requests are only logged.
		switch (req.getType()) {
		default:
			break;
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		Logs.e("微信回调", "onResp");
		String msg = "";
		Logs.e("malus", resp.toString());
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			// In share mode, only a message for the final toast is chosen here; the closing
			// happens after the switch.
			if(Constants.ISWXSHARECALLBACK){
				msg = getString(R.string.share_success);
			}else{
			 try {
				if(Variables.login){
				 // If the response is not a SendAuth.Resp, the cast throws and the catch posts
				 // HANDLER_ERROR.
				 SendAuth.Resp sResp = (SendAuth.Resp) resp;
				 String code = sResp.code;
				 SPHelper.saveWeChatCode(code);
				}
			 } catch (Exception e) {
					mHandler.sendEmptyMessage(HANDLER_ERROR);
					e.printStackTrace();
			 }
			 // Login mode closes the activity whether or not a code was saved.
			 onFinish();
			}
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			if(Constants.ISWXSHARECALLBACK){
				msg = getString(R.string.share_failed);
			}else{
		     onFinish();
			}
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			if(Constants.ISWXSHARECALLBACK){
				msg = getString(R.string.share_failed);
			}else{
			 onFinish();
			}
			break;
		default:
			if(Constants.ISWXSHARECALLBACK){
				msg = "";
			}else{
			 onFinish();
			}
			break;
		}
        Logs.e("微信回调","resp.errCode ="+resp.errCode+"");
        Logs.e("微信回调","msg="+msg);
		// The share-mode default case leaves msg empty, so an unknown error code closes the
		// activity without a toast.
		if(Constants.ISWXSHARECALLBACK){
			Logs.e("微信回调false","msg="+msg);
		   if (!TextUtils.isEmpty(msg)) {
			  ToastTools.showShort(this, msg);
		   }
		   this.finish();
		}
	}

	/**
	 * 通过token获取id
	 */
	private void getIdByToken(final String url) {
		final AppContext application = (AppContext) getApplication();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpsUtil hu = new HttpsUtil(WXEntryActivity.this);
					Map<String, String> httpHeader = new HashMap<String, String>();
					// The Referer header carries the URL-encoded mark_url value from the base path
					// map.
					httpHeader.put(
							"Referer",
							URLEncoder.encode(
									AppContext.getBasePath().get("mark_url"),
									"UTF-8"));
					// URL encoding leaves this value unchanged, since it contains only letters and
					// underscores.
					httpHeader
							.put("User-Agent",
									URLEncoder
											.encode("CNTV_APP_CLIENT_ZONGYIAPP",
													"UTF-8"));
					// Uses the shared application cookie store, so the cookies set by this
					// response can be read back inside onSuccess.
					final CookieStore cookieStore = AppContext.cookieStore;
					hu.get(url, httpHeader, cookieStore,
							new HttpHandler.HttpCallBack() {

								@Override
								public void onSuccess(String result) {
									try {
										List<Cookie> cookies = cookieStore
												.getCookies();
										// If BeanJson.getWeixinId throws, the catch below posts
										// HANDLER_ERROR in place of this message.
										Message msg = mHandler
												.obtainMessage(HANDLER_GET_SEQUID);
										msg.obj = BeanJson.getWeixinId(result);
										mHandler.sendMessage(msg);
										// Copies only the JSESSIONID, verifycode and uct cookies
										// into static AppContext fields and persistent storage;
										// other cookies are ignored. getUserNickName later reads
										// the stored verifycode.
										for (int i = 0, size = cookies.size(); i < size; i++) {
											Cookie cookie = cookies.get(i);
											if ("JSESSIONID".equals(cookie
													.getName())) {
												AppContext.JSESSIONID = cookie
														.getValue();
												AccHelper.saveJsessionId(
														WXEntryActivity.this,
														cookie.getValue());
											} else if ("verifycode"
													.equals(cookie.getName())) {
												AppContext.verifycode = cookie
														.getValue();
												AccHelper.saveVerifycode(
														WXEntryActivity.this,
														cookie.getValue());
											} else if ("uct".equals(cookie
													.getName())) {
												AppContext.uct = cookie
														.getValue();
												AccHelper.saveUct(
														WXEntryActivity.this,
														cookie.getValue());
											}
										}
									} catch (Exception e) {
										mHandler.sendEmptyMessage(HANDLER_ERROR);
										e.printStackTrace();
									}
								}

								@Override
								public void onFailure(Throwable t, int errorNo,
										String strMsg) {
									Message msg = mHandler
											.obtainMessage(HANDLER_ERROR);
									mHandler.sendMessage(msg);
								}
							});
				} catch (Exception e) {
					Message msg = mHandler.obtainMessage(HANDLER_ERROR);
					mHandler.sendMessage(msg);
					e.printStackTrace();
				}
			}
		}).start();
	}
	

	private void getUserNickName() {
		final String loginUrl = AppContext.getBasePath().get("userinfo_url");
		final String uc_client = AppContext.getBasePath().get("uc_client");
		final String client = AppContext.getBasePath().get("mark_url");
		// The base URL must already end with its query separator, because none is added here. For
		// example, a base "B", a client "c" and an id "42" give
		// "Bclient=c&method=user.getNickName&userid=42".
		String url = loginUrl + "client=" + uc_client
				+ "&method=user.getNickName&userid=" + userSeqId;
		try {
			HttpsUtil hu = new HttpsUtil(WXEntryActivity.this);
			Map<String, String> httpHeader = new HashMap<String, String>();
			httpHeader.put("Referer", URLEncoder
					.encode(client, "UTF-8"));
			httpHeader.put("User-Agent", URLEncoder.encode("CNTV_APP_CLIENT_ZONGYIAPP", "UTF-8"));
			// Sends the verifycode saved from the getIdByToken response, so this request depends
			// on that step having stored it.
			httpHeader.put("Cookie", "verifycode=" + AccHelper.getVerifycode(WXEntryActivity.this));
			// Uses a fresh store, so any cookies from this response are not added to the shared
			// AppContext store.
			CookieStore cookieStore = new BasicCookieStore();
			hu.get(url, httpHeader, cookieStore, new HttpHandler.HttpCallBack() {

				@Override
				public void onSuccess(String result) {
					try {
						JSONObject jo = new JSONObject(result);
						// A "0" code counts as success. A response without a "code" key throws a
						// JSONException, which is reported as an error.
						if (jo.getString("code").equals("0")) {
							mHandler.sendEmptyMessage(MSG_LOGIN_IN_SUCCESS);
							if (jo.has("content")) {
								JSONObject contentJSONObject = jo
										.getJSONObject("content");
								if (contentJSONObject.has("nickname")) {
									userNickName = contentJSONObject
											.getString("nickname");
								} else {
									// Falls back to "default" when content has no nickname. If
									// content itself is missing, userNickName keeps its earlier
									// value.
									userNickName = "default";
								}
							}
						} else {
							// The server's error text is attached as msg.obj, but the
							// HANDLER_ERROR case ignores obj and shows its fixed toast.
							String codeErrorString = jo.getString("error");
							Message msg = mHandler.obtainMessage(HANDLER_ERROR);
							msg.obj = codeErrorString;
							mHandler.sendMessage(msg);
						}
					} catch (JSONException e) {
						mHandler.sendEmptyMessage(HANDLER_ERROR);
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					Message msg = mHandler.obtainMessage(HANDLER_ERROR);
					mHandler.sendMessage(msg);
				}
			});
		} catch (Exception e) {
			Message msg = mHandler.obtainMessage(HANDLER_ERROR);
			mHandler.sendMessage(msg);
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Resets the mode flag when the activity is destroyed, so the next callback is treated as
		// a login unless share code sets the flag again.
		Constants.ISWXSHARECALLBACK=false;
	}
}
