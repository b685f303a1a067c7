package com.bralaren.framework.fragment;

/**
 * Fragment activity base for screens that load their data; it adds nothing to BaseFragmentActivity.
 */
public abstract class LoadingFragmentActivity extends BaseFragmentActivity {
}
