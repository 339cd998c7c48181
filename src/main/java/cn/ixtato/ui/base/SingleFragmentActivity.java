/*
 * Adds the fragment from createFragment() to the android.R.id.content container, only when that
 * container holds none.
 */
package cn.ixtato.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

/**
 * An activity that shows the one fragment createFragment() makes, filling its content.
 */
public abstract class SingleFragmentActivity extends FragmentActivity {

    protected abstract Fragment createFragment();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager fm = getSupportFragmentManager();
        // After the activity is recreated, the FragmentManager restores the old fragment into this
        // container, so a new one is added only when none is found; otherwise two would stack.
        if (fm.findFragmentById(android.R.id.content) == null) {
            fm.beginTransaction().add(android.R.id.content, createFragment()).commit();
        }
    }
}
