/*
 * Hosts an InteractionLayerFragment that receives the launching intent's extras and whose player
 * fragment receives network changes. While the player is fullscreen, the back key shrinks it to
 * the small window instead of leaving. Volume keys are turned into one-step volume changes sent to
 * the player's media controller, clamped to the music stream range. QQ share results are forwarded
 * to the Tencent SDK, and returning to the screen dismisses the fragment's share popup.
 */
package cn.ixtato.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;

import cn.ixtato.AppContext;
import cn.ixtato.common.library.utils.T;
import cn.ixtato.common.netstatus.NetUtils;
import cn.ixtato.restructure.ui.bean.ControllerUI;
import cn.ixtato.ui.base.BaseComponentActivity;
import cn.ixtato.ui.fragment.interaction.InteractionLayerFragment;
import cn.ixtato.zongyichunwan.R;

import com.tencent.tauth.Tencent;

import tv.danmaku.ijk.media.sample.widget.media.IMediaController;

public class InteractionLayerActivity extends BaseComponentActivity{


	public InteractionLayerFragment fragment;
	/**
	 * Re-read from the player on each handled volume key.
	 */
	private IMediaController controller;
	private AudioManager audioMgr;
	/**
	 * Upper bound for volume-up clamping in dispatchKeyEvent.
	 */
	private int mMaxVolume;
	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_interaction;
	}

	@Override
	protected void initViewsAndEvents() {
		// Volume state is read before the fragment is added, so key handling has its bounds ready.
		initVoicecontrol();
		initializeActivity();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onNetworkConnected(NetUtils.NetType type) {
		if(fragment!=null&&fragment.playFragment!=null)
			fragment.playFragment.onNetworkChange(type);
	}

	@Override
	protected void onNetworkDisConnected() {
	}

	private void initializeActivity() {
		fragment = new InteractionLayerFragment();
		// The fragment gets the intent's extras unchanged as its arguments.
		fragment.setArguments(getIntent().getExtras());
		addFragment(R.id.fragmentContainer, fragment);
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Fullscreen state comes from the ControllerUI singleton; back only shrinks the player
			// when every link down to the media controller exists.
			if (ControllerUI.getInstance().ismIsFullScreen()&& fragment.playFragment!=null && fragment.playFragment.getIjkVideoView()!=null && fragment.playFragment.getIjkVideoView().getmMediaController() != null) {
				ControllerUI.getInstance().setmIsDoShare(false);
				fragment.playFragment.getIjkVideoView().getmMediaController().setSmallWindow();
				ret = true;
			} else {
				ret = super.onKeyDown(keyCode, event);
			}
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		 super.onActivityResult(requestCode, resultCode, data);
		// QQ share results must reach the Tencent SDK through the fragment's share listener.
		if(fragment!=null&&fragment.getShare()!=null&&fragment.getShare().isTencentShare())//如果是谈腾讯分享回调
		Tencent.onActivityResultData(requestCode, resultCode, data,fragment.getShare().getQQBackListener());
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// A share popup left open is dismissed when the activity returns to the foreground.
		if(fragment!=null&&fragment.getShare()!=null)
		fragment.getShare().dismiss();
	}
	
	void   initVoicecontrol(){
		audioMgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// 最大音量
		mMaxVolume = audioMgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	}
	@Override  
	public  boolean dispatchKeyEvent(KeyEvent event) {  
	    boolean uState=true;  
	    try{
	    	// 获得事件的类型  
	    	int action =  event.getAction();  
	    	// 获得键盘码  
	    	int  keycode = event.getKeyCode();  
	    	// Volume keys are consumed only when the player has a media controller; otherwise they
	    	// fall through to default system handling.
	    	switch (keycode) {
	    	case  KeyEvent.KEYCODE_VOLUME_UP: //增大音量键   
	    		// 弹起事件  
    			if  (fragment !=  null&& fragment.playFragment!=null && fragment.playFragment.getIjkVideoView().getmMediaController()!=null){ 
    				// Non-UP events are consumed without change, so each press changes the volume
    				// once.
    				if (KeyEvent.ACTION_UP != action)
    					return uState;
    				controller = fragment.playFragment.getIjkVideoView().getmMediaController();
    				// Example: with a maximum of 15 and a current level of 15, 16 is clamped to 15
    				// before it is passed to setVoice.
    				int curVol = audioMgr.getStreamVolume(AudioManager.STREAM_MUSIC) +1; 
					if (curVol > mMaxVolume) //当前系统音量大于最大音量 
						curVol =  mMaxVolume; //使当前系统音量=最大音量  
					if(controller!=null){
						controller.setVoice(curVol);  
					}  
    				return uState;
    			}
    			break;
    		case  KeyEvent.KEYCODE_VOLUME_DOWN: //降低音量键  
    			if  (fragment !=  null&& fragment.playFragment!=null && fragment.playFragment.getIjkVideoView().getmMediaController()!=null){ 
    				if (KeyEvent.ACTION_UP != action)
    					return uState;
    				controller = fragment.playFragment.getIjkVideoView().getmMediaController();
    				// Example: a current level of 0 gives -1, which is clamped to 0.
    				int curVol = audioMgr.getStreamVolume(AudioManager.STREAM_MUSIC) -1;
					if (curVol <0) //音量不低于0
						curVol =  0;
					if(controller!=null){
						controller.setVoice(curVol);  
					}	
    				return uState;
    			}
    			break;
    		default: 
    			break; 
	    	}
    	}catch(Exception ex){
    		ex.printStackTrace();
    	}
    	// Reached for other keys, for volume keys with no controller, or after a caught exception.
    	return super.dispatchKeyEvent(event);
	}	
	
	private void checkNetwork() {
		// When offline, shows the network message and closes the activity.
		if(!NetUtils.isNetworkConnected(AppContext.getInstance())&&InteractionLayerActivity.this != null) {
			T.showShort(InteractionLayerActivity.this,R.string.dialog_network_msg);
			finish();
		}
	}
}
