package com.baidu.hao123life.fragment;

/**
 * Empty app-side base for loading fragments.
 */
public abstract class LoadingFragment extends com.bralaren.framework.fragment.LoadingFragment {

}
