/*
 * Runs download jobs inside a bound Android service and reports each job's status and progress to
 * that job's remote listener. Clients reach the service through ServiceBinder, and each job is
 * keyed by its URL and file path. The job is stored under that key in mapQueue, and its listener
 * is registered in mCallBacks with the same key as cookie. InternalCallback turns downloader
 * events into broadcasts to the listener whose cookie matches. It drops the job on cancel, error,
 * finish or invalid. Queue changes and broadcasts happen under the service's monitor, and
 * unbinding clears the queue and stops the service.
 */
package com.bralaren.framework.service;

import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.text.TextUtils;

import com.bralaren.framework.net.rbd.RBDCallback;
import com.bralaren.framework.net.rbd.RBDEntity;
import com.bralaren.framework.net.rbd.RBDFactory;
import com.bralaren.framework.utils.LogUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class DownloadService extends BaseService {
    /**
     * Status codes passed to onStatusChanged: READY when the request begins, and the other four as
     * end states.
     */
    public static final int DOWNLOAD_READY = 0x01;
    public static final int DOWNLOAD_SUCC = 0x02;
    public static final int DOWNLOAD_ERROR = 0x03;
    public static final int DOWNLOAD_CANCEL = 0x04;
    public static final int DOWNLOAD_INVALID = 0x05;


    /**
     * Returned from onBind and set to null in onDestroy.
     */
    protected volatile ServiceBinder mServiceBinder;
    /**
     * Each listener is registered with its job's key as cookie, which is how a broadcast picks the
     * one listener to notify.
     */
    protected RemoteCallbackList<IDownloadCallBack> mCallBacks = null;

    /**
     * Jobs by getUniqueID key, changed only while holding the service monitor; null after
     * onDestroy.
     */
    protected HashMap<String, DownloadTask> mapQueue = null;
    private static final String TAG = DownloadService.class.getSimpleName();

    /**
     * Sends mode to the first listener whose cookie equals targetKey, then stops looking.
     * Synchronized because a RemoteCallbackList allows one open broadcast at a time, and a nested
     * beginBroadcast throws IllegalStateException, which is caught here.
     */
    final synchronized void doCallBack(String targetKey, int mode) {
        try {
            if (mCallBacks != null) {
                final int count = mCallBacks.beginBroadcast();

                for (int i = 0; i < count; i++) {
                    try {
                        String key = (String) mCallBacks.getBroadcastCookie(i);
                        if (null != key && key.equals(targetKey)) {
                            mCallBacks.getBroadcastItem(i).onStatusChanged(mode);
                            break;
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }

                }
                // Must pair with beginBroadcast, or the next broadcast on this list throws.
                mCallBacks.finishBroadcast();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }

    /**
     * Key is base URL, "_", then file path; for example, base "u" and path "p" give "u_p". A null
     * entity gives an empty key, which removeTaskInternal skips.
     */
    final String getUniqueID(RBDEntity task) {
        String key = "";
        if (task != null) {
            key = task.getBaseUrl() + "_" + task.getFilePath();
        }

        return key;
    }


    public void addTask(DownloadTask task) {
        // A null or invalid task is dropped without notice to the caller.
        if (task != null && task.isValidTask()) {
            synchronized (this) {
                String uniqueId = getUniqueID(task.entity);
                // Any job with the same URL and path is cancelled and replaced, so each key holds
                // at most one job and one listener.
                removeTaskInternal(uniqueId);
                mapQueue.put(uniqueId, task);

                // The cookie must be uniqueId so that both broadcast loops find this listener.
                mCallBacks.register(task.callback, uniqueId);
                // The downloader reports back through an InternalCallback bound to this service,
                // and excute starts the job at once.
                task.task = RBDFactory.get().createRBD(task.entity, new InternalCallback(this));
                task.task.excute();
            }
        }
    }

    /**
     * Returns false if a removal throws, and jobs removed before that stay removed.
     */
    public boolean clearTask() {
        synchronized (this) {
            try {
                // iterate over a copy, removeTaskInternal removes entries from mapQueue
                Set<Map.Entry<String, DownloadTask>> entrys = new HashSet<Map.Entry<String, DownloadTask>>(mapQueue.entrySet());
                for (Map.Entry<String, DownloadTask> entry : entrys) {
                    removeTaskInternal(getUniqueID(entry.getValue().entity));
                }
                return true;
            } catch (Exception e) {
                if (null != e) {
                    e.printStackTrace();
                }
                return false;
            }
        }
    }

    public boolean containTask(DownloadTask task) {
        synchronized (this) {
            // Matches by URL and path only, not by callback.
            String uniqueId = getUniqueID(task.entity);
            return mapQueue.containsKey(uniqueId);
        }
    }

    public int getTaskCount() {
        int count = 0;

        synchronized (this) {
            // mapQueue is null after onDestroy, which yields a count of 0.
            count = ((null == mapQueue) ? 0 : mapQueue.size());
        }

        return count;
    }

    @Override
    public IBinder onBind(Intent intent) {

        LogUtils.info(TAG, "DownloadService onBind");
        return mServiceBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mServiceBinder = new ServiceBinder(this);
        mapQueue = new HashMap<String, DownloadTask>();
        mCallBacks = new RemoteCallbackList<IDownloadCallBack>();
        LogUtils.info(TAG, "DownloadService onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mServiceBinder = null;
        mapQueue = null;
        // kill unregisters every listener and disables the list, so later register calls fail.
        mCallBacks.kill();
        mCallBacks = null;

        LogUtils.info(TAG, "DownloadService onDestroy");
    }

    @Override
    public void onStart(Intent intent, int startId) {

        LogUtils.info(TAG, "DownloadService onStart");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onStart(intent, startId);
        // Asks the system to restart the service and redeliver the last intent if the process is
        // killed.
        return START_REDELIVER_INTENT;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        LogUtils.info(TAG, "DownloadService onUnbind");

        // Ending the binding cancels queued jobs and stops the service.
        clearTask();

        stopSelf();
        return super.onUnbind(intent);
    }


    public boolean removeTask(DownloadTask task) {
        synchronized (this) {
            return removeTaskInternal(getUniqueID(task.entity));
        }
    }

    /**
     * The caller must hold the service monitor. Cancels the running download, drops the job, sends
     * CANCEL only when the entity's status is 1020, and unregisters the listener. Returns true
     * only if the key was queued.
     */
    protected boolean removeTaskInternal(String targetKey) {
        boolean sucess = false;

        if (!TextUtils.isEmpty(targetKey) && mapQueue.containsKey(targetKey)) {
            DownloadTask task = mapQueue.get(targetKey);

            if (task != null && task.task != null) {
                task.task.cancel();
            }
            mapQueue.remove(targetKey);
            if (task != null && task.entity != null && task.entity.getEntityStatus() == 1020) {
                // Broadcasting before unregister matters, because afterwards no cookie would
                // match.
                doCallBack(targetKey, DOWNLOAD_CANCEL);
            }
            mCallBacks.unregister(task.callback);
            sucess = true;
        }

        return sucess;
    }

    /**
     * Bridges downloader events to remote listeners: end events send a status and then remove the
     * job, and progress sends byte counts.
     */
    public static class InternalCallback extends RBDCallback {
        final DownloadService service;

        InternalCallback(DownloadService service) {
            this.service = service;
        }

        /**
         * Like the service's doCallBack, but sends the current and total sizes. Its caller holds
         * the service lock so this broadcast cannot overlap another one.
         */
        private void doCallBack(final RBDEntity entity) {
            try {
                if (entity != null && service.mCallBacks != null) {
                    String targetKey = service.getUniqueID(entity);
                    final int count = service.mCallBacks.beginBroadcast();
                    for (int i = 0; i < count; i++) {
                        try {
                            String key = (String) service.mCallBacks.getBroadcastCookie(i);
                            if (key != null && key.equals(targetKey)) {
                                service.mCallBacks.getBroadcastItem(i).onDownloadProgress(entity.getCurentSize(), entity.getTotalSize());
                                break;
                            }
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                    service.mCallBacks.finishBroadcast();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }

        }

        /**
         * Takes the service lock, as the binder calls do; after onDestroy the queue is gone and
         * nothing is left to remove.
         */
        private void removeFromQueue(final RBDEntity entity) {
            synchronized (service) {
                if (entity != null && service.mapQueue != null) {
                    service.removeTaskInternal(service.getUniqueID(entity));
                }
            }
        }

        @Override
        public void onCancel(RBDEntity task) {
            if (task != null) {
                // The status goes out before removal, while the listener is still registered.
                // Removal then cancels the download handle and unregisters the listener.
                service.doCallBack(service.getUniqueID(task), DownloadService.DOWNLOAD_CANCEL);
                removeFromQueue(task);
            }
        }

        @Override
        public void onError(RBDEntity task) {
            if (task != null) {
                service.doCallBack(service.getUniqueID(task), DownloadService.DOWNLOAD_ERROR);
                removeFromQueue(task);
            }
        }

        @Override
        public void onFinish(RBDEntity task) {
            if (task != null) {
                service.doCallBack(service.getUniqueID(task), DownloadService.DOWNLOAD_SUCC);
                removeFromQueue(task);
            }
        }

        @Override
        public void onBeginRequest(RBDEntity task) {
            if (task != null) {
                // The job stays queued, since it has only started.
                service.doCallBack(service.getUniqueID(task), DownloadService.DOWNLOAD_READY);
            }
        }

        @Override
        public void onDownloadProgress(RBDEntity task) {
            if (task != null) {
                // Uses the same monitor as the synchronized doCallBack, so progress and status
                // broadcasts never overlap.
                synchronized (service) {
                    doCallBack(task);
                }
            }
        }

        @Override
        public void onInvalid(RBDEntity task) {
            if (task != null) {
                service.doCallBack(service.getUniqueID(task), DownloadService.DOWNLOAD_INVALID);
                removeFromQueue(task);
            }
        }
    }

    /**
     * Binder stub handed to clients; each call delegates to the service, which does its own
     * locking.
     */
    public static class ServiceBinder extends IDownloadService.Stub {
        final DownloadService service;

        public ServiceBinder(final DownloadService service) {
            this.service = service;
        }

        @Override
        public void addTask(DownloadTask task) {
            this.service.addTask(task);
        }

        @Override
        public boolean clearTask() {
            return service.clearTask();
        }

        @Override
        public boolean containTask(DownloadTask task) {
            return service.containTask(task);
        }

        /**
         * Not part of the remote interface, so it is reachable only by code holding this binder
         * object itself.
         */
        public DownloadService getService() {
            return service;
        }

        @Override
        public int getTaskCount() {
            return service.getTaskCount();
        }

        @Override
        public boolean removeTask(DownloadTask task) {
            return service.removeTask(task);
        }
    }
}
