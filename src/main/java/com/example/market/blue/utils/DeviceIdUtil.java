/*
 * Derives a device identifier by trying sources in turn and returning the first one that isValidId
 * accepts. If no system source passes, a random UUID written once to the INSTALLATION file in the
 * app's files directory is read back. That fallback therefore stays the same across calls until
 * the file is deleted. Exceptions in each step are caught and ignored, so a failing source just
 * moves on to the next.
 */
package com.example.market.blue.utils;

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

public class DeviceIdUtil {

    /**
     * The order is IMEI when permitted, then ANDROID_ID, then a stored installation UUID.
     */
    public static String getDeviceId(Context context) {
        String deviceId = "";
        String imeiString = "";
        if (isValidId(deviceId)) {
            return deviceId;
        }


        try {

            //IMEI（imei）
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {

                // Concatenating onto "" turns a null IMEI into the text "null", which is why
                // isValidId rejects that string.
                imeiString += tm.getDeviceId();
            }
        } catch (Exception e) {

        }
        if (isValidId(imeiString)) {
            return imeiString;
        }


        String androidID = "";
        try {
            String ANDROID_ID = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);

            androidID += ANDROID_ID;
        } catch (Exception e) {
            ;
        }
        if (isValidId(androidID)) {
            return androidID;
        }

        // Runs only when the ID is invalid; the UUID file it writes supplies the value
        // returned.
        saveInstallationId(context, androidID);
        try {
            // If writing or reading the file fails, androidID keeps the rejected value from above,
            // and that value is returned.
            androidID = readFileText(new File(context.getFilesDir(), "INSTALLATION"));
        } catch (Exception e) {
            ;
        }

        return androidID;
    }


    /**
     * Rejects null, empty, "null", "NULL", any text that parses as integer zero such as "000", and
     * one fixed value; everything else counts as valid.
     */
    private static boolean isValidId(String idString) {
        if (idString == null || "".equals(idString) || "null".equals(idString) || "NULL".equals(idString)
                || isZeroId(idString)) {
            return false;
        }
        if ("9774d56d682e549c".equals(idString)) {
            return false;
        }
        for (int i = 0; i < 10 - idString.length(); i++) {
            idString = "0" + idString;
        }
        return true;
    }

    private static boolean isZeroId(String idString) {
        // parseInt throws for non-numeric or out-of-int-range text, and that case counts as
        // non-zero: "00" is zero, "0a" is not.
        try {
            if (Integer.parseInt(idString) == 0) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }


    /**
     * synchronized so that concurrent callers cannot both find the file missing and write two
     * different UUIDs; an existing file is never overwritten.
     */
    private static synchronized void saveInstallationId(Context context, String deviceId) {
        File installation = new File(context.getFilesDir(), "INSTALLATION");
        try {
            if (!installation.exists()) {
                writeRandomUuid(installation);
            }
            readFileText(installation);
        } catch (Exception e) {
            ;
        }
    }

    private static String readFileText(File installation) throws IOException {
        try (RandomAccessFile f = new RandomAccessFile(installation, "r")) {
            // Sizes the buffer from the file length and decodes the bytes with the platform
            // default charset.
            byte[] bytes = new byte[(int) f.length()];
            f.readFully(bytes);

            return new String(bytes);
        }
    }

    private static void writeRandomUuid(File installation) throws IOException {
        try (FileOutputStream out = new FileOutputStream(installation)) {
            String id = UUID.randomUUID().toString();
            out.write(id.getBytes());
        }
    }
}
