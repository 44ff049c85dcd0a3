/*
 * Runs the login screen. On creation it binds the views, reads the device's ANDROID_ID and the
 * installed version name, attaches live empty-field validation, and starts a background request
 * for the version the server accepts. A login tap goes ahead only when both fields are non-blank,
 * the device is online, and the server version equals the displayed "V"-prefixed version. It then
 * copies the form into fields and runs a background POST. A successful reply saves the
 * credentials, division and designation, stores the employee ID, opens MainHomeMenuActivity and
 * finishes this screen.
 */
package com.ixsabex.gastropatient.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsabex.gastropatient.R;
import com.ixsabex.gastropatient.helper.SharedPrefManager;
import com.ixsabex.gastropatient.networkcalls.Constants;
import com.ixsabex.gastropatient.networkcalls.HTTPHandler;
import com.ixsabex.gastropatient.networkcalls.HTTPURLConnection;
import com.ixsabex.gastropatient.networkcalls.InternetDetector;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    private String deviceid;
    private TextInputLayout mInputLayout_Name, mInputLayout_Password;
    private EditText mEmployee_ID_Edt, mPassword_Edt;
    private Button mLogin_Btn;
    private TextView mVersion_Txv;
    private ProgressDialog pDialog_Login, pDialog_AppVersion;
    /**
     * mEmployee_ID and the fields on the next line are set on the main thread by
     * sendData_LoginService just before SendLogin_JSON starts. That task's doInBackground reads
     * them, so they must be assigned before execute() is called.
     */
    private int mEmployee_ID;
    private String mPassword, mToken;
    /**
     * This starts empty and is replaced only when the version request returns status 1. Until
     * then, or after a failed request, every login tap that passes validation ends in the upgrade
     * message, because "" never equals the displayed version.
     */
    private String mAndroidId, mVersion_Value_fmServer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getSupportActionBar().hide();
        mVersion_Value_fmServer = "";

        //get ids of components
        getIds();

        //get device id
        try {
            // Any exception here is only printed. deviceid keeps whatever was assigned before the
            // failure (null on first creation), and that value is what the login request sends as
            // DEVICE_ID.
            deviceid = Settings.Secure.getString(this.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            Log.d("deviceid", deviceid);

        } catch (Exception e) {
            e.printStackTrace();
        }

        //set app version
        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            Log.d("versionname", version);
            // The shown text is the version with "V" in front; for example, versionName 1.4 gives
            // "V1.4". The login check compares this exact text with the server's APPVERSION, so
            // the server must return the prefixed form.
            mVersion_Txv.setText("V" + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        //add text_watcher to edt
        addTextWatcher();

        //check app version at server
        check_AppVersion();

        //click login button, call all required methods
        login_BtnClick();

    }

    private void login_BtnClick() {
        mLogin_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The else-if chain stops at the first failing field. With both fields blank, only
                // the ID error is shown and focused.
                if (!validateName()) {
                } else if (!validatePassword()) {
                } else {
                    if (InternetDetector.getInstance(MainActivity.this).isOnline(MainActivity.this)) {
                        // Parsing the ID in sendData_LoginService throws NumberFormatException for
                        // non-digits or values beyond int range. This catch only prints it, so no
                        // request is sent and no message appears.
                        try {
                            Log.d("versionname", mVersion_Txv.getText().toString());
                            Log.d("versionname12", mVersion_Value_fmServer);
                            if (mVersion_Value_fmServer.equals(mVersion_Txv.getText().toString())) {
                                sendData_LoginService();
                            } else {
                                Toast.makeText(getApplicationContext(), "Please Upgrade your app from Google Play Store", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(MainActivity.this, "Please connect to Internet", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }

    /**
     * Takes a snapshot of the form, the device ID and the stored device token into fields before
     * starting SendLogin_JSON, whose background thread reads them.
     */
    private void sendData_LoginService() {
        mEmployee_ID = Integer.parseInt(mEmployee_ID_Edt.getText().toString());
        mPassword = mPassword_Edt.getText().toString();
        mAndroidId = deviceid;
        mToken = SharedPrefManager.getInstance(this).getDeviceToken();
        System.out.println("token id==" + mToken);
        new SendLogin_JSON().execute(Constants.URL_LOGIN);
    }

    /**
     * Re-parses the ID from the field and writes it with commit(), which saves synchronously. It
     * is called only after a successful login.
     */
    private void shared_Pref_Data() {
        mEmployee_ID = Integer.parseInt(mEmployee_ID_Edt.getText().toString());
        // storing employeeId in SharedPref file
        SharedPreferences mEmployeeId_Pref = getSharedPreferences("employeeId_MyPrefs",
                MODE_PRIVATE);
        SharedPreferences.Editor editor1 = mEmployeeId_Pref.edit();
        editor1.putInt("employeeId_KEY_PREF", mEmployee_ID);
        editor1.commit();
    }

    private void check_AppVersion() {
        if (InternetDetector.getInstance(this).isOnline(this)) {
            System.out.println("app version---" + Constants.URL_APPVERSION);
            new GetAppVersion_Service().execute(Constants.URL_APPVERSION);
        } else {
            Toast.makeText(this, "Please connect to internet", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Registration goes through post(), so each watcher is attached when its runnable runs on the
     * main thread after onCreate returns. Only edits made after that trigger validation.
     */
    private void addTextWatcher() {
        //add textwatcher
        mEmployee_ID_Edt.post(new Runnable() {
            @Override
            public void run() {
                mEmployee_ID_Edt.addTextChangedListener(new MyTextWatcher(mEmployee_ID_Edt));
            }
        });

        mPassword_Edt.post(new Runnable() {
            @Override
            public void run() {
                mPassword_Edt.addTextChangedListener(new MyTextWatcher(mPassword_Edt));
            }
        });
    }

    /**
     * Runs the matching validator after every edit, so clearing a field shows its error at once
     * and typing into it removes the error.
     */
    private class MyTextWatcher implements TextWatcher {

        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        public void afterTextChanged(Editable editable) {
            switch (view.getId()) {
                case R.id.name_edt_login:
                    validateName();
                    break;

                case R.id.password_edt_login:
                    validatePassword();
                    break;

            }

        }
    }

    /**
     * Whitespace-only input counts as empty. On failure the error text is set and focus moves to
     * the field with the keyboard shown. On success setErrorEnabled(false) removes the error
     * space.
     */
    private boolean validateName() {
        if (mEmployee_ID_Edt.getText().toString().trim().isEmpty()) {
            mInputLayout_Name.setError(getString(R.string.empty_err_msg));
            requestFocus(mEmployee_ID_Edt);
            return false;
        } else {
            mInputLayout_Name.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * Applies the same rules as validateName to the password field and its layout.
     */
    private boolean validatePassword() {
        if (mPassword_Edt.getText().toString().trim().isEmpty()) {
            mInputLayout_Password.setError(getString(R.string.empty_err_msg));
            requestFocus(mPassword_Edt);
            return false;
        } else {
            mInputLayout_Password.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * Forces the soft keyboard to stay visible only when the view actually took focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    private void getIds() {
        mInputLayout_Name = (TextInputLayout) findViewById(R.id.input_layout_name_login);
        mInputLayout_Password = (TextInputLayout) findViewById(R.id.input_layout_password_login);
        mEmployee_ID_Edt = (EditText) findViewById(R.id.name_edt_login);
        mPassword_Edt = (EditText) findViewById(R.id.password_edt_login);
        mLogin_Btn = (Button) findViewById(R.id.login_btn_login);
        mVersion_Txv = (TextView) findViewById(R.id.app_version_txv_login);
    }


    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Fetches the version the server accepts. A usable reply has status "1" and
     * result[0].APPVERSION, which becomes mVersion_Value_fmServer.
     */
    private class GetAppVersion_Service extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog_AppVersion = new ProgressDialog(MainActivity.this);
            pDialog_AppVersion.setMessage("please wait...");
            pDialog_AppVersion.setCancelable(false);

        }

        @Override
        protected String doInBackground(String... strings) {
            String urlString = strings[0];
            return new HTTPHandler().GetHTTPData(urlString);
        }

        @Override
        protected void onPostExecute(final String stream) {
            System.out.println("json string>>>>>>>>" + stream);
            if (stream != null) {
                try {
                    JSONObject jObj1 = new JSONObject(stream);
                    // status arrives as a string and is parsed to an int. Any value other than 1
                    // leaves the server version empty and only shows a toast.
                    if (Integer.parseInt(jObj1.getString("status")) == 1) { //application version available at server
                        JSONArray jArray1 = jObj1.getJSONArray("result");
                        mVersion_Value_fmServer = jArray1.getJSONObject(0).getString("APPVERSION");
                        System.out.println("server app version==" + mVersion_Value_fmServer);


                    } else { //Your App Version not available at server
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Your App Version not available at server", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Something went wrong with server", Toast.LENGTH_SHORT).show();
                }
            } else { // server not working

                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Something went wrong with server", Toast.LENGTH_SHORT).show();
                    }
                });

            }


            super.onPostExecute(stream);
            // Dismiss the progress dialog
            pDialog_AppVersion.dismiss();

        }
    }

    /**
     * Posts the login form and routes the reply. Bare status-code strings map to fixed messages,
     * and anything else is parsed as JSON.
     */
    private class SendLogin_JSON extends AsyncTask<String, Void, String> {

        /**
         * Rebuilt in doInBackground on every run from the fields set by sendData_LoginService.
         */
        HashMap<String, String> postDataParams;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog_Login = new ProgressDialog(MainActivity.this);
            pDialog_Login.setMessage("Please Wait.");
            pDialog_Login.setCancelable(false);
            pDialog_Login.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            String urlString = strings[0];
            System.out.println("urlString server---" + urlString);
            postDataParams = new HashMap<String, String>();
            postDataParams.put("EMPLOYEE_ID", String.valueOf(mEmployee_ID));
            postDataParams.put("DEVICE_ID", mAndroidId);
            postDataParams.put("DEVICE_TOKEN", mToken);
            postDataParams.put("PASSWORD", mPassword);
            // CREATEDON is the timestamp string returned by Constants.getDateTime at send time.
            postDataParams.put("CREATEDON", new Constants().getDateTime());
            // only the keys are logged, never the password value
            System.out.println("send data to server---" + postDataParams.keySet());
            HTTPURLConnection service = new HTTPURLConnection();
            String stream = service.ServerData(urlString, postDataParams);
            System.out.println("json string>>>>>>>>" + stream);
            return stream;
        }

        @Override
        protected void onPostExecute(final String stream) {
            System.out.println("json string>>>>>>>>" + stream);
            if (stream != null) {
                // These exact strings are checked before any JSON parsing, so a reply of "401"
                // never reaches the JSON branch. Other non-JSON text falls into the JSONException
                // catch below.
                if (stream.equals("503")) {
                    Toast.makeText(MainActivity.this, "Service request is unavailable at Server, contact AcmeMedical", Toast.LENGTH_SHORT).show();
                } else if (stream.equals("401")) {
                    Toast.makeText(MainActivity.this, "Your request is Unauthorized, contact AcmeMedical", Toast.LENGTH_SHORT).show();
                } else if (stream.equals("404")) {
                    Toast.makeText(MainActivity.this, "Your request not found in Server, contact AcmeMedical", Toast.LENGTH_SHORT).show();
                } else if (stream.equals("500")) {
                    Toast.makeText(MainActivity.this, "Internal Server Error, contact AcmeMedical", Toast.LENGTH_SHORT).show();
                } else if (stream.equals("408")) {
                    Toast.makeText(MainActivity.this, "Slow internet, please try again!", Toast.LENGTH_SHORT).show();
                } else if (stream.equals("111")) {
                    Toast.makeText(MainActivity.this, "Something wrong in server,contact AcmeMedical", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        JSONObject user;
                        JSONObject jObj1 = new JSONObject(stream);
                        int status = Integer.parseInt(jObj1.getString("status"));
                        Intent i;
                        // Status 1 means success, and result[0] must hold DIVISION and DESG. A
                        // missing key throws JSONException, which shows the server-error toast
                        // without navigating.
                        if (status == 1) {
                            JSONArray jArray1 = jObj1.getJSONArray("result");
                            user = jArray1.getJSONObject(0);
                            Toast.makeText(getApplicationContext(), "Login Successful", Toast.LENGTH_SHORT).show();
                            i = new Intent(MainActivity.this, MainHomeMenuActivity.class);
                            i.putExtra("div", user.getString("DIVISION"));
                            i.putExtra("desg", user.getString("DESG"));
                            // Saves the raw field text rather than the parsed int.
                            // shared_Pref_Data then stores the int form in its own preferences
                            // file.
                            Constants.Saveempid(getApplicationContext(), mEmployee_ID_Edt.getText().toString());
                            Constants.Savepwd(getApplicationContext(), mPassword_Edt.getText().toString());
                            Constants.Savediv(getApplicationContext(),user.getString("DIVISION"));
                            Constants.Savedesg(getApplicationContext(),user.getString("DESG"));
                            shared_Pref_Data();
                            startActivity(i);
                            // Finishing removes the login screen, so Back from the home menu does
                            // not return here.
                            finish();
                        } else {
                            // Status 2 shows the server's own message. Any other status shows
                            // nothing beyond dismissing the dialog.
                            if (status == 2) {
                                Toast.makeText(getApplicationContext(), jObj1.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Something wrong in server,Please contact AcmeMedical", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Something wrong in server,Please contact AcmeMedical", Toast.LENGTH_SHORT).show();
                    }
                });
            }


            super.onPostExecute(stream);
            // Dismiss the progress dialog
            pDialog_Login.dismiss();

        }
    }
}
