/*
 * Reads a one-time position when constructed and requests no updates: it asks every enabled
 * provider for its cached fix and keeps the most recent by timestamp. Without location permission,
 * the SecurityException is logged and both getters report 0, 0.
 */
package app.cyravik.appConfig;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The newest last known location of the enabled providers; 0, 0 when there is none.
 */
public class SimpleLocation {
    private Location location;

    public SimpleLocation(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            for (String provider : locationManager.getProviders(true)) {
                Location last = locationManager.getLastKnownLocation(provider);
                // Compares fix times, so a fresher network fix wins over an older GPS one.
                if (last != null && (location == null || last.getTime() > location.getTime())) {
                    location = last;
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    public double getLatitude() {
        return location == null ? 0 : location.getLatitude();
    }

    public double getLongitude() {
        return location == null ? 0 : location.getLongitude();
    }
}
