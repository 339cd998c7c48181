/*
 * Gates NewHomeFragment's camera action behind the CAMERA runtime permission. showCameraWithCheck
 * either calls showCamera at once or asks for the permission with request code 2.
 * onRequestPermissionsResult, fed from the fragment's result callback, routes that code to
 * showCamera, showDeniedForCamera or showNeverAskForCamera.
 */
package cn.ixtato.ui.fragment.homePage;

import permissions.dispatcher.PermissionUtils;

final class NewHomeFragmentPermissionsDispatcher {
    private static final int REQUEST_SHOWCAMERA = 2;

    private static final String[] PERMISSION_SHOWCAMERA = new String[]{"android.permission.CAMERA"};

    private NewHomeFragmentPermissionsDispatcher() {
    }

    static void showCameraWithCheck(NewHomeFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SHOWCAMERA)) {
            target.showCamera();
        } else {
            target.requestPermissions(PERMISSION_SHOWCAMERA, REQUEST_SHOWCAMERA);
        }
    }

    static void onRequestPermissionsResult(NewHomeFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SHOWCAMERA:
                // Below target SDK 23 the grant array is not used; the current permission state
                // decides, and lacking it counts as a plain denial.
                if (PermissionUtils.getTargetSdkVersion(target.getActivity()) < 23 && !PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SHOWCAMERA)) {
                    target.showDeniedForCamera();
                    break;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.showCamera();
                    break;
                }
                // A denial with no rationale left to show is treated as the user having chosen
                // never to ask again.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSION_SHOWCAMERA)) {
                    target.showNeverAskForCamera();
                    break;
                }
                target.showDeniedForCamera();
                break;
            default:
                break;
        }
    }
}
