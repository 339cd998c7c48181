/*
 * Confirm dialog built from a no-title layout, with a title view, a scrollable message and cancel
 * and confirm buttons. Values from the constructors and setters are copied into the views once, in
 * onCreate, so later setter calls do not update a dialog that is already created. Each button
 * click notifies the optional OnCertainButtonClickListener and then dismisses the dialog. Hiding
 * the cancel button removes it and dialog_like_ios_button_view from layout, and long messages are
 * capped at half the screen height after layout.
 */
package cn.ixtato.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ixtato.zongyichunwan.R;

public class LikeIosDialogNoTitle extends AlertDialog
{
	/**
	 * Set only by the boolean constructor; when true, the cancel button and
	 * dialog_like_ios_button_view are set to GONE.
	 */
	private boolean cancelButtonHidden;
	/**
	 * Needs to be an Activity for the screen-size code in onCreate.
	 */
	private Context context;
	private String mUserDefinedTitle;
	private String mUserDefinedMsg;
	private TextView titleView;
	private TextView messageView;
	private ScrollView scrollView;
	private Button cancelButton;
	private Button certainButton;
	private View dialog_like_ios_button_view;
	private OnCertainButtonClickListener mOnCertainButtonClickListener;
	private String cancleButtonText;
	private String certainButtonText;

	/**
	 * Every constructor without a theme argument, this one included, uses the platform default
	 * dialog theme rather than commentDialogTheme.
	 */
	public LikeIosDialogNoTitle(Context context)
	{
		super(context);
		this.context = context;
		mUserDefinedTitle = "提示";
		mUserDefinedMsg = "";
	}

	public LikeIosDialogNoTitle(Context context, int theme)
	{
		super(context, theme);
		this.context = context;
		mUserDefinedTitle = "提示";
		mUserDefinedMsg = "";
	}

	public LikeIosDialogNoTitle(final Context context, final int theme, final String mUserDefinedTitle, final String mUserDefinedMsg)
	{
		super(context, theme);
		this.context = context;
		this.mUserDefinedTitle = mUserDefinedTitle;
		this.mUserDefinedMsg = mUserDefinedMsg;
	}

	public LikeIosDialogNoTitle(final Context context, final String mUserDefinedTitle, final String mUserDefinedMsg)
	{
		super(context);
		this.context = context;
		this.mUserDefinedTitle = mUserDefinedTitle;
		this.mUserDefinedMsg = mUserDefinedMsg;
	}

	public LikeIosDialogNoTitle(Context context, boolean cancelButtonHidden)
	{
		super(context);
		this.context = context;
		mUserDefinedTitle = "提示";
		mUserDefinedMsg = "";
		this.cancelButtonHidden=cancelButtonHidden;
	}

	/**
	 * The getters return the raw fields, so getmUserDefinedTitle gives the default title when none
	 * was passed.
	 */
	public  String getmUserDefinedMsg() {
		return mUserDefinedMsg;
	}

	public void setmUserDefinedMsg(String mUserDefinedMsg) {
		this.mUserDefinedMsg = mUserDefinedMsg;
	}

	public String getmUserDefinedTitle() {
		return mUserDefinedTitle;
	}

	public void setmUserDefinedTitle(String mUserDefinedTitle) {
		this.mUserDefinedTitle = mUserDefinedTitle;
	}

	public void setOnCertainButtonClickListener(final OnCertainButtonClickListener mOnCertainButtonClickListener)
	{
		this.mOnCertainButtonClickListener = mOnCertainButtonClickListener;
	}
	public String getCancleButtonText() {
		return cancleButtonText;
	}

	public void setCancleButtonText(String cancleButtonText) {
		this.cancleButtonText = cancleButtonText;
	}

	public String getCertainButtonText() {
		return certainButtonText;
	}

	public void setCertainButtonText(String certainButtonText) {
		this.certainButtonText = certainButtonText;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_like_ios_notitle);
		dialog_like_ios_button_view = findViewById(R.id.dialog_like_ios_button_view);
		titleView = (TextView) findViewById(R.id.dialog_like_ios_title);
		messageView = (TextView) findViewById(R.id.dialog_like_ios_msg);
		cancelButton = (Button) findViewById(R.id.dialog_like_ios_cancle);
		certainButton = (Button) findViewById(R.id.dialog_like_ios_certain);
		scrollView = (ScrollView) findViewById(R.id.dialog_like_ios_scroll);
		// Title, message and button texts overwrite the layout only when non-null and non-empty,
		// so passing an empty message leaves the layout text in place.
		if(mUserDefinedTitle!=null&&!mUserDefinedTitle.equals(""))
		{	
			titleView.setText(mUserDefinedTitle);
		}

		if (mUserDefinedMsg != null && !mUserDefinedMsg.equals(""))
		{

			messageView.setText(mUserDefinedMsg);
		}
		if (cancleButtonText!=null&&!cancleButtonText.equals("")){
			cancelButton.setText(cancleButtonText);
		}
		if (certainButtonText!=null&&!certainButtonText.equals("")){
			certainButton.setText(certainButtonText);
		}
		if(cancelButtonHidden)
		{
			cancelButton.setVisibility(Button.GONE);
			dialog_like_ios_button_view.setVisibility(View.GONE);
		}
		try
		{
			// A non-Activity context throws on the cast, and the empty catch then skips both the
			// 15 sp title for screens 480 px wide or less and the height cap.
			DisplayMetrics metric = new DisplayMetrics();
			((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metric);
			if (metric.widthPixels <= 480)
			{
				titleView.setTextSize(15);
			}
			// 如果提示内容过多,则控制Scroll最大高度为屏幕高度的一半
			final int height = metric.heightPixels;
			// For example, a heightPixels of 1280 caps the scroll area at 640 px. The scroll view is
			// measured only once the dialog is laid out, so the check waits for that.
			scrollView.post(new Runnable()
			{
				@Override
				public void run()
				{
					if (scrollView.getMeasuredHeight() > height / 2)
					{
						// New LinearLayout params replace the layout's own and keep the measured
						// width, so any margins or weight set in the layout are lost.
						scrollView.setLayoutParams(new LinearLayout.LayoutParams(scrollView.getMeasuredWidth(), height / 2));
					}
				}
			});
		}
		catch (Exception e)
		{
		}

		cancelButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The listener is notified before dismiss; with none set, the button only closes
				// the dialog.
				if(mOnCertainButtonClickListener!=null){
					mOnCertainButtonClickListener.onCancleButtonClick();
				}
				dismiss();
			}
		});

		certainButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Unlike the no-margin dialog, confirm always dismisses here.
				if(mOnCertainButtonClickListener!=null){
					mOnCertainButtonClickListener.onCertainButtonClick();
				}
				dismiss();
			}
		});
	}
	
	/**
	 * Both callbacks must be implemented; onCancleButtonClick fires only from the cancel button.
	 */
	public interface OnCertainButtonClickListener
	{
		void onCertainButtonClick();
		void onCancleButtonClick();
	}

}
