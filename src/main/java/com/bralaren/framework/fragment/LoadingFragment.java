package com.bralaren.framework.fragment;

/**
 * Fragment base for screens that load their data; it adds nothing to BaseFragment.
 */
public abstract class LoadingFragment extends BaseFragment {
}
