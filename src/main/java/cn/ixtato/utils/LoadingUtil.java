/*
 * Wraps a loading dialog built from R.layout.loading, with a white background and its message text
 * hidden. The constructor builds the dialog once, and show and dismiss then toggle that same
 * dialog. Touches outside the dialog and normal cancelation do nothing, while the Back key
 * dismisses it and finishes the host, so the context must be an Activity.
 */
package cn.ixtato.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtato.zongyichunwan.R;

public class LoadingUtil {
	private Dialog dialog;
	private View contentView;

	public void show() {
		this.dialog.show();
	}

	public void dismiss() {
		this.dialog.dismiss();
	}

	@SuppressLint("InflateParams")
	public LoadingUtil(final Context context) {
		this.contentView = LayoutInflater.from(context).inflate(
				R.layout.loading, null);

		LinearLayout layout = (LinearLayout) this.contentView
				.findViewById(R.id.loading_layout);
		layout.setBackgroundColor(context.getResources().getColor(
				R.color.white));

		TextView loadingMsg = (TextView) this.contentView
				.findViewById(R.id.loading_msg);
		loadingMsg.setVisibility(View.GONE);

		this.dialog = new Dialog(context, R.style.dialog_white);
		this.dialog.setContentView(this.contentView);
		this.dialog.setCanceledOnTouchOutside(false);// 点击外部不消失
		this.dialog.setCancelable(false);// 点击返回键不消失
		this.dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
								 KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					// 这里由于break会退出，所以我们自己要处理掉 不然会退出
					dismiss();
					((Activity) context).finish();
				}
				// Returning true consumes every key event while the dialog is showing, so keys
				// other than Back have no effect.
				return true;
			}
		});
	}

}
