/*
 * Checks for a newer app build through the client update SDK's ClientUpdater and, when one is
 * reported, offers it in a dialog that can start UpdateService to download it. checkUpdateByLC
 * runs the request on a new thread, and its callback stores the result in the static mClientInfo
 * on the UI thread. It then calls showUpdateDialog and sets haveNewVersion when the status is "1".
 * isUpdating is shared by the calling thread, the worker and the SDK callbacks, and it refuses a
 * second check while one is pending. downloadApk passes mClientInfo to the service, so it relies
 * on a result stored by an earlier check.
 */
package com.baidu.hao123life.external.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.baidu.clientupdate.ClientUpdater;
import com.baidu.clientupdate.IClientUpdaterCallback;
import com.baidu.clientupdate.appinfo.AppSearchInfo;
import com.baidu.clientupdate.appinfo.ClientUpdateInfo;
import com.baidu.clientupdate.appinfo.RecommandAppInfo;
import com.baidu.clientupdate.appinfo.RuleInfo;
import com.baidu.hao123life.R;
import com.baidu.hao123life.app.city.AppUtils;
import com.baidu.hao123life.dialog.ConfirmDialog;
import com.baidu.hao123life.service.UpdateService;
import com.baidu.hao123life.widget.CommonDialog;
import com.baidu.hao123life.widget.DialogClickListener;
import com.bralaren.framework.manager.ActivityManager;
import com.bralaren.framework.net.NetType;
import com.bralaren.framework.utils.FileUtils;
import com.bralaren.framework.utils.HttpUtils;
import com.bralaren.framework.utils.LogUtils;
import com.bralaren.framework.widget.MToast;

import org.json.JSONObject;

import java.io.File;

public class UpdateUtils {
    private static final String TAG = "UptateUtils";

    /**
     * Only ever set to true here; nothing in this class resets it.
     */
    public static boolean haveNewVersion = false;

    /**
     * Volatile because the worker thread and the SDK callbacks write it while the calling thread
     * reads it.
     */
    static volatile boolean isUpdating = false;

    /**
     * Result of the latest completed check; null until one arrives, and replaced by each later
     * result.
     */
    static ClientUpdateInfo mClientInfo;

    /**
     * isShowDialog governs the progress, busy, no-new-version and timeout toasts. The no-network
     * toast shows either way.
     */
    public static void checkUpdateByLC(final Activity activity, final boolean isShowDialog) {
        // On API 23 (M) and above no check is made at all; with isShowDialog the user is told
        // there is no new version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isShowDialog) {
                MToast.showToastMessage(R.string.no_new_version, Toast.LENGTH_SHORT);
            }
            return;
        }
        if (isUpdating) {
            if (isShowDialog) {
                MToast.showToastMessage(R.string.have_updating, Toast.LENGTH_SHORT);
            }
            return;
        }

        if (activity == null) {
            return;
        }

        if (!HttpUtils.isNetWorkConnected(activity)) {
            MToast.showToastMessage(R.string.network_invalid, Toast.LENGTH_SHORT);
            return;
        }

        // The worker reads its configuration through the application context.
        final Context applicationContext = activity.getApplicationContext();
        final ClientUpdater client = ClientUpdater.getInstance(activity.getApplicationContext());
        client.setUseCFG(true);
        client.setUseRSA(true);
        client.setDownloadPublicKey(true);
        final IClientUpdaterCallback callback = new IClientUpdaterCallback() {

            @Override
            public void onCompleted(final ClientUpdateInfo clientUpdateInfo, RecommandAppInfo recommandAppInfo,
                    AppSearchInfo appSearchInfo, RuleInfo ruleInfo) {
                // Each callback clears the flag first, so a later check can start even if the rest
                // of the handling throws.
                isUpdating = false;
                try {
                    if (clientUpdateInfo != null) {
                        LogUtils.info(TAG, "checkUpdateByLC onCompleted : " + clientUpdateInfo.toString());
                        if (activity != null) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Stored on the UI thread before showUpdateDialog, which reads
                                    // only the static field.
                                    mClientInfo = clientUpdateInfo;
                                    showUpdateDialog(activity, isShowDialog);
                                    if (mClientInfo != null && "1".equals(mClientInfo.mStatus)) {
                                        haveNewVersion = true;
                                    }
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    LogUtils.error(TAG, e.toString());
                }
            }

            @Override
            public void onError(JSONObject json) {
                isUpdating = false;
                if (json != null) {
                    LogUtils.error(TAG, "checkUpdateByLC onError : " + json.toString());
                }

            }

            @Override
            public void onException(JSONObject json) {
                isUpdating = false;

                if (json != null) {
                    String jsonText = json.toString();
                    LogUtils.error(TAG, "checkUpdateByLC onException : " + jsonText);
                    // Only a connect timeout gets a toast, and only when isShowDialog is set;
                    // other exceptions are just logged.
                    if (jsonText.contains("ConnectTimeoutException") && isShowDialog && activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MToast.showToastMessage(R.string.updating_timeout, Toast.LENGTH_SHORT);
                            }
                        });
                    }
                }

            }

            @Override
            public void onFetched(JSONObject json) {
                isUpdating = false;
                LogUtils.info(TAG, "result: " + json.toString());
            }
        };

        // Set before the worker starts, so a second check is refused at once and a quick callback
        // clears it; a check that fails to start clears it too.
        isUpdating = true;
        // The worker sets the SDK's request fields, sending the first update time URL-encoded as
        // the time, then starts the check with the callback above.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    client.setOsName("hao123life");
                    client.setTypeId("0");
                    client.setFrom(AppUtils.getTnConfig(applicationContext));
                    client.setOsBranch("a0");
                    String version = AppUtils.getFirstUpdateTime(applicationContext);
                    client.setTime(AppUtils.urlEncode(version));
                    client.checkUpdate(callback);
                } catch (Exception ex) {
                    // Also clears the flag when configuring or starting the check throws, since no
                    // callback will come.
                    isUpdating = false;
                    ex.printStackTrace();
                }
            }
        }).start();
        // The progress toast is shown on the calling thread right after the worker starts, before
        // any result.
        if (isShowDialog) {
            try {
                MToast.showToastMessage(R.string.updating, Toast.LENGTH_SHORT);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * The dialog is built only when act is still the current activity, so a result that arrives
     * after the user has left gives no dialog. Its title joins a fixed heading with the version
     * name, and its message is the changelog. The right button downloads and the left one only
     * dismisses.
     */
    public static void showUpdateDialog(final Activity act, ClientUpdateInfo info, final String name) {
        if (ActivityManager.get().currentActivity() == act) {
            new CommonDialog(act)
                    .setTitle("版本更新" + info.mVername)
                    .setMessage(info.mChangelog)
                    .setRightButton(act.getString(R.string.update_now), new DialogClickListener() {
                        @Override
                        public void onClick(CommonDialog dialog, View v) {
                            // Download target is the cache path plus "/apk".
                            final String path = FileUtils.getCachePath() + File.separator +
                                    "apk";
                            NetType type = HttpUtils.getNetworkType(act);
                            // Any network type other than NetType.Wifi asks for confirmation
                            // first, and the download then starts from the confirm click.
                            if (type != NetType.Wifi) {
                                ConfirmDialog.show(act, "当前为非Wifi网络环境，是否继续下载？",
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                downloadApk(act, path);
                                            }
                                        });
                            } else {
                                downloadApk(act, path);
                            }
                            // Dismissed at once in both branches, even while the confirm dialog is
                            // still open.
                            dialog.dismiss();
                        }
                    }).setLeftButton(act.getString(R.string.update_next), new DialogClickListener() {

                        @Override
                        public void onClick(CommonDialog dialog, View view) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }

                    });
        }

    }

    /**
     * Status "1" builds a file name from the version: "2.1" gives "Hao123Life_V2.1.apk". Any other
     * status, or none, only toasts when isShowDialog is set.
     */
    public static void showUpdateDialog(Activity activity, boolean isShowDialog) {
        if (mClientInfo == null) {
            return;
        }

        LogUtils.info(TAG, "checkUpdateByLC run UpdateModel url: " + mClientInfo.mDownurl);
        String status = mClientInfo.mStatus;
        if ("1".equals(status)) {
            String fileName = "Hao123Life_V" + mClientInfo.mVername + ".apk";
            showUpdateDialog(activity, mClientInfo, fileName);
        } else {
            if (isShowDialog) {
                MToast.showToastMessage(R.string.no_new_version, Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * The service gets whatever mClientInfo holds at click time, together with the target
     * directory.
     */
    static void downloadApk(Context context, String targetPath) {
        Intent intent = new Intent(context, UpdateService.class);
        intent.putExtra("client_info", mClientInfo);
        intent.putExtra("target_path", targetPath);
        context.startService(intent);
    }
}
