package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

/**
 * Stand-in for Fragmentation's SupportFragment: a support Fragment that starts and pops screens
 * through its SupportActivity and tells when it becomes visible to the user.
 */
public class SupportFragment extends Fragment {

    protected SupportActivity _mActivity;
    private boolean mLazyInited;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = (SupportActivity) context;
    }

    public SupportFragmentDelegate getSupportDelegate() {
        return new SupportFragmentDelegate(this);
    }

    public void start(SupportFragment toFragment) {
        _mActivity.start(toFragment);
    }

    /**
     * Starts the screen; no screen here sets a result, so requestCode is not kept.
     */
    public void startForResult(SupportFragment toFragment, int requestCode) {
        start(toFragment);
    }

    public void pop() {
        getFragmentManager().popBackStack();
    }

    @SuppressWarnings("unchecked")
    public <T extends SupportFragment> T findChildFragment(Class<T> fragmentClass) {
        return (T) getChildFragmentManager().findFragmentByTag(fragmentClass.getName());
    }

    /**
     * Nothing in this stub calls this method. The library calls it when a screen started for a
     * result is popped.
     */
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    /**
     * Called once, the first time the fragment becomes visible.
     */
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    /**
     * Called each time the fragment becomes visible: resumed while shown, or shown again.
     */
    public void onSupportVisible() {
    }

    public boolean onBackPressedSupport() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            dispatchVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) {
            dispatchVisible();
        }
    }

    private void dispatchVisible() {
        if (!mLazyInited) {
            mLazyInited = true;
            // The stub always passes null here, whereas the library passes the saved state.
            onLazyInitView(null);
        }
        onSupportVisible();
    }
}
