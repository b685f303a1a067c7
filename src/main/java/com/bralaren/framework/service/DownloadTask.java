/*
 * Describes one download job passed to DownloadService across a binder: an RBDEntity holding URL
 * and file path, a list of allowed network-type values, and a remote listener. writeToParcel and
 * readFromParcel use the same field order. The listener travels as a strong binder and becomes an
 * IDownloadCallBack proxy on the receiving side. The service stores the running downloader handle
 * in task, which is never parcelled.
 */
package com.bralaren.framework.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bralaren.framework.net.ITaskCondition;
import com.bralaren.framework.net.ITask;
import com.bralaren.framework.net.NetType;
import com.bralaren.framework.net.rbd.RBDEntity;

public class DownloadTask implements Parcelable {

    public static final Parcelable.Creator<DownloadTask> CREATOR = new Parcelable.Creator<DownloadTask>() {
        @Override
        public DownloadTask createFromParcel(Parcel source) {
            return new DownloadTask(source);
        }

        @Override
        public DownloadTask[] newArray(int size) {
            return new DownloadTask[size];
        }
    };

    /**
     * Defaults to Wi-Fi only; the four-argument constructor or a parcel replaces it.
     */
    private int[] validNetType = {NetType.Wifi.value()};
    RBDEntity entity;
    IDownloadCallBack callback;

    /**
     * Set by DownloadService.addTask and not written to a parcel, so an unparcelled copy starts
     * without it.
     */
    ITask task;

    /**
     * Returns true on every call and is attached to each entity built here.
     */
    private ITaskCondition condition = new ITaskCondition() {
        @Override
        public boolean isValid() {
            return true;
        }
    };


    private DownloadTask() {

    }


    DownloadTask(Parcel source) {
        readFromParcel(source);
    }

    public DownloadTask(String downloadURL, String filePath, IDownloadCallBack.Stub callback) {
        this(downloadURL, filePath, new int[]{NetType.Wifi.value()}, callback);
    }

    public DownloadTask(String downloadURL, String filePath, int[] validNetType, IDownloadCallBack.Stub callback) {
        this.validNetType = validNetType;
        entity = new RBDEntity();
        entity.setBaseUrl(downloadURL);
        entity.setFilePath(filePath);
        entity.setCondition(condition);
        this.callback = callback;
    }

    /**
     * Reads in writeToParcel's order: URL, path, network types, binder. When the binder is null,
     * callback stays null and isValidTask returns false.
     */
    private void readFromParcel(Parcel source) {
        entity = new RBDEntity();
        entity.setBaseUrl(source.readString());
        entity.setFilePath(source.readString());
        entity.setCondition(condition);
        validNetType = source.createIntArray();
        IBinder binder = source.readStrongBinder();
        if (binder != null) {
            callback = IDownloadCallBack.Stub.asInterface(binder);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * True only with an entity, a callback, and a non-empty URL and path; addTask ignores tasks
     * that fail this.
     */
    boolean isValidTask() {
        boolean valid = false;
        if (entity != null && callback != null && !TextUtils.isEmpty(entity.getBaseUrl()) && !TextUtils.isEmpty(entity.getFilePath())) {
            valid = true;
        }

        return valid;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(entity.getBaseUrl());
        dest.writeString(entity.getFilePath());
        dest.writeIntArray(validNetType);
        // Only a callback that is an IDownloadCallBack.Stub is written; any other callback is left
        // out.
        if (callback instanceof IDownloadCallBack.Stub) {
            dest.writeStrongBinder((IDownloadCallBack.Stub) callback);
        }
    }
}
