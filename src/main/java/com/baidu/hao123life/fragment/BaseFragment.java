/*
 * Empty app-side base fragment; BaseFragmentActivity.replaceFragment accepts only its subclasses.
 */
package com.baidu.hao123life.fragment;

public abstract class BaseFragment extends com.bralaren.framework.fragment.BaseFragment {

}
