/*
 * Button callback for CommonDialog; it receives the dialog and the clicked view.
 */
package com.baidu.hao123life.widget;

import android.view.View;

public interface DialogClickListener {

    void onClick(CommonDialog dialog, View v);
    
}
