/*
 * Shows a two-button confirmation dialog from a caller-supplied layout. onCreate inflates it and
 * wires the buttons: cancel only dismisses, while confirm notifies the registered
 * OnCertainButtonClickListener and then dismisses. The listener is read at click time, so it may
 * be set any time before the confirm click. A static TipsToast for short tips is shared by every
 * instance.
 */
package cn.ixtato.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import cn.ixtato.common.library.utils.TipsToast;
import cn.ixtato.zongyichunwan.R;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class TipDialog extends Dialog {
	public static final int TOAST_TIME = 1000;
	/**
	 * Static, so one toast is created lazily and reused by all dialogs.
	 */
	private static TipsToast tipsToast;
	private Button confirmBtn;
	private Button cancelBtn;
	Context context;
	/**
	 * Layout inflated in onCreate; the single-argument constructor leaves it at 0.
	 */
	int layoutRes;

	private OnCertainButtonClickListener mOnCertainButtonClickListener;
	private int check_count = 0;

	public TipDialog(Context context) {
		super(context);
		this.context = context;
	}

	public TipDialog(Context context, int resLayout) {
		super(context);
		this.context = context;
		this.layoutRes = resLayout;
	}

	public TipDialog(Context context, int theme, int resLayout) {
		super(context, theme);
		this.context = context;
		this.layoutRes = resLayout;
	}

	public void setOnCertainButtonClickListener(
			OnCertainButtonClickListener onCertainButtonClickListener) {
		mOnCertainButtonClickListener = onCertainButtonClickListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must contain confirm_btn and cancel_btn, since both lookups are dereferenced
		// without a null check.
		setContentView(layoutRes);

		confirmBtn = (Button) this.findViewById(R.id.confirm_btn);
		cancelBtn = (Button) this.findViewById(R.id.cancel_btn);

		confirmBtn.setTextColor(Color.BLACK);

		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				NBSEventTraceEngine.onClickEventEnter(view, this);
				TipDialog.this.dismiss();
				NBSEventTraceEngine.onClickEventExit();
			}
		});

		confirmBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				NBSEventTraceEngine.onClickEventEnter(view, this);
				// The listener runs before dismiss, so it sees the dialog still showing.
				if (mOnCertainButtonClickListener != null) {
					mOnCertainButtonClickListener.onCertainButtonClick();
				}
				TipDialog.this.dismiss();
				NBSEventTraceEngine.onClickEventExit();
			}
		});
	}

	/**
	 * 显示Toast提示
	 */
	private void showTips() {

		// An existing toast is reused; only below API level 14 is it cancelled before being shown
		// again.
		if (tipsToast != null) {
			if (Build.VERSION.SDK_INT < 14) {
				tipsToast.cancel();
			}
		} else {

			tipsToast = TipsToast.makeText(context, null,
					Toast.LENGTH_SHORT);
		}
		tipsToast.show();
	}

	public interface OnCertainButtonClickListener {
		public void onCertainButtonClick();
	}

}
