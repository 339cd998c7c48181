/*
 * Static shortcut to the shared CntvRepository held by the ModelProvider singleton.
 */
package cn.ixtato.domain;

import cn.ixtato.domain.source.CntvRepository;

/**
 * 取数据仓库的快捷入口。
 */
public class DataHelper {

    public static CntvRepository getCntvRepository() {
        return ModelProvider.get().getCntvRepository();
    }
}
