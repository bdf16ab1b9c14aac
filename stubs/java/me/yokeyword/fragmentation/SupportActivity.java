package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import java.util.List;

/**
 * Stand-in for Fragmentation's SupportActivity: one container of screens on the support
 * FragmentManager, each new screen on top of the last and on the back stack.
 */
public class SupportActivity extends AppCompatActivity {

    private int mContainerId;

    public void loadRootFragment(int containerId, SupportFragment toFragment) {
        mContainerId = containerId;
        getSupportFragmentManager().beginTransaction()
                .add(containerId, toFragment, toFragment.getClass().getName())
                .commit();
    }

    /**
     * Hides the top screen and shows the new one above it; back brings the old one again.
     */
    public void start(SupportFragment toFragment) {
        String tag = toFragment.getClass().getName();
        getSupportFragmentManager().beginTransaction()
                .hide(getTopFragment())
                .add(mContainerId, toFragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    /**
     * The top screen handles back first; else the back stack is popped; else the activity ends.
     */
    @Override
    public void onBackPressed() {
        SupportFragment top = getTopFragment();
        if (top != null && top.onBackPressedSupport()) {
            return;
        }
        super.onBackPressed();
    }

    private SupportFragment getTopFragment() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof SupportFragment) {
                return (SupportFragment) fragments.get(i);
            }
        }
        return null;
    }
}
