package cn.ixtato.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.adsame.main.AdListener;
import com.adsame.main.AdsameBannerAd;

/**
 * The start-up banner of the ad SDK, sized to the area the splash screen gives it. The host, an
 * AdListener, hears from the banner; it also leaves after its own timeout when no ad arrives.
 */
public class BannerAdFragment extends Fragment {

    private static final String ARG_WIDTH = "width";
    private static final String ARG_HEIGHT = "height";

    public static BannerAdFragment newInstance(int width, int height) {
        BannerAdFragment fragment = new BannerAdFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_WIDTH, width);
        args.putInt(ARG_HEIGHT, height);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        // A size of 0 (the host had no layout pass yet) fills the container instead.
        int width = getArguments().getInt(ARG_WIDTH);
        int height = getArguments().getInt(ARG_HEIGHT);
        AdsameBannerAd banner = new AdsameBannerAd(getActivity(), null);
        if (getActivity() instanceof AdListener) {
            banner.setAdListener((AdListener) getActivity());
        }
        root.addView(banner, new FrameLayout.LayoutParams(
                width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT,
                height > 0 ? height : ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }
}
