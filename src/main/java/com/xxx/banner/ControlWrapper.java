/*
 * Wraps a VideoContainerView and forwards each release request to a static VideoContainerView
 * call, passing that view and true.
 */
package com.xxx.banner;

public class ControlWrapper {
	
	final VideoContainerView videoView;
	
	ControlWrapper(VideoContainerView videoView){
		this.videoView = videoView;
	}
	
	public void release() {
        VideoContainerView.access$6100(videoView, true);
    }
}
