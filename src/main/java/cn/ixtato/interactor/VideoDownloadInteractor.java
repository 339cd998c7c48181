/*
 * Declares no methods, so implementing it adds no obligations.
 */
package cn.ixtato.interactor;

public interface VideoDownloadInteractor {

}
