// Stand-in for Qiwei's stereo (VR) player activity. It has no player to show the requested video in.
package com.qiwei.stereoplayer;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
