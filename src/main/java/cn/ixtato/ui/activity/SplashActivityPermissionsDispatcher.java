package cn.ixtato.ui.activity;

import android.os.Build;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Puts showToast behind a runtime check for camera, storage and phone-state permissions. The
 * answer comes back through onRequestPermissionsResult under REQUEST_SHOWTOAST.
 */
final class SplashActivityPermissionsDispatcher {

  private static final int REQUEST_SHOWTOAST = 0;

  private static final String[] PERMISSION_SHOWTOAST = new String[] {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"};

  private SplashActivityPermissionsDispatcher() {
  }

  static void showToastWithCheck(SplashActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWTOAST)) {
      target.showToast();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_SHOWTOAST, REQUEST_SHOWTOAST);
    }
  }

  static void onRequestPermissionsResult(SplashActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SHOWTOAST:
        // Below target SDK M, grantResults cannot be relied on, so the permissions are checked
        // again.
        if (PermissionUtils.getTargetSdkVersion(target) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWTOAST)) {
          target.denied();
          break;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.showToast();
        } else {
          // A denial with no rationale to show means the user chose not to be asked again.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWTOAST)) {
            target.notAsk();
          } else {
            target.denied();
          }
        }
        break;
      default:
        break;
    }
  }
}
