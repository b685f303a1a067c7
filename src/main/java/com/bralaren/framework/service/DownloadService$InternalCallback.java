package com.bralaren.framework.service;

import android.os.RemoteException;

import com.bralaren.framework.net.rbd.RBDCallback;
import com.bralaren.framework.net.rbd.RBDEntity;

/**
 * Receives download events and forwards them to the client registered under the entity's key.
 * Cancel, error, finish and invalid also drop the task from the queue.
 */
public class DownloadService$InternalCallback extends RBDCallback {
    final DownloadService service;

    DownloadService$InternalCallback(DownloadService service) {
        this.service = service;
    }

    /**
     * Progress goes only to the first callback whose cookie matches the key, with beginBroadcast
     * and finishBroadcast paired as in DownloadService.doCallBack.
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
            // removeTaskInternal may send its own DOWNLOAD_CANCEL as well when the entity status
            // is 1020.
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
            // Start of a request only notifies the client and leaves the task queued.
            service.doCallBack(service.getUniqueID(task), DownloadService.DOWNLOAD_READY);
        }
    }

    @Override
    public void onDownloadProgress(RBDEntity task) {
        if (task != null) {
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
