/*
 * Callback that receives the clicked view once a click is accepted.
 */
package com.baidu.hao123life.app.fragment;

import android.view.View;

interface ViewClickCallback {
    void onViewClicked(View view);
}
