/*
 * Builds the interaction feed list for its adapter and inserts ad placeholders into it.
 * convertData flattens an InterData response into InterType items, stores the server total in the
 * inherited mDataTotal, and passes the server time to the adapter. convertSetData, used for a
 * fresh set, then adds up to two InterAD entries and counts each one in mDataTotal.
 * convertAddData, used for appended pages, adds no ads.
 */
package cn.ixtato.presenter.impl;

import android.content.Context;

import cn.ixtato.common.CacheEnum;
import cn.ixtato.domain.bean.hudong.InterAD;
import cn.ixtato.domain.bean.hudong.InterData;
import cn.ixtato.domain.bean.hudong.InterType;
import cn.ixtato.domain.bean.hudong.InteractionBean;
import cn.ixtato.model.EliModel;
import cn.ixtato.model.impl.InterModel;
import cn.ixtato.presenter.EliBasePresenter;
import cn.ixtato.ui.adapter.EliAdapter;
import cn.ixtato.ui.adapter.InterAdapter;
import cn.ixtato.ui.view.EliView;

import java.util.ArrayList;
import java.util.List;

public class InterPresenter extends EliBasePresenter {

    private InterAdapter mAdapter;
    /**
     * List indices for the two ads; the second index applies to the list after the first ad is
     * already in it.
     */
    private int mAdPosition1 = 3;
    private int mAdPosition2 = 7;

    public InterPresenter(EliView eliView, Context context) {
        super(eliView);
        mAdapter = new InterAdapter(context, this);
    }

    @Override
    protected List convertSetData(Object obj) {
        List<InterType> tInterTypes = convertData(obj);
        if (tInterTypes == null) {
            return tInterTypes;
        } else {
            // The size is read before any insertion, so the thresholds test only real items. With
            // 6 items the first ad goes to index 3, making 7, and the second is appended at index
            // 7. With 4 or 5 items only the first ad is added.
            int tDataSize = tInterTypes.size();
            if (tDataSize >= 4) {
                tInterTypes.add(mAdPosition1, new InterAD());
                mDataTotal++;
            }
            if (tDataSize >= 6) {
                tInterTypes.add(mAdPosition2, new InterAD());
                mDataTotal++;
            }
            return tInterTypes;
        }
    }

    @Override
    protected List convertAddData(Object obj) {
        // Appended pages get no ads, but mDataTotal is still replaced by the server total.
        return convertData(obj);
    }

    private List<InterType> convertData(Object obj) {
        List<InterType> tInterTypes = null;
        if (obj instanceof InterData) {
            InterData tData = (InterData) obj;
            if (tData.getData() != null) {
                tInterTypes = new ArrayList<>();
                List<InteractionBean> tInterBeans = tData.getData().getList();
                for (InteractionBean bean : tInterBeans) {
                    tInterTypes.add(bean);
                }
                // This overwrites the total, so convertSetData must add its ad increments after
                // this call.
                mDataTotal = tData.getData().getTotal();
                mAdapter.setServerTime(tData.getData().getTime());
            }
        }
        return tInterTypes;
    }

    @Override
    protected EliModel getModel() {
        return new InterModel();
    }

    @Override
    protected String getCacheKey() {
        return CacheEnum.INTER_KEY.name();
    }

    @Override
    public EliAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Lowers the shared total by one so it stays in step when an entry leaves the list.
     */
    public void dataTotalReduce() {
        mDataTotal--;
    }


}
