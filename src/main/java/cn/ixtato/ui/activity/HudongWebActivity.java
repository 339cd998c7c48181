/*
 * Hosts a web page in a WebView with a title bar, back and share buttons, and an optional
 * fling-right-to-close gesture. onCreate checks the network, then initView, initData and
 * initAction run in that order: the views are found, intent extras are read with defaults, the
 * WebView clients are installed, the start page is loaded, and the listeners are wired. The chrome
 * client handles fullscreen video and file uploads. Uploads open a camera/gallery dialog whose
 * result comes back through onActivityResult to whichever pending ValueCallback is set. The view
 * client routes login, APK and non-http links, and on each page finish it calls page scripts,
 * passing the user's credentials only to pages on the start URL's origin.
 */
package cn.ixtato.ui.activity;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.ixtato.AppContext;
import cn.ixtato.common.Constants;
import cn.ixtato.common.library.utils.SystemUtil;
import cn.ixtato.common.netstatus.NetUtils;
import cn.ixtato.ui.activity.mine.LoginActivity;
import cn.ixtato.ui.dialog.LikeIosDialog;
import cn.ixtato.ui.dialog.LikeIosDialogThreeBtnVertical;
import cn.ixtato.ui.dialog.ShareToPopupWindow;
import cn.ixtato.utils.AccHelper;
import cn.ixtato.utils.DialogUtils;
import cn.ixtato.utils.GestureHelper;
import cn.ixtato.utils.WebViewSetting;
import cn.ixtato.zongyichunwan.R;

import com.tencent.tauth.Tencent;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressWarnings("deprecation")
public class HudongWebActivity extends FragmentActivity implements View.OnClickListener {
	private WebView mWebView;
	private FrameLayout mFullscreenContainer;
	private FrameLayout mFrameLayout;
	private View mH5bg;
	/**
	 * Non-null only while a fullscreen video view sits in mFullscreenContainer; it blocks a second
	 * fullscreen show and tells onHideCustomView what to remove.
	 */
	private View mCustomView = null;
	private ShareToPopupWindow shareToPopupWindow;
	private String mPath;//要加载的路径
	private String mTitle;//分享大标题
	private String mImgUrl;//分享小地址
	private String statisticsId;//节目id
	private String statisticsTag;
	private boolean isFromRecommend;//是否从推荐过来
	private GestureHelper mGestureHelper;
	/**
	 * When false, initAction creates mGestureHelper, and a right fling closes the screen.
	 */
	private boolean hasGesture;
	
	/**
	 * Request codes shared by openChooserDialog, which starts the activities, and
	 * onActivityResult, which routes their results.
	 */
	public final static int FILECHOOSER_RESULTCODE = 1; 
	public final static int TAKEPICURE_RESULTCODE = 2; 
	/**
	 * Pending upload callback from the single-Uri openFileChooser path; when both callbacks are
	 * set, onActivityResult serves this one first.
	 */
	public ValueCallback<Uri> mFilePathCallback; 
	/**
	 * Pending upload callback from onShowFileChooser; it receives a one-element array on success,
	 * or null when cleared.
	 */
	public ValueCallback<Uri[]> mFilePathCallbacks; 
	/**
	 * Camera output target created in onTopBtnClick; onActivityResult reports its Uri because the
	 * camera result intent is not read.
	 */
	private File cameraImageFile;  
	
	/**
	 * Parses the SDK string; on a parse failure it returns 0, so every ">= 14" check below then
	 * skips its branch.
	 */
	public static int getPhoneAndroidSDK() {   
        int version = 0;   
        try {   
            version = Integer.valueOf(android.os.Build.VERSION.SDK);   
        } catch (NumberFormatException e) {   
            e.printStackTrace();   
        }   
        return version;   
    }  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			// Set before the network check, so it stays set even when the screen closes at once.
			Constants.HUDONG_CURRENT = 1;
			// When offline, finish runs before setContentView, so no views or WebView exist;
			// onDestroy's null check covers this.
			if (!NetUtils.isNetworkConnected(this)) {
				DialogUtils.getInstance().showToast(this, R.string.dialog_network_msg);
				finish();
				return;
			}
			setContentView(R.layout.activity_hudong_web);
			initView();
			initData();
			initAction();		
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	protected void initView() {
		mWebView = (WebView) findViewById(R.id.hudong_web_view);	
		mFullscreenContainer = (FrameLayout) findViewById(R.id.fullscreen_custom_content);
		mFrameLayout= (FrameLayout) findViewById(R.id.mFrameLayout);
		mH5bg = findViewById(R.id.h5_bg);
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	protected void initData() {
		// Each missing extra gets a default, so later code never sees null in these strings;
		// statisticsTag and statisticsId fall back to "".
		mPath = getIntent().getStringExtra("mPath");
		if(mPath==null){
			mPath = AppContext.getBasePath().get("zongyi_download_shareUrl");
		}
		
		statisticsTag = getIntent().getStringExtra("statisticsTag");
		if(statisticsTag==null){
			statisticsTag="";
		}
		
		mTitle = getIntent().getStringExtra("mTitle");
		if(mTitle==null){
			mTitle = "央视综艺春晚";
		}
		
		mImgUrl = getIntent().getStringExtra("mImgUrl");
		if(mImgUrl==null){
			mImgUrl = "http://p1.img.example/photoAlbum/page/performance/img/2015/11/16/1447655713762_507.png";
		}
		statisticsId = getIntent().getStringExtra("statisticsId");
		if(statisticsId==null){
			statisticsId = "";
		}
		
		isFromRecommend = getIntent().getBooleanExtra("isFromRecommend", false);
		hasGesture = getIntent().getBooleanExtra("hasGesture", false);
		
		// INVISIBLE keeps the button's layout space; initAction also skips its click listener in
		// this case.
		if(isFromRecommend){
			findViewById(R.id.hudong_web_share).setVisibility(View.INVISIBLE);
		}
		((TextView)findViewById(R.id.hudong_web_title)).setText(mTitle);
		
		try{
			WebViewSetting.setCommonWebView(mWebView);
			mWebView.setWebChromeClient(new WebChromeClient() {
				private CustomViewCallback mCustomViewCallback;
				// Starts at 1 and is passed to the three-argument onShowCustomView; the
				// three-argument method overwrites it with the current orientation.
				private int mOriginalOrientation = 1;
				
				@Override
				public void onProgressChanged(WebView view, int newProgress) {
				}
				// These overloads carry no @Override, so the compiler does not check them against
				// WebChromeClient; each one funnels into the two-argument form.
				public void openFileChooser(ValueCallback<Uri> uploadMsg) { 
					openFileChooser(uploadMsg, ""); 
				} 
			    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) { 
			        openFileChooser(uploadMsg, acceptType); 
			    } 
		  
			    @Override  
		        public boolean onShowFileChooser(WebView webView,  
		        		ValueCallback<Uri[]> filePathCallback,  
		        		FileChooserParams fileChooserParams) {
			    	// An earlier pending request is resolved with null before it is replaced, so
			    	// no file input is left waiting.
			    	if (mFilePathCallbacks != null) {
			    		mFilePathCallbacks.onReceiveValue(null);
			    		mFilePathCallbacks = null;
			    	} 
			    	mFilePathCallbacks = filePathCallback;
			    	openChooserDialog();
		            // Returning true means the result will be delivered later through
		            // mFilePathCallbacks.
		            return true;  
		        }  
				    
					public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) { 
						if (mFilePathCallback != null) {
							mFilePathCallback.onReceiveValue(null);
							mFilePathCallback = null;
						}
						mFilePathCallback = uploadMsg;
						openChooserDialog();
					} 
					@Override 
					public void onShowCustomView(View view, CustomViewCallback viewCallback) {
						try{
							// The three-argument handler does the layout work, then the superclass
							// method still runs.
							onShowCustomView(view, mOriginalOrientation, viewCallback);
							super.onShowCustomView(view, viewCallback);
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
					
					
				
			/**
			 * 打开视频全屏播放掉用
			 */
				@Override
				public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback viewCallback) {		
					// If a video is already fullscreen, the new request is refused at once by
					// reporting its view as hidden.
					if (mCustomView != null) {
						viewCallback.onCustomViewHidden();
					}else{				
					// Below API 14 (or when the SDK string fails to parse) nothing is shown and
					// the callback is never called.
					if (getPhoneAndroidSDK() >= 14) {
							mFullscreenContainer.addView(view);
							mCustomView = view;//记录正在播放的View
							mCustomViewCallback = viewCallback;
							mOriginalOrientation = getRequestedOrientation();
							// Hides the normal page layout and raises the fullscreen container
							// above it.
							mFrameLayout.setVisibility(View.GONE);
							mFullscreenContainer.setVisibility(View.VISIBLE);
							mFullscreenContainer.bringToFront(); //设置当前窗口为顶层窗口
							setRequestedOrientation(getRequestedOrientation());
						}
					}
				}
				
				/**
				 * 隐藏视频全屏调用
				 */
				@Override
				public void onHideCustomView() {
					try{
						// The page layout is restored even when no custom view is recorded.
						mFrameLayout.setVisibility(View.VISIBLE);
						if (mCustomView != null) {
							mCustomView.setVisibility(View.GONE);
							mFullscreenContainer.removeView(mCustomView);
							mCustomView = null;
							mFullscreenContainer.setVisibility(View.GONE);
							try {
								// Wrapped on its own so a failing callback still lets the
								// orientation line run.
								mCustomViewCallback.onCustomViewHidden();
							} catch (Exception e) {
								e.printStackTrace();
							}
							setRequestedOrientation(getRequestedOrientation());	
						}
					}catch(Exception ex){
						ex.printStackTrace();
					}
					
				}
		    });
			
			
			mWebView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Defaults to true: the WebView does not load the URL itself unless the http(s)
				// branch clears the flag.
				boolean isOverradeUrl = true;
				// Any URL starting with "login" is consumed; a dialog appears only when the user
				// is logged out, and it offers LoginActivity under request 101.
				if(url.startsWith("login")){
					if(!AccHelper.isLogin(AppContext.MainContext)) {
						LikeIosDialog loginDialog = new LikeIosDialog(HudongWebActivity.this);  
						loginDialog.setmUserDefinedMsg("您还没有登录，是否登录？");
						loginDialog.setOnCertainButtonClickListener(new LikeIosDialog.OnCertainButtonClickListener(){
							
							@Override
							public void onCertainButtonClick() {
								HudongWebActivity.this.startActivityForResult(new Intent(HudongWebActivity.this, LoginActivity.class), 101);
								overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
							}

							@Override
							public void onCancleButtonClick() {	
							}

						});
						loginDialog.setCancelable(false);
						loginDialog.show();
					}
				 }else{
					 try {
						 if (url.endsWith(".apk") || !(url.startsWith("http:") || url.startsWith("https:"))) {
							 
						    Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
						    startActivity(intent);
						} else {
							 view.loadUrl(url);
							isOverradeUrl=false;
						}
					 } catch (Exception e) {
						 // If no app handles the external intent, the flag stays true and the link
						 // is dropped.
						 e.printStackTrace();
					}			 
				 }				  
					return isOverradeUrl;
				}
				
				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					if(mWebView!=null){
						// Calls the page's shareForAndroid after every load; mWebView is checked
						// because onDestroy nulls it.
						mWebView.loadUrl("javascript:shareForAndroid()");
						// User id and verify code are injected only when the user is logged in and
						// the finished URL has the same host, scheme and port as mPath.
						if(AccHelper.isLogin(AppContext.MainContext) && isSameOrigin(url)){
							mWebView.loadUrl("javascript:cboxGetUserStatus('"+AccHelper.getUserId(HudongWebActivity.this)+"','"+AccHelper.getVerifycode(HudongWebActivity.this)+"')");
						}
					}
				}
								
			});
		
			
			// Hardware acceleration is set before the first load; video playback in the WebView
			// uses the fullscreen handlers above.
			if (getPhoneAndroidSDK() >= 14) {
				getWindow().setFlags(
						WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, 
						WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
			}
			
			// An empty mPath (for example, no extra and no base-path entry) leaves the WebView
			// blank.
			if (!TextUtils.isEmpty(mPath)) {
				mWebView.loadUrl(mPath);
			}
			
			mWebView.setDownloadListener(new DownloadListener() {
				@Override
				public void onDownloadStart(String url, String userAgent, 
						String contentDisposition, String mimetype, long contentLength) {
	          // Every download is handed to an external ACTION_VIEW handler instead of being saved
	          // here.
	          Uri uri = Uri.parse(url);
	          Intent intent = new Intent(Intent.ACTION_VIEW,uri);
	          startActivity(intent); 
				}
			});
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	
	protected void initAction() {
		findViewById(R.id.hudong_web_back).setOnClickListener(this);
		if(!isFromRecommend)
			findViewById(R.id.hudong_web_share).setOnClickListener(this);
		
		// The helper exists only when hasGesture is false; dispatchTouchEvent relies on this
		// pairing.
		if(!hasGesture){
			mGestureHelper = new GestureHelper(this);
			mGestureHelper.setOnFlingListener(new GestureHelper.OnFlingListener() {
				@Override
				public void OnFlingRight() {
					finish();
				}
				@Override
				public void OnFlingLeft() {}
			});
		}
	}
	
	@Override
	public void onClick(View view) {
		try{
			int id = view.getId();
			switch (id) {
				case R.id.hudong_web_back:
					SystemUtil.hideKeyboard(this);
					finish();
					break;
				case R.id.hudong_web_share:
					// mH5bg dims the page while the share popup is open; the dismiss listener
					// hides it again.
					mH5bg.setVisibility(View.VISIBLE);
					shareToPopupWindow = ShareToPopupWindow.show("", false, this, mTitle, mImgUrl, mPath, mTitle, false, findViewById(R.id.hudong_web_main));
					shareToPopupWindow.setIsVideo(false);
					shareToPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
						@Override
						public void onDismiss() {
							mH5bg.setVisibility(View.GONE);
						}
					});
					break;
				default:
					break;
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		 super.onActivityResult(requestCode, resultCode, data);
		// QQ share results must reach the Tencent SDK through this callback.
		if(shareToPopupWindow!=null&&shareToPopupWindow.isTencentShare()){//如果是谈腾讯分享回调
			 Tencent.onActivityResultData(requestCode, resultCode, data,	shareToPopupWindow.getQQBackListener());
		}
		
		// 101 is the login request; reloading runs onPageFinished again so the page now receives
		// the user's credentials.
		if(requestCode==101){
			mWebView.reload();
		}
		// Only one callback is served per result, and the single-Uri one is checked first.
		if (mFilePathCallback != null) {
			if (requestCode == FILECHOOSER_RESULTCODE&&resultCode==RESULT_OK) {
				Uri result = afterChoosePic(data);
				mFilePathCallback.onReceiveValue(result);  
				mFilePathCallback = null;
            } else if (requestCode == TAKEPICURE_RESULTCODE&&resultCode==RESULT_OK&&cameraImageFile != null) {
            	Uri result =Uri.fromFile(cameraImageFile);
            	mFilePathCallback.onReceiveValue(result);  
            	mFilePathCallback = null;   
            } 
		} else if (mFilePathCallbacks != null) {
			if (requestCode == FILECHOOSER_RESULTCODE&&resultCode==RESULT_OK) {
				Uri result = afterChoosePic(data);
				Uri[] urii={result};
				mFilePathCallbacks.onReceiveValue(urii);  
                mFilePathCallbacks = null;
            } else if (requestCode == TAKEPICURE_RESULTCODE&&resultCode==RESULT_OK&&cameraImageFile != null) {
            	Uri result =Uri.fromFile(cameraImageFile);
            	Uri[] urii={result};
            	mFilePathCallbacks.onReceiveValue(urii);  
            	mFilePathCallbacks = null;   
            } 
		}
		// Any callback still pending (for example after a cancel or a non-OK result) is resolved
		// with null here.
		clearFilePaths();
	}

	/**
	 * Shows the three-button choice for an upload. Camera and gallery start activities that end in
	 * onActivityResult, and cancel clears the pending callbacks at once.
	 */
	public  void openChooserDialog(){ //选择上传图片的弹框
		LikeIosDialogThreeBtnVertical likeIosDialogThreeBtn  = new LikeIosDialogThreeBtnVertical(this);
        likeIosDialogThreeBtn.setTopBtnString("拍照");
        likeIosDialogThreeBtn.setCancelable(false);
        likeIosDialogThreeBtn.setCenterBtnString("打开相册");
        likeIosDialogThreeBtn.setBottomBtnString("取消");
        likeIosDialogThreeBtn.setOnCertainButtonClickListener(new LikeIosDialogThreeBtnVertical.OnCertainButtonClickListener(){
			
			@Override
			public void onTopBtnClick() {	
				// Reset first so a failed creation never reuses an older capture file.
				cameraImageFile = null;
			    try {
			    	cameraImageFile = createImageFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			    // If the file cannot be created, no camera starts and the upload callback stays
			    // pending.
			    if (cameraImageFile != null) {
			        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraImageFile));
			        startActivityForResult(takePictureIntent, TAKEPICURE_RESULTCODE);
			    }
			}

			@Override
			public void onCenterBtnClick() {
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);					
			}

			@Override
			public void onBottomBtnClick() {	
				// Resolves the page's file input with null so it is not left waiting.
				clearFilePaths();
			}

		});
        likeIosDialogThreeBtn.show();
	}
	
	/**
	 * Turns a gallery result into a Uri for the page, returning null when data is null. From API
	 * 21 the returned content Uri is used as is. Older versions look up the DATA column and fall
	 * back to the content Uri when the cursor is null or the path is empty.
	 */
	private Uri afterChoosePic(Intent data){
		Uri uri=null;
		if (null != data) {
			if(Build.VERSION.SDK_INT>=21){
				uri=data.getData();
            } else{ 
            	String[] proj = {MediaStore.Images.Media.DATA};
            	Cursor cursor = getContentResolver().query(data.getData(),proj, null, null, null);
                if(cursor==null){
                	uri= data.getData();
                } else{
                	int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                	cursor.moveToFirst();
                	String path=cursor.getString(column_index);
                	cursor.close();
                	if(TextUtils.isEmpty(path)){
                		uri= data.getData();
                	} else{  
                		// On API 19 and 20 the path becomes a file Uri; on other versions the bare
                		// path is parsed as a Uri.
                		if (Build.VERSION.SDK_INT == 19||Build.VERSION.SDK_INT == 20) {
                			uri= Uri.fromFile(new File(path));
                		}else{   
                			uri= Uri.parse(path);
                		}
                	}
                }
            }                     
        } 
		return uri;
	}
	
	private File createImageFile() throws IOException  {
		// Example: capture at 2021-03-05 14:07:09 gives prefix "JPEG_20210305_140709_".
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // createTempFile adds generated characters between prefix and suffix, so repeated captures
        // in one second still get distinct files in the public Pictures directory.
        return File.createTempFile(imageFileName, ".jpg", storageDir);
	}
	
	private boolean isSameOrigin(String url){
		if(url == null || mPath == null) return false;
		Uri page = Uri.parse(url);
		Uri start = Uri.parse(mPath);
		return page.getHost() != null && page.getHost().equalsIgnoreCase(start.getHost())
				&& TextUtils.equals(page.getScheme(), start.getScheme()) && page.getPort() == start.getPort();
	}
	
	/**
	 * Delivers null to each pending upload callback so the page's file input completes as empty,
	 * then drops both references.
	 */
	private void clearFilePaths(){
		if(mFilePathCallbacks != null){
			mFilePathCallbacks.onReceiveValue(null);	
			mFilePathCallbacks = null;
		}
		
		if(mFilePathCallback != null){
			mFilePathCallback.onReceiveValue(null);
		}		
		mFilePathCallback = null;
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void onPause() {
		try {
			super.onPause();
			 if(mWebView != null){
				 // WebView.onPause runs only below API 23; audio focus is abandoned on every
				 // version above 7.
				 if (Build.VERSION.SDK_INT > 7){
					 if(Build.VERSION.SDK_INT<23){
						 mWebView.onPause();
					 }
					 AudioManager mAudioManager = (AudioManager) this.getSystemService(Service.AUDIO_SERVICE);
					 if(mAudioManager != null){
						 mAudioManager.abandonAudioFocus(null);
					 }
				 }
			 }
			 if(shareToPopupWindow!=null){
				 shareToPopupWindow.dismiss();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mWebView != null){
			// Blank page first, then detach from the parent, then destroy; the null field stops
			// later callbacks from touching it.
			mWebView.loadUrl("about:blank");
			if(mWebView.getParent() instanceof ViewGroup){
				((ViewGroup) mWebView.getParent()).removeView(mWebView);
			}
			mWebView.destroy();
			mWebView = null;
		}
	}
	
	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	@Override
	protected void onResume() {
		super.onResume();
		// The WebView resume mirrors onPause's version range.
		if(mWebView != null && Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 23){
			mWebView.onResume();
		}
		AudioManager mAudioManager = (AudioManager) this.getSystemService(Service.AUDIO_SERVICE);
		int retryCount = 0;
		// Requests transient music focus up to ten times: the loop breaks when retryCount reaches
		// 10.
		while (mAudioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
		        retryCount++;
		        if (retryCount > 9)
		            break;
		}
		 
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		switch (keyCode) {
			// Back always closes the screen; it does not step back through WebView history.
			case KeyEvent.KEYCODE_BACK: {
				finish();
				ret = true;
				break;
			}
		}
		return ret;
	}

	@Override
	public void finish() {
		try{
			super.finish();
			// Every close path (back button, key, fling) goes through here and gets the slide-out
			// animation.
			overridePendingTransition(R.anim.task_slide_in_left, R.anim.task_slide_out_right);			
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returns the superclass result unless hasGesture is set and a helper exists; the helper
		// is fed in dispatchTouchEvent.
		if(!hasGesture || mGestureHelper == null)
			return super.onTouchEvent(event);
		return mGestureHelper.onTouchEvent(event);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Feeds every touch to the helper before the child views see it, so a right fling over the
		// WebView still closes the screen.
		if(!hasGesture)
			mGestureHelper.onTouchEvent(event);
		return super.dispatchTouchEvent(event);
	}
	
}
