/*
 * Fetches the filter terms and the paged results over HTTP and reports each outcome only as an
 * EventBus post, not a return value. 20001008 carries the terms entity and 20001009 signals that
 * the terms failed. 20001010 carries a result page and 20001011 signals a failed or empty page.
 * The terms response supplies the query-parameter names that getContentDatas uses, so that call
 * must follow a successful getKeyDats.
 */
package cn.ixtato.ui.detailspage.retrieve.mvp.moudle;

import cn.ixtato.AppContext;
import cn.ixtato.common.library.eventbus.EventCenter;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.ui.detailspage.retrieve.entity.KeyEntity;
import cn.ixtato.ui.detailspage.retrieve.entity.RetrieveConetntEntity;
import cn.ixtato.utils.JSON;

import de.greenrobot.event.EventBus;

public class RetrieveMoudleImpl implements RetrieveMoudle {

    /**
     * Query-parameter names, taken from the stype of the first two term groups, not the selected
     * values.
     */
    private String keyWord = "";
    private String year = "";

    @Override
    public void getKeyDats() {

        final String path = AppContext.getBasePath().get("sochw_terms");
        HttpTools.get(path,new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try{
                    KeyEntity mEntity = JSON.parseObject(t , KeyEntity.class);
                    if(mEntity !=null && mEntity.getData()!=null && mEntity.getData().size()>0){
                        keyWord = mEntity.getData().get(0).getStype();
                        // A response with only one group throws here, and the catch below turns
                        // that into the failure event.
                        year = mEntity.getData().get(1).getStype();
                        EventBus.getDefault().post(new EventCenter(20001008 , mEntity));
                    }else {
                        EventBus.getDefault().post(new EventCenter(20001009));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    EventBus.getDefault().post(new EventCenter(20001009));
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                EventBus.getDefault().post(new EventCenter(20001009));
            }
        });
    }

    @Override
    public void getContentDatas(int pager, String keyword ,String year) {
        // The fields give the parameter names and the arguments give the values. With names k and
        // y, keyword a, year b and pager 2, the path ends with &k=a&y=b&p=2&n=20, twenty items per
        // page.
        final String path = AppContext.getBasePath().get("sochw_url")+"&"+keyWord+"="+keyword+"&"+this.year+"="+year+"&p="+pager+"&n=20";
        HttpTools.get(path,new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    RetrieveConetntEntity mEntity = JSON.parseObject(t, RetrieveConetntEntity.class);
                    // A parsed response with an empty list is reported with the same failure code
                    // as a network error.
                    if(mEntity!=null && mEntity.getData()!=null && mEntity.getData().getList()!=null && mEntity.getData().getList().size()>0){
                        EventBus.getDefault().post(new EventCenter(20001010 , mEntity));
                    }else {
                        EventBus.getDefault().post(new EventCenter(20001011));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    EventBus.getDefault().post(new EventCenter(20001011));
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                EventBus.getDefault().post(new EventCenter(20001011));
            }
        });
    }
}
