/*
 * Shows a form for editing a doctor's mobile number, city, stockist name and city, and gender. The
 * form is prefilled from intent extras and sent to a server endpoint in a background task. Extras
 * go first into the string fields and then into the edit texts. On update, the validated edit text
 * values are copied back into those fields, and the task's background thread reads them to build
 * the POST parameters. A success reply opens the dashboard as a fresh task. Listed error codes
 * close the screen, and the other failures leave the form open with a toast.
 */
package com.ixsabex.gastropatient.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsabex.gastropatient.R;
import com.ixsabex.gastropatient.networkcalls.Constants;
import com.ixsabex.gastropatient.networkcalls.HTTPURLConnection;
import com.ixsabex.gastropatient.networkcalls.InternetDetector;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateDoctorDetailsActivity extends AppCompatActivity implements View.OnClickListener {
    private String mStrPhone;
    private String mStrEmail;
    /**
     * Holds the current gender choice. It starts as the "gender" extra, which may be null or mixed
     * case. A button tap replaces it with an upper-case constant. It is sent as GENDER unchanged,
     * so if no button is tapped the raw extra value, possibly null, is what gets posted.
     */
    private String mStrGender;
    private TextView mtxtBtnMale;
    private TextView mtxtBtnFemale;
    private TextView mtxtBtnTransGender;
    private TextView mtxtBtnDnt;
    private String mStrCity;
    /**
     * Holds the "stkcity" extra and is used only to prefill the stockist city field. The value
     * actually sent is mStrStockistCity.
     */
    private String mStrstkCity;
    private String mStrStockistName;
    private String mStrStockistCity;
    private TextView mtxtBtnUpdate;
    private EditText medtMobileNumber;
    private EditText medtStockistName;
    private EditText medtStockistCity;
    private EditText medtCity;
    /**
     * Filled from the "patientcode" extra and posted as DOCTOR_CODE. No field on the form can
     * change it.
     */
    private String mStrDoctorCode;
    /**
     * Holds the "stkname" extra and is used only to prefill the stockist name field. The value
     * actually sent is mStrStockistName.
     */
    private String mStrStckName;
    /**
     * Created in onPreExecute and dismissed at the end of onPostExecute, so it is shown for
     * exactly one request at a time.
     */
    private ProgressDialog pDialog_Register;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Update Doctor Details");
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.bar_logo);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_updatedoctordetails);
        // The extras must be read before initComponents, because initVariables copies these fields
        // into the views and picks the initial gender button from mStrGender.
        getIntentData();
        initComponents();
    }

    /**
     * Each extra is optional. A missing key leaves its field at its previous value, which is null
     * on first creation.
     */
    private void getIntentData() {
        if(getIntent()!=null&&getIntent().getExtras()!=null){
            if(getIntent().getExtras().containsKey("mobile")){
            mStrPhone=getIntent().getExtras().getString("mobile");
        }
            if(getIntent().getExtras().containsKey("city")){
                mStrCity=getIntent().getExtras().getString("city");
            }
            if(getIntent().getExtras().containsKey("gender")){
                mStrGender=getIntent().getExtras().getString("gender");
            }
            if(getIntent().getExtras().containsKey("patientcode")){
                mStrDoctorCode=getIntent().getExtras().getString("patientcode");
            }
            if(getIntent().getExtras().containsKey("stkname")){
                mStrStckName=getIntent().getExtras().getString("stkname");
            }
            if(getIntent().getExtras().containsKey("stkcity")){
                mStrstkCity=getIntent().getExtras().getString("stkcity");
            }
        }
    }

    private void initComponents() {
        initVariables();
        setClickListeners();
    }

    /**
     * Looks up all the views and prefills the four edit texts from the extra-backed fields. The
     * stockist name is typed into the view with id edtemail.
     */
    private void initVariables() {
        medtMobileNumber =(EditText) findViewById(R.id.mobile);
        medtStockistName=(EditText) findViewById(R.id.edtemail);
        medtStockistCity=(EditText) findViewById(R.id.edtstckcity);
        medtCity=(EditText) findViewById(R.id.city);
        medtStockistCity.setText(mStrstkCity);
        mtxtBtnMale=(TextView)findViewById(R.id.txtbtnmale);
        mtxtBtnFemale=(TextView)findViewById(R.id.txtbtnfemale);
        mtxtBtnTransGender=(TextView)findViewById(R.id.txttri);
        mtxtBtnDnt=(TextView)findViewById(R.id.txtbtnno);
        mtxtBtnUpdate=(TextView)findViewById(R.id.txtbtnpatdel);
        medtStockistName.setText(mStrStckName);
        medtCity.setText(mStrCity);
        medtMobileNumber.setText(mStrPhone);
        // The initial selection comes from the "gender" extra and ignores case. Any value other
        // than these three, or no extra at all, selects the "don't disclose" button.
        if("MALE".equalsIgnoreCase(mStrGender)) {
            mtxtBtnMale.setSelected(true);
        }else if("FEMALE".equalsIgnoreCase(mStrGender)){
            mtxtBtnFemale.setSelected(true);
        }else if("TRANSGENDER".equalsIgnoreCase(mStrGender)){
            mtxtBtnTransGender.setSelected(true);
        }else{
            mtxtBtnDnt.setSelected(true);
        }
    }

    /**
     * All five buttons share this activity as their listener, and onClick tells them apart by view
     * id.
     */
    private void setClickListeners() {
        mtxtBtnMale.setOnClickListener(this);
        mtxtBtnFemale.setOnClickListener(this);
        mtxtBtnTransGender.setOnClickListener(this);
        mtxtBtnDnt.setOnClickListener(this);
        mtxtBtnUpdate.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.txtbtnfemale:
                femaleBtnClicked();
                break;
            case R.id.txtbtnmale:
                maleBtnClicked();
                break;
            case R.id.txtbtnno:
                dontdiscloseBtnClicked();
                break;
            case R.id.txtbtnpatdel:
                updateBtnClicked();
                break;
            case R.id.txttri:
                transgenderBtnClicked();
                break;
        }
    }

    private void updateBtnClicked() {
        // The checks run in order, and the first failure shows its toast and stops. The mobile
        // number only has to be exactly 10 characters after trimming, and digits are not checked.
        // For example, "98765 43210" is 11 characters and is rejected, while any 10-character text
        // passes.
        if (medtMobileNumber.getText().toString().trim().length() != 10) {
            Toast.makeText(this, "Please enter valid mobile number", Toast.LENGTH_SHORT).show();
        } else if(TextUtils.isEmpty(medtCity.getText().toString().trim())) {
            Toast.makeText(this, "Please enter valid city", Toast.LENGTH_SHORT).show();
        }else if(TextUtils.isEmpty(medtStockistName.getText().toString().trim())) {
            Toast.makeText(this, "Please enter Stockist Name", Toast.LENGTH_SHORT).show();
        }else if(TextUtils.isEmpty(medtStockistCity.getText().toString().trim())) {
            Toast.makeText(this, "Please enter Stockist City", Toast.LENGTH_SHORT).show();
        }else{
            initUpdateDetailsWS();
        }
    }
    private void initUpdateDetailsWS() {
        // The stockist values are stored untrimmed, while phone and city are trimmed. These fields
        // must be written before the task starts, because doInBackground reads them from the
        // background thread.
        mStrStockistName = medtStockistName.getText().toString();
        mStrStockistCity = medtStockistCity.getText().toString();
        mStrPhone=medtMobileNumber.getText().toString().trim();
        mStrCity=medtCity.getText().toString().trim();
        // The request is sent only when the connectivity check passes. Otherwise a toast is shown
        // and the form keeps its contents.
        if (InternetDetector.getInstance(UpdateDoctorDetailsActivity.this).isOnline(UpdateDoctorDetailsActivity.this)) {
            new SendRegister_JSON().execute(Constants.URL_UPDATE_DOCTOR_DETAILS);
        } else {
            Toast.makeText(UpdateDoctorDetailsActivity.this, "Please connect to internet", Toast.LENGTH_SHORT).show();
        }

    }
    private void navigateToHomeScreen() {
        //navigate to homescreen
        Intent i=new Intent(this,DispencingDoctorDashboard.class);
        // CLEAR_TASK with NEW_TASK replaces the whole back stack with the dashboard, so Back
        // cannot return to this form. The finish call also closes it directly.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
    }

    private void dontdiscloseBtnClicked(){
        // Tapping the button that is already selected does nothing. Otherwise the other three
        // buttons are deselected, this one is selected, and the constant is stored. Because
        // equalsIgnoreCase returns false for null, a null gender always takes this branch.
        if(!"DONOTDISCLOSE".equalsIgnoreCase(mStrGender)) {
            mtxtBtnMale.setSelected(false);
            mtxtBtnFemale.setSelected(false);
            mtxtBtnTransGender.setSelected(false);
            mtxtBtnDnt.setSelected(true);
            mStrGender = "DONOTDISCLOSE";
        }
    }

    private void transgenderBtnClicked() {
        // Same single-selection rule as the other gender buttons, storing "TRANSGENDER".
        if(!"TRANSGENDER".equalsIgnoreCase(mStrGender)) {
            mtxtBtnMale.setSelected(false);
            mtxtBtnFemale.setSelected(false);
            mtxtBtnTransGender.setSelected(true);
            mtxtBtnDnt.setSelected(false);
            mStrGender = "TRANSGENDER";
        }
    }

    private void femaleBtnClicked(){
        // Same single-selection rule, storing "FEMALE".
        if(!"FEMALE".equalsIgnoreCase(mStrGender)) {
            mtxtBtnMale.setSelected(false);
            mtxtBtnFemale.setSelected(true);
            mtxtBtnTransGender.setSelected(false);
            mtxtBtnDnt.setSelected(false);
            mStrGender = "FEMALE";
        }
    }

    private void maleBtnClicked() {
        // Same single-selection rule, storing "MALE".
        if(!"MALE".equalsIgnoreCase(mStrGender)) {
            mtxtBtnMale.setSelected(true);
            mtxtBtnFemale.setSelected(false);
            mtxtBtnTransGender.setSelected(false);
            mtxtBtnDnt.setSelected(false);
            mStrGender = "MALE";
        }
    }
    /**
     * onPreExecute and onPostExecute run on the main thread, and doInBackground runs on a worker
     * thread. The dialog is non-cancelable, so the form cannot be used while a request is in
     * flight.
     */
    private class SendRegister_JSON extends AsyncTask<String, Void, String> {

        HashMap<String, String> postDataParams;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog_Register = new ProgressDialog(UpdateDoctorDetailsActivity.this);
            pDialog_Register.setMessage("Please Wait.");
            pDialog_Register.setCancelable(false);
            pDialog_Register.show();


        }

        @Override
        protected String doInBackground(String... params) {
            // The only argument is the endpoint URL passed to execute in initUpdateDetailsWS.
            String urlString = params[0];
            System.out.println("url doc deatils="+urlString);
            postDataParams = new HashMap<String, String>();
            // The map is built from the activity's fields at the time the task runs. Any of these
            // values can be null, for example GENDER when no extra or tap set it.
            postDataParams.put("DOCTOR_CODE", mStrDoctorCode);
            postDataParams.put("DOCTOR_MOBILE", mStrPhone);
            postDataParams.put("DOCTOR_CITY", mStrCity);
            postDataParams.put("STOCKIST_NAME", mStrStockistName);
            postDataParams.put("STOCKIST_CITY", mStrStockistCity);
            postDataParams.put("GENDER",mStrGender);
            postDataParams.put("EMPLOYEE_CODE", Constants.getempid(UpdateDoctorDetailsActivity.this));


            System.out.println("send data to server---" + postDataParams.toString());

            // The result is either a short numeric status string, a response body to parse as
            // JSON, or null. onPostExecute handles all three cases.
            return new HTTPURLConnection().ServerData(urlString, postDataParams);

        }

        @Override
        protected void onPostExecute(final String stream) {
            System.out.println("json string>>>>>>>>"+stream);

            // A null result falls through to the final else, which shows a generic server toast.
            // Because onPostExecute is already on the main thread, runOnUiThread runs that toast
            // immediately.
            if (stream != null) {

                // Each listed code string shows its own message and closes the activity. The
                // dialog dismiss at the end of this method still runs after finish.
                if (stream.equals("503")) {

                    Toast.makeText(UpdateDoctorDetailsActivity.this,"Service request is unavailable at Server, contact ExampleCorp",Toast.LENGTH_SHORT).show();
                    UpdateDoctorDetailsActivity.this.finish();
                } else if (stream.equals("401")) {
                    Toast.makeText(UpdateDoctorDetailsActivity.this,"Your request is Unauthorized, contact ExampleCorp",Toast.LENGTH_SHORT).show();
                    UpdateDoctorDetailsActivity.this.finish();
                } else if (stream.equals("404")) {
                    Toast.makeText(UpdateDoctorDetailsActivity.this,"Your request not found in Server, contact ExampleCorp",Toast.LENGTH_SHORT).show();
                    UpdateDoctorDetailsActivity.this.finish();
                } else if (stream.equals("500")) {
                    Toast.makeText(UpdateDoctorDetailsActivity.this,"Internal Server Error, contact ExampleCorp",Toast.LENGTH_SHORT).show();
                    UpdateDoctorDetailsActivity.this.finish();
                } else if(stream.equals("408")){
                    Toast.makeText(UpdateDoctorDetailsActivity.this,"Slow internet, please try again!",Toast.LENGTH_SHORT).show();
                    UpdateDoctorDetailsActivity.this.finish();
                }else if(stream.equals("111")){
                    Toast.makeText(UpdateDoctorDetailsActivity.this,"Something wrong in server,contact ExampleCorp",Toast.LENGTH_SHORT).show();
                    UpdateDoctorDetailsActivity.this.finish();
                }else {
                    try {
                        // Any other non-null result is treated as a JSON object. Its status is
                        // expected as a numeric string, and its message as text.
                        final JSONObject jObject1 = new JSONObject(stream);
                        System.out.println("length of jObject1===" + jObject1.length());
                        // An object with no keys is reported as a server problem, and the form
                        // stays open.
                        if (jObject1.length() != 0) {
                            final String status = jObject1.getString("status");
                            final String  msg = jObject1.getString("message");

                            // Status 1 shows the server message and goes to the dashboard. Status
                            // 0 shows a generic retry message. Status 2 shows the server message
                            // and keeps the form open. Any other number shows nothing.
                            if(Integer.parseInt(status)==1){
                                Toast.makeText(getApplicationContext(), ""+msg, Toast.LENGTH_SHORT).show();
                                navigateToHomeScreen();
                            }else if(Integer.parseInt(status)==0){
                                Toast.makeText(getApplicationContext(), "Not sent please try again.", Toast.LENGTH_SHORT).show();
                            }else if(Integer.parseInt(status)==2){
                                Toast.makeText(getApplicationContext(), ""+msg, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(getApplicationContext(), "Something wrong in server", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    } catch (JSONException e) {
                        // Malformed JSON, or a missing "status" or "message", is reported as a
                        // server problem. The dialog is still dismissed and the form stays open.
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Something wrong in server", Toast.LENGTH_SHORT).show();
                    }
                }}else {
                runOnUiThread(new Runnable() {
                    public void run() {

                        Toast.makeText(getApplicationContext(), "Something wrong in server, Please contact ExampleCorp", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            // The dialog is dismissed last, so it closes on every path, including the ones that
            // have already called finish.
            super.onPostExecute(stream);
            pDialog_Register.dismiss();
        }

    }
}
