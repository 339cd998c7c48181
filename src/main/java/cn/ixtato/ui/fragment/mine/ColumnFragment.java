/*
 * Supplies a view with no logic: onCreateView inflates the mycollection_fragment2 layout through
 * the host activity's inflater without attaching it to the container, keeps it in rootView and
 * returns it.
 */
package cn.ixtato.ui.fragment.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixtato.ui.fragment.BaseFragment;
import cn.ixtato.zongyichunwan.R;

public class ColumnFragment extends BaseFragment {

    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = LayoutInflater.from(mActivity).inflate(R.layout.mycollection_fragment2, container, false);
        return rootView;
    }

}
