package cn.ixtato.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * Fragment that keeps its host activity in mActivity from attach on, so subclasses can inflate
 * and start screens before their view exists.
 */
public class BaseFragment extends Fragment {

    protected Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    /**
     * Finds and wires the views; subclasses with views to set up override it.
     */
    protected void initView() {
    }

    /**
     * Sets the listeners on the views initView found; subclasses with actions override it.
     */
    protected void initAction() {
    }
}
