/*
 * Contract for a data source that returns one requested page as a raw Observable.
 */
package cn.ixtato.model;

import rx.Observable;

public interface EliModel {
	Observable getData(int page);
}
