/*
 * Shows a JoinConfFragment in frame_main, passing on the launching intent's "type" and "isEdit"
 * extras (0 and false when absent) and a fixed titleType of 1 through the fragment's argument
 * bundle. Back finishes as usual and also ends the process when AppManager's activity stack holds
 * at most one entry.
 */
package com.ralnoren.khbnew.ui.login;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseActivity;
import com.ralnoren.khbnew.ui.home_all.JoinConfFragment;
import com.ralnoren.khbnew.utils.AppManager;

public class JoinConfActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_conf);
        ButterKnife.bind(this);
        // Both extras are read here and handed to initView, which copies them into the fragment's
        // arguments.
        initView(getIntent().getIntExtra("type", 0), getIntent().getBooleanExtra("isEdit", false));
    }

    private void initView(int type, boolean isEdit) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        JoinConfFragment conferenceListFragment = new JoinConfFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("titleType", 1);
        bundle.putBoolean("isEdit", isEdit);
        conferenceListFragment.setArguments(bundle);
        // replace swaps out whatever fragment already sits in frame_main instead of stacking a
        // second one on top.
        transaction.replace(R.id.frame_main, conferenceListFragment);
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // last remaining activity: terminate the process
        if (AppManager.activityStack.size() <= 1) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
