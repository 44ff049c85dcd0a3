package com.ixsabex.gastropatient.networkcalls;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * Holds endpoint URLs and small SharedPreferences helpers. Every endpoint is built from URL once,
 * when the class first loads.
 */
public class Constants {

    /* Base URL of the Gastro Web Services; the system property gastropatient.url replaces it */
    public static String URL = System.getProperty("gastropatient.url", "https://services.example/android/gastropatient/index.php/v2/");

    /*Login Web Service URL   */
    public static String URL_LOGIN=URL+"gastro/login";

    /*App version check WS URL*/
    public static String URL_APPVERSION=URL+"gastro/appversion";

    /*Register WS URL*/
    public static String URL_REGISTER=URL+"gastro/registerPatient";

    /*therapylist WS URL*/
    public static String URL_THERAPHY=URL+"gastro/therapylist";

    /*brandlist WS URL*/
    public static String URL_BRAND=URL+"gastro/brandslist";

    /*pbplist WS URL*/
    public static String URL_PBP_LIST=URL+"gastro/pbplist";

    /*status WS URL*/
    public static String URL_STATUS=URL+"gastro/status";

    /*DashBoARD WS URL*/
    public static String URL_DASHBOARD=URL+"arv/getUserDetails";

    /*DashBoARD UPDATE WS URL*/
    public static String URL_DASHBOARD_UPDATE=URL+"gastro/updatepatient";

    /*DashBoARD UPDATE PURCHASE WS URL*/
    public static String URL_DASHBOARD_UPDATE_PURCHASE_PATIENT =URL+"gastro/updatePatientPurchaseDetails";

    /*Token Registeration URL*/
    public static String URL_TOKEN_REG=URL+"gastro/devicetoken";


    /**
     * Reassigning URL later leaves this string and its siblings unchanged, because the
     * concatenation has already run.
     */
    public static String URL_ADDNEW_BRAND=URL+"gastro/brandsavailability";


    /*Register WS URL*/
    public static String URL_SUBMIT=URL+"arv/registerDispDoctor";

    /*DoctorListURL*/
    public static String URL_DOCTORLIST=URL+"gastro/doctordetails";

    /*Update Patient Details*/
    public static String URL_UPDATE_PATIENT_DETAILS=URL+"gastro/updatePatientDetails";

    /*Patient purchase submit*/
    public static String URL_SUBMIT_PATIENT_PURCHASE=URL+"gastro/updatePatientPurchaseDetails";


    /*Update Doctor Details*/
    public static String URL_UPDATE_DOCTOR_DETAILS=URL+"arv/updateDispDoctorDetails";

    /*Doctor purchase submit*/
    public static String URL_SUBMIT_DOCTOR_PURCHASE=URL+"arv/updateDocPurchaseDetails";

    /* TimeStamp*/
    public String getDateTime() {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe. Output
        // is device-local 24-hour time, zero-padded. The default locale may change which digit
        // characters appear.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * Each value lives in its own preferences file, named the same as its key. commit() writes
     * synchronously, and its success result is ignored.
     */
    public static void Saveempid(Context ctx, String emp) {
        SharedPreferences settings= ctx.getSharedPreferences("employee_id",Context.MODE_PRIVATE);
        SharedPreferences.Editor e = settings.edit();
        e.putString("employee_id",emp);
        e.commit();

    }
    /**
     * Returns an empty string when nothing has been saved.
     */
    public static String getempid(Context ctx) {
        SharedPreferences settings= ctx.getSharedPreferences("employee_id",Context.MODE_PRIVATE);
        return settings.getString("employee_id", "");

    }

    /**
     * The password is saved AES-GCM encrypted, as Base64 IV and ciphertext joined by a colon, under
     * a key that the Android Keystore holds. When encryption fails, nothing is saved.
     */
    public static void Savepwd(Context ctx, String pwd) {
        SharedPreferences settings= ctx.getSharedPreferences("password",Context.MODE_PRIVATE);
        SharedPreferences.Editor e = settings.edit();
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, passwordKey());
            e.putString("password", Base64.encodeToString(cipher.getIV(), Base64.NO_WRAP) + ":" + Base64.encodeToString(cipher.doFinal(pwd.getBytes("UTF-8")), Base64.NO_WRAP));
        } catch (Exception ex) {
            ex.printStackTrace();
            e.remove("password");
        }
        e.commit();

    }

    /**
     * Returns an empty string when nothing has been saved. A value that does not decrypt, such as a
     * password that an earlier version saved in plain text, is returned as it is.
     */
    public static String getpwd(Context ctx) {
        SharedPreferences settings= ctx.getSharedPreferences("password",Context.MODE_PRIVATE);
        String pwd=settings.getString("password", "");
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, passwordKey(), new GCMParameterSpec(128, Base64.decode(pwd.substring(0, pwd.indexOf(':')), Base64.NO_WRAP)));
            return new String(cipher.doFinal(Base64.decode(pwd.substring(pwd.indexOf(':') + 1), Base64.NO_WRAP)), "UTF-8");
        } catch (Exception ex) {
            return pwd;
        }

    }

    /* The AES key for the saved password, made in the Android Keystore on first use */
    private static SecretKey passwordKey() throws Exception {
        KeyStore store = KeyStore.getInstance("AndroidKeyStore");
        store.load(null);
        if (!store.containsAlias("password")) {
            KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            generator.init(new KeyGenParameterSpec.Builder("password", KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE).build());
            return generator.generateKey();
        }
        return (SecretKey) store.getKey("password", null);
    }

    public static boolean emailValidator(String value) {
        String regEx = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(value);
        return matcher.matches();
    }

    public static void Savediv(Context ctx, String div) {
        SharedPreferences settings= ctx.getSharedPreferences("div",Context.MODE_PRIVATE);
        SharedPreferences.Editor e = settings.edit();
        e.putString("div",div);
        e.commit();

    }

    public static String getdiv(Context ctx) {
        SharedPreferences settings= ctx.getSharedPreferences("div",Context.MODE_PRIVATE);
        return settings.getString("div", "");

    }

    public static void Savedesg(Context ctx, String desg) {
        SharedPreferences settings= ctx.getSharedPreferences("desg",Context.MODE_PRIVATE);
        SharedPreferences.Editor e = settings.edit();
        e.putString("desg",desg);
        e.commit();

    }
    public static String getdesg(Context ctx) {
        SharedPreferences settings= ctx.getSharedPreferences("desg",Context.MODE_PRIVATE);
        return settings.getString("desg", "");

    }


}
