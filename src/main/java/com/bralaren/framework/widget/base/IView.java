/*
 * Empty marker interface implemented by the framework's data-bound base views.
 */
package com.bralaren.framework.widget.base;

public interface IView {
}
