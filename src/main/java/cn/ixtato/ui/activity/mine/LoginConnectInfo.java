/*
 * Edits three contact fields of the signed-in user. They are stored in a private preferences file
 * under keys prefixed with the user id, so each account on the device keeps its own values.
 * onCreate binds the views, resolves the id and fills the fields. onViewClicked saves all three at
 * once or leaves, and onDestroy releases the bindings.
 */
package cn.ixtato.ui.activity.mine;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.ixtato.utils.AccHelper;
import cn.ixtato.utils.ToastTools;
import cn.ixtato.zongyichunwan.R;

/**
 * 联系方式: the signed-in user's name, phone and address, kept on the device per user and saved
 * with the title bar's button.
 */
public class LoginConnectInfo extends FragmentActivity {

    /**
     * One preferences file holds every user's entries; the user-id prefix keeps them apart.
     */
    private static final String PREFS = "connect_info";

    @BindView(R.id.btnBack)
    Button btnBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.btnTopOption)
    Button btnTopOption;
    @BindView(R.id.rl_connect_header)
    RelativeLayout rlConnectHeader;
    @BindView(R.id.connect_name)
    TextView connectName;
    @BindView(R.id.tx_connect_name)
    EditText txConnectName;
    @BindView(R.id.rl_connect_name)
    LinearLayout rlConnectName;
    @BindView(R.id.connect_phone)
    TextView connectPhone;
    @BindView(R.id.tx_connect_phone)
    EditText txConnectPhone;
    @BindView(R.id.rl_connect_phone)
    LinearLayout rlConnectPhone;
    @BindView(R.id.connect_address)
    TextView connectAddress;
    @BindView(R.id.tx_connect_address)
    EditText txConnectAddress;
    @BindView(R.id.rl_connect_address)
    LinearLayout rlConnectAddress;

    private Unbinder mUnbinder;
    private SharedPreferences mPrefs;
    /**
     * Key prefix: user "42" reads and writes "42_name", "42_phone" and "42_address". A null id is
     * concatenated as the text "null".
     */
    private String mUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_connect_info);
        mUnbinder = ButterKnife.bind(this);
        mPrefs = getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        mUserId = AccHelper.getUserId(this);
        // A key that was never saved fills its field with an empty string.
        txConnectName.setText(mPrefs.getString(mUserId + "_name", ""));
        txConnectPhone.setText(mPrefs.getString(mUserId + "_phone", ""));
        txConnectAddress.setText(mPrefs.getString(mUserId + "_address", ""));
    }

    /**
     * Acts on the back button, the title bar's save button and taps on the three text fields,
     * chosen by view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnTopOption:
                // Values are trimmed and all three are written in one commit, which completes
                // synchronously before the toast and finish.
                mPrefs.edit()
                        .putString(mUserId + "_name", txConnectName.getText().toString().trim())
                        .putString(mUserId + "_phone", txConnectPhone.getText().toString().trim())
                        .putString(mUserId + "_address", txConnectAddress.getText().toString().trim())
                        .commit();
                ToastTools.showShort(this, "保存成功");
                finish();
                break;
            case R.id.tx_connect_name:
            case R.id.tx_connect_phone:
            case R.id.tx_connect_address:
                // A tap puts the cursor after the current text.
                EditText editText = (EditText) view;
                // Selecting at the text length places the cursor at the end; an empty field gives
                // position 0.
                editText.setSelection(editText.getText().length());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields once the activity is being destroyed.
        mUnbinder.unbind();
    }
}
