/*
 * Records brand purchases against one code passed in the intent: a user picks a therapy, its
 * brands load, the user edits rows of brand, supply date, units and net rate, and the rows are
 * posted as one JSON array. onCreate reads the extras and starts GetTheraphy; choosing a therapy
 * starts GetBrand, whose result feeds setDataToModel and setData to rebuild the row cards. Card
 * listeners write every edit straight into mDataBrandList by index, so that list, not the views,
 * is what submit validates and serializes. SubmitDetails_JSON then posts the rows with the therapy
 * in mTherapy and returns to the dashboard on success.
 */
package com.ixsabex.gastropatient.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsabex.gastropatient.R;
import com.ixsabex.gastropatient.adapter.Therapy_DropDown_Adpt;
import com.ixsabex.gastropatient.model.AddBrandModel;
import com.ixsabex.gastropatient.model.Spinner_Model;
import com.ixsabex.gastropatient.networkcalls.Constants;
import com.ixsabex.gastropatient.networkcalls.HTTPURLConnection;
import com.ixsabex.gastropatient.networkcalls.InternetDetector;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateDoctorPurchaseDetailsActivity extends AppCompatActivity {
    private TextView mtxtBtnMale, mtxtBtnFemale, mtxtBtnTransGender, mtxtBtnUpdate, mtxtBtnDnt;
    private ProgressDialog pDialog_Register, pDialog_Therapy, pDialog_Brand, pDialog_Status, pDialog_PDate, pDialog_PBP, pDialog_submit;
    Therapy_DropDown_Adpt mTheraphy_Adpt;
    /**
     * therapy_DropDown puts the "THERAPY" placeholder here first and GetTheraphy appends the
     * server names after it, so position 0 means no therapy chosen for btnAddClicked and the
     * selection listener.
     */
    ArrayList<Spinner_Model> mTherapy_List = new ArrayList<>();
    /**
     * Brand names for the current therapy; GetBrand replaces them and setData copies them into
     * each card's spinner, so a card rendered while this is empty gets an empty brand spinner.
     */
    ArrayList<Spinner_Model> mBrand_List = new ArrayList<>();
    private Spinner mTherapy_Spinner;
    private RelativeLayout mBrand_Rlt;
    private EditText medtEmail, medtCity, medtMobileNumber;
    private String mStrPatienyCode, mStrEmail, mStrPhone, mStrCity, mStrNoofQty, mStrUpdateDate, mStrBrandName, mStrNetRate;
    private TextView pdate;
    /**
     * Written only by pLastUpdatedDate, in yyyy-MM-dd form.
     */
    private String mLastPurchaseDate;
    StringBuffer mSB_Brands = new StringBuffer();
    private Button mBtnsubmit;
    private String mTherapy;
    /**
     * mStrtherapy preselects the therapy, mStrPatientCode is posted under getCodeKey(), and
     * mStrMultiBrand holds the prefill rows as a JSON array string that setDataToModel uses once.
     */
    private String mStrGender, mStrtherapy, mStrPatientCode, mStrMultiBrand;
    private String mBrand;
    /**
     * Row models in the same order as the cards in linearootview; a card's views are tagged with
     * their row's index here, and this list is the only data submit reads.
     */
    private List<AddBrandModel> mDataBrandList;
    private ArrayList<String> mSelected_Brands;
    private boolean isSelectedApi = false;
    private String mStrBrand;
    /**
     * Carries the serialized rows from PrepareJsonArrayAndParseData to the background thread of
     * SubmitDetails_JSON, which posts it as MULTIPLE_BRANDS.
     */
    private String mStrJsonArray;
    private String mStrPDate = "";
    private TextView mtxtBtnAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updatepatientpurchasedetails);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Doctor Purchase Details");
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.bar_logo);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mTherapy_Spinner = (Spinner) findViewById(R.id.therapy_spinner_reg);
        mDataBrandList = new ArrayList<>();
        mBrand_Rlt = (RelativeLayout) findViewById(R.id.brand_rlt_reg);
        mBtnsubmit = (Button) findViewById(R.id.submit);
        mBtnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnSubmitClicked();
            }
        });
        pdate = (TextView) findViewById(R.id.pdate);
        mtxtBtnAdd = (TextView) findViewById(R.id.txtadd);
        mtxtBtnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnAddClicked();
            }
        });
        // The extras are read before the therapy request starts, so mStrtherapy and mStrMultiBrand
        // are set by the time the therapy and brand responses read them.
        getIntentData();
        therapy_DropDown();

    }

    /**
     * Checks rows in list order and fields in a fixed order, showing a toast for the first empty
     * one and stopping. Submit is only called on the last index, which is reached only if every
     * earlier row passed, because any failure breaks out. Example: with three rows and row 2
     * missing units, "Please Enter No Of Units" shows and nothing is sent; with three complete
     * rows, i = 2 gives j = 3, equal to the size, and submit runs once.
     */
    private void btnSubmitClicked() {
        if (mDataBrandList.size() > 0) {
            for (int i = 0; i < mDataBrandList.size(); i++) {
                if (TextUtils.isEmpty(mDataBrandList.get(i).getBrandName())) {
                    Toast.makeText(UpdateDoctorPurchaseDetailsActivity.this, "Please Enter Brand Name", Toast.LENGTH_SHORT).show();
                    break;
                } else if (TextUtils.isEmpty(mDataBrandList.get(i).getDateOfSupply())) {
                    Toast.makeText(UpdateDoctorPurchaseDetailsActivity.this, "Please Select Date", Toast.LENGTH_SHORT).show();
                    break;
                } else if (TextUtils.isEmpty(mDataBrandList.get(i).getNumberOfUnits())) {
                    Toast.makeText(UpdateDoctorPurchaseDetailsActivity.this, "Please Enter No Of Units", Toast.LENGTH_SHORT).show();
                    break;
                } else if (TextUtils.isEmpty(mDataBrandList.get(i).getNetRateofSupply())) {
                    Toast.makeText(UpdateDoctorPurchaseDetailsActivity.this, "Please Enter Rate Of Supply", Toast.LENGTH_SHORT).show();
                    break;
                } else {
                    int j = i + 1;
                    if (j == mDataBrandList.size()) {
                        PrepareJsonArrayAndParseData();
                    }
                }
            }
        } else {
            // With no rows nothing is sent; the user must add a row first.
            Toast.makeText(UpdateDoctorPurchaseDetailsActivity.this, "Please Select Brand", Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Turns each row into an object keyed BRAND_NAME, DATE_OF_SUPPLY, NO_OF_UNITS and
     * NET_RATE_SUPPLY, with values as stored in the model; note that the prefill read in
     * setDataToModel uses BRANDNAME instead of BRAND_NAME.
     */
    private void PrepareJsonArrayAndParseData() {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < mDataBrandList.size(); i++) {
            AddBrandModel am = mDataBrandList.get(i);
            JSONObject jobject = new JSONObject();
            try {
                jobject.put("BRAND_NAME", am.getBrandName());
                jobject.put("DATE_OF_SUPPLY", am.getDateOfSupply());
                jobject.put("NO_OF_UNITS", am.getNumberOfUnits());
                jobject.put("NET_RATE_SUPPLY", am.getNetRateofSupply());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Log.d("object: ", jobject.toString());
            jsonArray.put(jobject);
        }
        // Kept in a field because the AsyncTask reads it later on its worker thread.
        mStrJsonArray = jsonArray.toString();
        // When offline the rows stay as they are, so the user can press submit again once
        // connected.
        if (InternetDetector.getInstance(UpdateDoctorPurchaseDetailsActivity.this).isOnline(UpdateDoctorPurchaseDetailsActivity.this)) {
            new SubmitDetails_JSON().execute(getSubmitUrl());
        } else {
            Toast.makeText(UpdateDoctorPurchaseDetailsActivity.this, "Please connect to internet", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The submit URL and the key of the "patientcode" extra are what the patient twin of this
     * screen, UpdatePatientPurchaseDetailsActivity, changes, together with the screen it returns to.
     */
    protected String getSubmitUrl() {
        return Constants.URL_SUBMIT_DOCTOR_PURCHASE;
    }

    /**
     * Parameter name under which mStrPatientCode is posted with the submit request.
     */
    protected String getCodeKey() {
        return "DOCTOR_CODE";
    }

    /**
     * Called after a successful submit; CLEAR_TOP removes activities stacked above an existing
     * dashboard, and finish() closes this screen in either case.
     */
    protected void navigateToHomeScreen() {
        Intent i = new Intent(UpdateDoctorPurchaseDetailsActivity.this, DispencingDoctorDashboard.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    /**
     * A blank row is appended only when every existing row is complete, checked in the same field
     * order as submit, or, when there are no rows, only when a real therapy rather than the
     * placeholder at position 0 is chosen. Blank rows hold empty strings so TextUtils.isEmpty and
     * the card setters treat them as unfilled.
     */
    private void btnAddClicked() {
        boolean isAllFieldFilled = true;
        if (mDataBrandList.size() > 0) {
            for (int i = 0; i < mDataBrandList.size(); i++) {
                if (TextUtils.isEmpty(mDataBrandList.get(i).getBrandName())) {
                    Toast.makeText(UpdateDoctorPurchaseDetailsActivity.this, "Please Select Brand", Toast.LENGTH_SHORT).show();
                    isAllFieldFilled = false;
                    break;
                } else if (TextUtils.isEmpty(mDataBrandList.get(i).getDateOfSupply())) {
                    Toast.makeText(UpdateDoctorPurchaseDetailsActivity.this, "Please Select Date", Toast.LENGTH_SHORT).show();
                    isAllFieldFilled = false;
                    break;
                } else if (TextUtils.isEmpty(mDataBrandList.get(i).getNumberOfUnits())) {
                    Toast.makeText(UpdateDoctorPurchaseDetailsActivity.this, "Please Enter No Of Units", Toast.LENGTH_SHORT).show();
                    isAllFieldFilled = false;
                    break;
                } else if (TextUtils.isEmpty(mDataBrandList.get(i).getNetRateofSupply())) {
                    Toast.makeText(UpdateDoctorPurchaseDetailsActivity.this, "Please Enter Net Rate Of Supply", Toast.LENGTH_SHORT).show();
                    isAllFieldFilled = false;
                    break;
                }
            }
            if (isAllFieldFilled) {
                AddBrandModel mDataAddBrandModel = new AddBrandModel();
                mDataAddBrandModel.setBrandName("");
                mDataAddBrandModel.setDateOfSupply("");
                mDataAddBrandModel.setNetRateofSupply("");
                mDataAddBrandModel.setNumberOfUnits("");
                mDataBrandList.add(mDataAddBrandModel);
                setData();
            }

        } else {
            if (mTherapy_Spinner.getSelectedItemPosition() != 0) {
                AddBrandModel mDataAddBrandModel = new AddBrandModel();
                mDataAddBrandModel.setBrandName("");
                mDataAddBrandModel.setDateOfSupply("");
                mDataAddBrandModel.setNetRateofSupply("");
                mDataAddBrandModel.setNumberOfUnits("");
                mDataBrandList.add(mDataAddBrandModel);
                setData();

            } else {
                Toast.makeText(this, "Please Select Therapy", Toast.LENGTH_SHORT).show();

            }
        }


    }

    /**
     * Rebuilds the rows after each brand load; the caller clears mDataBrandList first because rows
     * are appended here. The prefill array is read with keys BRANDNAME, DATE_OF_SUPPLY,
     * NO_OF_UNITS and NET_RATE_SUPPLY. Clearing mStrMultiBrand inside the loop doesn't stop the
     * loop, since the array is already parsed, but it makes a later therapy change start from a
     * single blank row. A parse error keeps the rows added before it. With no prefill, one blank
     * row is added.
     */
    private void setDataToModel() {
        if (!TextUtils.isEmpty(mStrMultiBrand)) {
            try {
                JSONArray mDataMultibrands = new JSONArray(mStrMultiBrand);
                for (int i = 0; i < mDataMultibrands.length(); i++) {
                    JSONObject mDataObj = mDataMultibrands.getJSONObject(i);
                    mStrBrandName = mDataObj.getString("BRANDNAME");
                    mStrUpdateDate = mDataObj.getString("DATE_OF_SUPPLY");
                    mStrNoofQty = mDataObj.getString("NO_OF_UNITS");
                    mStrNetRate = mDataObj.getString("NET_RATE_SUPPLY");
                    AddBrandModel mDataAddBrand = new AddBrandModel();
                    mDataAddBrand.setBrandName(mStrBrandName);
                    mDataAddBrand.setDateOfSupply(mStrUpdateDate);
                    mDataAddBrand.setNumberOfUnits(mStrNoofQty);
                    mDataAddBrand.setNetRateofSupply(mStrNetRate);
                    mDataBrandList.add(mDataAddBrand);
                    mStrMultiBrand = "";
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            AddBrandModel mDataAddBrandModel = new AddBrandModel();
            mDataAddBrandModel.setBrandName("");
            mDataAddBrandModel.setDateOfSupply("");
            mDataAddBrandModel.setNetRateofSupply("");
            mDataAddBrandModel.setNumberOfUnits("");
            mDataBrandList.add(mDataAddBrandModel);
        }

        setData();
    }

    /**
     * Throws away all cards and inflates one per row, so the number and order of cards match
     * mDataBrandList after every add, delete or reload. Each card's inputs are tagged with the row
     * index, and its listeners read that tag to find the model to update.
     */
    private void setData() {
        if (mDataBrandList.size() > 0) {
            ((LinearLayout) findViewById(R.id.linearootview)).removeAllViews();
            for (int i = 0; i < mDataBrandList.size(); i++) {
                final View mView = LayoutInflater.from(UpdateDoctorPurchaseDetailsActivity.this).inflate(R.layout.dispending_dctr_cards_layout, null);
                final TextView mtxtDate = (TextView) mView.findViewById(R.id.textdate);
                final Spinner mSpnrBrand = (Spinner) mView.findViewById(R.id.spnnrdosage);
                final EditText mEdtNoofUnts = (EditText) mView.findViewById(R.id.textquantity);
                final EditText mEdtofSupply = (EditText) mView.findViewById(R.id.textViewName);
                final ImageView mImgDelete = (ImageView) mView.findViewById(R.id.imgdel);
                List<String> mStrBrandList = new ArrayList<>();
                // Every card gets its own copy of the brand names for its spinner adapter.
                if (mBrand_List.size() > 0) {
                    for (int h = 0; h < mBrand_List.size(); h++) {
                        mStrBrandList.add(mBrand_List.get(h).getName());
                    }
                }
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(UpdateDoctorPurchaseDetailsActivity.this, android.R.layout.simple_spinner_item, mStrBrandList);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                mSpnrBrand.setAdapter(dataAdapter);

                // Values are set before any listener is attached, so filling a card does not echo
                // back into the model. The date text shows the stored value as it is, yyyy-MM-dd
                // for dates picked here, while a new pick is shown as dd-MM-yyyy.
                mtxtDate.setText(mDataBrandList.get(i).getDateOfSupply());
                mEdtNoofUnts.setText(mDataBrandList.get(i).getNumberOfUnits());
                mEdtofSupply.setText(mDataBrandList.get(i).getNetRateofSupply());
                // The tags let each listener find its row; setData re-tags every card on each
                // rebuild, so the indexes stay right after a deletion.
                mtxtDate.setTag(i);
                mSpnrBrand.setTag(i);
                mEdtNoofUnts.setTag(i);
                mEdtofSupply.setTag(i);
                mImgDelete.setTag(i);

                // A new calendar set to now for each card, so the picker opens on today rather
                // than on the row's saved date.
                final Calendar myCalendarRxDate = Calendar.getInstance();
                DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        myCalendarRxDate.set(Calendar.YEAR, year);
                        myCalendarRxDate.set(Calendar.MONTH, monthOfYear);
                        myCalendarRxDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        updateLabel();
                    }

                    // Shows the picked date as dd-MM-yyyy but stores yyyy-MM-dd in the row, the
                    // form that is submitted; for example, monthOfYear 2 and day 7 are shown as
                    // 07-03-<year> and stored as <year>-03-07.
                    private void updateLabel() {
                        int m = (int) mtxtDate.getTag();
                        String myFormat = "dd-MM-yyyy";
                        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.ENGLISH);
                        mtxtDate.setText(sdf.format(myCalendarRxDate.getTime()));

                        String myFormat1 = "yyyy-MM-dd";
                        SimpleDateFormat sdf1 = new SimpleDateFormat(myFormat1, Locale.ENGLISH);
                        mDataBrandList.get(m).setDateOfSupply(sdf1.format(myCalendarRxDate.getTime()));
                    }
                };
                mtxtDate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DatePickerDialog mPicker;
                        mPicker = new DatePickerDialog(UpdateDoctorPurchaseDetailsActivity.this, date, myCalendarRxDate.get(Calendar.YEAR), myCalendarRxDate.get(Calendar.MONTH), myCalendarRxDate.get(Calendar.DATE));
                        // The maximum is one second before now, so future days cannot be picked
                        // but today still can.
                        long mCurrentTime = System.currentTimeMillis() - 1000;
                        mPicker.getDatePicker().setMaxDate(mCurrentTime);
                        mPicker.show();
                    }
                });

                // Selects the brand matching the row's saved name, ignoring case. Each mismatch
                // resets the selection to 0, so with no match the first brand stays selected, and
                // a blank row shows the first brand whenever the list has any.
                for (int l = 0; l < mStrBrandList.size(); l++) {
                    if (mStrBrandList.get(l).equalsIgnoreCase(mDataBrandList.get(i).getBrandName())) {
                        mSpnrBrand.setSelection(l);
                        break;
                    } else {
                        mSpnrBrand.setSelection(0);
                    }
                }

                mImgDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the row at the tagged index and rebuilds; later rows move down
                        // one and are re-tagged, so deleting index 1 of three makes the old row 2
                        // become index 1.
                        int d = (Integer) mImgDelete.getTag();
                        AddBrandModel brandModel = mDataBrandList.get(d);
                        mDataBrandList.remove(brandModel);
                        setData();
                    }
                });

                // This listener also runs for the first selection when the spinner is laid out, so
                // the row takes the shown brand name without a tap; that is how a blank row gets a
                // brand before validation.
                mSpnrBrand.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        int j = (int) mSpnrBrand.getTag();
                        String brandName = mSpnrBrand.getSelectedItem().toString();
                        mDataBrandList.get(j).setBrandName(brandName);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                        Toast.makeText(UpdateDoctorPurchaseDetailsActivity.this, "Please select", Toast.LENGTH_SHORT).show();
                    }
                });

                mEdtNoofUnts.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Copies the whole field on each change, so the model holds exactly what
                        // is shown, and a cleared field leaves an empty string that fails
                        // validation.
                        int j = (int) mEdtNoofUnts.getTag();
                        String quantity = mEdtNoofUnts.getText().toString();
                        mDataBrandList.get(j).setNumberOfUnits(quantity);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                mEdtofSupply.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Same copy as the units field, for the net rate of this card's row.
                        int j = (int) mEdtofSupply.getTag();
                        String netRate = mEdtofSupply.getText().toString();
                        mDataBrandList.get(j).setNetRateofSupply(netRate);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                ((LinearLayout) findViewById(R.id.linearootview)).addView(mView);
            }
        } else {
            ((LinearLayout) findViewById(R.id.linearootview)).removeAllViews();
        }

    }

    /**
     * Each field is set only when its key is present; a missing key leaves it null, which the
     * later TextUtils.isEmpty checks treat as no preselected therapy and no prefill.
     */
    private void getIntentData() {
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                if (getIntent().getExtras().containsKey("therapy")) {
                    mStrtherapy = getIntent().getExtras().getString("therapy");
                }
                if (getIntent().getExtras().containsKey("brand")) {
                    mStrBrand = getIntent().getExtras().getString("brand");
                }
                if (getIntent().getExtras().containsKey("patientcode")) {
                    mStrPatientCode = getIntent().getExtras().getString("patientcode");
                }
                if (getIntent().getExtras().containsKey("multibrand")) {
                    mStrMultiBrand = getIntent().getExtras().getString("multibrand");
                }
            }
        }
    }

    /**
     * Reads today's date from the platform ICU calendar, which needs API 24, and sets the minimum
     * date to one second before now, so only today or later can be picked. The callback builds an
     * unpadded day-month-year string, adding 1 because monthOfYear counts from 0, parses it with
     * dd-MM-yyyy, which accepts single digits, and stores and shows it as yyyy-MM-dd. If parsing
     * fails, pdate keeps the unpadded text and mLastPurchaseDate keeps its earlier value.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private void pLastUpdatedDate() {

        android.icu.util.Calendar mCalender_End = android.icu.util.Calendar.getInstance();

        final int mYear = mCalender_End.get(android.icu.util.Calendar.YEAR);
        final int mMonth = mCalender_End.get(android.icu.util.Calendar.MONTH);
        final int mDay = mCalender_End.get(android.icu.util.Calendar.DATE);

        final DatePickerDialog datePickerDialog_end = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                String value = dayOfMonth + "-"
                        + (monthOfYear + 1) + "-" + year;

                pdate.setText(value);

                SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
                try {
                    Date newDate = format.parse(value);
                    SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
                    mLastPurchaseDate = format1.format(newDate);

                    pdate.setText(mLastPurchaseDate);


                } catch (ParseException e) {

                    e.printStackTrace();
                }
                System.out.println("Formatted date====>" + mLastPurchaseDate);

            }

        }, mYear, mMonth, mDay);

        datePickerDialog_end.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);

        datePickerDialog_end.show();

    }

    /**
     * Setting the field to null after dismissing makes a second call do nothing.
     */
    private void hidePDialogDate() {
        if (pDialog_PDate != null) {
            pDialog_PDate.dismiss();
            pDialog_PDate = null;
        }
    }

    /**
     * Runs only when online: the placeholder goes in before the adapter and the request, so server
     * names land after it. When offline no adapter is set and no therapies load.
     */
    private void therapy_DropDown() {
        if (InternetDetector.getInstance(UpdateDoctorPurchaseDetailsActivity.this).isOnline(UpdateDoctorPurchaseDetailsActivity.this)) {
            mTherapy_List.add(new Spinner_Model("THERAPY"));
            mTheraphy_Adpt = new Therapy_DropDown_Adpt(UpdateDoctorPurchaseDetailsActivity.this, R.layout.spinner_row, mTherapy_List);
            mTherapy_Spinner.setAdapter(mTheraphy_Adpt);
            System.out.println("therapy---" + Constants.URL_THERAPHY);
            new GetTheraphy().execute(Constants.URL_THERAPHY);
        }
    }


    /**
     * Attaches the therapy listener. Choosing the placeholder does nothing. Choosing a real
     * therapy clears the rows and shows the empty list at once, then records the name in mTherapy
     * before starting GetBrand, because GetBrand posts mTherapy from its worker thread.
     */
    private void therapySetData() {
        mTherapy_Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                Spinner_Model spinner_Model = null;
                if (mTherapy_Spinner.getSelectedItem() != null) {
                    spinner_Model = (Spinner_Model) mTherapy_Spinner.getSelectedItem();
                }
                System.out.println("Selected theraphy==" + spinner_Model.getName());
                // Matched exactly and with case, against the placeholder text added in
                // therapy_DropDown.
                if (!spinner_Model.getName().equals("THERAPY")) {
                    if (mDataBrandList.size() > 0) {
                        mDataBrandList.clear();
                        setData();
                    }
                    System.out.println("URL_BRAND---" + Constants.URL_BRAND);
                    mTherapy = spinner_Model.getName();
                    new GetBrand().execute(Constants.URL_BRAND);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
    }

    /**
     * Posts THERAPYNAME and, on status 1, replaces mBrand_List and rebuilds the rows through
     * setDataToModel, so the rows are built with the brands of the therapy just chosen. Any other
     * status leaves mBrand_List as it was.
     */
    private class GetBrand extends AsyncTask<String, Void, String> {
        HashMap<String, String> postDataParams;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog_Brand = new ProgressDialog(UpdateDoctorPurchaseDetailsActivity.this);
            pDialog_Brand.setMessage("Please Wait Brand...");
            pDialog_Brand.setCancelable(false);
            pDialog_Brand.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            String urlString = strings[0]; // URL to call
            postDataParams = new HashMap<String, String>();
            postDataParams.put("THERAPYNAME", mTherapy);
            System.out.println("send data to server---" + postDataParams.toString());
            return new HTTPURLConnection().ServerData(urlString, postDataParams);

        }

        @Override
        protected void onPostExecute(String stream) {
            System.out.println("json string>>>>>>>>" + stream);
            if (stream != null) {
                if (pDialog_Brand.isShowing())
                    pDialog_Brand.dismiss();

                try {
                    JSONObject jObj1 = new JSONObject(stream);
                    if (Integer.parseInt(jObj1.getString("status")) == 1) {
                        mBrand_List.clear();
                        JSONArray jArray1 = jObj1.getJSONArray("result");
                        String brandname;
                        for (int i = 0; i < jArray1.length(); i++) {

                            brandname = jArray1.getJSONObject(i).getString("BRANDNAME");
                            mBrand_List.add(new Spinner_Model(brandname));

                        }

                        // Cleared here because setDataToModel appends to the list.
                        if (mDataBrandList != null) {
                            mDataBrandList.clear();
                            setDataToModel();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // A null result means no response reached the app; the brand list and rows stay
                // unchanged.
                Toast.makeText(UpdateDoctorPurchaseDetailsActivity.this, "Webservice not working, contact Northwind Health.", Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(stream);

            // This second dismiss covers the null path, where the first one is skipped.
            if (pDialog_Brand.isShowing())
                pDialog_Brand.dismiss();

        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }
    }


    /**
     * Posts the division from Constants.getdiv and, on status 1, appends the therapy names after
     * the placeholder. The adapter was built over mTherapy_List, and notifyDataSetChanged makes
     * the spinner show the new names.
     */
    private class GetTheraphy extends AsyncTask<String, Void, String> {
        HashMap<String, String> postDataParams;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog_Therapy = new ProgressDialog(UpdateDoctorPurchaseDetailsActivity.this);
            pDialog_Therapy.setMessage("Please Wait...");
            pDialog_Therapy.setCancelable(false);
            pDialog_Therapy.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            String urlString = strings[0]; // URL to call

            postDataParams = new HashMap<>();
            postDataParams.put("DIVISION", Constants.getdiv(UpdateDoctorPurchaseDetailsActivity.this));
            System.out.println("send data to server---" + postDataParams.toString());
            return new HTTPURLConnection().ServerData(urlString, postDataParams);
        }

        @Override
        protected void onPostExecute(String stream) {
            System.out.println("json string>>>>>>>>" + stream);
            if (stream != null) {
                pDialog_Therapy.dismiss();

                try {
                    JSONObject jObj1 = new JSONObject(stream);
                    if (Integer.parseInt(jObj1.getString("status")) == 1) {
                        String therapyName;
                        JSONArray jArray1 = jObj1.getJSONArray("result");
                        for (int i = 0; i < jArray1.length(); i++) {
                            therapyName = jArray1.getJSONObject(i).getString("THERAPYNAME");
                            mStrBrand = "";
                            mTherapy_List.add(new Spinner_Model(therapyName));

                        }
                        mTheraphy_Adpt.notifyDataSetChanged();

                        // A therapy passed in the intent is preselected unless it is empty or
                        // "NA". The selection listener is attached afterwards, and it still
                        // receives this selection when the spinner lays out, which then triggers
                        // the brand load. A therapy the server didn't return gets the listener
                        // with nothing preselected.
                        if (!TextUtils.isEmpty(mStrtherapy) && !mStrtherapy.equalsIgnoreCase("NA")) {
                            for (int i = 0; i < mTherapy_List.size(); i++) {
                                if (mStrtherapy.equalsIgnoreCase(mTherapy_List.get(i).getName())) {
                                    mTherapy_Spinner.setSelection(i);
                                    mTherapy = mStrtherapy;
                                    isSelectedApi = false;
                                    therapySetData();
                                    break;
                                }
                            }
                            if (mTherapy == null) {
                                therapySetData();
                            }

                        } else {
                            therapySetData();
                        }
                        System.out.println("theraphy count==" + mTheraphy_Adpt.getCount());

                    } else {
                        Toast.makeText(UpdateDoctorPurchaseDetailsActivity.this, "No data available", Toast.LENGTH_SHORT).show();

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(UpdateDoctorPurchaseDetailsActivity.this, "No data available", Toast.LENGTH_SHORT).show();

            }
            super.onPostExecute(stream);

            // Covers the paths where the dismiss at the top is skipped, such as a null result.
            if (pDialog_Therapy.isShowing())
                pDialog_Therapy.dismiss();

        }
    }

    /**
     * Sends the therapy, the code under getCodeKey(), the serialized rows and the employee code,
     * and handles the reply on the main thread.
     */
    private class SubmitDetails_JSON extends AsyncTask<String, Void, String> {

        HashMap<String, String> postDataParams;
        private JSONArray jsonArray = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog_submit = new ProgressDialog(UpdateDoctorPurchaseDetailsActivity.this);
            pDialog_submit.setMessage("Please Wait..");
            pDialog_submit.setCancelable(false);
            pDialog_submit.show();

        }

        @Override
        protected String doInBackground(String... strings) {
            String urlString = strings[0];
            System.out.println("url doc deatils=" + urlString);
            postDataParams = new HashMap<>();
            postDataParams.put("THERAPY", mTherapy);
            // The key comes from getCodeKey(), so a subclass that overrides it sends the same code
            // under a different name.
            postDataParams.put(getCodeKey(), mStrPatientCode);
            postDataParams.put("MULTIPLE_BRANDS", mStrJsonArray);
            postDataParams.put("EMPLOYEE_CODE", Constants.getempid(getApplicationContext()));
            Log.v("input", postDataParams.toString());
            System.out.println("send data to server---" + postDataParams.toString());
            return new HTTPURLConnection().ServerData(urlString, postDataParams);
        }

        @Override
        protected void onPostExecute(String stream) {
            super.onPostExecute(stream);
            System.out.println("json string>>>>>>>>" + stream);
            if (stream != null) {

                // Bare code strings are checked before JSON parsing, because none of them is a
                // JSON object; each gets its own toast, and the screen stays open with the rows
                // intact for another try.
                if (stream.equals("503")) {
                    Toast.makeText(UpdateDoctorPurchaseDetailsActivity.this, "Service request is unavailable at Server, contact NWH", Toast.LENGTH_SHORT).show();

                } else if (stream.equals("401")) {
                    Toast.makeText(UpdateDoctorPurchaseDetailsActivity.this, "Your request is Unauthorized, contact NWH", Toast.LENGTH_SHORT).show();

                } else if (stream.equals("404")) {
                    Toast.makeText(UpdateDoctorPurchaseDetailsActivity.this, "Your request not found in Server, contact NWH", Toast.LENGTH_SHORT).show();

                } else if (stream.equals("500")) {
                    Toast.makeText(UpdateDoctorPurchaseDetailsActivity.this, "Internal Server Error, contact NWH", Toast.LENGTH_SHORT).show();


                } else if (stream.equals("408")) {
                    Toast.makeText(UpdateDoctorPurchaseDetailsActivity.this, "Slow internet, please try again!", Toast.LENGTH_SHORT).show();
                } else if (stream.equals("111")) {
                    Toast.makeText(UpdateDoctorPurchaseDetailsActivity.this, "Something wrong in server,contact NWH", Toast.LENGTH_SHORT).show();
                } else {
                    JSONObject resobj = null;
                    try {
                        if (pDialog_submit != null) {
                            pDialog_submit.dismiss();
                        }
                        resobj = new JSONObject(stream);

                        // Only status 1 leaves the screen; any other status shows the server's
                        // message and keeps the rows so the user can correct them and submit
                        // again.
                        if (Integer.parseInt(resobj.getString("status")) == 1) {

                            Toast.makeText(getApplicationContext(), resobj.getString("message"), Toast.LENGTH_SHORT).show();
                            navigateToHomeScreen();
                        } else {
                            Toast.makeText(getApplicationContext(), resobj.getString("message"), Toast.LENGTH_SHORT).show();

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            } else {
                // A null result means no reply came back; the rows stay as they are.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Something wrong in server, Please contact NWH", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            super.onPostExecute(stream);


            // Dismisses the dialog on every path, including the code-string branches, which skip
            // the earlier dismiss.
            if (pDialog_submit != null) {
                pDialog_submit.dismiss();
            }

        }


    }
}
