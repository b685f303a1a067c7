// Stand-in for the location SDK's client: the fix is Android's last known GPS location
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        // Only sets the flag that requestLocation checks, so no fix goes out until requestLocation
        // is called; the location SDK's own start begins locating and sends a first fix to the
        // listeners without a request.
        started = true;
    }

    public void stop() {
        started = false;
    }

    /**
     * Once started, hands one fix to the listeners on the main thread. With the GPS not opened
     * or no last known location the fix is TypeCriteriaException.
     */
    public void requestLocation() {
        if (!started) {
            return;
        }
        Location fix = null;
        if (option.openGps) {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            try {
                fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            } catch (SecurityException e) {
                fix = null;
            }
        }
        final BDLocation location;
        if (fix == null) {
            location = new BDLocation(BDLocation.TypeCriteriaException, 0, 0);
        } else {
            location = new BDLocation(BDLocation.TypeGpsLocation, fix.getLatitude(), fix.getLongitude());
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }
}
