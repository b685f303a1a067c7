/*
 * Shows a toast for the outcome of each share that ShareView starts. The three completion
 * callbacks all show the success message and ignore the response, and an error shows the failure
 * message. On cancel it reads the share type and context back from the owning ShareView and logs a
 * cancel event.
 */
package com.baidu.hao123life.external.share;

import android.widget.Toast;

import com.baidu.cloudsdk.BaiduException;
import com.baidu.cloudsdk.IBaiduListener;
import com.baidu.cloudsdk.social.core.MediaType;
import com.baidu.hao123life.R;
import com.baidu.hao123life.external.kpi.KPIUtils;
import com.bralaren.framework.widget.MToast;

import org.json.JSONArray;
import org.json.JSONObject;

class DefaultListener implements IBaiduListener {
    final ShareView shareView;

    DefaultListener(ShareView shareView) {
        this.shareView = shareView;
    }

    @Override
    public void onComplete() {
        MToast.showToastMessage(R.string.share_succ, Toast.LENGTH_SHORT);
    }

    @Override
    public void onComplete(JSONObject response) {
        MToast.showToastMessage(R.string.share_succ, Toast.LENGTH_SHORT);
    }

    @Override
    public void onComplete(JSONArray response) {
        MToast.showToastMessage(R.string.share_succ, Toast.LENGTH_SHORT);
    }

    @Override
    public void onError(BaiduException error) {
        MToast.showToastMessage(R.string.share_error, Toast.LENGTH_SHORT);
    }

    @Override
    public void onCancel() {
        // ShareView sets currentType just before each SDK share call, so this checks the type of
        // the share being cancelled. For email no toast is shown, but the event is still logged.
        if (!MediaType.EMAIL.toString().equals(shareView.currentType)) {
            MToast.showToastMessage(R.string.share_cancel);
        }
        KPIUtils.statOnEvent(shareView.mContext, "detail_share_cancel");
    }
}
