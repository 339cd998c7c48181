/*
 * Drives the music player screen. start() requests the track list through MusicPlayerMoudle,
 * registers itself with the service and receiver, and restores the last saved track from
 * preferences. The list arrives in onEventMainThread, which picks the current item and inserts a
 * header item at index 0, so tracks start at index 1. Clicks, seek-bar release and service
 * callbacks all become startMusicService calls with a command code and a start position. The
 * shared Constants.isMusicPlayer flag decides whether the play button pauses or plays. dettach()
 * saves the current track and position for the next start.
 */
package cn.ixtato.ui.detailspage.music.perwenter;

import android.text.TextUtils;
import android.view.View;

import cn.ixtato.AppContext;
import cn.ixtato.common.Constants;
import cn.ixtato.common.library.eventbus.EventCenter;
import cn.ixtato.common.library.utils.SystemUtil;
import cn.ixtato.common.manager.Transformers;
import cn.ixtato.common.netstatus.NetUtils;
import cn.ixtato.data.api.CntvApi;
import cn.ixtato.ui.base.BasePersenter;
import cn.ixtato.ui.detailspage.music.entity.MusicBean;
import cn.ixtato.ui.detailspage.music.entity.MusicMp3Bean;
import cn.ixtato.ui.detailspage.music.listener.AudioProgressListener;
import cn.ixtato.ui.detailspage.music.listener.AudioRecevierListener;
import cn.ixtato.ui.detailspage.music.moudle.MusicPlayerMoudle;
import cn.ixtato.ui.detailspage.music.service.MusicPlayerService;
import cn.ixtato.ui.detailspage.music.service.PlayerReceiver;
import cn.ixtato.ui.detailspage.music.view.MusicPlayerView;
import cn.ixtato.utils.MusicSPUtils;
import cn.ixtato.utils.ToastTools;
import cn.ixtato.zongyichunwan.R;

import de.greenrobot.event.EventBus;

import rx.Subscriber;

public class MusicPlayerPersenter extends BasePersenter<MusicPlayerView> implements AudioProgressListener, AudioRecevierListener {

    private MusicPlayerMoudle mMoudle;
    private MusicBean.DataBean.ItemListBean mItemListBean;
    /**
     * Command codes passed to startMusicService to play, pause or seek.
     */
    private final int PLAYER = 2000;
    private final int PAUSE = 2001;
    private final int SECKTO = 2002;

    /**
     * True means single-track loop, where onCompletion replays the same item from 0. False means
     * sequential play, which moves to the next index and stops after the last track.
     */
    private boolean isPlayPattern;

    /**
     * Playlist index of the current item. Index 0 is the header item added when the list loads, so
     * tracks start at 1.
     */
    private int mIndex;

    /**
     * Last position reported by the service through onProgress. dettach saves it, falling back to
     * mHistoryPosition while it is still 0.
     */
    private int mPosition;
    private int mDuration;

    /**
     * Track rebuilt from saved preferences by queryHistory. While it is set, the list handler
     * selects the item with the same title and onStopTrackingTouch sends PLAYER instead of SECKTO.
     * It is cleared once a track is chosen or the seek bar is released.
     */
    private MusicBean.DataBean.ItemListBean mHistoryBean;
    /**
     * Saved start offset, passed once as the start position of the next play command and then
     * reset to 0.
     */
    private int mHistoryPosition;

    public MusicPlayerPersenter() {
        mMoudle = new MusicPlayerMoudle();
    }

    @Override
    public void start() {
        if (mView != null) {
            mView.showLoading();
            // An empty URL makes the model send nothing, so the loading indicator stays shown.
            String tUrl = mIntent.getStringExtra("url");
            String tTitle = mIntent.getStringExtra("title");
            if (TextUtils.isEmpty(tTitle)) tTitle = "音频专题";
            mView.setTitle(tTitle);
            mView.setTitleVisibility(View.VISIBLE);
            if (mMoudle != null) {
                mMoudle.getMusicAudioData(tUrl);
            }

            // The service and receiver call back through these static setters to report progress,
            // duration, completion and button presses.
            MusicPlayerService.setAudioProgressListener(this);
            PlayerReceiver.setAudioRecevierListener(this);

            queryHistory();//查询历史记录
        }
    }

    @Override
    public void onClickListenr(View view) {
        if (mView != null) {
            switch (view.getId()) {
                case R.id.iv_back:
                    mView.exit();
                    break;
                case R.id.music_audio_start_and_stop://暂停或播放
                    if (!NetUtils.isNetworkConnected(mContext)) {
                        ToastTools.showShort(mContext, R.string.dialog_network_msg);
                    } else {
                        // While the shared flag is set, the button pauses. Otherwise it plays the
                        // current item from the saved offset, which is then cleared so later plays
                        // start where asked.
                        if (Constants.isMusicPlayer) {
                            if (mItemListBean != null) {
                                mView.startMusicService(mItemListBean, PAUSE, 0);
                                mView.setPlayDrawable(mContext.getResources().getDrawable(R.drawable.audio_player));
                                mView.stopRotate();
                            }
                        } else {
                            if (mItemListBean != null) {
                                Constants.isMusicPlayer = true;
                                mView.startMusicService(mItemListBean, PLAYER, mHistoryPosition);
                                mHistoryPosition = 0;
                                //播放和暂停图变成暂停
                                mView.setPlayDrawable(mContext.getResources().getDrawable(R.drawable.audio_pause));
                                mView.startRotate();
                            } else {
                                // With no item selected yet, the first track is at index 1,
                                // because index 0 holds the header item.
                                onItemClick(1);
                            }
                        }
                    }
                    break;
                case R.id.music_audio_up: //上一首
                    if (!NetUtils.isNetworkConnected(mContext)) {
                        ToastTools.showShort(mContext, R.string.dialog_network_msg);
                        break;
                    }

                    // Wraps past the header. With a list of size 5 (header plus four tracks),
                    // pressing previous at index 1 jumps to index 4.
                    if (mIndex - 1 < 1) {
                        onItemClick(mView.getPlaylist().size() - 1);
                    } else {
                        onItemClick((mIndex - 1));
                    }
                    break;
                case R.id.music_audio_next: //下一首

                    if (!NetUtils.isNetworkConnected(mContext)) {
                        ToastTools.showShort(mContext, R.string.dialog_network_msg);
                        break;
                    }

                    // Wraps back to the first track. With size 5, next at index 4 gives 5, which
                    // is not below 5, so playback goes to index 1.
                    if (mIndex + 1 >= mView.getPlaylist().size()) {
                        onItemClick(1);
                    } else {
                        onItemClick((mIndex + 1));
                    }
                    break;
                case R.id.music_audio_control://控制播放列表
                    // Only the mode flips here; the current playback continues, and the new mode
                    // takes effect in onCompletion.
                    isPlayPattern = !isPlayPattern;
                    if (isPlayPattern) {
                        mView.setPlayPatternDrawable(mContext.getResources().getDrawable(R.drawable.audio_circulation_player));
                        ToastTools.showShort(mContext, "单曲循环");
                    } else {
                        mView.setPlayPatternDrawable(mContext.getResources().getDrawable(R.drawable.audio_order_player));
                        ToastTools.showShort(mContext, "顺序播放");
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Plays the item at index and updates the row flag, title, image, time and progress. Clicking
     * the current index again with no pending saved track only resends PLAYER. An index at or past
     * the list size pauses the current item and shows the play icon; this is how sequential play
     * ends after the last track.
     */
    public void onItemClick(int index) {
        if (mView.getPlaylist() != null && mView.getPlaylist().size() > index) {
            if (mIndex == index && mHistoryBean == null && mHistoryPosition == 0 ) {
                mView.startMusicService(mItemListBean, PLAYER, mHistoryPosition);
            } else {
                mIndex = index;

                if (mItemListBean != null) {
                    // isShow is a string flag. "0" unmarks the old row and "1" below marks the new
                    // one, and adapterNotify then redraws the list.
                    mItemListBean.setIsShow("0");
                }

                //设置旋转图
                if (!Constants.isMusicPlayer) {
                    mView.startRotate();
                }

                mItemListBean = null;
                mItemListBean = mView.getPlaylist().get(index);

                //判断历史记录中的歌名跟点击不同的时
                if (mHistoryBean != null && !mHistoryBean.getTitle().equals(mItemListBean.getTitle())) {
                    mHistoryPosition = 0;
                }
                mItemListBean.setIsShow("1");

                //改变
                mView.startMusicService(mItemListBean, PLAYER, mHistoryPosition);
                mView.adapterNotify();
                //设置播放的标题和图片
                mView.setPlayTitle(mItemListBean.getTitle());
                mView.setPlayImage(mItemListBean.getImgUrl());
                //设置播放时间当前  设为查询时间
                mView.setPlayTime(SystemUtil.getStringTime(mHistoryPosition));
                mView.setToalTime(SystemUtil.getStringTime(mDuration));
                // Progress is a percentage, with the divisor forced to 1 when the duration is 0.
                // For example, offset 30 with duration 120 gives 25.
                mView.setPlayProgress((mHistoryPosition * 100) / (mDuration == 0 ? 1 : mDuration));

                //播放和暂停图变成暂停
                mView.setPlayDrawable(mContext.getResources().getDrawable(R.drawable.audio_pause));
                //把历史记录置位空
                mHistoryBean = null;
            }
        } else if (mView.getPlaylist().size() <= index) {


            if (mItemListBean != null) mView.startMusicService(mItemListBean, PAUSE, 0);

            mView.stopRotate();
            //设置播放和暂停图标
            mView.setPlayDrawable(mContext.getResources().getDrawable(R.drawable.audio_player));
        }

        // Reset on every path, so a saved offset is used by at most one play command.
        mHistoryPosition = 0;
    }

    @Override
    public void onEventMainThread(EventCenter eventCenter) {
        if (null != mView) {
            switch (eventCenter.getEventCode()) {
                // EventBus delivers onEventMainThread on the main thread, so the view is changed
                // directly here.
                case 20001100:
                    //获取音频列表成功，解析数据
                    MusicBean tMusicBean = (MusicBean) eventCenter.getData();

                     /*
                      1.如果缓存Bean和选中Bean都为空的情况
                      2.如果缓存Bean不为空，Bean为空的情况
                      3.如果缓存Bean和选中Bean都不为空的情况
                        3.1如果缓存标题等于选中标题
                        3.2如果缓存标题不等于选中标题
                     */
//                    如果缓存Bean不为空，Bean为空的情况
                    if (mHistoryBean != null) {

                        // When a saved track exists, the item with the same title becomes current.
                        // If none matches, the first item is chosen and the saved offset is
                        // dropped.
                        for (MusicBean.DataBean.ItemListBean tBean : tMusicBean.getData().getItemList()) {
//                              如果缓存标题等于选中标题
                            if (mHistoryBean.getTitle().equals(tBean.getTitle())) {
                                //设置旋转View
                                tBean.setIsShow("1");
                                mItemListBean = tBean;
                                break;
                            }
                        }
//                        如果缓存标题不等于选中标题
                        if (mItemListBean == null) {
                            mHistoryPosition = 0;
                            mItemListBean = tMusicBean.getData().getItemList().get(0);
                            mItemListBean.setIsShow("1");
                            mView.setPlayTitle(mItemListBean.getTitle());
                            mView.setPlayImage(mItemListBean.getImgUrl());
                            //设置播放时间当前  设为查询时间
                            mView.setPlayTime(SystemUtil.getStringTime(0));
                            mView.setToalTime(SystemUtil.getStringTime(0));
                            mView.setPlayProgress(0);
                        }
//                    如果缓存Bean和选中Bean都为空的情况
                    } else {
                        mItemListBean = tMusicBean.getData().getItemList().get(0);
                        mItemListBean.setIsShow("1");
                        mView.setPlayTitle(mItemListBean.getTitle());
                        mView.setPlayImage(mItemListBean.getImgUrl());
                        //设置播放时间当前  设为查询时间
                        mView.setPlayTime(SystemUtil.getStringTime(0));
                        mView.setToalTime(SystemUtil.getStringTime(0));
                        mView.setPlayProgress(0);
                    }

                    // The header item carries only the list's big image. It is inserted after the
                    // current item is chosen, so get(0) above is the first track. The indices
                    // below and in the click handlers therefore start at 1.
                    MusicBean.DataBean.ItemListBean tItemBean = new MusicBean.DataBean.ItemListBean();
                    tItemBean.setBigImgUrl(tMusicBean.getData().getImgUrl());
                    tMusicBean.getData().getItemList().add(0, tItemBean);
                    AppContext.getInstance().setMusicDatas(tMusicBean.getData().getItemList());//全局保存

                    mView.onMusicData(tMusicBean.getData().getItemList());

                    if (tMusicBean.getData().getTitle() != null)
                        mView.setTitle(tMusicBean.getData().getTitle());

                    // indexOf finds the same object chosen above, so the index already counts the
                    // header. When that index is past 5, the list is scrolled to it.
                    if (mItemListBean != null)
                        mIndex = tMusicBean.getData().getItemList().indexOf(mItemListBean);

                    if (mIndex > 5) {
                        mView.setScroll(mIndex);
                    }
                    mView.hideLoading();
                    break;

                // Posted by the model on any load failure and by getMusicAudioDataMp3 on error.
                // The screen shows a timeout message and closes.
                case 20001101:
                    mView.toast(mContext.getResources().getString(R.string.network_link_timeout));
                    mView.hideLoading();
                    mView.exit();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onProgress(int position) {
        mPosition = position;

        if (mView != null) {
            mView.setPlayTime(SystemUtil.getStringTime(position));
            // Uses the same percentage rule as onItemClick. The duration comes from onDuration, or
            // from the saved total until the service reports one.
            mView.setPlayProgress((position * 100) / (mDuration == 0 ? 1 : mDuration));
        }

    }

    @Override
    public void onDuration(int duration) {
        mDuration = duration;
        if (mView != null) {
            mView.setToalTime(SystemUtil.getStringTime(duration));
        }
    }

    @Override
    public void onCompletion(boolean isError) {
        if (!NetUtils.isNetworkConnected(mContext)) {
            if (mItemListBean != null)
                mView.startMusicService(mItemListBean, PAUSE, 0);
            //设置播放和暂停图标
            mView.setPlayDrawable(mContext.getResources().getDrawable(R.drawable.audio_player));
            mView.stopRotate();
            return;
        }

        if (isPlayPattern) { //单曲循环
            // Single loop replays from 0 even when the track ended with an error.
            mView.startMusicService(mItemListBean, PLAYER, 0);
        } else {
            if (isError) {
                String URl = "http://media.example/api/getHttpVideoInfo.do?pid=" + mItemListBean.getVid();
                getMusicAudioDataMp3(URl);
            } else {
                onItemClick(mIndex + 1); //顺序播放
            }
        }
    }


    /**
     * Loads MP3 details for the current item. On success, the URL of the first getLowChapters()
     * entry replaces the item's list URL, vtype becomes "-1", the MP3 flag becomes "1", and the
     * item plays again from 0. Any error posts the load-failure event, which closes the screen.
     */
    private void getMusicAudioDataMp3(String strUrl) {
        CntvApi.loadMusicMp3(strUrl)
                .compose(Transformers.applySchedulers())
                .subscribe(new Subscriber<MusicMp3Bean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        EventBus.getDefault().post(new EventCenter(20001101));
                    }

                    @Override
                    public void onNext(MusicMp3Bean musicMp3Bean) {
                        mItemListBean.setListUrl(musicMp3Bean.getVideo().getLowChapters().get(0).getUrl());
                        mItemListBean.setVtype("-1");
                        mItemListBean.setiIsMp3("1");
                        mView.startMusicService(mItemListBean, PLAYER, 0);
                    }
                });
    }

    @Override
    public void onStop(boolean isDestroy) {
        // Only a stop from lost audio focus is handled; a stop from the service being destroyed
        // changes nothing here.
        if (!isDestroy) {
            if (mView != null) {
                if (mItemListBean != null) {
                    mView.startMusicService(mItemListBean, PAUSE, 0);
                }

                //设置播放和暂停图标
                mView.setPlayDrawable(mContext.getResources().getDrawable(R.drawable.audio_player));

                mView.stopRotate();
            }
        }
    }

    @Override
    public void onError() {
        // Clears the shared playing flag so the next play-button press sends PLAYER, then asks the
        // view to stop the service.
        Constants.isMusicPlayer = false;
        mView.stopService();
    }

    @Override
    public void dettach() {
        // Clearing the shared flag and saving the track lets the next start() restore it through
        // queryHistory.
        Constants.isMusicPlayer = false;

        if (mItemListBean != null && mContext != null) {
            MusicSPUtils.saveMusicName(mContext, mItemListBean.getTitle());
            MusicSPUtils.saveMusicType(mContext, mItemListBean.getVtype());
            MusicSPUtils.saveMusicImage(mContext, mItemListBean.getImgUrl());
            MusicSPUtils.saveMusicVid(mContext, mItemListBean.getVid());
            // A nonzero last progress wins. Otherwise the saved offset is written back, so opening
            // and leaving without playing keeps the old position.
            MusicSPUtils.saveMusicPlayerTime(mContext, mPosition != 0 ? mPosition : mHistoryPosition);
            MusicSPUtils.saveMusicToalTime(mContext, mDuration);
            MusicSPUtils.saveMusicListUrl(mContext, mItemListBean.getListUrl());
        }  else if (mItemListBean == null && mHistoryBean != null) {//只有在历史记录不为空前提，mItemListBean才会为空
            // Writes the saved track back unchanged except for position and duration.
            MusicSPUtils.saveMusicName(mContext, mHistoryBean.getTitle());
            MusicSPUtils.saveMusicType(mContext, mHistoryBean.getVtype());
            MusicSPUtils.saveMusicImage(mContext, mHistoryBean.getImgUrl());
            MusicSPUtils.saveMusicVid(mContext, mHistoryBean.getVid());
            MusicSPUtils.saveMusicPlayerTime(mContext, mPosition != 0 ? mPosition : mHistoryPosition);
            MusicSPUtils.saveMusicToalTime(mContext, mDuration);
            MusicSPUtils.saveMusicListUrl(mContext, mHistoryBean.getListUrl());
        }

        super.dettach();
    }


    //查询历史记录
    private void queryHistory() {

        // A non-empty saved name is the only check that a track was saved; the other fields are
        // read as they are.
        if (!TextUtils.isEmpty(MusicSPUtils.getMusicName(mContext))) {

            mHistoryBean = new MusicBean.DataBean.ItemListBean();
            mHistoryBean.setTitle(MusicSPUtils.getMusicName(mContext));
            mHistoryBean.setImgUrl(MusicSPUtils.getMusicImage(mContext));
            mHistoryBean.setVtype(MusicSPUtils.getMusicType(mContext));
            mHistoryBean.setVid(MusicSPUtils.getMusicVid(mContext));
            mHistoryBean.setListUrl(MusicSPUtils.getMusicListUrl(mContext));
            mHistoryPosition = MusicSPUtils.getMusicPlayerTime(mContext);
            mDuration = MusicSPUtils.getMusicToalTime(mContext);

            //设置播放的标题和图片
            mView.setPlayTitle(mHistoryBean.getTitle());
            mView.setPlayImage(mHistoryBean.getImgUrl());
            //设置播放时间当前  设为查询时间
            mView.setPlayTime(SystemUtil.getStringTime(mHistoryPosition));
            mView.setToalTime(SystemUtil.getStringTime(mDuration));
            mView.setPlayProgress((mHistoryPosition * 100) / (mDuration == 0 ? 1 : mDuration));
        }
    }


    public void onStopTrackingTouch(int progress) {
        // Converts the seek-bar percentage back to a position: duration 200 at 25 percent gives
        // 50.
        mView.setPlayTime(SystemUtil.getStringTime(mDuration * progress / 100));
        // While a saved track is still pending, nothing has been started from it, so PLAYER starts
        // it at that position. Otherwise SECKTO seeks the current playback. Clearing mHistoryBean
        // afterwards makes later releases seek.
        if (mHistoryBean == null) {
            mView.startMusicService(mItemListBean, SECKTO, mDuration * progress / 100);
        } else {
            mView.startMusicService(mItemListBean, PLAYER, mDuration * progress / 100);
        }
        mHistoryBean = null;
        //设置播放和暂停图标
        mView.setPlayDrawable(mContext.getResources().getDrawable(R.drawable.audio_pause));
    }

    @Override
    public void onPlayer() {
        // Only the icon and rotation change here; no command is sent to the service.
        mView.setPlayDrawable(mContext.getResources().getDrawable(R.drawable.audio_pause));
        mView.startRotate();
    }

    @Override
    public void onPause() {
        mView.stopRotate();
        mView.setPlayDrawable(mContext.getResources().getDrawable(R.drawable.audio_player));
    }

    @Override
    public void onNext() {
        // Both next and previous from the receiver share one update, which takes the item the
        // receiver stored in AppContext.
        updateAudioBbean();
    }

    @Override
    public void onUp() {
        updateAudioBbean();
    }

    /**
     * The AppContext item becomes current, its row flag is set, and mIndex is looked up in the
     * view's playlist. Times show 0 until the service reports new values. Nothing happens when no
     * item is current or AppContext holds none.
     */
    private void updateAudioBbean() {
        if (mItemListBean != null && AppContext.getInstance().getItemListBean() != null) {
            mItemListBean.setIsShow("0");
            mItemListBean = null;
            mItemListBean = AppContext.getInstance().getItemListBean();
            mItemListBean.setIsShow("1");
            mIndex = mView.getPlaylist().indexOf(mItemListBean);

            //设置播放的标题和图片
            mView.setPlayTitle(mItemListBean.getTitle());
            mView.setPlayImage(mItemListBean.getImgUrl());
            //设置播放时间当前  设为查询时间
            mView.setPlayTime(SystemUtil.getStringTime(0));
            mView.setToalTime(SystemUtil.getStringTime(0));
            //改变
            mView.adapterNotify();
            //播放和暂停图变成暂停
            mView.setPlayDrawable(mContext.getResources().getDrawable(R.drawable.audio_pause));

            mView.startRotate();
        }
    }
}
