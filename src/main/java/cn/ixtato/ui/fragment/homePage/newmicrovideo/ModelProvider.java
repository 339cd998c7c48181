/*
 * A lazily created singleton that hands out one shared CntvRepository. The holder class creates
 * the instance on the first call to get. The repository itself is built on the first
 * getCntvRepository call and reused after that.
 */
package cn.ixtato.ui.fragment.homePage.newmicrovideo;

import cn.ixtato.data.source.CntvDataRepository;
import cn.ixtato.domain.source.CntvRepository;

public class ModelProvider {

    private CntvRepository cntvRepository;

    /**
     * Initialization is deferred until get first touches this class.
     */
    private static class Holder {
        static ModelProvider INSTANCE = new ModelProvider();
    }

    private ModelProvider() {
    }

    public static ModelProvider get() {
        return Holder.INSTANCE;
    }

    public CntvRepository getCntvRepository() {
        if (cntvRepository == null) {
            cntvRepository = new CntvDataRepository();
        }
        return cntvRepository;
    }
}
