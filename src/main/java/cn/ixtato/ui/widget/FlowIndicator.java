package cn.ixtato.ui.widget;

/**
 * Indicates the selected view in a view switcher
 * 
 */
public interface FlowIndicator extends ViewFlow.ViewSwitchListener {

	/**
	 * Connect the indicator with the view flow.
	 * 
	 * @param view
	 *            Your ViewFlow
	 */
	void setViewFlow(ViewFlow view);

	/**
	 * This methods is called when the scroll position is changed.
	 * 
	 */
	void onScrolled(int h, int v, int oldh, int oldv);
}
