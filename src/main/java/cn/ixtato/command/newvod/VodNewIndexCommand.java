/*
 * Loads index data: the constructor keeps the path and opens private SharedPreferences from the
 * Context, execute(HttpCallback) issues a GET through HttpTools.get, and paseData builds a
 * VodNewIndexBean from the response text with the bean's converter.
 */
package cn.ixtato.command.newvod;

import android.content.Context;
import android.content.SharedPreferences;

import cn.ixtato.command.AbstractCommand;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.domain.bean.vodnew.VodNewIndexBean;

public class VodNewIndexCommand extends AbstractCommand<VodNewIndexBean> {

    private SharedPreferences sp;
    private String path;
    private Context context;

    public VodNewIndexCommand(Context context, String path) {
        this.path = path;
        // The Context is dereferenced here, so a null Context fails with NullPointerException
        // during construction.
        sp = context.getSharedPreferences("abc", Context.MODE_PRIVATE);
    }

    @Override
    public VodNewIndexBean execute() throws Exception {
        return null;
    }

    @Override
    public VodNewIndexBean execute(HttpCallback iCallBack) throws Exception {
        HttpTools.get(path, iCallBack);
        return null;
    }

    @Override
    public VodNewIndexBean paseData(String dataString) throws Exception {
        return VodNewIndexBean.convertFromJsonObject(dataString);
    }
}
