/*
 * Drives a patient registration form. On creation it binds the layout's views, reads the division
 * passed in the launching intent and the stored employee id, then fetches therapies, statuses and
 * doctor types to fill spinners. Choosing a therapy fetches that therapy's brands, which feed a
 * multi-select dialog and a list of editable brand cards backed by mDataBrandList; each card
 * writes its edits straight into its own model row. On submit, checks run in a fixed order chosen
 * by division, the form is copied into string fields, the brand rows become a JSON array, and
 * SendRegister_JSON posts everything and restarts the screen on success. Network work runs either
 * in AsyncTask subclasses that parse JSON in onPostExecute, or through WSFactory with results
 * returned by the IParser callbacks under request code 125.
 */
package com.ixsabex.gastropatient.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.ixsabex.gastropatient.adapter.BrandsList_Adpt;
import com.ixsabex.gastropatient.adapter.Therapy_DropDown_Adpt;
import com.ixsabex.gastropatient.model.AddBrandModel;
import com.ixsabex.gastropatient.model.DoctorTypeModel;
import com.ixsabex.gastropatient.model.Spinner_Model;
import com.ixsabex.gastropatient.networkcalls.Constants;
import com.ixsabex.gastropatient.networkcalls.HTTPHandler;
import com.ixsabex.gastropatient.networkcalls.HTTPURLConnection;
import com.ixsabex.gastropatient.networkcalls.InternetDetector;
import com.ixsabex.gastropatient.networkcalls.wsfactory.IParser;
import com.ixsabex.gastropatient.networkcalls.wsfactory.WSFactory;
import com.ixsabex.gastropatient.networkcalls.wsfactory.factoryclass.WSUtils;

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

/**
 * Acts as its own click listener for the four gender buttons and as the IParser callback target
 * for the doctor-type request; every other control is wired through anonymous listeners set up
 * from onCreate.
 */
public class Register extends AppCompatActivity implements View.OnClickListener,IParser{
    /**
     * Input layouts that draw an error line under their EditTexts; the valid_* methods set or
     * clear these, and submit sets the patient-city one directly.
     */
    private TextInputLayout mInputLayout_PatientName, mInputLayout_PatientCity, mInputLayout_Pat_Mobile,
            mInputLayout_Email_Id, mInputLayout_DocInCharge, mInputLayout_Doc_City, mInputLayout_Doc_Mobile,
            mInputLayout_NetSupplyRate, mInputLayout_Stockiest, mInputLayout_City,mInputlayout_comments;
    /**
     * Form fields read by the submit handler; patient name, patient city, patient mobile and
     * doctor in charge also get live validation from MyTextWatcher.
     */
    private EditText mPatientName_Edt, mPat_City_Edt, mPat_Mobile_Edt, mEmail_Id_Edt, mDocIncharge_Edt, mDoc_City_Edt,
            mDoc_Mobile_Edt, mNetSupplyRate_Edt, mStockiest_Edt, mCity_Edt,meditcomments;
    private RelativeLayout mBrand_Rlt;
    private Spinner mTherapy_Spinner, mEnrolPatPgrm_Spinner,mspnnrdctrtype, mStatus_Spinner,nationality;
    private TextView mBrands_FA, mBrands_Txv, mPurchaseDate_Fa, mPurchaseDate_Txv, mTypeOfPBP_FA, mTypeOfPBP_Txv;
    private Button mSubmit_Btn;
    /**
     * One progress dialog per kind of request; each AsyncTask creates its own in onPreExecute and
     * dismisses it in onPostExecute, and the doctor-type one is closed by whichever IParser
     * callback fires.
     */
    private ProgressDialog pDialog_Therapy, pDialog_Brand, pDialog_Status, pDialog_PBP, pDialog_Register, pDialog_Doclist;
    private int mEmployee_Id;
    /**
     * regexStr_Mobile accepts exactly ten ASCII digits and nothing else around them. The other
     * strings are filled from the form by the submit handler just before upload, with "NA" put in
     * for blank optional fields; SendRegister_JSON then reads them from its background thread.
     */
    private String mTherapy, mBrand, mEnrolPrgm, mTypeOfPBP, mStatus, mLastPurchaseDate, mStockiest, mCity, regexStr_Mobile = "^[0-9]{10}$",
            mDoc_City, mDoc_Mobile, mPat_Name, mPat_City, mPat_Mobile, mEmail, mDoc_InCharge, mNetSupplyRate,str_nation,mcomments,str_pat;
    /**
     * Position 0 is a prompt rather than a choice: submit rejects the form while the nationality
     * spinner still sits at index 0, and the "OTHERS" entry reveals the remarks field.
     */
    String nation[] = {"Select Nationality", "INDIAN", "OTHERS"};
    /**
     * Backing lists for the spinners and selection dialogs. The therapy, enrollment and status
     * lists start with a placeholder entry whose name the submit checks compare against; the brand
     * and PBP lists hold only values from the server.
     */
    ArrayList<Spinner_Model> mTherapy_List = new ArrayList<Spinner_Model>(), mBrand_List = new ArrayList<Spinner_Model>(),
            mEnrolPrgm_List = new ArrayList<Spinner_Model>(), mTypePBP_List = new ArrayList<Spinner_Model>(),
            mStatus_List = new ArrayList<Spinner_Model>();
    Therapy_DropDown_Adpt mTheraphy_Adpt;
    /**
     * Comma-terminated joins of the names chosen in the PBP and brand dialogs; two picks A and B
     * give "A,B,". An empty buffer means nothing was confirmed and becomes "NA" on submit.
     */
    StringBuffer mSB_TypeOfPBP = new StringBuffer(), mSB_Brands = new StringBuffer();
    private ArrayList<String> mSelected_TypeOfPBP, mSelected_Brands;
    /**
     * mStrJsonArray holds the serialised brand rows for the upload; mStrTypeCode is the code of
     * the selected doctor type and stays null until the doctor-type spinner reports a selection.
     */
    private String mStrJsonArray = "", mStrTypeCode;
    /**
     * One AddBrandModel per brand card on screen, in display order. Card views find their row
     * through a tag equal to the row's index, so the list and the views must always be rebuilt
     * together through setData.
     */
    private List<AddBrandModel> mDataBrandList;
    /**
     * Exactly one of these flags is true at any time, kept so by the four gender click handlers;
     * male is the starting choice and the one getIds highlights.
     */
    private boolean isMale = true, isFemale = false, isTransGender = false, isNotDisclose = false;
    private TextView mtxtBtnAdd, mtxtBtnMale, mtxtBtnFemale, mtxtBtnNotDisclose, mtxtBtnTransGender;
    /**
     * Doctor types as the server returned them; used both to fill the spinner and to map a chosen
     * name back to its code.
     */
    private List<DoctorTypeModel.Result> mDataDoctorList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.bar_logo);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The division string passed by the launcher under the key "pat". It is posted as DIVISION
        // with the therapy fetch and the upload, and it picks which set of submit checks applies.
        // A missing extra is caught and logged here, leaving str_pat null.
        try {
            str_pat =getIntent().getExtras().getString("pat");
            Log.d("str_pat",str_pat);
        }catch (Exception e){
            e.printStackTrace();
        }

        // Created before the setup calls because the therapy listener and GetBrand both read and
        // clear it.
        mDataBrandList = new ArrayList<>();

        // getIds must run first, since every later setup call dereferences the view fields it
        // assigns. The therapy, status and doctor-type calls below each start a network fetch with
        // its own progress dialog, so several dialogs may be stacked while the screen opens.
        getIds();
        getData();
        addTextWatcher();
        therapy_DropDown();
        brand_DropDown();
        enrollment_Prgrm();
        typeOfPBP();
        status_DropDown();
        purchase_Date();
        nationality_spinner();
        submit_Btn();
        getDataForDoctorType();
    }

    /**
     * Requests doctor types with empty params; the reply arrives in successResponse, errorResponse
     * or noInternetConnection. The list is recreated on each call so the addAll in the response
     * handler never stacks entries from an earlier call.
     */
    private void getDataForDoctorType() {
        mDataDoctorList = new ArrayList<>();
        if (InternetDetector.getInstance(Register.this).isOnline(Register.this)) {
            pDialog_Doclist = new ProgressDialog(Register.this);
            pDialog_Doclist.setMessage("Please Wait.");
            pDialog_Doclist.show();
            WSFactory wsFactory = new WSFactory();
            WSUtils wsUtils = wsFactory.getWsUtils(WSFactory.WSType.WS_DOCTOR_TYPE);
            HashMap<String, String> params = new HashMap<>();
            // 125 tags this request; successResponse switches on the same number to route the
            // parsed DoctorTypeModel, so both places must change together.
            wsUtils.WSRequest(Register.this, params, null, 125, Register.this);
        } else {
            Toast.makeText(Register.this, "Please connect to internet", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Binds the fixed nation array to the nationality spinner. Picking "OTHERS" reveals the
     * remarks box; any other pick, including the prompt at position 0, hides it and wipes its
     * text, so remarks typed for OTHERS are not sent with another nationality and mcomments falls
     * back to "NA".
     */
    private void nationality_spinner() {
        ArrayAdapter<String> nationalityAdapter = new ArrayAdapter<String>(this,R.layout.simple_spinner_item,R.id.title,nation);
        nationality.setAdapter(nationalityAdapter);

        nationality.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
              // str_nation is replaced on every selection. Android also reports the spinner's
              // initial position once it lays out, so after the screen is shown the submit checks
              // can compare str_nation directly.
              str_nation=  parent.getItemAtPosition(position).toString();
                if(str_nation.equalsIgnoreCase("OTHERS")){
                    mInputlayout_comments.setVisibility(View.VISIBLE);
                }
                else {
                    mInputlayout_comments.setVisibility(View.GONE);
                    meditcomments.setText("");
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {


            }
        });

    }


    /**
     * Inflates the register menu, whose dashboard and logout entries are handled below.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_register, menu);
        return true;
    }

    /**
     * Both menu entries start their target with NEW_TASK, CLEAR_TOP and CLEAR_TASK, which empties
     * the back stack so Back cannot return here, then finish this screen. Any other item,
     * including the home-as-up button, goes to the superclass.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.dashboard_register:
                Intent dashboardIntent = new Intent(this, MainHomeMenuActivity.class);
                dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(dashboardIntent);
                finish();

                break;
            case R.id.logout_register:
                Intent logoutIntent = new Intent(this, MainActivity.class);
                logoutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(logoutIntent);
                finish();
                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Opens the last-purchase-date picker when its icon text view is tapped.
     */
    private void purchase_Date() {
        mPurchaseDate_Fa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PurchaseDate_Picker();
            }
        });
    }

    /**
     * Shows a picker opened on today, with no bounds on the selectable range. The chosen date is
     * written as day-month-year without zero padding; DatePicker months are zero-based, so month
     * index 2 and day 5 show "5-3-" followed by the year.
     */
    private void PurchaseDate_Picker() {
        // Use the current date as the default date in the picker
        final Calendar mCalender_End = Calendar.getInstance();
        int mYear = mCalender_End.get(Calendar.YEAR);
        int mMonth = mCalender_End.get(Calendar.MONTH);
        int mDay = mCalender_End.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog_end = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                mPurchaseDate_Txv.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
            }
        }, mYear, mMonth, mDay);
        datePickerDialog_end.show();
    }

    /**
     * Online, the placeholder is added before the fetch starts and the adapter is set later by
     * GetStatus, after the fetched names are appended behind it.
     */
    private void status_DropDown() {
        if (InternetDetector.getInstance(Register.this).isOnline(Register.this)) {

            mStatus_List.add(new Spinner_Model("STATUS"));
            new GetStatus().execute(Constants.URL_STATUS);
        } else {
            // Offline the spinner holds only the placeholder, so submit asks for a status.
            mStatus_List.add(new Spinner_Model("STATUS"));
            mStatus_Spinner.setAdapter(new Therapy_DropDown_Adpt(Register.this, R.layout.spinner_row, mStatus_List));

            Toast.makeText(Register.this, "Please connect to internet", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Routes taps on the four gender text views by id; any other id falls through and does
     * nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtbtnfemale:
                btnFemaleClicked();
                break;
            case R.id.txtbtnmale:
                btnMaleClicked();
                break;
            case R.id.txtbtnno:
                btnNotDisCloseClicked();
                break;
            case R.id.txttri:
                btnTransGenderClicked();
                break;
        }

    }

    /**
     * Starts the brand card list with one empty row after a fresh brand list arrives, then redraws
     * the cards; the caller clears mDataBrandList first so only this row remains.
     */
    private void setDataToModel() {

        AddBrandModel mDataAddBrandModel = new AddBrandModel();
        mDataAddBrandModel.setBrandName("");
        mDataAddBrandModel.setDateOfSupply("");
        mDataAddBrandModel.setNetRateofSupply("");
        mDataAddBrandModel.setNumberOfUnits("");
        mDataBrandList.add(mDataAddBrandModel);
        setData();
    }

    /**
     * Rebuilds every brand card from mDataBrandList, removing the old views first so cards are
     * never duplicated. Each card's controls carry their row index as a tag, and their listeners
     * write edits back into that row, so the model rather than the views holds the truth between
     * rebuilds. Any add or delete must change the list and then call setData again.
     */
    private void setData() {

        if (mDataBrandList.size() > 0) {
            ((LinearLayout) findViewById(R.id.linearootview)).removeAllViews();
            for (int i = 0; i < mDataBrandList.size(); i++) {

                View mView = LayoutInflater.from(Register.this).inflate(R.layout.dispending_dctr_cards_layout, null);
                final TextView mtxtDate = (TextView) mView.findViewById(R.id.textdate);
                final Spinner mSpnrBrand = (Spinner) mView.findViewById(R.id.spnnrdosage);
                final EditText mEdtNoofUnts = (EditText) mView.findViewById(R.id.textquantity);
                final EditText mEdtofSupply = (EditText) mView.findViewById(R.id.textViewName);
                final ImageView mImgDelete = (ImageView) mView.findViewById(R.id.imgdel);

                // Brand choices are the names in mBrand_List, which GetBrand filled for the
                // current therapy; an empty list gives a card spinner with no items.
                List<String> mStrBrandList = new ArrayList<String>();
                if (mBrand_List.size() > 0) {
                    for (int h = 0; h < mBrand_List.size(); h++) {
                        mStrBrandList.add(mBrand_List.get(h).getName());
                    }
                }
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                        android.R.layout.simple_spinner_item, mStrBrandList);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                mSpnrBrand.setAdapter(dataAdapter);

                // Stored values are restored before the text watchers below are attached, so
                // restoring the text does not fire them and write back into the model.
                mtxtDate.setText(mDataBrandList.get(i).getDateOfSupply());
                mEdtNoofUnts.setText(mDataBrandList.get(i).getNumberOfUnits());
                mEdtofSupply.setText(mDataBrandList.get(i).getNetRateofSupply());

                // The tag is the row index at build time; a rebuild after a delete reassigns every
                // tag, keeping the indexes in step with the list.
                mtxtDate.setTag(i);
                mSpnrBrand.setTag(i);
                mEdtNoofUnts.setTag(i);
                mEdtofSupply.setTag(i);
                mImgDelete.setTag(i);
                // Each card gets its own calendar starting at now; the picker opens on it and
                // onDateSet moves it, so reopening shows the last date picked for that card.
                final Calendar myCalendarRxDate = Calendar.getInstance();

                final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        myCalendarRxDate.set(Calendar.YEAR, year);
                        myCalendarRxDate.set(Calendar.MONTH, monthOfYear);
                        myCalendarRxDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        updateLabel();
                    }

                    // Locale.ENGLISH keeps both formatted strings in ASCII digits and English
                    // conventions whatever the device locale is, so the stored value always has
                    // the yyyy-MM-dd shape.
                    private void updateLabel() {
                        int m = (int) mtxtDate.getTag();
                        // Shown as dd-MM-yyyy, stored as yyyy-MM-dd
                        String myFormat = "dd-MM-yyyy";
                        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.ENGLISH);
                        mtxtDate.setText(sdf.format(myCalendarRxDate.getTime()));
                        String myFormat1 = "yyyy-MM-dd";
                        SimpleDateFormat sdf1 = new SimpleDateFormat(myFormat1, Locale.ENGLISH);
                        mDataBrandList.get(m).setDateOfSupply(sdf1.format(myCalendarRxDate.getTime()));

                    }
                };

                // The card's date view opens a fresh picker on each tap, seeded from that card's
                // calendar.
                mtxtDate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DatePickerDialog mPicker = new DatePickerDialog(Register.this, date, myCalendarRxDate
                                .get(Calendar.YEAR), myCalendarRxDate.get(Calendar.MONTH),
                                myCalendarRxDate.get(Calendar.DAY_OF_MONTH));
                        // The maximum is set one second before now, so today stays selectable
                        // while every later day is blocked.
                        long mCurrentTime = System.currentTimeMillis() - 1000;
                        mPicker.getDatePicker().setMaxDate(mCurrentTime);
                        mPicker.show();

                    }
                });
                // Selects the entry whose name matches the row's saved brand, ignoring case; if
                // none matches, position 0 stays. A new row has an empty brand, so it shows the
                // first brand, and the spinner's initial selection callback then writes that name
                // into the row.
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
                        // Removes the row this card was built for and redraws, which renumbers the
                        // tags of the cards that remain.
                        int d = (int) mImgDelete.getTag();

                        AddBrandModel brandModel = mDataBrandList.get(d);
                        mDataBrandList.remove(brandModel);
                        setData();
                    }
                });
                // Copies the shown brand name into the row on every selection, including the
                // initial one reported after layout.
                mSpnrBrand.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position,
                                               long id) {

                        // The row index is read from the tag when the event fires, so the listener
                        // follows whatever index the last rebuild gave this card.
                        int j = (int) mSpnrBrand.getTag();

                        String brandName = mSpnrBrand.getSelectedItem().toString();
                        mDataBrandList.get(j).setBrandName(brandName);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                        Toast.makeText(Register.this, "Please select", Toast.LENGTH_SHORT).show();
                    }
                });

                // Both text watchers copy the whole current text into the row on every change, so
                // the model always matches the card and no save step is needed before submit.
                mEdtNoofUnts.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        int j = (int) mEdtNoofUnts.getTag();

                        String quantity = mEdtNoofUnts.getText().toString();
                        mDataBrandList.get(j).setNumberOfUnits(quantity);
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count,
                                                  int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                mEdtofSupply.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        int j = (int) mEdtofSupply.getTag();

                        String netRate = mEdtofSupply.getText().toString();
                        mDataBrandList.get(j).setNetRateofSupply(netRate);
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count,
                                                  int after) {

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
     * The four gender handlers share one pattern: if the tapped option is not already active,
     * highlight only it and set only its flag. Tapping the active option does nothing, so one
     * option is always selected.
     */
    private void btnTransGenderClicked() {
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
     * Callback for the WSFactory request. The doctor-type progress dialog is dismissed first,
     * whatever the request code; code 125 hands the parsed DoctorTypeModel to its handler.
     */
    @Override
    public void successResponse(int requestCode, Object response) {
        pDialog_Doclist.dismiss();
        switch (requestCode) {
            case 125:
                responseForDoctorTypeWS((DoctorTypeModel) response);
                break;

        }
    }

    /**
     * Status 1 appends the server's results and builds the spinner; any other status shows the
     * server's message. A null response changes nothing and leaves the spinner without an adapter,
     * so a GASTRO submit then stops at the doctor-type check.
     */
    private void responseForDoctorTypeWS(DoctorTypeModel response) {
        if (response != null) {
            if (response.getStatus() == 1) {
                mDataDoctorList.addAll(response.getResult());
                datatoView();
            } else {
                Toast.makeText(Register.this, response.getMessage(), Toast.LENGTH_SHORT).show();
            }

        }

    }

    /**
     * Fills the doctor-type spinner with the type names in server order, then maps the chosen name
     * back to its code on each selection.
     */
    private void datatoView() {

        List<String> mStrDoctorTypeList = new ArrayList<String>();
        if (mDataDoctorList.size() > 0) {
            for (int h = 0; h < mDataDoctorList.size(); h++) {
                mStrDoctorTypeList.add(mDataDoctorList.get(h).getDOCTORTYPE());
            }
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, mStrDoctorTypeList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mspnnrdctrtype.setAdapter(dataAdapter);
        mspnnrdctrtype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {


                String doctorType = mspnnrdctrtype.getSelectedItem().toString();
                // Takes the first entry whose name equals the selection, ignoring case, so with
                // duplicate names the first code wins. If nothing matches, mStrTypeCode keeps its
                // previous value.
                for (int i = 0; i < mDataDoctorList.size(); i++) {
                    if (doctorType.equalsIgnoreCase(mDataDoctorList.get(i).getDOCTORTYPE())) {
                        mStrTypeCode = mDataDoctorList.get(i).getDOCTYPECODE();
                        break;
                    }

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Toast.makeText(Register.this, "Please select", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The failure and offline callbacks only close the progress dialog; the spinner stays unfilled
     * and mStrTypeCode stays null.
     */
    @Override
    public void errorResponse(int requestCode, Throwable t) {
        pDialog_Doclist.dismiss();
    }

    @Override
    public void noInternetConnection(int requestCode) {
        pDialog_Doclist.dismiss();
    }

    /**
     * Each tap on the PBP icon fetches the PBP list afresh, and the dialog opens when that fetch
     * finishes.
     */
    private void typeOfPBP() {
        mTypeOfPBP_FA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load_PBP();
            }
        });
    }

    /**
     * Offline, no fetch starts and no dialog opens; only the toast appears.
     */
    private void load_PBP() {
        if (InternetDetector.getInstance(Register.this).isOnline(Register.this)) {

            new GetPBP().execute(Constants.URL_PBP_LIST);
        } else {
            Toast.makeText(Register.this, "Please connect to internet", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Multi-select dialog over mTypePBP_List using the same layout and adapter as the brand
     * picker. The back key and outside touches are swallowed, so only Cancel or a valid OK closes
     * it.
     */
    private void showPBP_Dialog() {
        Dialog dialog_PBP = new Dialog(Register.this);
        dialog_PBP.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_PBP.setCanceledOnTouchOutside(false);
        dialog_PBP.setContentView(R.layout.register_brands_dialog);
        dialog_PBP.setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true; // back key is consumed
                }
                return false;
            }
        });
        RecyclerView mRecyclerView_Dlg = (RecyclerView) dialog_PBP.findViewById(R.id.recycler_view_reg_brands_dlg);
        TextView mTitle_Txv = (TextView) dialog_PBP.findViewById(R.id.title_reg_brands_dlg);
        TextView mCount_Txv = (TextView) dialog_PBP.findViewById(R.id.count_reg_brands_dlg);
        TextView mCancel_Txv = (TextView) dialog_PBP.findViewById(R.id.cancel_txv_reg_brands_dlg);
        TextView mOK_Txv = (TextView) dialog_PBP.findViewById(R.id.ok_txv_reg_brands_dlg);

        mTitle_Txv.setText("TYPE OF PBP");
        mCount_Txv.setText("Select PBP");

        mRecyclerView_Dlg.setHasFixedSize(true);
        mRecyclerView_Dlg.setLayoutManager(new LinearLayoutManager(this));

        final BrandsList_Adpt mAdapter_Dlg = new BrandsList_Adpt(mTypePBP_List);
        mRecyclerView_Dlg.setAdapter(mAdapter_Dlg);

        // Cancel hides the summary text but leaves mSB_TypeOfPBP as it was, so a previously
        // confirmed choice is still what submit reads.
        mCancel_Txv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTypeOfPBP_Txv.setVisibility(View.GONE);
                dialog_PBP.dismiss();
            }
        });

        // OK rebuilds mSB_TypeOfPBP and the shown summary from the checked items. The buffer is
        // cleared before the loop, so with nothing checked the toast appears, the dialog stays
        // open and the buffer is already empty. Two picks A and B give "A,B," for upload and the
        // lines "->A" and "->B" for display.
        mOK_Txv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Spinner_Model> stList = mAdapter_Dlg.getSelectedList();
                mTypeOfPBP_Txv.setVisibility(View.VISIBLE);
                mSB_TypeOfPBP.setLength(0);

                StringBuffer view_SB = new StringBuffer();

                mSelected_TypeOfPBP = new ArrayList<String>();
                for (int i = 0; i < stList.size(); i++) {
                    Spinner_Model spinner_Model = stList.get(i);
                    if (spinner_Model.isSelected() == true) {
                        mSelected_TypeOfPBP.add(spinner_Model.getName().toString());
                        mSB_TypeOfPBP.append(spinner_Model.getName().toString() + ",");
                        view_SB.append("\n" + "->" + spinner_Model.getName());
                    }
                }
                if (mSelected_TypeOfPBP.size() == 0) {

                    Toast.makeText(getApplicationContext(), "Please select atleast 1 PBP", Toast.LENGTH_SHORT).show();
                } else {
                    mTypeOfPBP_Txv.setText(view_SB.toString());
                    dialog_PBP.dismiss();
                }
            }
        });
        dialog_PBP.show();
    }

    /**
     * Fixed enrollment choices. The first entry is the prompt that submit rejects; the chosen
     * entry's name is sent as ENROLLMENTINPBP.
     */
    private void enrollment_Prgrm() {
        mEnrolPrgm_List.add(new Spinner_Model("SELECT ENROLLMENT"));
        mEnrolPrgm_List.add(new Spinner_Model("YES"));
        mEnrolPrgm_List.add(new Spinner_Model("NO"));
        Therapy_DropDown_Adpt adpt = new Therapy_DropDown_Adpt(Register.this, R.layout.spinner_row, mEnrolPrgm_List);
        mEnrolPatPgrm_Spinner.setAdapter(adpt);
    }

    /**
     * Same dialog flow as the PBP picker, but over mBrand_List, which holds the brands of the
     * current therapy; confirmed picks go to mSB_Brands and mSelected_Brands. With an empty list,
     * OK can only show the warning.
     */
    private void brand_DropDown() {
        mBrands_FA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Dialog dialog_Brands = new Dialog(Register.this);
                dialog_Brands.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog_Brands.setCanceledOnTouchOutside(false);
                dialog_Brands.setContentView(R.layout.register_brands_dialog);
                dialog_Brands.setOnKeyListener(new Dialog.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            return true; // back key is consumed
                        }
                        return false;
                    }
                });
                RecyclerView mRecyclerView_Dlg = (RecyclerView) dialog_Brands.findViewById(R.id.recycler_view_reg_brands_dlg);
                TextView mTitle_Txv = (TextView) dialog_Brands.findViewById(R.id.title_reg_brands_dlg);
                TextView mCount_Txv = (TextView) dialog_Brands.findViewById(R.id.count_reg_brands_dlg);
                TextView mCancel_Txv = (TextView) dialog_Brands.findViewById(R.id.cancel_txv_reg_brands_dlg);
                TextView mOK_Txv = (TextView) dialog_Brands.findViewById(R.id.ok_txv_reg_brands_dlg);

                mTitle_Txv.setText("Brands LIST");
                mCount_Txv.setText("Select Brands");

                mRecyclerView_Dlg.setHasFixedSize(true);
                mRecyclerView_Dlg.setLayoutManager(new LinearLayoutManager(Register.this));

                // The adapter reads and marks the same Spinner_Model objects held in mBrand_List,
                // so checks persist across openings until the therapy changes and the list is
                // cleared.
                final BrandsList_Adpt mAdapter_Dlg = new BrandsList_Adpt(mBrand_List);
                mRecyclerView_Dlg.setAdapter(mAdapter_Dlg);

                mCancel_Txv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel hides the summary without clearing mSB_Brands.
                        mBrands_Txv.setVisibility(View.GONE);
                        dialog_Brands.dismiss();
                    }
                });

                mOK_Txv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Spinner_Model> stList = mAdapter_Dlg.getSelectedList();
                        mBrands_Txv.setVisibility(View.VISIBLE);
                        mSB_Brands.setLength(0);

                        StringBuffer view_SB = new StringBuffer();

                        mSelected_Brands = new ArrayList<String>();
                        for (int i = 0; i < stList.size(); i++) {
                            Spinner_Model spinner_Model = stList.get(i);
                            if (spinner_Model.isSelected() == true) {
                                mSelected_Brands.add(spinner_Model.getName().toString());
                                mSB_Brands.append(spinner_Model.getName().toString() + ",");
                                view_SB.append("\n" + "->" + spinner_Model.getName());
                            }
                        }
                        if (mSelected_Brands.size() == 0) {

                            Toast.makeText(getApplicationContext(), "Please select atleast 1 Brand", Toast.LENGTH_SHORT).show();
                        } else {
                            mBrands_Txv.setText(view_SB.toString());
                            dialog_Brands.dismiss();
                        }
                    }
                });
                dialog_Brands.show();

            }
        });
    }

    /**
     * Posts the selected therapy as THERAPYNAME and loads its brands. Results are appended, so it
     * must start only after the therapy listener has cleared mBrand_List and set mTherapy.
     */
    private class GetBrand extends AsyncTask<String, Void, String> {

        HashMap<String, String> postDataParams;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog_Brand = new ProgressDialog(Register.this);
            pDialog_Brand.setMessage("Please Wait.");
            pDialog_Brand.setCancelable(false);
            pDialog_Brand.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            String urlString = strings[0]; // URL to call

            postDataParams = new HashMap<String, String>();
            postDataParams.put("THERAPYNAME", mTherapy);
            System.out.println("send data to server---" + postDataParams.toString());

            // Runs off the main thread; ServerData's result is passed to onPostExecute, where null
            // is reported as a service failure.
            return new HTTPURLConnection().ServerData(urlString, postDataParams);
        }

        @Override
        protected void onPostExecute(String stream) {
            System.out.println("json string>>>>>>>>" + stream);
            if (stream != null) {
                try {
                    JSONObject jObj1 = new JSONObject(stream);

                    Integer jStatus = Integer.parseInt(jObj1.getString("status"));
                    if (jStatus == 1) {
                        JSONArray jArray1 = jObj1.getJSONArray("result");
                        for (int i = 0; i < jArray1.length(); i++) {
                            // Every BRANDNAME becomes an entry for both the brand dialog and the
                            // card spinners.
                            String brandname = jArray1.getJSONObject(i).getString("BRANDNAME");
                            mBrand_List.add(new Spinner_Model(brandname));
                        }

                        // On success the brand cards restart as a single empty row that offers the
                        // new brand list.
                        if (mDataBrandList!=null){
                            mDataBrandList.clear();
                            setDataToModel();
                        }


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(Register.this, "Webservice not working, contact Example Pharma.", Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(stream);
            pDialog_Brand.dismiss();
        }
    }

    /**
     * Online only, puts the THERAPY placeholder in, binds the adapter and fetches therapies, which
     * GetTheraphy appends behind it. The selection listener is set either way, so offline the
     * spinner has no adapter and no entries.
     */
    private void therapy_DropDown() {
        if (InternetDetector.getInstance(Register.this).isOnline(Register.this)) {
            mTherapy_List.add(new Spinner_Model("THERAPY"));
            mTheraphy_Adpt = new Therapy_DropDown_Adpt(Register.this, R.layout.spinner_row, mTherapy_List);
            mTherapy_Spinner.setAdapter(mTheraphy_Adpt);
            System.out.println("therapy---" + Constants.URL_THERAPHY);
            new GetTheraphy().execute(Constants.URL_THERAPHY);
        }
        mTherapy_Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Every selection, placeholder included, clears the brand dialog text and buffer. A
            // real therapy also clears the brands, drops all brand cards, stores its name in
            // mTherapy and fetches that therapy's brands, so brands never mix across therapies.
            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                Spinner_Model spinner_Model = null;
                if (mTherapy_Spinner.getSelectedItem() != null) {
                    spinner_Model = (Spinner_Model) mTherapy_Spinner.getSelectedItem();

                }
                System.out.println("Selected theraphy==" + spinner_Model.getName());
                mSB_Brands.setLength(0);
                mBrands_Txv.setText("");
                if (!spinner_Model.getName().equals("THERAPY")) {
                    mBrand_List.clear();


                    System.out.println("URL_Thearpy---" + Constants.URL_BRAND);
                    mTherapy = spinner_Model.getName();

                    if(mDataBrandList.size()>0){
                        mDataBrandList.clear();
                        setData();
                    }

                    new GetBrand().execute(Constants.URL_BRAND);


                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
    }

    /**
     * Posts str_pat as DIVISION, so the therapies offered depend on the division the screen was
     * launched with.
     */
    private class GetTheraphy extends AsyncTask<String, Void, String> {

        HashMap<String, String> postDataParams;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog_Therapy = new ProgressDialog(Register.this);
            pDialog_Therapy.setMessage("Please Wait...");
            pDialog_Therapy.setCancelable(false);
            pDialog_Therapy.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            String urlString = strings[0]; // URL to call
            postDataParams = new HashMap<String, String>();
            postDataParams.put("DIVISION", str_pat);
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

                    // status arrives as a string and is parsed to an int; only 1 means the result
                    // array can be read.
                    Integer jStatus = Integer.parseInt(jObj1.getString("status"));
                    if (jStatus == 1) {
                        JSONArray jArray1 = jObj1.getJSONArray("result");
                        for (int i = 0; i < jArray1.length(); i++) {
                            String therapyName = jArray1.getJSONObject(i).getString("THERAPYNAME");
                            mTherapy_List.add(new Spinner_Model(therapyName));
                        }
                        // The adapter wraps mTherapy_List itself, so appending and notifying is
                        // enough to show the new entries behind the placeholder.
                        mTheraphy_Adpt.notifyDataSetChanged();
                        System.out.println("theraphy count==" + mTheraphy_Adpt.getCount());
                    } else {
                        Toast.makeText(Register.this, "No data available", Toast.LENGTH_SHORT).show();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(Register.this, "No data available", Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(stream);
            pDialog_Therapy.dismiss();
        }
    }

    /**
     * Serialises each brand row into an object with BRAND_NAME, DATE_OF_SUPPLY in yyyy-MM-dd,
     * NO_OF_UNITS and NET_RATE_SUPPLY, all as strings, and joins them in list order into one JSON
     * array string such as [{...},{...}]. The upload starts only if the device is online;
     * otherwise nothing is sent and the form stays filled.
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
        mStrJsonArray = jsonArray.toString();
        if (InternetDetector.getInstance(Register.this).isOnline(Register.this)) {
            new SendRegister_JSON().execute(Constants.URL_REGISTER);

        } else {
            Toast.makeText(Register.this, "Please connect to internet", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uploads the registration as form fields. It reads the activity fields the submit handler
     * filled just before, so it must start only after that step has run.
     */
    private class SendRegister_JSON extends AsyncTask<String, Void, String> {
        HashMap<String, String> postDataParams;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog_Register = new ProgressDialog(Register.this);
            pDialog_Register.setMessage("Please Wait.");
            pDialog_Register.setCancelable(false);
            pDialog_Register.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            String urlString = strings[0]; // URL to call

            System.out.println("url doc deatils=" + urlString);

            postDataParams = new HashMap<String, String>();

            postDataParams.put("PATIENT_NAME", mPat_Name);
            postDataParams.put("MOBILENUMBER", mPat_Mobile);
            postDataParams.put("EMAILID", mEmail);
            postDataParams.put("CITY", mPat_City);
            // The brand rows travel as one JSON string inside a single form field.
            postDataParams.put("MULTIPLE_BRANDS", mStrJsonArray);
            postDataParams.put("DOCTORINCHARGE", mDoc_InCharge);
            postDataParams.put("DOCTORCITY", mDoc_City);
            postDataParams.put("DOCTOR_MOBILE", mDoc_Mobile);
            postDataParams.put("THERAPY", mTherapy);
            postDataParams.put("ENROLLMENTINPBP", mEnrolPrgm);
            postDataParams.put("TYPEOFPBP", mTypeOfPBP);
            postDataParams.put("STATUS", mStatus);
            postDataParams.put("DOCTOR_TYPE", mStrTypeCode);
            postDataParams.put("STOCKIST", mStockiest);
            postDataParams.put("STOCKIST_CITY", mCity);
            // REGIMEN is always sent as the literal NA.
            postDataParams.put("REGIMEN", "NA");
            // Holds the spinner text, "INDIAN" or "OTHERS", since submit rejects the prompt
            // position.
            postDataParams.put("NATIONALITY",str_nation);

            // Gender is tested in the order male, female, transgender, falling back to
            // DONOTDISCLOSE; the click handlers keep exactly one flag true.
            if (isMale) {
                postDataParams.put("GENDER", "MALE");
            } else if (isFemale) {
                postDataParams.put("GENDER", "FEMALE");
            }else if (isTransGender) {
                postDataParams.put("GENDER", "TRANSGENDER");

            }else {
                postDataParams.put("GENDER", "DONOTDISCLOSE");
            }

            // Contains the trimmed remarks, or "NA" when the remarks box was empty or hidden.
            postDataParams.put("REMARKS",mcomments);
            // The employee id from shared preferences, 0 when none was stored.
            postDataParams.put("CREATEDBY", String.valueOf(mEmployee_Id));
            postDataParams.put("CREATEDON", new Constants().getDateTime());

            postDataParams.put("DIVISION", str_pat);



            System.out.println("send data to server---" + postDataParams.toString());

            return new HTTPURLConnection().ServerData(urlString, postDataParams);
        }

        @Override
        protected void onPostExecute(String stream) {
            System.out.println("json string>>>>>>>>" + stream);
            // A body equal to one of these code strings gets its own message, and no JSON parsing
            // is tried; any other body is parsed as JSON.
            if (stream != null) {
                if (stream.equals("503")) {
                    Toast.makeText(Register.this, "Service request is unavailable at Server, contact Example Pharma", Toast.LENGTH_SHORT).show();
                } else if (stream.equals("401")) {
                    Toast.makeText(Register.this, "Your request is Unauthorized, contact Example Pharma", Toast.LENGTH_SHORT).show();
                } else if (stream.equals("404")) {
                    Toast.makeText(Register.this, "Your request not found in Server, contact Example Pharma", Toast.LENGTH_SHORT).show();
                } else if (stream.equals("500")) {
                    Toast.makeText(Register.this, "Internal Server Error, contact Example Pharma", Toast.LENGTH_SHORT).show();
                } else if (stream.equals("408")) {
                    Toast.makeText(Register.this, "Slow internet, please try again!", Toast.LENGTH_SHORT).show();
                } else if (stream.equals("111")) {
                    Toast.makeText(Register.this, "Something wrong in server,contact Example Pharma", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        JSONObject jObject1 = new JSONObject(stream);

                        System.out.println("length of jObject1===" + jObject1.length());
                        // An empty object counts as a server fault. Otherwise status 1 shows the
                        // message and restarts this screen with the same intent, so the form comes
                        // back empty with the same division extra; statuses 0 and 2 only show the
                        // message and keep the form as it is.
                        if (jObject1.length() != 0) {
                            String status = jObject1.getString("status");
                            String msg = jObject1.getString("message");

                            if (Integer.parseInt(status) == 1) {
                                Toast.makeText(getApplicationContext(), "" + msg, Toast.LENGTH_SHORT).show();
                                finish();
                                startActivity(getIntent());
                            } else if(Integer.parseInt(status)==0){
                                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                            }
                            else if (Integer.parseInt(status) == 2) {
                                Toast.makeText(getApplicationContext(), "" + msg, Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplicationContext(), "Something wrong in server", Toast.LENGTH_SHORT).show();

                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Something wrong in server, Please contact Example Pharma", Toast.LENGTH_SHORT).show();

                    }
                });
            }
            super.onPostExecute(stream);
            pDialog_Register.dismiss();
        }
    }

    /**
     * Submit handler. str_pat picks the rule set: "GASTRO" and "ARV", matched ignoring case, each
     * run an ordered chain where the first failing check shows its message and stops. Any other
     * value does nothing. Both chains end by copying fields and checking brand rows before upload.
     */
    private void submit_Btn() {
        mSubmit_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(str_pat.equalsIgnoreCase("GASTRO")){

                Toast.makeText(getApplicationContext(), str_pat, 10).show();
                // Check order: name, nationality, patient city, mobile or remarks depending on
                // nationality, doctor in charge, doctor type, enrollment, status, therapy.
                if (mPatientName_Edt.getText().toString().trim().isEmpty()) {
                    mPatientName_Edt.setError("Enter patient name");
                    requestFocus(mPatientName_Edt);
                } else if (nationality.getSelectedItemPosition() == 0) {

                    Toast.makeText(getApplicationContext(), "Select nationality", Toast.LENGTH_SHORT).show();
                }
                else if (mPat_City_Edt.getText().toString().equalsIgnoreCase("")) {
                    mPat_City_Edt.setError("Enter patient city");
                    requestFocus(mPat_City_Edt);
                    mInputLayout_PatientCity.setError("Enter patient city");
                }
                else if (str_nation.equalsIgnoreCase("INDIAN") && mPat_Mobile_Edt.getText().toString().trim().isEmpty()&& mDoc_Mobile_Edt.getText().toString().trim().isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Enter patient / doctor mobile number", 10).show();

                }
                else if (str_nation.equalsIgnoreCase("OTHERS")&&  meditcomments.getText().toString().trim().isEmpty()) {
                    meditcomments.setError("Enter comments / remarks");
                    requestFocus(meditcomments);
                    Toast.makeText(getApplicationContext(), "Enter comments / remarks", 10).show();

                }
                else if (mDocIncharge_Edt.getText().toString().trim().isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Enter doctor incharge", Toast.LENGTH_SHORT).show();
                    mDocIncharge_Edt.setError("Enter doctor incharge");
                    requestFocus(mDocIncharge_Edt);
                }else if (TextUtils.isEmpty(mStrTypeCode)){
                    Toast.makeText(getApplicationContext(), "Please Select Doctor Type", Toast.LENGTH_SHORT).show();
                }
                else if (((Spinner_Model) mEnrolPatPgrm_Spinner.getSelectedItem()).getName().equals("SELECT ENROLLMENT")) {
                    Toast.makeText(Register.this, "Please select Enrollment in patient benefit programme", Toast.LENGTH_SHORT).show();
                    ((TextView) mEnrolPatPgrm_Spinner.getSelectedView()).setError("Select Enrollment in patient benefit programme");
                }
                else if (((Spinner_Model) mStatus_Spinner.getSelectedItem()).getName().equals("STATUS")) {
                    Toast.makeText(Register.this, "Please select Status", Toast.LENGTH_SHORT).show();
                    ((TextView) mStatus_Spinner.getSelectedView()).setError("Select Status");
                }
                else if (((Spinner_Model) mTherapy_Spinner.getSelectedItem()).getName().equals("THERAPY")) {
                    Toast.makeText(Register.this, "Please select Therapy", Toast.LENGTH_SHORT).show();
                    ((TextView) mTherapy_Spinner.getSelectedView()).setError("Select Therapy");
                }
                else {
                    // From here the form is copied into fields. The length tests run on untrimmed
                    // text, so a field holding only spaces passes and is stored as an empty string
                    // rather than "NA".
                    mPat_Name = mPatientName_Edt.getText().toString().trim();
                    mPat_City = mPat_City_Edt.getText().toString().trim();
                    if (meditcomments.getText().length() > 0) {
                    mcomments = meditcomments.getText().toString().trim();
                }
                    else {
                        mcomments = "NA";
                    }


                if (mPat_Mobile_Edt.getText().length() > 0) {
                    mPat_Mobile = mPat_Mobile_Edt.getText().toString().trim();
                }
                else {
                    mPat_Mobile = "NA";
                }


                if (mEmail_Id_Edt.getText().length() > 0) {
                    mEmail = mEmail_Id_Edt.getText().toString().trim();

                }
                else {
                    mEmail = "NA";
                }

                    mDoc_InCharge = mDocIncharge_Edt.getText().toString().trim();
                if (mDoc_City_Edt.getText().length() > 0) {
                    mDoc_City = mDoc_City_Edt.getText().toString().trim();
                }
                else {
                    mDoc_City = "NA";
                }


                if (mDoc_Mobile_Edt.getText().length() > 0) {
                    mDoc_Mobile = mDoc_Mobile_Edt.getText().toString().trim();
                }
                else {
                    mDoc_Mobile = "NA";
                }
                    //----- therapy------
                    mTherapy = ((Spinner_Model) mTherapy_Spinner.getSelectedItem()).getName();
                    //-----brand -------------------
                    if (mSB_Brands.length() > 0) {
                        mBrand = mSB_Brands.toString();
                    }
                else {
                    mBrand = "NA";
                }



                if (mNetSupplyRate_Edt.getText().length() > 0) {
                    mNetSupplyRate = mNetSupplyRate_Edt.getText().toString().trim();
                }
                else {
                    mNetSupplyRate = "NA";
                }


                    // The enrollment answer is the selected entry's name, already known not to be
                    // the prompt.
                    mEnrolPrgm = ((Spinner_Model) mEnrolPatPgrm_Spinner.getSelectedItem()).getName();


                    // "NA" when no PBP type was confirmed in the dialog.
                    if (mSB_TypeOfPBP.length() == 0) {
                        mTypeOfPBP = "NA";
                    } else {
                        mTypeOfPBP = mSB_TypeOfPBP.toString();
                    }


                    mStatus = ((Spinner_Model) mStatus_Spinner.getSelectedItem()).getName();

                // The picker writes d-M-yyyy; the dd-MM-yyyy parser also accepts single digits,
                // and the result is rewritten as yyyy-MM-dd. A blank field gives 0000-00-00, and
                // if parsing throws, mLastPurchaseDate keeps its previous value.
                if (mPurchaseDate_Txv.getText().length() > 0) {
                    String myLastPurchaseDate = mPurchaseDate_Txv.getText().toString().trim();
                    SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
                    Date newDate = null;

                    try {
                        newDate = format.parse(myLastPurchaseDate);
                        format = new SimpleDateFormat("yyyy-MM-dd");
                        mLastPurchaseDate = format.format(newDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    System.out.println("Formatted date====>" + mLastPurchaseDate);
                } else {
                    mLastPurchaseDate = "0000-00-00";
                }


                if (mStockiest_Edt.getText().length() > 0) {
                    mStockiest = mStockiest_Edt.getText().toString().trim();
                }
                else {
                    mStockiest = "NA";
                }

                if (mCity_Edt.getText().length() > 0) {
                    mCity = mCity_Edt.getText().toString().trim();
                }
                else {
                    mCity = "NA";
                }

                // Each row needs brand, date, units and rate; the first incomplete row stops the
                // loop with its message. j counts rows that passed, so with three rows where the
                // second lacks a date, j is 1 when the loop breaks and nothing is sent.
                if (mDataBrandList.size() > 0) {
                    int j = 0;
                    for (int i = 0; i < mDataBrandList.size(); i++) {

                        if (TextUtils.isEmpty(mDataBrandList.get(i).getBrandName())) {
                            Toast.makeText(Register.this, "Please Enter Brand Name", Toast.LENGTH_SHORT).show();
                            break;
                        } else if (TextUtils.isEmpty(mDataBrandList.get(i).getDateOfSupply())) {
                            Toast.makeText(Register.this, "Please Select Date", Toast.LENGTH_SHORT).show();
                            break;
                        } else if (TextUtils.isEmpty(mDataBrandList.get(i).getNumberOfUnits())) {
                            Toast.makeText(Register.this, "Please Enter No Of Units", Toast.LENGTH_SHORT).show();
                            break;
                        } else if (TextUtils.isEmpty(mDataBrandList.get(i).getNetRateofSupply())) {
                            Toast.makeText(Register.this, "Please Enter Rate Of Supply", Toast.LENGTH_SHORT).show();
                            break;
                        }

                        else {
                            j = j + 1;
                            // Submit only once every brand row has been checked
                            if (j == mDataBrandList.size()) {
                                PrepareJsonArrayAndParseData();
                            }
                        }
                    }
                } else {
                    // With no brand cards at all, nothing is sent.
                    Toast.makeText(Register.this, "Please Select Brand", Toast.LENGTH_SHORT).show();
                }
                }
                }else if(str_pat.equalsIgnoreCase("ARV")){

                    Toast.makeText(getApplicationContext(), str_pat, 10).show();
                    if (mPatientName_Edt.getText().toString().trim().isEmpty()) {
                        mPatientName_Edt.setError("Enter patient name");
                        requestFocus(mPatientName_Edt);
                    } else if (nationality.getSelectedItemPosition() == 0) {

                        Toast.makeText(getApplicationContext(), "Select nationality", Toast.LENGTH_SHORT).show();
                    }
                    else if (mPat_City_Edt.getText().toString().equalsIgnoreCase("")) {
                        mPat_City_Edt.setError("Enter patient city");
                        requestFocus(mPat_City_Edt);
                        mInputLayout_PatientCity.setError("Enter patient city");
                    }
                    else if (str_nation.equalsIgnoreCase("INDIAN") && mPat_Mobile_Edt.getText().toString().trim().isEmpty()) {
                        Toast.makeText(getApplicationContext(), "Enter patient mobile number", 10).show();
                        requestFocus(mPat_Mobile_Edt);
                    }
                    else if (str_nation.equalsIgnoreCase("OTHERS")&&  meditcomments.getText().toString().trim().isEmpty()) {
                        meditcomments.setError("Enter comments / remarks");
                        requestFocus(meditcomments);
                        Toast.makeText(getApplicationContext(), "Enter comments / remarks", 10).show();

                    }
                    else if (mDocIncharge_Edt.getText().toString().trim().isEmpty()) {
                        mDocIncharge_Edt.setError("Enter doctor incharge");
                        requestFocus(mDocIncharge_Edt);
                    }
                    else if (((Spinner_Model) mEnrolPatPgrm_Spinner.getSelectedItem()).getName().equals("SELECT ENROLLMENT")) {
                        Toast.makeText(Register.this, "Please select Enrollment in patient benefit programme", Toast.LENGTH_SHORT).show();
                        ((TextView) mEnrolPatPgrm_Spinner.getSelectedView()).setError("Select Enrollment in patient benefit programme");
                    }
                    else if (((Spinner_Model) mStatus_Spinner.getSelectedItem()).getName().equals("STATUS")) {
                        Toast.makeText(Register.this, "Please select Status", Toast.LENGTH_SHORT).show();
                        ((TextView) mStatus_Spinner.getSelectedView()).setError("Select Status");
                    }
                    else if (((Spinner_Model) mTherapy_Spinner.getSelectedItem()).getName().equals("THERAPY")) {
                        Toast.makeText(Register.this, "Please select Therapy", Toast.LENGTH_SHORT).show();
                        ((TextView) mTherapy_Spinner.getSelectedView()).setError("Select Therapy");
                    }
                    else {
                        mPat_Name = mPatientName_Edt.getText().toString().trim();
                        mPat_City = mPat_City_Edt.getText().toString().trim();
                        if (meditcomments.getText().length() > 0) {
                            mcomments = meditcomments.getText().toString().trim();
                        }
                        else {
                            mcomments = "NA";
                        }


                        if (mPat_Mobile_Edt.getText().length() > 0) {
                            mPat_Mobile = mPat_Mobile_Edt.getText().toString().trim();
                        }
                        else {
                            mPat_Mobile = "NA";
                        }


                        if (mEmail_Id_Edt.getText().length() > 0) {
                            mEmail = mEmail_Id_Edt.getText().toString().trim();

                        }
                        else {
                            mEmail = "NA";
                        }

                        mDoc_InCharge = mDocIncharge_Edt.getText().toString().trim();
                        if (mDoc_City_Edt.getText().length() > 0) {
                            mDoc_City = mDoc_City_Edt.getText().toString().trim();
                        }
                        else {
                            mDoc_City = "NA";
                        }


                        if (mDoc_Mobile_Edt.getText().length() > 0) {
                            mDoc_Mobile = mDoc_Mobile_Edt.getText().toString().trim();
                        }
                        else {
                            mDoc_Mobile = "NA";
                        }
                        //----- therapy------
                        mTherapy = ((Spinner_Model) mTherapy_Spinner.getSelectedItem()).getName();
                        //-----brand -------------------
                        if (mSB_Brands.length() > 0) {
                            mBrand = mSB_Brands.toString();
                        }
                        else {
                            mBrand = "NA";
                        }



                        if (mNetSupplyRate_Edt.getText().length() > 0) {
                            mNetSupplyRate = mNetSupplyRate_Edt.getText().toString().trim();
                        }
                        else {
                            mNetSupplyRate = "NA";
                        }


                        mEnrolPrgm = ((Spinner_Model) mEnrolPatPgrm_Spinner.getSelectedItem()).getName();


                        if (mSB_TypeOfPBP.length() == 0) {
                            mTypeOfPBP = "NA";
                        } else {
                            mTypeOfPBP = mSB_TypeOfPBP.toString();
                        }


                        mStatus = ((Spinner_Model) mStatus_Spinner.getSelectedItem()).getName();

                        if (mPurchaseDate_Txv.getText().length() > 0) {
                            String myLastPurchaseDate = mPurchaseDate_Txv.getText().toString().trim();
                            SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
                            Date newDate = null;

                            try {
                                newDate = format.parse(myLastPurchaseDate);
                                format = new SimpleDateFormat("yyyy-MM-dd");
                                mLastPurchaseDate = format.format(newDate);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            System.out.println("Formatted date====>" + mLastPurchaseDate);
                        } else {
                            mLastPurchaseDate = "0000-00-00";
                        }


                        if (mStockiest_Edt.getText().length() > 0) {
                            mStockiest = mStockiest_Edt.getText().toString().trim();
                        }
                        else {
                            mStockiest = "NA";
                        }

                        if (mCity_Edt.getText().length() > 0) {
                            mCity = mCity_Edt.getText().toString().trim();
                        }
                        else {
                            mCity = "NA";
                        }

                        // Same row check and upload trigger as the GASTRO branch.
                        if (mDataBrandList.size() > 0) {
                            int j = 0;
                            for (int i = 0; i < mDataBrandList.size(); i++) {

                                if (TextUtils.isEmpty(mDataBrandList.get(i).getBrandName())) {
                                    Toast.makeText(Register.this, "Please Enter Brand Name", Toast.LENGTH_SHORT).show();
                                    break;
                                } else if (TextUtils.isEmpty(mDataBrandList.get(i).getDateOfSupply())) {
                                    Toast.makeText(Register.this, "Please Select Date", Toast.LENGTH_SHORT).show();
                                    break;
                                } else if (TextUtils.isEmpty(mDataBrandList.get(i).getNumberOfUnits())) {
                                    Toast.makeText(Register.this, "Please Enter No Of Units", Toast.LENGTH_SHORT).show();
                                    break;
                                } else if (TextUtils.isEmpty(mDataBrandList.get(i).getNetRateofSupply())) {
                                    Toast.makeText(Register.this, "Please Enter Rate Of Supply", Toast.LENGTH_SHORT).show();
                                    break;
                                }

                                else {
                                    j = j + 1;
                                    // Submit only once every brand row has been checked
                                    if (j == mDataBrandList.size()) {
                                        PrepareJsonArrayAndParseData();
                                    }
                                }
                            }
                        } else {
                            Toast.makeText(Register.this, "Please Select Brand", Toast.LENGTH_SHORT).show();
                        }
                }
            }
            }

        });
    }

    /**
     * Add button. With rows present, a new empty row is appended only if every existing row is
     * complete; otherwise the first gap is reported. With no rows, a therapy other than the
     * placeholder at position 0 must be chosen first, since brand names come from that therapy.
     */
    private void btnAddClicked() {
        boolean isAllFieldFilled = true;
        if (mDataBrandList.size() > 0) {
            for (int i = 0; i < mDataBrandList.size(); i++) {
                if (TextUtils.isEmpty(mDataBrandList.get(i).getBrandName())) {
                    Toast.makeText(Register.this, "Please Select Brand", Toast.LENGTH_SHORT).show();
                    isAllFieldFilled = false;
                    break;
                } else if (TextUtils.isEmpty(mDataBrandList.get(i).getDateOfSupply())) {
                    Toast.makeText(Register.this, "Please Select Date", Toast.LENGTH_SHORT).show();
                    isAllFieldFilled = false;
                    break;
                } else if (TextUtils.isEmpty(mDataBrandList.get(i).getNumberOfUnits())) {
                    Toast.makeText(Register.this, "Please Enter No Of Units", Toast.LENGTH_SHORT).show();
                    isAllFieldFilled = false;
                    break;
                } else if (TextUtils.isEmpty(mDataBrandList.get(i).getNetRateofSupply())) {
                    Toast.makeText(Register.this, "Please Enter Net Rate Of Supply", Toast.LENGTH_SHORT).show();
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
                Toast.makeText(Register.this, "Please Select Therapy", Toast.LENGTH_SHORT).show();

            }
        }
    }

    /**
     * Attaches live validation to the four required text fields. Posting defers each attach to a
     * later pass of the main thread, after onCreate returns, so the watchers are not in place
     * during setup.
     */
    private void addTextWatcher() {
        mPatientName_Edt.post(new Runnable() {
            public void run() {
                mPatientName_Edt.addTextChangedListener(new MyTextWatcher(mPatientName_Edt));
            }
        });
        mPat_City_Edt.post(new Runnable() {
            public void run() {
                mPat_City_Edt.addTextChangedListener(new MyTextWatcher(mPat_City_Edt));
            }
        });
        mPat_Mobile_Edt.post(new Runnable() {
            public void run() {
                mPat_Mobile_Edt.addTextChangedListener(new MyTextWatcher(mPat_Mobile_Edt));
            }
        });
        mDocIncharge_Edt.post(new Runnable() {
            public void run() {
                mDocIncharge_Edt.addTextChangedListener(new MyTextWatcher(mDocIncharge_Edt));
            }
        });

    }

    /**
     * Runs the matching valid_* method after each edit of the field it was created for; the id
     * switch ties each watcher to one check.
     */
    private class MyTextWatcher implements TextWatcher {

        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            switch (view.getId()) {
                case R.id.patientname_edt_reg:
                    valid_PatName();
                    break;

                case R.id.patientcity_edt_reg:
                    valid_PatCity();
                    break;

                case R.id.patientmobile_edt_reg:
                    valid_PatMobile();
                    break;

                case R.id.doc_incharge_edt_reg:
                    valid_DocIncharge();
                    break;
            }
        }
    }

    /**
     * Blank text gives the empty-field message; otherwise the raw text must match the ten-digit
     * pattern, so a leading or trailing space fails even though the blank test trims. A pass
     * clears the error line; each failure also pulls focus back to this field.
     */
    private boolean valid_PatMobile() {
        if (mPat_Mobile_Edt.getText().toString().trim().isEmpty()) {
            mInputLayout_Pat_Mobile.setError(getString(R.string.empty_err_msg));
            requestFocus(mPat_Mobile_Edt);
            return false;
        } else if (!mPat_Mobile_Edt.getText().toString().matches(regexStr_Mobile)) {
            mInputLayout_Pat_Mobile.setError(getString(R.string.mobile_err_msg));
            requestFocus(mPat_Mobile_Edt);
            return false;
        } else {
            mInputLayout_Pat_Mobile.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Email is optional: empty text returns true with no message, and anything else must match the
     * platform email pattern.
     */
    private boolean valid_EmailId() {
        String email = mEmail_Id_Edt.getText().toString().trim();
        if (mEmail_Id_Edt.getText().length() > 0) {
            if (!isValidEmail(email)) {
                mInputLayout_Email_Id.setError(getString(R.string.email_err_msg));
                requestFocus(mEmail_Id_Edt);
                return false;
            } else {
                mInputLayout_Email_Id.setErrorEnabled(false);
            }
        }
        return true;
    }

    /**
     * Forces the soft keyboard visible only if the view actually took focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Empty or null text fails before the pattern is tried.
     */
    private static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * The valid_* methods below share one shape: on failure set an error or toast and return
     * false, on success clear the error and return true. Those called from MyTextWatcher run on
     * every keystroke, so an error shows as soon as the field is emptied.
     */
    private boolean valid_PatName() {
        if (mPatientName_Edt.getText().toString().trim().isEmpty()) {
            mInputLayout_PatientName.setError(getString(R.string.empty_err_msg));
            requestFocus(mPatientName_Edt);
            return false;
        } else {
            mInputLayout_PatientName.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Blank-only check of the patient mobile with a fixed message; unlike valid_PatMobile it does
     * not apply the ten-digit pattern.
     */
    private boolean valid_PatMob() {
        if (mPat_Mobile_Edt.getText().toString().trim().isEmpty()) {
            mInputLayout_Pat_Mobile.setError("Enter patient mobile number");
            requestFocus(mPat_Mobile_Edt);
            return false;

        } else {
            mInputLayout_Pat_Mobile.setErrorEnabled(false);
            return true;
        }
    }

    /**
     * Position 0 is the prompt, so any real nationality passes.
     */
    private boolean valid_nationality() {
        if (nationality.getSelectedItemPosition() == 0) {
            Toast.makeText(getApplicationContext(), "Select nationality", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Requires non-space remarks, with an error line on the comments layout.
     */
    private boolean valid_comment() {
        if (meditcomments.getText().toString().trim().isEmpty()) {
            mInputlayout_comments.setError("Enter Comments");
            requestFocus(meditcomments);
            return false;

        } else {
            mInputlayout_comments.setErrorEnabled(false);
            return true;
        }
    }

    private boolean valid_PatCity() {
        if (mPat_City_Edt.getText().toString().trim().isEmpty()) {
            mInputLayout_PatientCity.setError(getString(R.string.empty_err_msg));
            requestFocus(mPat_City_Edt);
            return false;
        } else {
            mInputLayout_PatientCity.setErrorEnabled(false);
        }
        return true;
    }

    private boolean valid_DocIncharge() {
        if (mDocIncharge_Edt.getText().toString().trim().isEmpty()) {
            mInputLayout_DocInCharge.setError(getString(R.string.empty_err_msg));
            requestFocus(mDocIncharge_Edt);
            return false;
        } else {
            mInputLayout_DocInCharge.setErrorEnabled(false);
        }
        return true;
    }

    private boolean valid_DocCity() {
        if (mDoc_City_Edt.getText().toString().trim().isEmpty()) {
            mInputLayout_Doc_City.setError(getString(R.string.empty_err_msg));
            requestFocus(mDoc_City_Edt);
            return false;
        } else {
            mInputLayout_Doc_City.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Same two-step rule as the patient mobile check, applied to the doctor's number.
     */
    private boolean valid_DocMobile() {
        if (mDoc_Mobile_Edt.getText().toString().trim().isEmpty()) {
            mInputLayout_Doc_Mobile.setError(getString(R.string.empty_err_msg));
            requestFocus(mDoc_Mobile_Edt);
            return false;
        } else if (!mDoc_Mobile_Edt.getText().toString().matches(regexStr_Mobile)) {
            mInputLayout_Doc_Mobile.setError(getString(R.string.mobile_err_msg));
            requestFocus(mDoc_Mobile_Edt);
            return false;
        } else {
            mInputLayout_Doc_Mobile.setErrorEnabled(false);
        }
        return true;
    }

    private boolean valid_NetSupplyRate() {
        if (mNetSupplyRate_Edt.getText().toString().trim().isEmpty()) {
            mInputLayout_NetSupplyRate.setError(getString(R.string.empty_err_msg));
            requestFocus(mNetSupplyRate_Edt);
            return false;
        } else {
            mInputLayout_NetSupplyRate.setErrorEnabled(false);
        }
        return true;
    }

    private boolean valid_Stockiest() {
        if (mStockiest_Edt.getText().toString().trim().isEmpty()) {
            mInputLayout_Stockiest.setError(getString(R.string.empty_err_msg));
            requestFocus(mStockiest_Edt);
            return false;
        } else {
            mInputLayout_Stockiest.setErrorEnabled(false);
        }
        return true;
    }

    private boolean valid_City() {
        if (mCity_Edt.getText().toString().trim().isEmpty()) {
            mInputLayout_City.setError(getString(R.string.empty_err_msg));
            requestFocus(mCity_Edt);
            return false;
        } else {
            mInputLayout_City.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * The purchase date text view stays empty until a date is picked, so empty means not chosen.
     */
    private boolean valid_PurchaseDate() {
        if (mPurchaseDate_Txv.getText().toString().trim().length() == 0) {
            Toast.makeText(getApplicationContext(), "Please select last purchase date", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * The spinner checks cast the selected item to Spinner_Model and the selected row view to
     * TextView to flag it, so the row layout's root must be a TextView.
     */
    private boolean valid_Therapy() {
        if (((Spinner_Model) mTherapy_Spinner.getSelectedItem()).getName().equals("THERAPY")) {
            Toast.makeText(Register.this, "Please select Therapy", Toast.LENGTH_SHORT).show();
            ((TextView) mTherapy_Spinner.getSelectedView()).setError("Select Therapy");
            return false;
        }
        return true;
    }

    /**
     * Reads the brand dialog buffer, not the brand cards.
     */
    private boolean valid_Brand() {
        if (mSB_Brands.length() == 0) {
            Toast.makeText(Register.this, "Please select Brand", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private boolean valid_EnrolPatPrgrm() {
        if (((Spinner_Model) mEnrolPatPgrm_Spinner.getSelectedItem()).getName().equals("SELECT ENROLLMENT")) {
            Toast.makeText(Register.this, "Please select Enrollment in patient benefit programme", Toast.LENGTH_SHORT).show();
            ((TextView) mEnrolPatPgrm_Spinner.getSelectedView()).setError("Select Enrollment in patient benefit programme");
            return false;
        }
        return true;
    }

    private boolean valid_TypeOfPBP() {
        if (mSB_TypeOfPBP.length() == 0) {
            Toast.makeText(Register.this, "Please select Type of PBP", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private boolean valid_Status() {
        if (((Spinner_Model) mStatus_Spinner.getSelectedItem()).getName().equals("STATUS")) {
            Toast.makeText(Register.this, "Please select Status", Toast.LENGTH_SHORT).show();
            ((TextView) mStatus_Spinner.getSelectedView()).setError("Select Status");
            return false;
        }
        return true;
    }

    /**
     * Fetches PBP types with a GET. The dialog opens in onPostExecute even when the fetch fails,
     * showing whatever the list already holds.
     */
    private class GetPBP extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog_PBP = new ProgressDialog(Register.this);
            pDialog_PBP.setMessage("Please Wait...");
            pDialog_PBP.setCancelable(false);
            pDialog_PBP.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            String urlString = strings[0]; // URL to call
            return new HTTPHandler().GetHTTPData(urlString);

        }

        @Override
        protected void onPostExecute(String stream) {
            System.out.println("json string>>>>>>>>" + stream);
            if (stream != null) {

                try {
                    JSONObject jObj1 = new JSONObject(stream);

                    Integer jStatus = Integer.parseInt(jObj1.getString("status"));
                    if (jStatus == 1) {
                        JSONArray jArray1 = jObj1.getJSONArray("result");
                        // Clearing before appending keeps repeated taps on the PBP icon from
                        // duplicating entries.
                        mTypePBP_List.clear();
                        for (int i = 0; i < jArray1.length(); i++) {
                            String pbpName = jArray1.getJSONObject(i).getString("NAME");
                            mTypePBP_List.add(new Spinner_Model(pbpName));
                        }
                    } else {
                        Toast.makeText(Register.this, "No data available", Toast.LENGTH_SHORT).show();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(Register.this, "No data available", Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(stream);
            pDialog_PBP.dismiss();
            showPBP_Dialog();
        }
    }

    /**
     * Online, the status spinner gets its adapter here, after the fetch. The "STATUS" placeholder was
     * added before the fetch, so it stays first.
     */
    private class GetStatus extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog_Status = new ProgressDialog(Register.this);
            pDialog_Status.setMessage("Please Wait...");
            pDialog_Status.setCancelable(false);
            pDialog_Status.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            String urlString = strings[0]; // URL to call
            return new HTTPHandler().GetHTTPData(urlString);
        }

        @Override
        protected void onPostExecute(String stream) {
            System.out.println("json string>>>>>>>>" + stream);
            if (stream != null) {

                try {
                    JSONObject jObj1 = new JSONObject(stream);

                    Integer jStatus = Integer.parseInt(jObj1.getString("status"));
                    if (jStatus == 1) {
                        JSONArray jArray1 = jObj1.getJSONArray("result");
                        // Entries are appended behind the placeholder without clearing, since
                        // status_DropDown starts this fetch only once, from onCreate.
                        for (int i = 0; i < jArray1.length(); i++) {
                            String statusName = jArray1.getJSONObject(i).getString("NAME");
                            mStatus_List.add(new Spinner_Model(statusName));
                        }
                    } else {
                        Toast.makeText(Register.this, "No data available", Toast.LENGTH_SHORT).show();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(Register.this, "No data available", Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(stream);
            pDialog_Status.dismiss();
            // The adapter is set even when the fetch fails, leaving just the placeholder, so the
            // status check then blocks submit.
            Therapy_DropDown_Adpt adpt = new Therapy_DropDown_Adpt(Register.this, R.layout.spinner_row, mStatus_List);
            mStatus_Spinner.setAdapter(adpt);
        }
    }

    /**
     * Binds every view field and wires the add and gender buttons. The gender highlight follows
     * the flags, so with the defaults the male option starts selected.
     */
    private void getIds() {
        mInputLayout_PatientName = (TextInputLayout) findViewById(R.id.input_layout_patientname_reg);
        mInputLayout_PatientCity = (TextInputLayout) findViewById(R.id.input_layout_patientcity_reg);
        mInputLayout_Pat_Mobile = (TextInputLayout) findViewById(R.id.input_layout_patientmobile_reg);
        mInputLayout_Email_Id = (TextInputLayout) findViewById(R.id.input_layout_email_reg);
        mInputLayout_DocInCharge = (TextInputLayout) findViewById(R.id.input_layout_doc_incharge_reg);
        mInputLayout_Doc_City = (TextInputLayout) findViewById(R.id.input_layout_doc_city_reg);
        mInputLayout_Doc_Mobile = (TextInputLayout) findViewById(R.id.input_layout_doc_mobile_reg);
        mInputLayout_NetSupplyRate = (TextInputLayout) findViewById(R.id.input_layout_netsupplyrate_reg);
        mInputLayout_Stockiest = (TextInputLayout) findViewById(R.id.input_layout_stockiest_reg);
        mInputLayout_City = (TextInputLayout) findViewById(R.id.input_layout_city_reg);

        mInputlayout_comments = (TextInputLayout) findViewById(R.id.input_layout_comment);
        mspnnrdctrtype = (Spinner) findViewById(R.id.spnnrdctrtype);
        mtxtBtnAdd = (TextView) findViewById(R.id.txtadd);
        mtxtBtnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnAddClicked();
            }
        });

        mtxtBtnMale = (TextView) findViewById(R.id.txtbtnmale);
        mtxtBtnFemale = (TextView) findViewById(R.id.txtbtnfemale);
        mtxtBtnNotDisclose = (TextView) findViewById(R.id.txtbtnno);
        mtxtBtnTransGender = (TextView) findViewById(R.id.txttri);
        mtxtBtnMale.setOnClickListener(this);
        mtxtBtnFemale.setOnClickListener(this);
        mtxtBtnNotDisclose.setOnClickListener(this);
        mtxtBtnTransGender.setOnClickListener(this);
        if (isFemale) {
            mtxtBtnFemale.setSelected(true);
        } else if (isMale) {

            mtxtBtnMale.setSelected(true);
        } else if (isTransGender) {
            mtxtBtnTransGender.setSelected(true);
        } else {

            mtxtBtnNotDisclose.setSelected(true);
        }


        mPatientName_Edt = (EditText) findViewById(R.id.patientname_edt_reg);
        mPat_City_Edt = (EditText) findViewById(R.id.patientcity_edt_reg);
        mPat_Mobile_Edt = (EditText) findViewById(R.id.patientmobile_edt_reg);
        mEmail_Id_Edt = (EditText) findViewById(R.id.email_edt_reg);
        mDocIncharge_Edt = (EditText) findViewById(R.id.doc_incharge_edt_reg);
        mDoc_City_Edt = (EditText) findViewById(R.id.doc_city_edt_reg);
        mDoc_Mobile_Edt = (EditText) findViewById(R.id.doc_mobile_edt_reg);
        mNetSupplyRate_Edt = (EditText) findViewById(R.id.netsupplyrate_edt_reg);
        mStockiest_Edt = (EditText) findViewById(R.id.stockiest_edt_reg);
        mCity_Edt = (EditText) findViewById(R.id.city_edt_reg);
        meditcomments = (EditText) findViewById(R.id.patient_comment);


        mTherapy_Spinner = (Spinner) findViewById(R.id.therapy_spinner_reg);
        mEnrolPatPgrm_Spinner = (Spinner) findViewById(R.id.enrollment_inpat_benf_prgm_spinner_reg);
        mStatus_Spinner = (Spinner) findViewById(R.id.status_spinner_reg);
        mSubmit_Btn = (Button) findViewById(R.id.submit_btn_reg);

        nationality = (Spinner) findViewById(R.id.spinner_nation);

        mBrand_Rlt = (RelativeLayout) findViewById(R.id.brand_rlt_reg);
        mBrands_FA = (TextView) findViewById(R.id.brands_fa_txv_reg);
        mBrands_Txv = (TextView) findViewById(R.id.brands_txv_reg);
        mPurchaseDate_Fa = (TextView) findViewById(R.id.lastdatepurchase_fa_txv_reg);
        mPurchaseDate_Txv = (TextView) findViewById(R.id.lastdatepurchase_txv_reg);
        mTypeOfPBP_FA = (TextView) findViewById(R.id.type_of_pbp_fa_txv_reg);
        mTypeOfPBP_Txv = (TextView) findViewById(R.id.type_of_pbp_txv_reg);

        // Loads the icon font from assets; the three icon text views draw their glyphs with it.
        Typeface fontAwesome_TFace = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
        mPurchaseDate_Fa.setTypeface(fontAwesome_TFace);
        mBrands_FA.setTypeface(fontAwesome_TFace);
        mTypeOfPBP_FA.setTypeface(fontAwesome_TFace);

    }

    /**
     * Reads the logged-in employee id, later sent as CREATEDBY; 0 when the preference was never
     * written.
     */
    private void getData() {
        SharedPreferences myPrefs_Emply = getSharedPreferences("employeeId_MyPrefs", MODE_PRIVATE);
        mEmployee_Id = myPrefs_Emply.getInt("employeeId_KEY_PREF", 0);
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

}
