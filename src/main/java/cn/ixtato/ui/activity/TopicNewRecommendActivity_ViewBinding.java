/*
 * Connects TopicNewRecommendActivity's topicnewcontroller FrameLayout and
 * activityTopicnewrecommend LinearLayout to views found by id under a root view, and clears them
 * again on unbind. The constructor sets the fields, and unbind nulls them and may run only once.
 */
package cn.ixtato.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixtato.zongyichunwan.R;

public class TopicNewRecommendActivity_ViewBinding implements Unbinder {
    private TopicNewRecommendActivity target;

    @UiThread
    public TopicNewRecommendActivity_ViewBinding(TopicNewRecommendActivity target) {
        // Uses the window's decor view as the root, so both ids must exist in the activity's
        // layout. findRequiredViewAsType fails if a view is missing or of another type.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TopicNewRecommendActivity_ViewBinding(TopicNewRecommendActivity target, View source) {
        this.target = target;

        target.topicnewcontroller = Utils.findRequiredViewAsType(source, R.id.topicnewcontroller, "field 'topicnewcontroller'", FrameLayout.class);
        target.activityTopicnewrecommend = Utils.findRequiredViewAsType(source, R.id.activity_topicnewrecommend, "field 'activityTopicnewrecommend'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        TopicNewRecommendActivity target = this.target;
        // target is nulled after the first call, so a second unbind throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topicnewcontroller = null;
        target.activityTopicnewrecommend = null;
    }
}
