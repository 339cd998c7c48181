/*
 * Inflates the fragment_reset_by_email layout without attaching it to the container, stores it in
 * rootView, and only then calls the inherited initView before returning the view, so initView runs
 * with rootView already set.
 */
package cn.ixtato.ui.fragment.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixtato.ui.fragment.BaseFragment;
import cn.ixtato.zongyichunwan.R;

public class ResetByEmailFragment extends BaseFragment {
    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_reset_by_email, container, false);
        initView();
        return rootView;
    }
}
