package cn.ixtato.restructure.timeshift.xinterface;

/**
 * 时移数据回调, implemented by the live controller.
 */
public interface TimeShiftDataListener {

	/** The programme playing changed; lists showing it redraw. */
	void refreshAdapter();
}
