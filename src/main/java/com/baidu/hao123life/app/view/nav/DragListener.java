/*
 * Callbacks for a drag layout's open, close and drag-progress events.
 */
package com.baidu.hao123life.app.view.nav;

public interface DragListener {

    public void onOpen();

    public void onClose();

    public void onDrag(float percent);

}
