package cn.ixtato.ui.fragment.live;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixtato.cloud.listeners.OnItemClickListener;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.domain.bean.LiveHomeCategory;
import cn.ixtato.restructure.fragment.LivePlayFragment;
import cn.ixtato.ui.adapter.live.DuoShiJiaoAdapter;
import cn.ixtato.utils.JSON;
import cn.ixtato.zongyichunwan.R;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.sample.widget.media.IjkVideoView;

/**
 * 多视角: a live channel filmed from several angles. The player shows one angle; the angles of
 * the channel, read from its multi-channel url, are listed below and a tap switches the player.
 * It starts on the channel the play screen was opened with.
 */
public class DuoShiJiaoFragment extends Fragment {

    private static final String ARG_CHANNEL_ID = "channelId";
    private static final String ARG_URL = "multiChannelUrl";

    private LivePlayFragment mPlayFragment;
    private DuoShiJiaoAdapter mAdapter;
    private final List<LiveHomeCategory.DataEntity.ItemsEntity> mAngles = new ArrayList<>();

    /**
     * The angle list's answer: {"data":{"items":[...]}}.
     */
    private static class AngleList {
        Data data;

        static class Data {
            List<LiveHomeCategory.DataEntity.ItemsEntity> items;
        }
    }

    public static DuoShiJiaoFragment newInstance(String channelId, String multiChannelUrl) {
        DuoShiJiaoFragment fragment = new DuoShiJiaoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CHANNEL_ID, channelId);
        args.putString(ARG_URL, multiChannelUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_duo_shi_jiao, container, false);
        RecyclerView list = (RecyclerView) view.findViewById(R.id.duo_angle_list);
        list.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mAdapter = new DuoShiJiaoAdapter(mAngles, getActivity());
        mAdapter.setChannelId(getArguments().getString(ARG_CHANNEL_ID, ""));
        mAdapter.setOnItemClickListener(new OnItemClickListener<LiveHomeCategory.DataEntity.ItemsEntity>() {
            @Override
            public void onClick(LiveHomeCategory.DataEntity.ItemsEntity item) {
                mAdapter.setChannelId(item.getChannelId());
                mAdapter.notifyDataSetChanged();
                play(item);
            }
        });
        list.setAdapter(mAdapter);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The channel the play screen was opened with plays first.
        LiveHomeCategory.DataEntity.ItemsEntity liveBean = getActivity().getIntent().getParcelableExtra("liveBean");
        if (liveBean != null) {
            play(liveBean);
        }
        loadAngles();
    }

    private void loadAngles() {
        String url = getArguments().getString(ARG_URL);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        HttpTools.get(url, new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                AngleList result = JSON.parseObject(t, AngleList.class);
                if (!isAdded() || result == null || result.data == null || result.data.items == null) {
                    return;
                }
                mAdapter.setData(result.data.items);
            }
        });
    }

    /**
     * Replaces the player with one for the angle. An angle without its own stream address uses the
     * channel's p2p address, built from its id as the push entries do.
     */
    private void play(LiveHomeCategory.DataEntity.ItemsEntity item) {
        if (TextUtils.isEmpty(item.getP2pUrl())) {
            item.setP2pUrl("pa://cctv_p2p_hd" + item.getChannelId());
        }
        mPlayFragment = new LivePlayFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("liveplay", item);
        mPlayFragment.setArguments(bundle);
        getChildFragmentManager().beginTransaction().replace(R.id.duo_play_container, mPlayFragment)
                .commitAllowingStateLoss();
    }

    public LivePlayFragment getFragment() {
        return mPlayFragment;
    }

    /**
     * Marks the angle of the given channel as the current one in the list.
     */
    public void refreshListPosition(String channelId) {
        if (mAdapter != null) {
            mAdapter.setChannelId(channelId);
            mAdapter.notifyDataSetChanged();
        }
    }

    public IjkVideoView getIjkVideoView() {
        return mPlayFragment == null ? null : mPlayFragment.getIjkVideoView();
    }
}
