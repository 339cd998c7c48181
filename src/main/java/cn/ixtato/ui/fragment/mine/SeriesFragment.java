/*
 * Shows the fixed layout mycollection_fragment3 as the fragment's view, inflated with the host
 * activity's inflater and left for the container to attach.
 */
package cn.ixtato.ui.fragment.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixtato.ui.fragment.BaseFragment;
import cn.ixtato.zongyichunwan.R;

public class SeriesFragment extends BaseFragment {


    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = LayoutInflater.from(mActivity).inflate(R.layout.mycollection_fragment3, container, false);
        return rootView;

    }


}
