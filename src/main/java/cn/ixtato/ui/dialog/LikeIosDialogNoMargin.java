/*
 * Variant of the confirm dialog built from a layout whose buttons are text views. Values set
 * through the constructors and setters are copied into the views in onCreate, which runs when the
 * dialog is first created. The title is hidden unless it is non-empty and
 * setIsTitleViewVisibility(true) was called. Clicking either button notifies the optional
 * OnCertainButtonClickListener. Cancel always dismisses the dialog, while confirm dismisses it
 * only when isForceUpdate is false and otherwise leaves it up.
 */
package cn.ixtato.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ixtato.zongyichunwan.R;

public class LikeIosDialogNoMargin extends AlertDialog
{
	/**
	 * When true, onCreate sets both the cancel button and dialog_like_ios_button_view to GONE,
	 * removing them from layout.
	 */
	private boolean cancelButtonHidden;
	/**
	 * Cast to Activity in onCreate to read screen metrics; other context types skip that step.
	 */
	private Context context;
	private String mUserDefinedTitle;
	private String mUserDefinedMsg;
	private TextView titleView;
	private TextView messageView;
	private ScrollView scrollView;
	private TextView cancelButton;
	private TextView certainButton;
	private View dialog_like_ios_button_view;
	private OnCertainButtonClickListener mOnCertainButtonClickListener;
	private String cancleButtonText;
	private String certainButtonText;
	/**
	 * When true, a confirm click notifies the listener but does not dismiss, so the dialog stays
	 * until other code dismisses it; cancel still dismisses.
	 */
	private boolean isForceUpdate=false;
	/**
	 * Both this flag and a non-empty title are needed for the title to show; the default title the
	 * constructors set is not enough on its own.
	 */
	private boolean isTitleViewVisibility=false;//默认false 不显示标题

	/**
	 * Uses the comment dialog theme, as does the cancelButtonHidden constructor; only the title
	 * and message constructor without a theme uses the platform default.
	 */
	public LikeIosDialogNoMargin(Context context)
	{
		super(context, R.style.commentDialogTheme);
		this.context = context;
		mUserDefinedTitle = "提示";
		mUserDefinedMsg = "";
	}

	public LikeIosDialogNoMargin(Context context, int theme)
	{
		super(context, theme);
		this.context = context;
		mUserDefinedTitle = "提示";
		mUserDefinedMsg = "";
	}

	public LikeIosDialogNoMargin(final Context context, final int theme, final String mUserDefinedTitle, final String mUserDefinedMsg)
	{
		super(context, theme);
		this.context = context;
		this.mUserDefinedTitle = mUserDefinedTitle;
		this.mUserDefinedMsg = mUserDefinedMsg;
	}

	public LikeIosDialogNoMargin(final Context context, final String mUserDefinedTitle, final String mUserDefinedMsg)
	{
		super(context);
		this.context = context;
		this.mUserDefinedTitle = mUserDefinedTitle;
		this.mUserDefinedMsg = mUserDefinedMsg;
	}

	public LikeIosDialogNoMargin(Context context, boolean cancelButtonHidden)
	{
		super(context, R.style.commentDialogTheme);
		this.context = context;
		mUserDefinedTitle = "提示";
		mUserDefinedMsg = "";
		this.cancelButtonHidden=cancelButtonHidden;
	}

	public boolean isForceUpdate() {
		return isForceUpdate;
	}

	public void setForceUpdate(boolean forceUpdate) {
		isForceUpdate = forceUpdate;
	}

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

	//设置是否显示标题
	public void setIsTitleViewVisibility(boolean isTitleViewVisibility){
		this.isTitleViewVisibility = isTitleViewVisibility;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_like_ios_nomargin);
		dialog_like_ios_button_view = findViewById(R.id.dialog_like_ios_button_view);
		titleView = (TextView) findViewById(R.id.dialog_like_ios_title);
		messageView = (TextView) findViewById(R.id.dialog_like_ios_msg);
		cancelButton = (TextView) findViewById(R.id.dialog_like_ios_cancle);
		certainButton = (TextView) findViewById(R.id.dialog_like_ios_certain);
		scrollView = (ScrollView) findViewById(R.id.dialog_like_ios_scroll);


		// 有标题且设置为显示时才显示标题，否则隐藏
		if(!TextUtils.isEmpty(mUserDefinedTitle) && isTitleViewVisibility)
		{
			titleView.setText(mUserDefinedTitle);
			titleView.setVisibility(View.VISIBLE);
		}
		else
		{
			titleView.setVisibility(View.GONE);
		}

		// The message and button texts replace the layout text only when they are non-null and
		// non-empty.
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
			cancelButton.setVisibility(View.GONE);
			dialog_like_ios_button_view.setVisibility(View.GONE);
		}
		try
		{
			// If context is not an Activity, the cast throws and the empty catch skips both the
			// small-screen title size and the height cap.
			DisplayMetrics metric = new DisplayMetrics();
			((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metric);
			// Screens 480 px wide or less get a 15 sp title, even when the title is hidden.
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
						// The replacement params keep the measured width, and any margins or
						// weight the layout gave the scroll view are lost.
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
				// The listener runs before dismiss, so it still sees the dialog showing.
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
				if(mOnCertainButtonClickListener!=null){
					mOnCertainButtonClickListener.onCertainButtonClick();
				}
				if(!isForceUpdate){
					dismiss();
				}
			}
		});
	}

	/**
	 * Both callbacks must be implemented, even when the cancel button is hidden.
	 */
	public interface OnCertainButtonClickListener
	{
		void onCertainButtonClick();
		void onCancleButtonClick();
	}

}
