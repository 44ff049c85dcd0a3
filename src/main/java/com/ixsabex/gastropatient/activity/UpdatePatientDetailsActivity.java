/*
 * Lets a user edit a patient's mobile number, email, city, gender and doctor type, then posts the
 * changes to the server. Starting values arrive as intent extras and fill the form before any
 * network call. A doctor-type request then fills the spinner, and its selection listener replaces
 * the passed doctor-type name in mStrdoctortype with that type's code. On a valid update, the
 * trimmed form text is copied into the same string fields that the background task reads. On
 * success, the Dashboard becomes the only screen in a fresh task.
 */
package com.ixsabex.gastropatient.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsabex.gastropatient.R;
import com.ixsabex.gastropatient.model.DoctorTypeModel;
import com.ixsabex.gastropatient.networkcalls.Constants;
import com.ixsabex.gastropatient.networkcalls.HTTPURLConnection;
import com.ixsabex.gastropatient.networkcalls.InternetDetector;
import com.ixsabex.gastropatient.networkcalls.wsfactory.IParser;
import com.ixsabex.gastropatient.networkcalls.wsfactory.WSFactory;
import com.ixsabex.gastropatient.networkcalls.wsfactory.factoryclass.WSUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Is both the click listener for the gender and update buttons and the IParser callback target for
 * the doctor-type request.
 */
public class UpdatePatientDetailsActivity extends AppCompatActivity implements View.OnClickListener,IParser {
    private EditText medtMobileNumber,medtEmail,medtCity;
    private TextView mtxtBtnMale,mtxtBtnFemale,mtxtBtnTransGender,mtxtBtnDnt,mtxtBtnUpdate;
    private ProgressDialog pDialog_Register,pDialog_Doclist;
    /**
     * These strings hold the intent values and are then overwritten by user edits. mStrdoctortype
     * starts as a doctor-type name and becomes a code once the spinner listener runs.
     */
    private String mStrEmail,mStrPhone,mStrCity,mStrGender,mStrPatientCode,mStrdoctortype;
    private Spinner mspnnrdctrtype;
    private ArrayList<DoctorTypeModel.Result> mDataDoctorList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Patient Details");
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.bar_logo);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_updatepatientdetails);
        // Must run before initComponents, because initVariables copies these fields into the views
        // and picks the gender button from mStrGender.
        getIntentData();
        initComponents();
    }

    private void getIntentData() {
        // Any missing key leaves its field null. setText(null) then shows an empty box, and a null
        // gender falls to the do-not-disclose button.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if(getIntent().getExtras().containsKey("mobile")){
                mStrPhone =  getIntent().getExtras().getString("mobile");
            }
            if(getIntent().getExtras().containsKey("email")){
                mStrEmail =  getIntent().getExtras().getString("email");
            }
            if(getIntent().getExtras().containsKey("city")){
                mStrCity =  getIntent().getExtras().getString("city");
            }
            if(getIntent().getExtras().containsKey("gender")){
                mStrGender =  getIntent().getExtras().getString("gender");
            }
            if(getIntent().getExtras().containsKey("patientcode")){
                mStrPatientCode =  getIntent().getExtras().getString("patientcode");
            }
            if(getIntent().getExtras().containsKey("doctortype")){
                mStrdoctortype =  getIntent().getExtras().getString("doctortype");
            }
        }
    }

    private void initComponents() {
        initVariables();
        setClickListeners();
        // Runs last, after the views are bound, because the response callback fills
        // mspnnrdctrtype.
        getDataForDoctorType();// loads the doctor types for the spinner

    }

    /**
     * Finds the entry whose name matches the passed name, ignoring case, and selects it; the first
     * match wins. With no match, or an empty name, the adapter's default first position is left in
     * place.
     */
    private void setdataToSpinner() {
        if(mDataDoctorList.size()>0)
        {
            for (int i=0;i<mDataDoctorList.size();i++)
            {
                // preselect the doctor type passed in
                if(!TextUtils.isEmpty(mStrdoctortype)) {
                    if (mStrdoctortype .equalsIgnoreCase(mDataDoctorList.get(i).getDOCTORTYPE()))
                    {
                        // The selection change reaches the listener set in datatoView, which swaps
                        // the name for the code. After that, equalsIgnoreCase against names no
                        // longer matches.
                        mspnnrdctrtype.setSelection(i);
                        break;
                    }
                }
            }
        }
    }

    private void initVariables() {
        medtMobileNumber = ((EditText)findViewById(R.id.mobile));
        medtEmail = ((EditText)findViewById(R.id.edtemail));
        medtCity = ((EditText)findViewById(R.id.city));
        mtxtBtnMale = ((TextView)findViewById(R.id.txtbtnmale));
        mtxtBtnFemale = ((TextView)findViewById(R.id.txtbtnfemale));
        mtxtBtnTransGender = ((TextView)findViewById(R.id.txttri));
        mtxtBtnDnt = ((TextView)findViewById(R.id.txtbtnno));
        mtxtBtnUpdate = ((TextView)findViewById(R.id.txtbtnpatdel));
        mspnnrdctrtype = ((Spinner) findViewById(R.id.spnnrdctrtype));

        medtEmail.setText(mStrEmail);
        medtCity.setText(mStrCity);
        medtMobileNumber.setText(mStrPhone);
        // Only the highlight is set here; mStrGender keeps its passed value, e.g. null, until a
        // gender button is tapped.
        if("MALE".equalsIgnoreCase(mStrGender))
        {
            mtxtBtnMale.setSelected(true);
        }
        else if ("FEMALE".equalsIgnoreCase(mStrGender))
        {
            mtxtBtnFemale.setSelected(true);
        }
        else if ("TRANSGENDER".equalsIgnoreCase(mStrGender))
        {
            mtxtBtnTransGender.setSelected(true);
        }
        else
        {
            mtxtBtnDnt.setSelected(true);
        }

    }

    private void setClickListeners() {
        mtxtBtnMale.setOnClickListener(this);
        mtxtBtnFemale.setOnClickListener(this);
        mtxtBtnTransGender.setOnClickListener(this);
        mtxtBtnDnt.setOnClickListener(this);
        mtxtBtnUpdate.setOnClickListener(this);
    }

    private void getDataForDoctorType()
    {
        // Replaced with a new empty list on each call, so responseForDoctorTypeWS's addAll never
        // adds to older results.
        mDataDoctorList = new ArrayList<>();
        // The spinner is filled only by the response to this request; offline, it stays empty and
        // validation refuses the update, since the intent holds the doctor type's name, not its
        // code.
        if (InternetDetector.getInstance(this).isOnline(this)) {
            /**  progress dialog to show until data comes from server */
            pDialog_Doclist= new ProgressDialog(this);
            pDialog_Doclist.setMessage("Please Wait.");
            pDialog_Doclist.show();
            WSFactory wsFactory = new WSFactory();
            WSUtils wsUtils = wsFactory.getWsUtils(WSFactory.WSType.WS_DOCTOR_TYPE);
            HashMap<String,String> params = new HashMap<>();
            // Request code 125 is how successResponse tells this reply apart and casts it to
            // DoctorTypeModel. The empty params map asks for the full list.
            wsUtils.WSRequest(this, params, null, 125, this);
        } else {
            Toast.makeText(this, "Please connect to internet", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        // The gender buttons act as a single-choice group, and txtbtnpatdel starts validation and
        // the upload.
        switch (v.getId()) {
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

    // validates the input and sends the patient details update
    private void updateBtnClicked()
    {
        // Counts the raw text, before trimming, so a leading space counts as one of the ten
        // characters.
        if(medtMobileNumber.getText().toString().length()!= 10)
        {
            Toast.makeText(this, "Please enter valid mobile number", Toast.LENGTH_SHORT).show();
        }
        else if( TextUtils.isEmpty(medtCity.getText().toString().trim()))
        {
            Toast.makeText(this, "Please enter valid city", Toast.LENGTH_SHORT).show();
        }
        else if(TextUtils.isEmpty(medtEmail.getText().toString().trim()))
        {
            Toast.makeText(this, "Please enter email", Toast.LENGTH_SHORT).show();
        }
        else if(!Constants.emailValidator(medtEmail.getText().toString().trim()))
        {
            Toast.makeText(this, "Please enter valid email", Toast.LENGTH_SHORT).show();
        }
        else if(TextUtils.isEmpty(mStrdoctortype) || mspnnrdctrtype.getSelectedItem() == null)
        {
            Toast.makeText(this, "Please Select Dcotor type", Toast.LENGTH_SHORT).show();
        }
        else {
            initUpdateDetailsWS();
        }
    }
    private void initUpdateDetailsWS()
    {
        // These fields are read by SendRegister_JSON.doInBackground. Setting them before execute()
        // makes the background thread post the values that were just validated.
        mStrEmail = medtEmail.getText().toString().trim();
        mStrPhone = medtMobileNumber.getText().toString().trim();
        mStrCity = medtCity.getText().toString().trim();
        if (InternetDetector.getInstance(this)
                .isOnline(this)) {

            new SendRegister_JSON().execute(Constants.URL_UPDATE_PATIENT_DETAILS);
        } else {
            Toast.makeText(this, "Please connect to internet",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void successResponse(int requestCode, Object response) {
        // pDialog_Doclist is shown in getDataForDoctorType, and each of the three IParser
        // callbacks dismisses it.
        pDialog_Doclist.dismiss();
        switch (requestCode)
        {
            case 125:
                // The cast holds because 125 is used only by getDataForDoctorType.
                responseForDoctorTypeWS((DoctorTypeModel)response);
                break;
        }
    }

    private void responseForDoctorTypeWS(DoctorTypeModel response) {
        // A null response is dropped silently, so the spinner stays empty and the update remains
        // blocked.
        if(response!=null)
        {
            if(response.getStatus()==1)
            {
                // Only status 1 fills the list. Any other status shows the server's message and
                // leaves the spinner empty.
                mDataDoctorList.addAll(response.getResult());
                datatoView();
            }
            else
            {
                Toast.makeText(this, response.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void datatoView() {
        // Names are added in mDataDoctorList order, so adapter position h shows entry h's
        // DOCTORTYPE.
        List<String> mStrDoctorTypeList = new ArrayList<>();
        if(mDataDoctorList .size()>0)
        {
            for(int h=0;h<mDataDoctorList.size();h++)
            {
                mStrDoctorTypeList.add(mDataDoctorList.get(h).getDOCTORTYPE());
            }
        }
        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item, mStrDoctorTypeList);
        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        mspnnrdctrtype.setAdapter(dataAdapter);
        mspnnrdctrtype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Looks up the code by matching names, not by position. Two entries whose names
                // differ only in case would both resolve to the first one.
                String doctorType = mspnnrdctrtype.getSelectedItem().toString();
                for (int i=0;i<mDataDoctorList.size();i++)
                {
                    // store the code of the selected doctor type
                    if(doctorType.equalsIgnoreCase(mDataDoctorList.get(i).getDOCTORTYPE()))
                    {
                        // This code replaces the name and is posted as DOCTOR_TYPE. The name check
                        // in setdataToSpinner relies on the name still being there, which is why
                        // that call comes last.
                        mStrdoctortype =mDataDoctorList.get(i).getDOCTYPECODE();
                        break;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Toast.makeText(UpdatePatientDetailsActivity.this, "Please select", Toast.LENGTH_SHORT).show();
            }
        });
        // Called after the listener is attached, so the preselection below also stores the
        // matching code.
        setdataToSpinner();
    }

    @Override
    public void errorResponse(int requestCode, Throwable t) {
        pDialog_Doclist.dismiss();
    }

    @Override
    public void noInternetConnection(int requestCode) {
        pDialog_Doclist.dismiss();
    }

    private class SendRegister_JSON extends AsyncTask<String, Void, String> {
        /**
         * Built in doInBackground and used only for the one request this task sends.
         */
        HashMap<String, String> postDataParams;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Non-cancelable, so the user cannot touch the form while the post is running.
            pDialog_Register = new ProgressDialog(UpdatePatientDetailsActivity.this);
            pDialog_Register.setMessage("Please Wait.");
            pDialog_Register.setCancelable(false);
            pDialog_Register.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            String urlString = strings[0]; // URL to call
            System.out.println("url doc deatils="+urlString);

            // data
            postDataParams = new HashMap<>();
            // Each value is read from the activity's fields at the time this background method
            // runs. PATIENTCODE and GENDER come straight from the intent or the gender buttons and
            // are never validated.
            postDataParams.put("PATIENTCODE", mStrPatientCode);

            postDataParams.put("MOBILENUMBER", mStrPhone);
            postDataParams.put("CITY", mStrCity);
            postDataParams.put("EMAILID", mStrEmail);
            postDataParams.put("DOCTOR_TYPE", mStrdoctortype);
            postDataParams.put("GENDER", mStrGender);
            postDataParams.put("EMPLOYEE_CODE", Constants.getempid(UpdatePatientDetailsActivity.this));
            System.out.println("send data to server---" + postDataParams.toString());

            // Returns either a response body or one of the short status strings checked in
            // onPostExecute, which compares them as plain text.
            return new HTTPURLConnection().ServerData(urlString, postDataParams);
        }

        @Override
        protected void onPostExecute(String stream) {
            System.out.println("json string>>>>>>>>" + stream);

            // If response string is not null
            if (stream != null) {

                // If string contains this error, display message as toast
                if (stream.equals("503")) {

                    // Request Unavailable
                    Toast.makeText(UpdatePatientDetailsActivity.this, "Service request is unavailable at Server, contact ExampleCo", Toast.LENGTH_SHORT).show();
                    finish();

                } else if (stream.equals("401")) {

                    // Unauthorized
                    Toast.makeText(UpdatePatientDetailsActivity.this, "Your request is Unauthorized, contact ExampleCo", Toast.LENGTH_SHORT).show();
                    finish();
                } else if (stream.equals("404")) {

                    // Not found
                    Toast.makeText(UpdatePatientDetailsActivity.this, "Your request not found in Server, contact ExampleCo", Toast.LENGTH_SHORT).show();
                    finish();
                } else if (stream.equals("500")) {

                    // Internal server error
                    Toast.makeText(UpdatePatientDetailsActivity.this, "Internal Server Error, contact ExampleCo", Toast.LENGTH_SHORT).show();
                    finish();
                } else if (stream.equals("408")) {

                    // Request timed out
                    Toast.makeText(UpdatePatientDetailsActivity.this, "Slow internet, please try again!", Toast.LENGTH_SHORT).show();
                    finish();
                } else if (stream.equals("111")) {

                    // Other server failure
                    Toast.makeText(UpdatePatientDetailsActivity.this, "Something wrong in server,contact ExampleCo", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    JSONObject jObject1 = null;
                    try {
                        jObject1 = new JSONObject(stream);
                        System.out.println("length of jObject1===" + jObject1.length());

                        // An empty object such as {} means no status can be read, so only a
                        // generic error is shown and the screen stays open.
                        if (jObject1.length() != 0) {
                            // getString throws JSONException when "status" or "message" is
                            // missing, and the catch below handles it like a malformed body.
                            String status = jObject1.getString("status");
                            String msg = jObject1.getString("message");
                            // The status is a string holding a number: "1" leads home, "0" shows a
                            // fixed retry message, "2" shows the server's message, and any other
                            // number shows nothing.
                            if (Integer.parseInt(status) == 1) {
                                Toast.makeText(getApplicationContext(), "" + msg,
                                        Toast.LENGTH_SHORT).show();
                                // Only a status of 1 leaves this screen. For statuses 0 and 2 the
                                // form stays open, so the user can retry.
                                navigateToHomeScreen();
                            } else if (Integer.parseInt(status) == 0) {
                                Toast.makeText(getApplicationContext(),
                                        "Not sent please try again.",
                                        Toast.LENGTH_SHORT).show();
                            }else if(Integer.parseInt(status)==2){
                                Toast.makeText(getApplicationContext(),""+msg,
                                        Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplicationContext(),
                                            "Something wrong in server",
                                            Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Covers both unparseable text and missing keys. The activity stays open
                        // so the form can be sent again.
                        Toast.makeText(getApplicationContext(), "Something wrong in server", Toast.LENGTH_SHORT).show();
                    }

                }
            } else {
                // If stream is null
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(),
                                "Something wrong in server, Please contact ExampleCo",
                                Toast.LENGTH_SHORT).show();
                    }
                });
            }
            super.onPostExecute(stream);
            // The dismiss runs after every branch, including those that have already called
            // finish().
            // Dismiss the progress dialog
            pDialog_Register.dismiss();
        }
    }

    private void navigateToHomeScreen() {
        Intent i = new Intent(this, Dashboard.class);
        // CLEAR_TASK together with NEW_TASK empties the task before Dashboard starts. Back then
        // cannot return to this form or anything opened before it.
        i.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        // Ends this activity explicitly as well, even though the task flags above already clear
        // it.
        finish();
    }

    private void dontdiscloseBtnClicked() {
        // Tapping the button that is already selected does nothing. Otherwise the four buttons are
        // reset so that only this one is highlighted.
        if(!"DONOTDISCLOSE".equalsIgnoreCase(mStrGender)){
            mtxtBtnMale.setSelected(false);
            mtxtBtnFemale.setSelected(false);
            mtxtBtnTransGender.setSelected(false);
            mtxtBtnDnt.setSelected(true);
            // This exact string is what SendRegister_JSON posts as GENDER, and it is what
            // initVariables compares against on the next launch.
            mStrGender= "DONOTDISCLOSE";
        }
    }

    private void transgenderBtnClicked() {
        // Same single-choice pattern as the other gender handlers; only the highlighted button and
        // the stored value differ.
        if(!"TRANSGENDER".equalsIgnoreCase(mStrGender)){
            mtxtBtnMale.setSelected(false);
            mtxtBtnFemale.setSelected(false);
            mtxtBtnTransGender.setSelected(true);
            mtxtBtnDnt.setSelected(false);
            mStrGender= "TRANSGENDER";
        }
    }

    private void femaleBtnClicked() {
        // A gender passed in lowercase, e.g. "female", counts as already selected. It is then sent
        // unchanged, not as "FEMALE".
        if(!"FEMALE".equalsIgnoreCase(mStrGender)){
            mtxtBtnMale.setSelected(false);
            mtxtBtnFemale.setSelected(true);
            mtxtBtnTransGender.setSelected(false);
            mtxtBtnDnt.setSelected(false);
            mStrGender= "FEMALE";
        }
    }

    private void maleBtnClicked() {
        // Once a gender button is tapped, mStrGender is no longer null, since each handler stores
        // its fixed uppercase value.
        if(!"MALE".equalsIgnoreCase(mStrGender)){
            mtxtBtnMale.setSelected(true);
            mtxtBtnFemale.setSelected(false);
            mtxtBtnTransGender.setSelected(false);
            mtxtBtnDnt.setSelected(false);
            mStrGender= "MALE";
        }
    }
}
