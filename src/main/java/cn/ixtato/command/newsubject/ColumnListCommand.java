/*
 * Wraps one GET request for a column list: the constructor stores the request path,
 * execute(HttpCallback) sends it through HttpTools.get, and paseData turns a response string into
 * a ColumnListBean with that bean's own static converter.
 */
package cn.ixtato.command.newsubject;

import android.content.Context;
import android.content.SharedPreferences;

import cn.ixtato.command.AbstractCommand;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.domain.bean.newsubject.ColumnListBean;

public class ColumnListCommand extends AbstractCommand<ColumnListBean> {

    private SharedPreferences sp;
    private String path;
    private Context context;

    public ColumnListCommand(Context context, String path){
        this.path = path;
    }

    @Override
    public ColumnListBean execute() throws Exception {
        return null;
    }

    @Override
    public ColumnListBean execute(HttpCallback iCallBack) throws Exception {
        // The path goes to HttpTools.get exactly as stored, so any query parameters must already
        // be part of the string given to the constructor.
        HttpTools.get(path,iCallBack);
        return null;
    }

    @Override
    public ColumnListBean paseData(String dataString) throws Exception {
        return ColumnListBean.convertFromJsonObject(dataString);
    }
}
