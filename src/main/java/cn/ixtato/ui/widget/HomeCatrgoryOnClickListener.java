/*
 * Click and item-click handlers that only bracket each event with the tracing engine's enter and
 * exit calls and do nothing in between; the category list setter stores nothing.
 */
package cn.ixtato.ui.widget;

import android.view.View;
import android.widget.AdapterView;

import cn.ixtato.domain.bean.Classify.ClassifyType;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class HomeCatrgoryOnClickListener implements View.OnClickListener,AdapterView.OnItemClickListener {
	
	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		NBSEventTraceEngine.onClickEventExit();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		NBSEventTraceEngine.onItemClickExit();
	}

	/**
	 * The list is not kept, so the data passed here has no effect on clicks.
	 */
	public void setDatas(List<ClassifyType> mListClassifyType) {
		
	}
	
}
