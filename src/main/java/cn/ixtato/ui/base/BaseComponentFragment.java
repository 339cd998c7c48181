/*
 * Fragment base whose loading show and hide methods do nothing unless a subclass overrides them.
 */
package cn.ixtato.ui.base;

import android.support.v4.app.Fragment;

public class BaseComponentFragment extends Fragment {
    public void showLoading(String msg) {
    }

    public void hideLoading() {
    }
}
