/*
 * Applies cache results to SetActivity on the handler's thread. Message 0 shows a size string
 * between fixed prefix and suffix characters. Message 1 ends a clear: it resets clearing, shows a
 * toast and displays the formatted zero size.
 */
package com.baidu.hao123life.app.activity.set;

import android.os.Handler;
import android.os.Message;

import com.bralaren.framework.utils.FileUtils;

class CacheHandler extends Handler
{
    final SetActivity activity;
    
    CacheHandler(final SetActivity activity) {
        super();
        this.activity = activity;
    }
    
    public void handleMessage(final Message message) {
        switch (message.what) {
            default: {
                break;
            }
            case 0: {
                // obj must be non-null for message 0, because toString is called on it.
                final String size = message.obj.toString();
                this.activity.cacheSizeText.setText("\uff08" + size + "\uff09");
                break;
            }
            case 1: {
                this.activity.clearing = false;
                this.activity.showToastMessage("\u5df2\u6e05\u7a7a");
                this.activity.cacheSizeText.setText("\uff08" + FileUtils.formetFileLength(0L) + "\uff09");
                break;
            }
        }
    }
}
