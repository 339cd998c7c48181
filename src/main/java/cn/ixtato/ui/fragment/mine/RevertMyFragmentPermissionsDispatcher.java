/*
 * Decides whether the fragment may open the photo list, which needs camera plus external storage
 * write and read permissions. startPhotoListActivityWithCheck either runs the action at once,
 * shows a rationale through a request object, or asks the system. The system's answer must then be
 * passed to onRequestPermissionsResult, which matches it by request code 3 and calls the
 * fragment's grant, denied or never-ask handler.
 */
package cn.ixtato.ui.fragment.mine;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class RevertMyFragmentPermissionsDispatcher {

    private static final int REQUEST_STARTPHOTOLISTACTIVITY = 3;

    private static final String[] PERMISSION_STARTPHOTOLISTACTIVITY = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    private RevertMyFragmentPermissionsDispatcher() {
    }

    /**
     * Held permissions are checked first. A rationale is shown only when the system reports the
     * user already declined once; otherwise the request goes straight to the system.
     */
    static void startPhotoListActivityWithCheck(RevertMyFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_STARTPHOTOLISTACTIVITY)) {
            target.startPhotoListActivity();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSION_STARTPHOTOLISTACTIVITY)) {
            target.showRationaleForRecord(new StartPhotoListActivityPermissionRequest(target));
        } else {
            target.requestPermissions(PERMISSION_STARTPHOTOLISTACTIVITY, REQUEST_STARTPHOTOLISTACTIVITY);
        }
    }

    static void onRequestPermissionsResult(RevertMyFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STARTPHOTOLISTACTIVITY:
                // For apps targeting below API 23 the grant array is not relied on: the
                // permissions actually held are checked instead, and any missing one counts as
                // denied.
                if ((PermissionUtils.getTargetSdkVersion(target.getActivity()) < 23 && !PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_STARTPHOTOLISTACTIVITY))) {
                    target.showPermissDenied();
                    return;
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.startPhotoListActivity();
                    return;
                } else {
                    // After a refusal, a false rationale flag means the user chose not to be asked
                    // again, so notAsk is called instead of the plain denial.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSION_STARTPHOTOLISTACTIVITY)) {
                        target.notAsk();
                        return;
                    } else {
                        target.showPermissDenied();
                        return;
                    }
                }
            default:
                return;
        }
    }

    private static final class StartPhotoListActivityPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a pending rationale does not keep a destroyed fragment reachable; proceed
         * and cancel do nothing once it is gone.
         */
        private final WeakReference<RevertMyFragment> weakTarget;

        private StartPhotoListActivityPermissionRequest(RevertMyFragment target) {
            this.weakTarget = new WeakReference<>(target);
        }

        /**
         * 继续申请权限
         */
        @Override
        public void proceed() {
            RevertMyFragment target = weakTarget.get();
            if (target != null) {
                target.requestPermissions(PERMISSION_STARTPHOTOLISTACTIVITY, REQUEST_STARTPHOTOLISTACTIVITY);
            }
        }

        /**
         * 结束申请权限
         */
        @Override
        public void cancel() {
            RevertMyFragment target = weakTarget.get();
            if (target != null) {
                target.showPermissDenied();
            }
        }
    }
}
