/*
 * Shows a dialog of four video quality rows, saves the chosen one as a string code under key
 * "rate" in the "save_rate" preferences, and copies that row's label onto a TextView owned by the
 * caller. The constructor reads a highlight color from the theme. onCreate inflates the layout,
 * restores the saved code to set the label and highlight, and wires a click listener and a touch
 * listener to each row. On a tap the touch listener fades and recolors the row's text, then
 * onClick saves the code, sets the label and colors again, and dismisses the dialog.
 */
package cn.ixtato.ui.dialog;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtato.AppContext;
import cn.ixtato.utils.ToastTools;
import cn.ixtato.zongyichunwan.R;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Each row stands for one code: rate_super "4", rate_height "3", rate_normal "2", rate_fast "1".
 * onCreate and onClick both spell out this mapping, so a change must be made in both places.
 */
@NBSInstrumented 
public class SelectVideoRateDialog extends Dialog implements View.OnClickListener{
	/**
	 * Kept so onClick can read color resources after construction.
	 */
	private Context context;
	private int layoutRes;
	/**
	 * Name of the preferences file that onCreate and onClick open through AppContext.MainContext,
	 * not through this dialog's context.
	 */
	private String configName = "save_rate";
	/**
	 * Highlight color that onCreate and the touch listeners use; onClick uses
	 * R.color.text_selected directly instead.
	 */
	private int mTextSelectColor;
	/**
	 * The theme and layout ids are passed straight through.
	 */
	public SelectVideoRateDialog(Context context, int dlnadialogstyle, int dialogSelectVideoRate) {
		// Without an outside label the rate names go to a label that is not on screen.
		this(context, dlnadialogstyle, dialogSelectVideoRate, new TextView(context));
	}
	
	/**
	 * select_video_rate is stored at once, but the row views exist only after onCreate has
	 * inflated resLayout.
	 */
	public SelectVideoRateDialog( Context context, int theme,int resLayout,TextView select_video_rate) {
		super(context, theme);
		this.context = context;
		
		this.layoutRes = resLayout;
		select_video_rate_text_view = select_video_rate;
		// getColor(6) reads the seventh entry, live_play_list_bg_p, so reordering or removing
		// entries in this array changes which color is used. The other six entries are never read.
		TypedArray typedArray=context.getTheme().obtainStyledAttributes(new int[]{
				 R.attr.live_huifang_n,
				 R.attr.live_huifang_p,
				 R.attr.live_yuyue_n,
				 R.attr.live_yuyue_p,
				 R.attr.live_live_n,
				 R.attr.live_live_p,
				 R.attr.live_play_list_bg_p
		});
		// If the theme does not define that attribute, the color falls back to
		// R.color.text_selected.
		mTextSelectColor = typedArray.getColor(6, context.getResources().getColor(R.color.text_selected));
		// Once recycled, the array must not be read again.
		typedArray.recycle();
	}
	
	@Override
	protected void onCreate( Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before the findViewById calls below, or they find no views.
		setContentView(layoutRes);
		

		rate_super = (LinearLayout) findViewById(R.id.rate_super);
		rate_height = (LinearLayout) findViewById(R.id.rate_height);
		rate_normal = (LinearLayout) findViewById(R.id.rate_normal);
		rate_fast = (LinearLayout) findViewById(R.id.rate_fast);
		
		select_rate_super = (TextView) findViewById(R.id.select_super_rate);
		select_rate_height = (TextView) findViewById(R.id.select_height_rate);
		select_rate_normal = (TextView) findViewById(R.id.select_normal_rate);
		select_rate_fast = (TextView) findViewById(R.id.select_fast_rate);
		
		// These click listeners route every row tap to onClick.
		rate_super.setOnClickListener(this);
		rate_height.setOnClickListener(this);
		rate_normal.setOnClickListener(this);
		rate_fast.setOnClickListener(this);
		
		// Restores the saved code. For example, a stored "3" puts the code-3 label on the outside
		// TextView, gives rate_height's text the highlight color and sets the other three to
		// #333333. A missing key reads as "0".
		SharedPreferences savePreferences = AppContext.MainContext.getSharedPreferences(configName,Context.MODE_PRIVATE);
		if(savePreferences.getString("rate", "0").equals("4")){
			select_video_rate_text_view.setText("超清");
			select_rate_super.setTextColor(mTextSelectColor);
			select_rate_height.setTextColor(Color.parseColor("#333333"));
			select_rate_normal.setTextColor(Color.parseColor("#333333"));
			select_rate_fast.setTextColor(Color.parseColor("#333333"));
		}else if(savePreferences.getString("rate", "0").equals("3")){
			select_video_rate_text_view.setText("高清");
			select_rate_height.setTextColor(mTextSelectColor);
			select_rate_super.setTextColor(Color.parseColor("#333333"));
			select_rate_normal.setTextColor(Color.parseColor("#333333"));
			select_rate_fast.setTextColor(Color.parseColor("#333333"));
		}else if(savePreferences.getString("rate", "0").equals("2")){
			select_video_rate_text_view.setText("标清");
			select_rate_normal.setTextColor(mTextSelectColor);
			select_rate_height.setTextColor(Color.parseColor("#333333"));
			select_rate_super.setTextColor(Color.parseColor("#333333"));
			select_rate_fast.setTextColor(Color.parseColor("#333333"));
		}else if(savePreferences.getString("rate", "0").equals("1")){
			select_video_rate_text_view.setText("流畅");
			select_rate_fast.setTextColor(mTextSelectColor);
			select_rate_height.setTextColor(Color.parseColor("#333333"));
			select_rate_normal.setTextColor(Color.parseColor("#333333"));
			select_rate_super.setTextColor(Color.parseColor("#333333"));
		}else{
			select_video_rate_text_view.setText("超清");
			select_rate_super.setTextColor(mTextSelectColor);
			select_rate_height.setTextColor(Color.parseColor("#333333"));
			select_rate_normal.setTextColor(Color.parseColor("#333333"));
			select_rate_fast.setTextColor(Color.parseColor("#333333"));
		}
		// On press the text fades from alpha 1 to 0.1 over 200 ms, and on release or cancel it
		// fades back. Returning false leaves the event to the row's own handling, so the click
		// listener still fires and onClick runs.
		rate_super.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("NewApi")
			@TargetApi(android.os.Build.VERSION_CODES.HONEYCOMB)
			@Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                    	ObjectAnimator anim = ObjectAnimator.ofFloat(select_rate_super, "alpha", 1f, 0.1f);
						anim.setDuration(200);
						anim.start();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    	// Recolors only on ACTION_UP inside the row's bounds. With a row 300 px
                    	// wide, a release at x = 310 only fades the text back. A cancel never
                    	// recolors.
                    	if (event.getAction() == MotionEvent.ACTION_UP && event.getX() >= 0 && event.getX() < v.getWidth() && event.getY() >= 0 && event.getY() < v.getHeight()) {
                    	select_rate_super.setTextColor(mTextSelectColor);
            			select_rate_height.setTextColor(Color.parseColor("#333333"));
            			select_rate_normal.setTextColor(Color.parseColor("#333333"));
            			select_rate_fast.setTextColor(Color.parseColor("#333333"));
                    	}
            			ObjectAnimator animator = ObjectAnimator.ofFloat(select_rate_super, "alpha", 0.1f, 1f);
            			animator.setDuration(200);
            			animator.start();
                        break;
                }
                // Not consuming the event is what lets the press reach onClick.
                return false;
            }
        });
		// Same press feedback as rate_super, applied to rate_height's text.
		rate_height.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("NewApi")
			@TargetApi(android.os.Build.VERSION_CODES.HONEYCOMB)
			@Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                    	ObjectAnimator anim = ObjectAnimator.ofFloat(select_rate_height, "alpha", 1f, 0.1f);
						anim.setDuration(200);
						anim.start();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    	if (event.getAction() == MotionEvent.ACTION_UP && event.getX() >= 0 && event.getX() < v.getWidth() && event.getY() >= 0 && event.getY() < v.getHeight()) {
                    	select_rate_height.setTextColor(mTextSelectColor);
            			select_rate_super.setTextColor(Color.parseColor("#333333"));
            			select_rate_normal.setTextColor(Color.parseColor("#333333"));
            			select_rate_fast.setTextColor(Color.parseColor("#333333"));
                    	}
            			ObjectAnimator animator = ObjectAnimator.ofFloat(select_rate_height, "alpha", 0.1f, 1f);
            			animator.setDuration(200);
            			animator.start();
                        break;
                }
                return false;
            }
        });
		// Same press feedback, applied to rate_normal's text.
		rate_normal.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("NewApi")
			@TargetApi(android.os.Build.VERSION_CODES.HONEYCOMB)
			@Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                    	ObjectAnimator anim = ObjectAnimator.ofFloat(select_rate_normal, "alpha", 1f, 0.1f);
						anim.setDuration(200);
						anim.start();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    	if (event.getAction() == MotionEvent.ACTION_UP && event.getX() >= 0 && event.getX() < v.getWidth() && event.getY() >= 0 && event.getY() < v.getHeight()) {
                    	select_rate_normal.setTextColor(mTextSelectColor);
            			select_rate_height.setTextColor(Color.parseColor("#333333"));
            			select_rate_super.setTextColor(Color.parseColor("#333333"));
            			select_rate_fast.setTextColor(Color.parseColor("#333333"));
                    	}
            			ObjectAnimator animator = ObjectAnimator.ofFloat(select_rate_normal, "alpha", 0.1f, 1f);
            			animator.setDuration(200);
            			animator.start();
            			break;
                }
                return false;
            }
        });
		// Same press feedback, applied to rate_fast's text.
		rate_fast.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("NewApi")
			@TargetApi(android.os.Build.VERSION_CODES.HONEYCOMB)
			@Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                    	ObjectAnimator anim = ObjectAnimator.ofFloat(select_rate_fast, "alpha", 1f, 0.1f);
						anim.setDuration(200);
						anim.start();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    	if (event.getAction() == MotionEvent.ACTION_UP && event.getX() >= 0 && event.getX() < v.getWidth() && event.getY() >= 0 && event.getY() < v.getHeight()) {
                    	select_rate_fast.setTextColor(mTextSelectColor);
            			select_rate_height.setTextColor(Color.parseColor("#333333"));
            			select_rate_super.setTextColor(Color.parseColor("#333333"));
            			select_rate_normal.setTextColor(Color.parseColor("#333333"));
                    	}
            			ObjectAnimator animator = ObjectAnimator.ofFloat(select_rate_fast, "alpha", 0.1f, 1f);
            			animator.setDuration(200);
            			animator.start();
            			break;
                }
                return false;
            }
        });
	}
	/**
	 * Set in the constructor. Every other view field below stays null until onCreate runs.
	 */
	private TextView select_video_rate_text_view;
	private LinearLayout rate_super;
	private LinearLayout rate_height;
	private LinearLayout rate_normal;
	private LinearLayout rate_fast;
	
	private TextView select_rate_super;
	private TextView select_rate_height;
	private TextView select_rate_normal;
	private TextView select_rate_fast;
	   /**
	    * Back dismisses the dialog and is still passed to the Dialog implementation, so no code is
	    * saved and the label keeps its value.
	    */
	   @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	        if (keyCode == KeyEvent.KEYCODE_BACK) {
	        	
	        	dismiss();
	            
	        }
	        return super.onKeyDown(keyCode, event);
	    }
	    
	   /**
	    * Each case saves the code, updates the outside label, recolors the four texts and
	    * dismisses the dialog. An id outside the four cases saves nothing and leaves the dialog
	    * open.
	    */
	   @Override
	    public void onClick(View view) {
		   	// Paired with onClickEventExit at the end. The switch has no early return, so every
		   	// path that finishes normally reaches the exit call.
		   	NBSEventTraceEngine.onClickEventEnter(view, this);
	        SharedPreferences savePreferences = AppContext.MainContext.getSharedPreferences(configName,Context.MODE_PRIVATE);
	        PreferenceManager.getDefaultSharedPreferences(context);
	        switch(view.getId()){
            case R.id.rate_super:
            	// commit writes synchronously, so the new code is stored before the dialog closes.
            	savePreferences.edit().putString("rate", "4").commit();
            	// While AppContext.isDowningFlag is set, a short toast is shown, but the new code
            	// is still saved and applied.
            	if(AppContext.isDowningFlag){
        			ToastTools.showShort(AppContext.MainContext, "正在缓存的视频不会更改码率");
        			
        		}
            	select_video_rate_text_view.setText("超清");
            	// onClick colors come from resources (text_selected and
            	// setting_gray_text_color_1), replacing the colors the touch listener set a moment
            	// earlier.
            	select_rate_super.setTextColor(context.getResources().getColor(R.color.text_selected));
            	select_rate_height.setTextColor(context.getResources().getColor(R.color.setting_gray_text_color_1));
            	select_rate_normal.setTextColor(context.getResources().getColor(R.color.setting_gray_text_color_1));
            	select_rate_fast.setTextColor(context.getResources().getColor(R.color.setting_gray_text_color_1));
            	// Dismissing after the label update means the caller's TextView already shows the
            	// new choice when the dialog closes.
            	dismiss();
                break;
            case R.id.rate_height:
            	// Code "3" for rate_height, matching the branch in onCreate.
            	savePreferences.edit().putString("rate", "3").commit();
            	if(AppContext.isDowningFlag){
        			ToastTools.showShort(AppContext.MainContext, "正在缓存的视频不会更改码率");
        			
        		}
            	select_video_rate_text_view.setText("高清");
				select_rate_height.setTextColor(context.getResources().getColor(R.color.text_selected));
				select_rate_super.setTextColor(context.getResources().getColor(R.color.setting_gray_text_color_1));
            	select_rate_normal.setTextColor(context.getResources().getColor(R.color.setting_gray_text_color_1));
            	select_rate_fast.setTextColor(context.getResources().getColor(R.color.setting_gray_text_color_1));
            	dismiss();
                break;
            case R.id.rate_normal:
            	// Code "2" for rate_normal.
            	savePreferences.edit().putString("rate", "2").commit();
            	if(AppContext.isDowningFlag){
        			ToastTools.showShort(AppContext.MainContext, "正在缓存的视频不会更改码率");
        			
        		}
            	select_video_rate_text_view.setText("标清");
            	select_rate_normal.setTextColor(context.getResources().getColor(R.color.text_selected));
				select_rate_height.setTextColor(context.getResources().getColor(R.color.setting_gray_text_color_1));
            	select_rate_super.setTextColor(context.getResources().getColor(R.color.setting_gray_text_color_1));
            	select_rate_fast.setTextColor(context.getResources().getColor(R.color.setting_gray_text_color_1));
            	dismiss();
                break;
            case R.id.rate_fast:
            	// Code "1" for rate_fast, the lowest code onCreate recognizes.
            	savePreferences.edit().putString("rate", "1").commit();
            	if(AppContext.isDowningFlag){
        			ToastTools.showShort(AppContext.MainContext, "正在缓存的视频不会更改码率");
        			
        		}
            	select_video_rate_text_view.setText("流畅");
            	select_rate_fast.setTextColor(context.getResources().getColor(R.color.text_selected));
				select_rate_height.setTextColor(context.getResources().getColor(R.color.setting_gray_text_color_1));
				select_rate_super.setTextColor(context.getResources().getColor(R.color.setting_gray_text_color_1));
				select_rate_normal.setTextColor(context.getResources().getColor(R.color.setting_gray_text_color_1));
            	dismiss();
                break;
	    	}
	        
	        // Reached after every case, and also when the id matches no case.
	        NBSEventTraceEngine.onClickEventExit();
	     }

}
