/*
 * Holds one eagerly created ModelProvider whose single CntvDataRepository is shared by every
 * caller of get.
 */
package cn.ixtato.domain;

import cn.ixtato.data.source.CntvDataRepository;
import cn.ixtato.domain.source.CntvRepository;

/**
 * 提供全局共用的数据仓库。
 */
public class ModelProvider {

    private static final ModelProvider INSTANCE = new ModelProvider();

    /**
     * Created along with the provider, so it lives as long as the class does.
     */
    private final CntvRepository mCntvRepository = new CntvDataRepository();

    public static ModelProvider get() {
        return INSTANCE;
    }

    public CntvRepository getCntvRepository() {
        return mCntvRepository;
    }
}
