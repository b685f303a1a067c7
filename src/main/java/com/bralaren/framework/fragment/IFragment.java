/*
 * Marker interface with no methods, implemented by BaseFragment.
 */
package com.bralaren.framework.fragment;

public interface IFragment {
}
