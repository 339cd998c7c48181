/*
 * Fetches one page of a column-dynamic list over HTTP and reports the outcome only through
 * EventBus. The status argument picks the event pair. "refresh" posts 20001004 or 20001005, "more"
 * posts 20001006 or 20001007, and anything else, such as the empty string for a first load, posts
 * 20001002 or 20001003. Each request ends in one success event carrying the item list or one error
 * event with no data.
 */
package cn.ixtato.ui.detailspage.columndynamic.mvp.moudle;

import android.text.TextUtils;

import cn.ixtato.common.library.eventbus.EventCenter;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.ui.detailspage.columndynamic.bean.CoDyBean;
import cn.ixtato.utils.JSON;

import de.greenrobot.event.EventBus;

public class ColumnDyanmicMoudleImpl implements ColumnDyanmicMoudle {

    @Override
    public void getData(String url,int pager,String status) {
        // The url must already hold a query string, since the page and a fixed page size of 20 are
        // appended with &; for example, pager 3 adds "&p=3&n=20".
        String path=url+"&p="+pager+"&n=20";
        HttpTools.get(path, new HttpCallback() {
            @Override
            public void onSuccess(String strContent) {
                super.onSuccess(strContent);
                try {
                    if (!TextUtils.isEmpty(strContent)){
                        CoDyBean bean= JSON.parseObject(strContent,CoDyBean.class);
                        if (bean != null && bean.getItemList() != null){
                            switch (status){
                                case "refresh":
                                    EventBus.getDefault().post(new EventCenter<>(20001004, bean.getItemList()));
                                    break;
                                case "more":
                                    EventBus.getDefault().post(new EventCenter<>(20001006, bean.getItemList()));
                                    break;
                                default:
                                    EventBus.getDefault().post(new EventCenter<>(20001002, bean.getItemList()));
                            }
                            // Returning here means an empty body, a null bean or a null item list
                            // fall through to the error event below.
                            return;
                        }
                    }
                    setError(status);
                }catch (Exception e){
                    e.printStackTrace();
                    setError(status);
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                setError(status);
            }
        });
        }
        /**
         * Mirrors the status switch in onSuccess, so each caller learns of a failure on the code
         * paired with its success code.
         */
        private void setError(String status){
            switch (status){
                case "refresh":
                    EventBus.getDefault().post(new EventCenter(20001005));
                    break;
                case "more":
                    EventBus.getDefault().post(new EventCenter(20001007));
                    break;
                default:
                    EventBus.getDefault().post(new EventCenter(20001003));
            }
        }
}
