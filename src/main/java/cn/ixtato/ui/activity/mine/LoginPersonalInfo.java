/*
 * Shows the signed-in user's nickname and avatar from locally stored account data and changes them
 * on the server. An avatar change first passes the permissions library's runtime check, which
 * calls showTipPop once the camera and storage permissions are granted. The captured or picked
 * image comes back in onActivityResult, where it is saved to a cache file, previewed and uploaded.
 * A nickname change goes through a dialog and is stored locally only after the server accepts it.
 */
package cn.ixtato.ui.activity.mine;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.ixtato.common.library.base.BaseAppCompatActivity;
import cn.ixtato.common.library.eventbus.EventCenter;
import cn.ixtato.common.net.retrofit.Call;
import cn.ixtato.common.net.retrofit.Callback;
import cn.ixtato.common.net.retrofit.Response;
import cn.ixtato.common.netstatus.NetUtils;
import cn.ixtato.data.api.CntvApi;
import cn.ixtato.ui.activity.mine.bean.NickName;
import cn.ixtato.ui.activity.mine.bean.UserFace;
import cn.ixtato.ui.base.BaseActivity;
import cn.ixtato.utils.AccHelper;
import cn.ixtato.utils.FinalBitmap;
import cn.ixtato.utils.ToastTools;
import cn.ixtato.zongyichunwan.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 用户信息: the signed-in user's avatar, nickname and contact details. The avatar is replaced by a
 * photo from the camera or the gallery, the nickname by one typed in; both are sent to the user
 * centre. The contact details have their own screen.
 */
@RuntimePermissions
public class LoginPersonalInfo extends BaseActivity {

    /**
     * Request codes that tell onActivityResult whether the image came from the camera or from the
     * gallery.
     */
    private static final int REQUEST_CAMERA = 201;
    private static final int REQUEST_GALLERY = 202;

    @BindView(R.id.btnBack)
    Button btnBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.btnTopOption)
    Button btnTopOption;
    @BindView(R.id.nickface)
    TextView nickface;
    @BindView(R.id.iv_headicon)
    CircleImageView ivHeadicon;
    @BindView(R.id.img_nickface)
    ImageView imgNickface;
    @BindView(R.id.rl_nickface)
    RelativeLayout rlNickface;
    @BindView(R.id.nick)
    TextView nick;
    @BindView(R.id.tx_nickcomment)
    TextView txNickcomment;
    @BindView(R.id.img_nick)
    ImageView imgNick;
    @BindView(R.id.rl_nick)
    RelativeLayout rlNick;
    @BindView(R.id.connect)
    TextView connect;
    @BindView(R.id.tx_connect)
    TextView txConnect;
    @BindView(R.id.img_connect)
    ImageView imgConnect;
    @BindView(R.id.rl_connect)
    RelativeLayout rlConnect;

    /**
     * The base activity's hooks below return plain settings: no translucency, no loading target
     * view, no event bus binding and no custom transition.
     */
    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_login_personal_info;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // The avatar is loaded only when a url is stored; otherwise the layout's own image stays.
        txNickcomment.setText(AccHelper.getNickName(this));
        if (!TextUtils.isEmpty(AccHelper.getUserface(this))) {
            FinalBitmap.create(this).nickFaceDisplay(ivHeadicon, AccHelper.getUserface(this));
        }
    }

    /**
     * Routes a click by view id to back, avatar change, nickname dialog or the contact screen.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.rl_nickface:
                // Goes through the dispatcher so that showTipPop runs only with all three
                // permissions granted. The rationale, denial and never-ask handlers below cover
                // the other outcomes.
                LoginPersonalInfoPermissionsDispatcher.showTipPopWithCheck(this);
                break;
            case R.id.rl_nick:
                showNickDialog();
                break;
            case R.id.rl_connect:
                startActivity(new Intent(this, LoginConnectInfo.class));
                break;
        }
    }

    /**
     * Offers the two sources for a new avatar.
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void showTipPop() {
        new AlertDialog.Builder(this)
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Item 0 starts the camera and any other index opens the gallery. Both
                        // results return to onActivityResult tagged with their request code.
                        if (which == 0) {
                            // No output uri is given, so the camera app returns only a small
                            // bitmap in the "data" extra.
                            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
                        } else {
                            Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(pick, REQUEST_GALLERY);
                        }
                    }
                })
                .show();
    }

    @OnShowRationale({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void showRationaleForRecord(final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setMessage("更换头像需要使用相机和存储权限")
                .setPositiveButton(R.string.quit_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Continues the pending request, which brings up the system permission
                        // prompt.
                        request.proceed();
                    }
                })
                .setNegativeButton(R.string.quit_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling makes the library call the denied handler below.
                        request.cancel();
                    }
                })
                .show();
    }

    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void showPermissDenied() {
        ToastTools.showShort(this, "没有相机或存储权限，无法更换头像");
    }

    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void notAsk() {
        ToastTools.showShort(this, "权限未开启，请到设置中开启");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the dispatcher, which runs showTipPop on a grant and one of the
        // handlers above otherwise.
        LoginPersonalInfoPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or an empty result leaves the avatar unchanged.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        try {
            Bitmap bitmap = null;
            if (requestCode == REQUEST_CAMERA && data.getExtras() != null) {
                bitmap = (Bitmap) data.getExtras().get("data");
            } else if (requestCode == REQUEST_GALLERY && data.getData() != null) {
                // The full image is decoded from the content uri. Data that cannot be decoded
                // gives null, which skips the save below.
                InputStream in = getContentResolver().openInputStream(data.getData());
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            }
            if (bitmap != null) {
                // Always the same file in the app's cache directory, so each new avatar overwrites
                // the previous one.
                File face = new File(getCacheDir(), "userface.jpg");
                OutputStream out = new FileOutputStream(face);
                // Saved as JPEG at quality 90. The preview is set before the upload, so the screen
                // changes even if the server later refuses.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();
                ivHeadicon.setImageBitmap(bitmap);
                uploadFace(face);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastTools.showShort(this, "头像读取失败");
        }
    }

    private void uploadFace(File face) {
        CntvApi.changeUserFace(AccHelper.getUserId(this), face).enqueue(new Callback<UserFace>() {
            @Override
            public void onResponse(Call<UserFace> call, Response<UserFace> response) {
                UserFace body = response.body();
                // A code of 0 means success. Otherwise the server's error text is shown if
                // present, or else a fixed message.
                if (body != null && body.code == 0) {
                    ToastTools.showShort(LoginPersonalInfo.this, "头像修改成功");
                    // The new avatar url comes back with the user's profile.
                    requestFaceNick();
                } else {
                    // body is checked for null again because a reply without a body also lands
                    // here.
                    ToastTools.showShort(LoginPersonalInfo.this, body != null && body.error != null ? body.error : "头像修改失败");
                }
            }

            @Override
            public void onFailure(Call<UserFace> call, Throwable t) {
                ToastTools.showShort(LoginPersonalInfo.this, "头像修改失败");
            }
        });
    }

    private void showNickDialog() {
        // The field is prefilled with the current nickname and kept to one line.
        final EditText editText = new EditText(this);
        editText.setSingleLine(true);
        editText.setText(AccHelper.getNickName(this));
        new AlertDialog.Builder(this)
                .setTitle("修改昵称")
                .setView(editText)
                .setPositiveButton(R.string.quit_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = editText.getText().toString().trim();
                        // A name that is blank after trimming is rejected locally and never sent;
                        // the dialog closes either way.
                        if (TextUtils.isEmpty(name)) {
                            ToastTools.showShort(LoginPersonalInfo.this, "昵称不能为空");
                        } else {
                            changeNick(name);
                        }
                    }
                })
                .setNegativeButton(R.string.quit_cancel, null)
                .show();
    }

    private void changeNick(final String name) {
        CntvApi.changeNickName(AccHelper.getUserId(this), name).enqueue(new Callback<NickName>() {
            @Override
            public void onResponse(Call<NickName> call, Response<NickName> response) {
                NickName body = response.body();
                if (body != null && body.code == 0) {
                    // The local copy and the label change only after the server confirms, so they
                    // match the account.
                    AccHelper.saveNickName(LoginPersonalInfo.this, name);
                    txNickcomment.setText(name);
                    ToastTools.showShort(LoginPersonalInfo.this, "昵称修改成功");
                } else {
                    ToastTools.showShort(LoginPersonalInfo.this, body != null && body.error != null ? body.error : "昵称修改失败");
                }
            }

            @Override
            public void onFailure(Call<NickName> call, Throwable t) {
                // A network failure leaves both the stored and the shown nickname as they were.
                ToastTools.showShort(LoginPersonalInfo.this, "昵称修改失败");
            }
        });
    }

    @Override
    protected void onCommingEvent(EventCenter eventCenter) {
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {
    }

    @Override
    protected void onNetworkDisConnected() {
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }
}
