package kr.co.namee.permissiongen;

import android.support.v4.app.Fragment;

/**
 * Stand-in for PermissionGen: asks the system, through the fragment, for a set of permissions
 * under one request code.
 */
public class PermissionGen {

    private final Fragment mFragment;
    private int mRequestCode;
    private String[] mPermissions;

    private PermissionGen(Fragment fragment) {
        mFragment = fragment;
    }

    public static PermissionGen with(Fragment fragment) {
        return new PermissionGen(fragment);
    }

    public PermissionGen addRequestCode(int requestCode) {
        mRequestCode = requestCode;
        return this;
    }

    public PermissionGen permissions(String... permissions) {
        mPermissions = permissions;
        return this;
    }

    public void request() {
        // The stub always asks for every permission. The library asks only for those not yet
        // granted and calls the annotated success method itself.
        mFragment.requestPermissions(mPermissions, mRequestCode);
    }
}
