/*
 * Plugs interactive-live data into the generic EliBasePresenter flow by supplying the adapter, the
 * model, the cache key and the list conversion. Both conversion methods return the live list of an
 * InterLiveData and null for anything else. The only difference is that convertSetData first
 * clears the two static people collections in Variables.
 */
package cn.ixtato.presenter.impl;

import android.content.Context;

import cn.ixtato.common.CacheEnum;
import cn.ixtato.common.Variables;
import cn.ixtato.domain.bean.hudong.InterLiveData;
import cn.ixtato.model.EliModel;
import cn.ixtato.model.impl.InterLiveModel;
import cn.ixtato.presenter.EliBasePresenter;
import cn.ixtato.ui.adapter.EliAdapter;
import cn.ixtato.ui.adapter.hudong.InterLiveAdapter;
import cn.ixtato.ui.view.EliView;

import java.util.List;

public class InterLivePresenter extends EliBasePresenter {

    /**
     * Created once in the constructor with the given context; getAdapter always returns this same
     * instance.
     */
    private InterLiveAdapter mAdapter;

    public InterLivePresenter(EliView view,Context context,String cache_url) {
        super(view,cache_url);
        mAdapter = new InterLiveAdapter(context);
    }

    @Override
    protected List convertSetData(Object object) {
        // These shared static collections are cleared only on set, not on add, so appended data
        // keeps entries gathered from earlier pages.
        Variables.mInterLivePeople.clear();
        Variables.mInterCommentPeople.clear();
        return convertAddData(object);
    }

    @Override
    protected List convertAddData(Object object) {
        if (object instanceof InterLiveData) {
            InterLiveData interLiveData = (InterLiveData) object;
            return interLiveData.getLiveList();
        }
        // Any object that is not an InterLiveData, null included, gives a null list.
        return null;
    }

    @Override
    protected EliModel getModel() {
        // Builds a fresh model on each call, using the inherited mUrl.
        return new InterLiveModel(mUrl);
    }

    @Override
    public EliAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    protected String getCacheKey() {
        // The enum constant's name string is the cache key.
        return CacheEnum.INTER_LIVE_KEY.name();
    }
}
