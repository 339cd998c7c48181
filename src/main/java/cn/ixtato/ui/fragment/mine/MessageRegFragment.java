/*
 * Drives the SMS registration page hosted by RegisterActivity. onCreateView inflates
 * fragment_message_reg and wires the agreement checkbox, the commit button, the underlined
 * agreement text and the email-registration link. The checkbox state is stored in the activity
 * through setIsBoxChecked and is mirrored here by onBoxCheckChange, which also recolours the
 * commit button. setUserVisibleHint reapplies that state whenever visibility changes. Commit opens
 * an SMS composer only when the activity reports the box as checked, and the email link calls the
 * activity's setCurrentItem with 2.
 */
package cn.ixtato.ui.fragment.mine;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.ixtato.ui.activity.mine.RegisterActivity;
import cn.ixtato.ui.fragment.BaseFragment;
import cn.ixtato.zongyichunwan.R;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MessageRegFragment extends BaseFragment implements View.OnClickListener {

    View rootView;
    private CheckBox mAgreeBox;
    private Button mRegisterBtn;
    private boolean mCanSubmit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_message_reg, container, false);
        // initView has to run after rootView is assigned, because it finds every child view
        // through rootView.
        initView();
        initAction();
        return rootView;

    }

    @Override
    public void onResume() {
        super.onResume();

    }


    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    protected void initView() {
        mAgreeBox = (CheckBox) rootView.findViewById(R.id.agree_check_box);
        mRegisterBtn = (Button) rootView.findViewById(R.id.commit_button);
        mRegisterBtn.setOnClickListener(this);
        mAgreeBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                ((RegisterActivity) mActivity).setIsBoxChecked(b);
                // The activity's copy is updated before the view's. onBoxCheckChange then calls
                // setChecked with the same value, which does not fire this listener again because
                // the state has not changed.
                onBoxCheckChange(b);
            }
        });

        TextView agreeContent = (TextView) rootView.findViewById(R.id.agree_check_box_content);
        // setFlags replaces the paint's whole flag set with the underline flag alone, rather than
        // adding it to the existing flags.
        agreeContent.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        agreeContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // gotoPost is reached only when the host is a RegisterActivity; with any other
                // host, the tap does nothing.
                if (null != mActivity && mActivity instanceof RegisterActivity) {
                    ((RegisterActivity) mActivity).gotoPost();

                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        TextView mToEmallReg = (TextView) rootView.findViewById(R.id.use_email_reg);
        mToEmallReg.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mToEmallReg.setOnClickListener(this);

    }

    private void sendMessage() {
        if (null != mActivity) {
            String sendPhone = "5550100";
            String sendContent = "RG";


            // ACTION_VIEW on an smsto: URI opens a message composer addressed to sendPhone, and
            // the sms_body extra prefills the text. The user still has to send it.
            Uri uri = Uri.parse("smsto:" + sendPhone);
            Intent sendIntent = new Intent(Intent.ACTION_VIEW, uri);
            sendIntent.putExtra("sms_body", sendContent);
            startActivity(sendIntent);

        }
    }

    /**
     * overridePendingTransition is called right after finish so that the slide animation applies
     * to this exit.
     */
    public void finish() {
        mActivity.finish();
        mActivity.overridePendingTransition(R.anim.task_slide_in_left, R.anim.task_slide_out_right);
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.commit_button:
                if (null != mActivity && mActivity instanceof RegisterActivity) {
                    // The decision comes from the activity's stored checkbox state, not from
                    // mAgreeBox or mCanSubmit.
                    if (((RegisterActivity) mActivity).isBoxChecked()) {
                        sendMessage();
                    }
                }

                break;
            case R.id.use_email_reg:
                if (null != mActivity && mActivity instanceof RegisterActivity) {
                    ((RegisterActivity) mActivity).setCurrentItem(2);
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A visibility hint can arrive before onCreateView, while mAgreeBox is still null; the
        // resync is skipped in that case.
        if (null != mAgreeBox) {
            onBoxCheckChange(mAgreeBox.isChecked());
        }
    }

    /**
     * Each part is guarded on its own. The checkbox is updated whenever it exists, but the button
     * colour and mCanSubmit change only when both the button and mActivity are present. For
     * example, with no activity, a call with true leaves the colour and mCanSubmit unchanged.
     */
    public void onBoxCheckChange(boolean isCheck) {
        if (null != mAgreeBox) {
            mAgreeBox.setChecked(isCheck);
        }
        if (null != mRegisterBtn&&null!=mActivity) {
            if (isCheck) {
                mRegisterBtn.setBackgroundColor(mActivity.getResources().getColor(R.color.register_button_clickable_true));
                mCanSubmit = true;
            } else {
                mRegisterBtn.setBackgroundColor(mActivity.getResources().getColor(R.color.register_button_clickable_false));
                mCanSubmit = false;
            }
        }
    }
}
