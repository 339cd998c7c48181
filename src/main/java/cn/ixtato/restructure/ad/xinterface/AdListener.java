/*
 * Receives the result of a pause-ad load: either the parsed image ad or a failure signal.
 */
package cn.ixtato.restructure.ad.xinterface;

import cn.ixtato.domain.bean.ad.FocusImageAd;

public interface AdListener {

    public void loadPauseCompleteCallback(FocusImageAd focusImageAd);

    public void loadPauseFailedCallback();
}
