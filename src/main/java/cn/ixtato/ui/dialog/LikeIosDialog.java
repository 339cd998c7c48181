/*
 * Confirm-style alert dialog with a title, a scrollable message and cancel and confirm buttons,
 * built from a fixed layout. Callers set the title, message and button texts through the
 * constructors or setters, then show the dialog. onCreate copies those values into the views once,
 * so setter calls made after the dialog is first created have no visible effect. A click on either
 * button first notifies the optional OnCertainButtonClickListener and then dismisses the dialog.
 * Long messages are capped at half the screen height after layout.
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

public class LikeIosDialog extends AlertDialog
{
	/**
	 * When true, onCreate makes the cancel button invisible, and it still takes its layout space.
	 */
	private boolean cancelButtonHidden;
	/**
	 * Must be an Activity for the screen-size adjustments in onCreate; any other context skips
	 * them.
	 */
	private Context context;
	private String mUserDefinedTitle;
	private String mUserDefinedMsg;
	private TextView titleView;
	private TextView messageView;
	private ScrollView scrollView;
	private Button cancelButton;
	private Button certainButton;
	private OnCertainButtonClickListener mOnCertainButtonClickListener;
	/**
	 * A null or empty value keeps the cancel text defined in the layout.
	 */
	private String cancleButtonText;
	private String certainButtonText;
	private LinearLayout dialog_like_ios_llall;

	/**
	 * Uses the comment dialog theme, while the other constructors without a theme argument use the
	 * platform default.
	 */
	public LikeIosDialog(Context context)
	{
		super(context, R.style.commentDialogTheme);
		this.context = context;
		mUserDefinedTitle = "提示";
		mUserDefinedMsg = "";
	}

	/**
	 * The only constructor that sets cancelButtonHidden; in every other case it stays false.
	 */
	public LikeIosDialog(Context context, boolean cancelButtonHidden)
	{
		super(context);
		this.context = context;
		mUserDefinedTitle = "提示";
		mUserDefinedMsg = "";
		this.cancelButtonHidden=cancelButtonHidden;
	}

	public LikeIosDialog(final Context context, final String mUserDefinedTitle, final String mUserDefinedMsg)
	{
		super(context);
		this.context = context;
		this.mUserDefinedTitle = mUserDefinedTitle;
		this.mUserDefinedMsg = mUserDefinedMsg;
	}

	public LikeIosDialog(final Context context, final int theme)
	{
		super(context, theme);
		this.context = context;
		mUserDefinedTitle = "提示";
		mUserDefinedMsg = "";
	}

	public LikeIosDialog(final Context context, final int theme, final String mUserDefinedTitle, final String mUserDefinedMsg)
	{
		super(context, theme);
		this.context = context;
		this.mUserDefinedTitle = mUserDefinedTitle;
		this.mUserDefinedMsg = mUserDefinedMsg;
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

	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_like_ios);

        dialog_like_ios_llall = (LinearLayout) findViewById(R.id.dialog_like_ios_llall);
		titleView = (TextView) findViewById(R.id.dialog_like_ios_title);
		messageView = (TextView) findViewById(R.id.dialog_like_ios_msg);
		cancelButton = (Button) findViewById(R.id.dialog_like_ios_cancle);
		certainButton = (Button) findViewById(R.id.dialog_like_ios_certain);
		scrollView = (ScrollView) findViewById(R.id.dialog_like_ios_scroll);
		// Title and message replace the layout text only when non-null and non-empty, so an empty
		// message keeps whatever the layout shows.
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
			cancelButton.setVisibility(Button.INVISIBLE);
		}
		try
		{
			// A non-Activity context makes the cast throw, and the empty catch then skips both the
			// small-screen title size and the height cap.
			DisplayMetrics metric = new DisplayMetrics();
			((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metric);
			// Screens 480 px wide or less get a 15 sp title.
			if (metric.widthPixels <= 480)
			{
				titleView.setTextSize(15);
			}
			// 如果提示内容过多,则控制Scroll最大高度为屏幕高度的一半
			final int height = metric.heightPixels;
			// For example, a heightPixels of 1920 caps the scroll area at 960 px. The new params
			// are plain LinearLayout params. The scroll view is measured only once the dialog is
			// laid out, so the check waits for that.
			scrollView.post(new Runnable()
			{
				@Override
				public void run()
				{
					if (scrollView.getMeasuredHeight() > height / 2)
					{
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
				// The listener runs before dismiss, so it sees the dialog still showing; with no
				// listener the button only closes the dialog.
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
				dismiss();
			}
		});
	}
	
	/**
	 * Callbacks for the two buttons; both must be implemented even if only one matters to the
	 * caller.
	 */
	public interface OnCertainButtonClickListener
	{
		void onCertainButtonClick();
		void onCancleButtonClick();
	}

}
