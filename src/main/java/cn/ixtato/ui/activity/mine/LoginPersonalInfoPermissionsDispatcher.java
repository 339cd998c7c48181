/*
 * Lets the activity show its tip popup only once camera access and external storage read and write
 * permissions are held. showTipPopWithCheck takes one of three paths: it calls showTipPop at once,
 * hands a ShowTipPopPermissionRequest to showRationaleForRecord, or asks the system directly. The
 * activity must forward its permission result to onRequestPermissionsResult, which matches request
 * code 0 and then picks showTipPop, showPermissDenied or notAsk.
 */
package cn.ixtato.ui.activity.mine;

import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class LoginPersonalInfoPermissionsDispatcher {

  /**
   * Ties the system callback back to this flow. Results with any other request code fall to the
   * default branch and are ignored.
   */
  private static final int REQUEST_SHOWTIPPOP = 0;

  private static final String[] PERMISSION_SHOWTIPPOP = new String[] {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

  private LoginPersonalInfoPermissionsDispatcher() {
  }

  static void showTipPopWithCheck(LoginPersonalInfo target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWTIPPOP)) {
      target.showTipPop();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWTIPPOP)) {
        // The activity decides when to call proceed or cancel on the request object, for example
        // from a rationale dialog's buttons.
        target.showRationaleForRecord(new ShowTipPopPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_SHOWTIPPOP, REQUEST_SHOWTIPPOP);
      }
    }
  }

  static void onRequestPermissionsResult(LoginPersonalInfo target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SHOWTIPPOP:
        // Below target SDK M the grant array is not relied on, so the permissions actually held
        // are checked first.
        if (PermissionUtils.getTargetSdkVersion(target) < Build.VERSION_CODES.M) {
          if (!PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWTIPPOP)) {
            target.showPermissDenied();
            break;
          }
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.showTipPop();
        } else {
          // A denial with no rationale left to show is treated as "never ask again", which leads
          // to notAsk rather than showPermissDenied.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWTIPPOP)) {
            target.notAsk();
          } else {
            target.showPermissDenied();
          }
        }
        break;
      default:
        break;
    }
  }

  private static final class ShowTipPopPermissionRequest implements PermissionRequest {
    /**
     * Weak so a pending rationale does not keep the activity alive; if the activity is gone,
     * proceed and cancel do nothing.
     */
    private final WeakReference<LoginPersonalInfo> weakTarget;

    private ShowTipPopPermissionRequest(LoginPersonalInfo target) {
      this.weakTarget = new WeakReference<LoginPersonalInfo>(target);
    }

    @Override
    public void proceed() {
      LoginPersonalInfo target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_SHOWTIPPOP, REQUEST_SHOWTIPPOP);
    }

    @Override
    public void cancel() {
      LoginPersonalInfo target = weakTarget.get();
      if (target == null) return;
      target.showPermissDenied();
    }
  }
}
