/*
 * Contract for loading one page of a given PageType and for reloading.
 */
package com.baidu.hao123life.app.view.index;

import com.bralaren.framework.data.model.PageType;

public interface PageLoader {
	public void loadPage(PageType pageType);
	public void reload();
}
