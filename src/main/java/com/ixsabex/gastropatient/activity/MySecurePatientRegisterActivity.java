/*
 * Runs a patient registration form: it fetches a state list when created, lets the user pick
 * gender, dosage frequency, start date and state, and on submit checks the fields and sends them
 * as a string map. Requests go out through a WSUtils obtained from WSFactory, each with a numeric
 * request code, and the results return through the IParser callbacks, which route by that code
 * (106 for states, 122 for registration). The gender and dosage choices are each held as a group
 * of boolean flags that the click handlers keep mutually exclusive, and those flags are read again
 * when the request map is built. One progress dialog field is shared by both requests and is
 * dismissed by every callback.
 */
package com.ixsabex.gastropatient.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsabex.gastropatient.R;
import com.ixsabex.gastropatient.model.MySecurePatientRegisterModel;
import com.ixsabex.gastropatient.model.StateListModel;
import com.ixsabex.gastropatient.model.StateModel;
import com.ixsabex.gastropatient.networkcalls.Constants;
import com.ixsabex.gastropatient.networkcalls.InternetDetector;
import com.ixsabex.gastropatient.networkcalls.PopUtils;
import com.ixsabex.gastropatient.networkcalls.wsfactory.IParser;
import com.ixsabex.gastropatient.networkcalls.wsfactory.WSFactory;
import com.ixsabex.gastropatient.networkcalls.wsfactory.factoryclass.WSUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class MySecurePatientRegisterActivity extends AppCompatActivity implements View.OnClickListener, IParser {
    private TextInputLayout inpPatientName, inpMobileNumber, inpAge, inpCity, inpAddress, inpPinCode, inpCaretakeName, inpCareTakerRelation,
            inpCareTakerMobilenumber, inpDuration, inpDoctorName;

    private EditText medtPatientName, medtMobileNumber, medtAge, medtCity, medtAddress, medtPinCode, medCoupon,
            medtCaretakerName, medtCareTakerRelation, medtCaretakerMobileNumber, medtDoctorName, medtDuration;

    private TextView mtxtState, mtxtDosageStartDate, mtxtDosageOnce, mtxtDosageTwice, mtxtDosageThrice, mtxtDosageFour, mtxtBtnMale, mtxtBtnFemale, mtxtBtnNotDisclose, mtxtBtnTransGender, mxtGenderMale, mxtGenderFeMale;

    private Button mBtnSubmit;
    /**
     * Created afresh before each request and dismissed in successResponse, errorResponse and
     * noInternetConnection, so a callback assumes a request has already been started.
     */
    private ProgressDialog pDialog_Doclist;
    private boolean isGenderMale = true;
    /**
     * Raw state results from the last successful state-list response; its order is the order of
     * the names shown in the state chooser.
     */
    private List<StateListModel.Result> mStateList;
    /**
     * Rebuilt in step with mStateList, one StateModel per entry at the same index, holding the
     * name and id.
     */
    private List<StateModel> mStateDataList;
    /**
     * Dosage-frequency flags; the click handlers keep exactly one true, starting with once.
     */
    private boolean isOnce = true;
    private boolean isTwice =false;
    private boolean isThrice = false;
    private boolean isFour = false;


    /**
     * Gender flags, kept exclusive by the gender handlers; male is the starting choice.
     */
    private boolean isMale = true;
    private boolean isFemale = false;
    private boolean isTransGender = false;
    private boolean isNotDisclose = false;
    /**
     * Starts at the current moment; it seeds the date picker's initial day and is updated by the
     * listener before the label is formatted from it.
     */
    Calendar myCalendarRxDate = Calendar.getInstance();

    /**
     * Copies the picked day into myCalendarRxDate and refreshes the start-date text, so the label
     * always matches the calendar.
     */
    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            myCalendarRxDate.set(Calendar.YEAR, year);
            myCalendarRxDate.set(Calendar.MONTH, monthOfYear);
            myCalendarRxDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_mysecure_patient);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Patient Registration");
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.bar_logo);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Runs after setContentView, because every findViewById in initVariables needs the
        // inflated layout.
        initVariables();
    }

    private void initVariables() {
        // References must be found before listeners are attached; in the other order every
        // setOnClickListener call would hit a null view. setReferences also starts the state-list
        // request.
        setReferences();
        setClickListeners();
    }

    private void setClickListeners() {

        // The activity itself is the listener for all these views, and onClick tells them apart by
        // view id.
        mBtnSubmit.setOnClickListener(this);
        mtxtDosageOnce.setOnClickListener(this);
        mtxtDosageTwice.setOnClickListener(this);
        mtxtDosageThrice.setOnClickListener(this);
        mtxtDosageFour.setOnClickListener(this);
        mtxtBtnMale.setOnClickListener(this);
        mtxtBtnFemale.setOnClickListener(this);


        mtxtBtnNotDisclose.setOnClickListener(this);
        mtxtBtnTransGender.setOnClickListener(this);


        mtxtState.setOnClickListener(this);
        mtxtDosageStartDate.setOnClickListener(this);
    }

    private void setReferences() {
        // Both lists start empty, so the state chooser has nothing to show until the state-list
        // response fills them.
        mStateList = new ArrayList<>();
        mStateDataList = new ArrayList<>();

        medtPatientName = findViewById(R.id.edit_patname);
        medtMobileNumber = findViewById(R.id.edit_mobilenumber);
        medtAge = findViewById(R.id.edit_age);
        medtCity = findViewById(R.id.edit_city);
        medtAddress = findViewById(R.id.edit_address);

        medtPinCode = findViewById(R.id.edit_pincode);

        medtCaretakerName = findViewById(R.id.edit_caretakername);
        medtCareTakerRelation = findViewById(R.id.edit_relation);
        medtCaretakerMobileNumber = findViewById(R.id.edit_remobilenumber);
        medtDuration = findViewById(R.id.edit_durationnumberofdays);
        medtDoctorName = findViewById(R.id.edit_doctor);

        medCoupon = findViewById(R.id.coupon_edit);


        mtxtState = findViewById(R.id.mtxtspnnrstate);
        mtxtDosageStartDate = findViewById(R.id.edtstartdate);

        mtxtDosageOnce = findViewById(R.id.txtbtnonce);
        mtxtDosageTwice = findViewById(R.id.txtbtntwice);
        mtxtDosageThrice = findViewById(R.id.txtbtnthrice);
        mtxtDosageFour = findViewById(R.id.txtbtnfour);
        mtxtBtnMale = findViewById(R.id.txtbtnmale);
        mtxtBtnFemale = findViewById(R.id.txtbtnfemale);
        mtxtBtnNotDisclose = findViewById(R.id.txtbtnno);
        mtxtBtnTransGender = findViewById(R.id.txttri);

        // Marks the button that matches the starting gender flags; with the defaults only isMale
        // is true, so the male button is selected.
        if (isFemale){
            mtxtBtnFemale.setSelected(true);
        }else if (isMale){
            mtxtBtnMale.setSelected(true);
        }else if (isTransGender){
            mtxtBtnTransGender.setSelected(true);
        }else {
            mtxtBtnNotDisclose.setSelected(true);
        }

        inpPatientName = findViewById(R.id.inputlayout_patname);
        inpMobileNumber = findViewById(R.id.inputlayout_mobilenumber);
        inpAge = findViewById(R.id.inputlayout_age);
        inpCity = findViewById(R.id.inputlayout_city);
        inpAddress = findViewById(R.id.inputlayout_address);
        inpPinCode = findViewById(R.id.inputlayout_pincode);
        inpCaretakeName = findViewById(R.id.inputlayout_caretakername);
        inpCareTakerRelation = findViewById(R.id.inputlayout_relation);
        inpCareTakerMobilenumber = findViewById(R.id.inputlayout_relmobilenumber);
        inpDuration = findViewById(R.id.inputlayout_duration);
        inpDoctorName = findViewById(R.id.inputlayout_doctor);


        mBtnSubmit = findViewById(R.id.submit);
        // Called only after all four dosage views are found, because it selects one of them from
        // the starting flags.
        setBtnStates();


        // Started from onCreate, so the response can arrive after the user has already opened the
        // form; a state tap before then finds an empty list.
        initStateList();
    }

    private void setBtnStates() {
        if (isOnce){
            mtxtDosageOnce.setSelected(true);
        }else if (isTwice){
            mtxtDosageTwice.setSelected(true);

        }
        else if (isThrice){
            mtxtDosageThrice.setSelected(true);
        }else {
            mtxtDosageFour.setSelected(true);

        }
    }

    @Override
    public void onClick(View v) {
        // Dosage taps are guarded here so that tapping the option already chosen does nothing,
        // while the gender handlers do that check themselves.
        switch (v.getId()) {
            case R.id.edtstartdate:
                mtxtStartDateClicked();

                break;

            case R.id.mtxtspnnrstate:
                onSpnnrStateClicked(mStateList);
                break;
            case R.id.submit:
                btnSubmitClicked();
                break;
            case R.id.txtbtnfemale:
                btnFemaleClicked();
                break;
            case R.id.txtbtnfour:
                if (!isFour){
                    btnFourClicked();
                }

                break;
            case R.id.txtbtnmale:
                btnMaleClicked();
                break;
            case R.id.txtbtnno:

                btnNotDisCloseClicked();
                break;
            case R.id.txtbtnonce:
                if (!isOnce) {
                    btnOnceClicked();
                }

                break;
            case R.id.txtbtnthrice:
                if (!isThrice){
                    btnThriceClicked();
                }

                break;
            case R.id.txtbtntwice:
                if (!isTwice){
                    btnTwiceClicked();
                }

                break;

            case R.id.txttri:
                btnTransGenderClicked();

                break;
            default:
                break;


        }
    }

    private void btnTransGenderClicked() {
        // Does nothing if transgender is already chosen; otherwise clears the other three buttons
        // and flags so only this one stays selected.
        if (!isTransGender) {
            mtxtBtnFemale.setSelected(false);
            mtxtBtnMale.setSelected(false);
            mtxtBtnNotDisclose.setSelected(false);
            mtxtBtnTransGender.setSelected(true);
            isTransGender = true;
            isMale = false;
            isFemale = false;
            isNotDisclose = false;
        }
    }

    private void btnNotDisCloseClicked() {
        // Same exclusive switch as the other gender handlers, leaving only the not-disclose button
        // and flag set.
        if (!isNotDisclose) {
            mtxtBtnFemale.setSelected(false);
            mtxtBtnMale.setSelected(false);
            mtxtBtnNotDisclose.setSelected(true);
            mtxtBtnTransGender.setSelected(false);
            isTransGender = false;
            isMale = false;
            isFemale = false;
            isNotDisclose = true;
        }
    }

    private void btnMaleClicked() {
        // Selecting male clears the other three gender buttons and flags, keeping exactly one
        // gender choice.
        if (!isMale) {
            mtxtBtnFemale.setSelected(false);
            mtxtBtnMale.setSelected(true);
            mtxtBtnNotDisclose.setSelected(false);
            mtxtBtnTransGender.setSelected(false);
            isTransGender = false;
            isMale = true;
            isFemale = false;
            isNotDisclose = false;
        }
    }

    private void btnFemaleClicked() {
        // Selecting female clears the other three gender buttons and flags, keeping exactly one
        // gender choice.
        if (!isFemale) {
            mtxtBtnFemale.setSelected(true);
            mtxtBtnMale.setSelected(false);
            mtxtBtnNotDisclose.setSelected(false);
            mtxtBtnTransGender.setSelected(false);
            isTransGender = false;
            isMale = false;
            isFemale = true;
            isNotDisclose = false;
        }
    }

    /**
     * Has no guard of its own; onClick calls it only when four is not already chosen. All four
     * dosage views and flags are reset so only four stays set.
     */
    private void btnFourClicked() {
        mtxtDosageOnce.setSelected(false);
        mtxtDosageTwice.setSelected(false);
        mtxtDosageThrice.setSelected(false);
        mtxtDosageFour.setSelected(true);
        isOnce = false;

        isTwice =false;
         isThrice = false;
         isFour = true;

    }

    private void updateLabel() {
        // Calendar months are zero-based, so a picker value of monthOfYear 0 is stored as month 0
        // and printed as 01 by the MM pattern. The English locale keeps the digits and separators
        // fixed whatever the device language is.
        String myFormat = "dd-MM-yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.ENGLISH);
        mtxtDosageStartDate.setText(sdf.format(myCalendarRxDate.getTime()));
    }

    private void mtxtStartDateClicked() {
        DatePickerDialog mPicker = new DatePickerDialog(MySecurePatientRegisterActivity.this, date, myCalendarRxDate
                .get(Calendar.YEAR), myCalendarRxDate.get(Calendar.MONTH),
                myCalendarRxDate.get(Calendar.DAY_OF_MONTH));
        // Future dates cannot be picked
        long mCurrentTime = System.currentTimeMillis() - 1000;
        // The limit is set one second before now, so today can still be picked while any later day
        // is blocked.
        mPicker.getDatePicker().setMaxDate(mCurrentTime);
        mPicker.show();
    }


    /**
     * Reached only through onClick's guard; switches both the views and the flags to three times a
     * day.
     */
    private void btnThriceClicked() {
        mtxtDosageOnce.setSelected(false);
        mtxtDosageTwice.setSelected(false);
        mtxtDosageThrice.setSelected(true);
        mtxtDosageFour.setSelected(false);
        isOnce = false;

        isTwice =false;
        isThrice = true;
        isFour = false;

    }

    private void initStateList() {

        // When offline no dialog is created and no request is sent, so the state list stays empty
        // until the activity is recreated.
        if (InternetDetector.getInstance(this).isOnline(this)) {
            pDialog_Doclist = new ProgressDialog(this);
            pDialog_Doclist.setMessage("Please Wait.");
            pDialog_Doclist.show();
            WSFactory wsFactory = new WSFactory();
            WSUtils wsUtils = wsFactory.getWsUtils(WSFactory.WSType.WS_STATE_LIST);
            HashMap<String, String> params = new HashMap<>();
            // The employee id is the only parameter; the state-list service is chosen by the
            // WS_STATE_LIST type above.
            params.put("EMPLOYEE_ID", Constants.getempid(this));
            // Request code 106 is the value successResponse matches to treat the reply as a
            // StateListModel.
            wsUtils.WSRequest(this, params, null, 106, this);
        } else {
            Toast.makeText(this, "Please connect to internet", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Reached only through onClick's guard; leaves only the twice-a-day view and flag set.
     */
    private void btnTwiceClicked() {
        mtxtDosageOnce.setSelected(false);
        mtxtDosageTwice.setSelected(true);
        mtxtDosageThrice.setSelected(false);
        mtxtDosageFour.setSelected(false);
        isOnce = false;

        isTwice =true;
        isThrice = false;
        isFour = false;
    }

    /**
     * Reached only through onClick's guard; restores the starting once-a-day choice.
     */
    private void btnOnceClicked() {
        mtxtDosageOnce.setSelected(true);
        mtxtDosageTwice.setSelected(false);
        mtxtDosageThrice.setSelected(false);
        mtxtDosageFour.setSelected(false);
        isOnce = true;

        isTwice =false;
        isThrice = false;
        isFour = false;
    }


    private void btnSubmitClicked() {
        // Fields are checked one at a time in this order; the first empty or invalid one gets a
        // toast and nothing is sent. The checks use the text as typed, without trimming.
        if (android.text.TextUtils.isEmpty(medCoupon.getText().toString())) {
            Toast.makeText(this, "Please enter coupon code", Toast.LENGTH_SHORT).show();
        } else if (android.text.TextUtils.isEmpty(medtPatientName.getText().toString())) {
            Toast.makeText(this, "Please enter patient name", Toast.LENGTH_SHORT).show();
        }else if (android.text.TextUtils.isEmpty(medtMobileNumber.getText().toString())) {
            Toast.makeText(this, "Please enter mobile number", Toast.LENGTH_SHORT).show();
        }else if (android.text.TextUtils.isEmpty(medtAge.getText().toString())) {
            Toast.makeText(this, "Please enter age", Toast.LENGTH_SHORT).show();
        }else if (android.text.TextUtils.isEmpty(mtxtState.getText().toString())) {
            // The state is checked by the text the state view shows, not by its tag or by the
            // downloaded list.
            Toast.makeText(this, "Please select state", Toast.LENGTH_SHORT).show();
        }else if (android.text.TextUtils.isEmpty(medtCity.getText().toString())) {
            Toast.makeText(this, "Please enter city", Toast.LENGTH_SHORT).show();
        }else if (android.text.TextUtils.isEmpty(medtAddress.getText().toString())) {
            Toast.makeText(this, "Please enter address", Toast.LENGTH_SHORT).show();
        }else if (android.text.TextUtils.isEmpty(medtPinCode.getText().toString())) {
            Toast.makeText(this, "Please enter pincode", Toast.LENGTH_SHORT).show();
        }else if (android.text.TextUtils.isEmpty(medtCaretakerName.getText().toString())) {
            Toast.makeText(this, "Please enter caretaker name", Toast.LENGTH_SHORT).show();
        }else if (android.text.TextUtils.isEmpty(medtCareTakerRelation.getText().toString())) {
            Toast.makeText(this, "Please enter Relation", Toast.LENGTH_SHORT).show();
        }else if (android.text.TextUtils.isEmpty(medtCaretakerMobileNumber.getText().toString())) {
            Toast.makeText(this, "Please enter caretaker mobile number", Toast.LENGTH_SHORT).show();
        }
        else if (medtCaretakerMobileNumber.getText().toString().length()!=10) {
            Toast.makeText(this, "Please enter valid caretaker mobile number", Toast.LENGTH_SHORT).show();
        }else if (android.text.TextUtils.isEmpty(mtxtDosageStartDate.getText().toString())) {
            Toast.makeText(this, "Please select date", Toast.LENGTH_SHORT).show();
        }else if (android.text.TextUtils.isEmpty(medtDuration.getText().toString())) {
            Toast.makeText(this, "Please enter No of duration days", Toast.LENGTH_SHORT).show();
        }else if (android.text.TextUtils.isEmpty(medtDoctorName.getText().toString())) {
            Toast.makeText(this, "Please enter doctor name", Toast.LENGTH_SHORT).show();
        }
        else {
            // Reached only when every check above has passed.
            initMySecurePatientRegisterWS();

        }
    }

    private void initMySecurePatientRegisterWS() {
        // The same online check as the state-list request; when offline the form stays filled in
        // and only a toast is shown.
        if (InternetDetector.getInstance(this).isOnline(this)) {
            pDialog_Doclist = new ProgressDialog(this);
            pDialog_Doclist.setMessage("Please Wait.");
            pDialog_Doclist.show();
            WSFactory wsFactory = new WSFactory();
            WSUtils wsUtils = wsFactory.getWsUtils(WSFactory.WSType.WS_MYSECURE_PATIENT_LIST);
            HashMap<String, String> params = new HashMap<>();
            params.put("EMPLOYEE_ID", Constants.getempid(this));
            // The coupon is sent as typed, while the other text fields below are trimmed first.
            params.put("PATIENT_COUPON_CODE",medCoupon.getText().toString());
            params.put("PATIENT_NAME",medtPatientName.getText().toString().trim());
            params.put("PATIENT_AGE",medtAge.getText().toString().trim());
            // The exclusive gender flags map to one label; when none of the first three is set the
            // value is "Do not disclose".
            if (isMale){
                params.put("PATIENT_GENDER","Male");
            }else if (isFemale){
                params.put("PATIENT_GENDER","Female");
            }else if (isTransGender){
                params.put("PATIENT_GENDER","Transgender");
            }else {
                params.put("PATIENT_GENDER","Do not disclose");
            }
            params.put("PATIENT_ADDRESS",medtAddress.getText().toString().trim());
            params.put("PATIENT_CITY",medtCity.getText().toString().trim());
            params.put("PATIENT_STATE",mtxtState.getText().toString().trim());
            params.put("PATIENT_PINCODE",medtPinCode.getText().toString().trim());
            params.put("PATIENT_MOBILE",medtMobileNumber.getText().toString().trim());
            params.put("PATIENT_CT_NAME",medtCaretakerName.getText().toString().trim());
            params.put("PATIENT_CT_MOBILE",medtCaretakerMobileNumber.getText().toString().trim());
            params.put("PATIENT_CT_RELATION",medtCareTakerRelation.getText().toString().trim());
            // The dosage flags become a count string, for example the thrice choice sends "3"; the
            // final branch covers the four-times choice.
            if (isOnce){
                params.put("PATIENT_DOSAGE_COUNT","1");
            }else if (isTwice){
                params.put("PATIENT_DOSAGE_COUNT","2");
            }else if (isThrice){
                params.put("PATIENT_DOSAGE_COUNT","3");
            }else {
                params.put("PATIENT_DOSAGE_COUNT","4");
            }
            params.put("PATIENT_DOSAGE_DURETION",medtDuration.getText().toString().trim());
            // Sent in the dd-MM-yyyy form produced by updateLabel.
            params.put("PATIENT_DOSAGE_STARTDATE",mtxtDosageStartDate.getText().toString().trim());
            params.put("PATIENT_DOCTOR_NAME",medtDoctorName.getText().toString().trim());
            // Request code 122 is matched in successResponse to read the reply as a
            // MySecurePatientRegisterModel.
            wsUtils.WSRequest(this, params, null, 122, this);
        } else {
            Toast.makeText(this, "Please connect to internet", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void successResponse(int requestCode, Object response) {
        // The dialog is dismissed first for every request code, so it closes even for a code the
        // switch does not handle.
        pDialog_Doclist.dismiss();


        // The code picks how the untyped response is cast: 106 to the state list, 122 to the
        // registration result.
        switch (requestCode) {

            case 106:
                responseForStateListWS((StateListModel) response);
                break;
            case 122:
                responseForMySecurePatientRegisterWS((MySecurePatientRegisterModel) response);
                break;
        }
    }

    private void responseForMySecurePatientRegisterWS(MySecurePatientRegisterModel response) {
        // A null response closes the dialog and shows nothing. Status 1 shows the server message
        // and leaves the screen; any other status shows the message and keeps the form open so it
        // can be corrected.
        if (response!= null) {
            if (response.getStatus() == 1) {
                Toast.makeText(this, response.getMessage(), Toast.LENGTH_SHORT).show();
                // Leaves the registration screen through the same path as the back key.
                onBackPressed();
            } else {
                Toast.makeText(this, response.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void responseForStateListWS(StateListModel response) {
        // A reply with a status other than 1 changes nothing and shows nothing; only a null reply
        // shows the no-data toast.
        if (response != null) {
            if (response.getStatus() == 1) {

                // Clearing before adding means a repeated response replaces the old states instead
                // of adding them twice.
                if (mStateList.size() > 0) {
                    mStateList.clear();
                    mStateDataList.clear();
                }
                mStateList.addAll(response.getResult());
                for (int i = 0; i < mStateList.size(); i++) {
                    StateModel mStateModel = new StateModel();
                    mStateModel.setStateName(mStateList.get(i).getName());
                    mStateModel.setStateCode(mStateList.get(i).getId());
                    // Both lists were empty before this loop starts, so index i in mStateDataList
                    // lines up with index i in mStateList.
                    mStateDataList.add(i, mStateModel);
                }
            }

        } else {
            Toast.makeText(this, "No data available", Toast.LENGTH_SHORT).show();
        }
    }

    private void onSpnnrStateClicked(final List<StateListModel.Result> stateList) {
        // The names array follows the list order, so a position picked in the chooser is also an
        // index into stateList.
        String[] stateNames = new String[stateList.size()];
        for (int k = 0; k < stateNames.length; k++) {
            stateNames[k] = stateList.get(k).getName();
        }
        // With an empty list, such as before the state reply arrives or after an offline start,
        // tapping the state field opens nothing.
        if (stateList != null && stateList.size() > 0) {

            // The state view is handed to the chooser together with the names; on submit, the text
            // this view shows is what gets validated and sent as PATIENT_STATE.
            PopUtils.singleChoicesDependency("Select State", this, mtxtState,
                    stateNames, new PopUtils.SpinnerCallBack() {

                        @Override
                        public void onItemSelected(int pos) {
                            // Remember the chosen position on the state view, skipping the placeholder entry
                            for (int i = 0; i < stateList.size(); i++) {
                                // Finds the first entry whose name matches the chosen name
                                // ignoring case; if the chosen entry is the placeholder, no tag is
                                // stored.
                                StateListModel.Result stateModel = stateList
                                        .get(i);

                                if
                                    (stateModel.getName()
                                        .equalsIgnoreCase(
                                                stateNames[pos]
                                        ) && !stateModel.getName()
                                        .equalsIgnoreCase("Please select State")) {
                                    // The tag stores the chosen position pos, not the loop index,
                                    // so with two equal names the tag is still the picked row.
                                    mtxtState.setTag(pos);
                                    break;
                                }
                            }
                        }
                    });

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_register, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Both menu choices open their target with CLEAR_TOP, so an existing copy of that activity
        // in the task is brought forward and the activities above it are removed. This screen also
        // finishes itself.
        switch (item.getItemId()) {
            case R.id.dashboard_register:
                Intent dashboardIntent = new Intent(MySecurePatientRegisterActivity.this, MainHomeMenuActivity.class);
                dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(dashboardIntent);
                finish();
                return true;
            case R.id.logout_register:
                Intent logoutIntent = new Intent(MySecurePatientRegisterActivity.this, MainActivity.class);
                logoutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(logoutIntent);
                finish();
                return true;
            default:
                // Any other item, including the home button enabled in onCreate, is passed to the
                // default handling.
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {

        // Also reached after a successful registration, which closes this screen the same way as
        // the back key.
        super.onBackPressed();
    }

    @Override
    public void errorResponse(int requestCode, Throwable t) {
        // Closes the dialog from whichever request failed and shows the error's message as the
        // toast text.
        pDialog_Doclist.dismiss();
        Toast.makeText(this, t.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void noInternetConnection(int requestCode) {
        // Called with the request code of the call that found no connection; only the dialog and a
        // toast are handled, and no request is retried.
        pDialog_Doclist.dismiss();

        Toast.makeText(this, "No internet connectivity", Toast.LENGTH_SHORT).show();
    }
}
