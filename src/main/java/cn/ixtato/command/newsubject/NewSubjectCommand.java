/*
 * Requests new-subject data with GET and parses the reply into a NewSubjectBean; the constructor
 * stores the path and opens a private SharedPreferences file from the given Context, and
 * execute(HttpCallback) passes the path and callback to HttpTools.get.
 */
package cn.ixtato.command.newsubject;

import android.content.Context;
import android.content.SharedPreferences;

import cn.ixtato.command.AbstractCommand;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.domain.bean.newsubject.NewSubjectBean;

public class NewSubjectCommand extends AbstractCommand<NewSubjectBean> {

    private SharedPreferences sp;
    private String path;
    private Context context;

    public NewSubjectCommand(Context context, String path){
        this.path = path;
        // The constructor dereferences context here, so passing a null Context throws
        // NullPointerException during construction.
        sp = context.getSharedPreferences("abc",Context.MODE_PRIVATE);
    }

    @Override
    public NewSubjectBean execute() throws Exception {
        return null;
    }

    @Override
    public NewSubjectBean execute(HttpCallback iCallBack) throws Exception {
        HttpTools.get(path,iCallBack);
        return null;
    }

    @Override
    public NewSubjectBean paseData(String dataString) throws Exception {
        return NewSubjectBean.convertFromJsonObject(dataString);
    }
}
