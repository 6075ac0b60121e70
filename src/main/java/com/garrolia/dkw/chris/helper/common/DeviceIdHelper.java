package com.garrolia.dkw.chris.helper.common;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

/**
 * Picks a per-device id string: the telephony device id if it passes isValidId, otherwise the
 * ANDROID_ID setting. When neither source gives a usable value, a random per-installation id
 * stored in app-private storage is used instead.
 */
public class DeviceIdHelper {


    /**
     * Order matters. The telephony id wins whenever it is valid, and ANDROID_ID is read only as
     * the fallback.
     */
    public static String getDeviceId(Context context) {
        String deviceId = "";
        if (!isValidId(deviceId)) {
            String telephonyId;
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                // Reading the telephony id without READ_PHONE_STATE throws a SecurityException, so
                // an ungranted permission yields "" instead.
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)
                    telephonyId = "" + telephonyManager.getDeviceId();
                else
                    telephonyId = "";
            } catch (Exception e) {
                // Any failure of the telephony lookup counts as "no id" rather than aborting, so
                // the ANDROID_ID path still runs.
                telephonyId = "";
            }

            if (!isValidId(telephonyId)) {
                try {
                    // As above, concatenation maps a null setting to "null", so deviceId is never
                    // null here.
                    deviceId = "" + Settings.Secure.getString(
                            context.getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                } catch (Exception e) {
                }

                if (!isValidId(deviceId)) {
                    String installationId = getInstallationId(context, deviceId);
                    if (installationId != null) {
                        deviceId = installationId;
                    }
                }
            } else {
                deviceId = telephonyId;
            }
        }
        return deviceId;
    }

    /**
     * Rejects null, "", "null", "NULL", any id that parses as integer zero, and one fixed id
     * value. Everything else is valid.
     */
    private static boolean isValidId(String devId) {
        final String DUT_DEVICE_ID = "9774d56d682e549c";
        if(devId == null || "".equals(devId) || "null".equals(devId) || "NULL".equals(devId) || isZeroNumber(devId) || DUT_DEVICE_ID.equals(devId))
            return false;
        // Left-pads the local copy to 10 characters; the result is not used
        int padCount = 10 - devId.length();
        for (int i = 0; i < padCount; i++) {
            devId = "0" + devId;
        }
        return true;
    }

    /**
     * Ids such as "0" or "000" count as zero. Values beyond int range, like a 15-digit number,
     * make parseInt throw and so are not zero.
     */
    private static boolean isZeroNumber(String devId) {
        // Non-numeric ids are not treated as zero
        int numericId = -1;
        try {
            numericId = Integer.parseInt(devId);
        } catch (Exception e) {
        }
        return numericId == 0;
    }

    /**
     * Synchronized so two concurrent callers cannot both see the file missing and both write it.
     * Returns the stored UUID, or null when the file cannot be written or read.
     */
    private static synchronized String getInstallationId(Context context, String installationId) {

        // The file lives in app-private storage, so it persists until the app data is cleared.
        File installation = new File(context.getFilesDir(), "INSTALLATION");
        try {
            if (!installation.exists())
                createInstallationFile(installation);

            // Retrieve the UUID
            return readFile(installation);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reads the whole file into memory and decodes it with the platform default charset.
     */
    private static String readFile(File installation) throws IOException {
        try (RandomAccessFile f = new RandomAccessFile(installation, "r")) {
            byte[] bytes = new byte[(int) f.length()];
            f.readFully(bytes);
            return new String(bytes);
        }
    }

    /**
     * Overwrites the file with a fresh random UUID in its 36-character text form.
     */
    private static void createInstallationFile(File installation)
            throws IOException {
        try (FileOutputStream out = new FileOutputStream(installation)) {
            String id = UUID.randomUUID().toString();
            out.write(id.getBytes());
        }
    }
}
