/*
 * Lets a user record which brands a dispensing doctor received and posts that record, with the
 * doctor's and stockist's details, to a server. On start the views are bound, the therapy list is
 * fetched and listeners are attached. Choosing a therapy fetches its brands, which resets the
 * brand cards to one blank card whose spinner lists those brands. Brand lines live in two lists:
 * mDataBrandList, edited in place by listeners on each card, and arrayband, filled through an
 * add-brand dialog and shown as table rows. Submit validates the form and every card, serializes
 * both lists into mStrJsonArray and posts it through SubmitDetails_JSON, which clears the form on
 * success. Each network task calls HTTPURLConnection.ServerData and answers a returned code string
 * with a toast before parsing any JSON with a status field.
 */
package com.ixsabex.gastropatient.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsabex.gastropatient.R;
import com.ixsabex.gastropatient.adapter.Therapy_DropDown_Adpt;
import com.ixsabex.gastropatient.model.ADDBRAND;
import com.ixsabex.gastropatient.model.AddBrandModel;
import com.ixsabex.gastropatient.model.Dispense_model;
import com.ixsabex.gastropatient.model.Spinner_Model;
import com.ixsabex.gastropatient.networkcalls.Constants;
import com.ixsabex.gastropatient.networkcalls.HTTPURLConnection;
import com.ixsabex.gastropatient.networkcalls.InternetDetector;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DupDispensingdoctorregister extends AppCompatActivity implements  View.OnClickListener{
    /**
     * Doctor and stockist text fields. A doctor picked from the mobile dropdown fills et_dname,
     * et_dcity and the two stockist fields, and a successful submit clears all five.
     */
    private EditText et_dname, et_dmobile, et_stockistcity, et_stockistname, et_dcity;
    /**
     * Doctor mobile entry: once it holds three or more characters, each edit starts a doctor
     * lookup, and its trimmed text is the mobile number sent on submit.
     */
    private AutoCompleteTextView autocom_text;
    /**
     * mTherapy_Spinner holds a placeholder at position 0, which several checks treat as no choice.
     * mbrands_Spinner lists the brands of the chosen therapy and opens the add-brand dialog when a
     * brand is selected.
     */
    private Spinner mTherapy_Spinner, mbrands_Spinner;
    private TextInputLayout ti_dname, ti_dmobile, ti_stockistcity, ti_stockistname, ti_dcity;
    /**
     * txtGeneric is reassigned to each table cell as it is built, so after a build it refers to
     * the last cell created. alert_title belongs to the newest add-brand dialog.
     */
    private TextView mtxtBtnAdd, txtGeneric, alert_title;
    private TextView mtxtBtnMale, mtxtBtnFemale, mtxtBtnNotDisclose, mtxtBtnTransGender;
    /**
     * One entry per brand card shown in linearootview. A card's views carry the entry's index as
     * their tag, so the order of the list and the order of the cards must match.
     */
    private List<AddBrandModel> mDataBrandList;
    /**
     * Gender flags. Each click handler leaves exactly one of the four set to true, male is the
     * starting choice, and SubmitDetails_JSON turns them into the GENDER value.
     */
    private boolean isMale = true;
    private boolean isFemale = false;
    private boolean isTransGender = false;
    private boolean isNotDisclose = false;
    private Button addnewbutton, alert_addnew;
    private int selectedrbutton;
    /**
     * mTherapy is the chosen therapy name, sent to the brand lookup and on submit. mbrand is the
     * last brand picked on the brand spinner and prefills the dialog. mStrJsonArray carries the
     * serialized brand lines from validation to the submit task. str_pat comes from the intent and
     * is sent as DIVISION.
     */
    private String mTherapy, mbrand, mStrJsonArray = "", str_dis, str_pat;
    /**
     * Progress dialogs, one for each request type. Each is created in its task's onPreExecute and
     * dismissed in its onPostExecute.
     */
    private ProgressDialog pDialog_Therapy, pDialog_Brand, pDialog_submit, pDialog_Doclist;
    /**
     * Therapy names for the spinner, led by the THERAPY placeholder, so the first real therapy
     * sits at position 1.
     */
    ArrayList<Spinner_Model> mTherapy_List = new ArrayList<>();
    /**
     * Brand names from GetBrand. They feed the brand spinner and the spinner on every card, and
     * the therapy listener clears them before each new brand request.
     */
    ArrayList<Spinner_Model> mBrand_List = new ArrayList<>();
    /**
     * Starts as the therapy spinner's adapter. GetBrand later points this field at a new adapter
     * built over the brand list.
     */
    Therapy_DropDown_Adpt mTheraphy_Adpt;
    private TextInputLayout alert_ti_bname, alert_ti_dos, alert_ti_nou, alert_ti_nrs;
    private EditText alert_ed_bname, alert_ed_dos, alert_ed_nou, alert_ed_nrs;
    private TableLayout tableLayout;
    private TableRow tr;
    /**
     * The add-brand dialog shown most recently. Its add button and the submit task dismiss it
     * through this field.
     */
    private AlertDialog alertDialog;
    /**
     * mYear, mMonth and mDay take today's date when the dialog's date field is tapped, and they
     * seed that date picker.
     */
    private int mYear, mDay, mMonth, mHour, mMinute;
    /**
     * Brands added through the add-brand dialog. Entry i is shown as row i of tableLayout and is
     * removed together with that row.
     */
    private ArrayList<ADDBRAND> arrayband = new ArrayList<>();
    private ADDBRAND model;
    /**
     * Doctors from the last successful lookup, in the same order as the mobile numbers offered in
     * the dropdown.
     */
    private ArrayList<Dispense_model> doclist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dup_dispensingdoctorregister);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Dispensing Doctor");
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.bar_logo);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Ids binds every view field and creates mDataBrandList, so it must run before the wiring
        // calls below, which use those fields.
        Ids();

        try {
            // getExtras returns null when the intent carries no extras, and the call here then
            // throws. The catch leaves str_dis and str_pat null, and str_pat is the value
            // GetTheraphy sends as DIVISION.
            str_dis = getIntent().getExtras().getString("dis");
            str_pat = getIntent().getExtras().getString("pat");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Submit wiring, therapy loading, brand-dialog wiring and the doctor lookup are set up in
        // this order. Only therapy_spinner makes a request at once, and only when online.
        Submit_info();
        therapy_spinner();
        brand_spinner();
        Autocomplete_doctorlist();


        // All steps in this block share one try, so an exception at any step skips the rest of the
        // block and is only printed.
        try {
            txtGeneric.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Toast.makeText(getApplicationContext(), "12333", 10).show();

                }
            });
            // Walks the table's children as they are at this moment, starting at index 1, so the
            // first row gets no handler. Rows built later by the add-brand dialog are new views
            // and get no handler from this loop.
            int rowNumCount = tableLayout.getChildCount();
            for (int count = 1; count < rowNumCount; count++) {

                final View v = tableLayout.getChildAt(count);

                if (v instanceof TableRow) {
                    Toast.makeText(getApplicationContext(), "smcbsk12", 10).show();
                    TableRow clickrow = ((TableRow) v);
                    int colCount = clickrow.getChildCount();

                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Toast.makeText(getApplicationContext(), "smcbsk", 10).show();
                            // In a row built by the add-brand dialog, child 3 is the net rate of
                            // supply cell.
                            TextView tv = (TextView) ((TableRow) v).getChildAt(3);
                            CharSequence text = "Lot VALUE Selected: " + tv.getText();
                            int duration = Toast.LENGTH_SHORT;

                            Toast.makeText(getApplicationContext(), text, duration).show();

                        }

                    });

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Watches the mobile field. It starts the doctor lookup and clears the fields that a lookup
     * fills.
     */
    private void Autocomplete_doctorlist() {
        autocom_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Each edit that leaves three or more trimmed characters starts a new lookup.
                // Typing a ten-digit number one digit at a time therefore sends eight requests, at
                // lengths 3 through 10.
                if (s.toString().trim().length() >= 3) {
                    if (InternetDetector.getInstance(DupDispensingdoctorregister.this).isOnline(DupDispensingdoctorregister.this)) {
                        new GETDOCTORS_JSON().execute(Constants.URL_DOCTORLIST);
                    } else {
                        Toast.makeText(DupDispensingdoctorregister.this, "Please connect to internet", Toast.LENGTH_SHORT).show();
                    }
                }
                // When the text is trimmed down to one character, for example while deleting the
                // number, the four fields filled by a picked doctor are blanked.
                if (s.toString().trim().length() == 1) {
                    et_dname.setText("");
                    et_stockistname.setText("");
                    et_stockistcity.setText("");
                    et_dcity.setText("");
                }
            }
        });
    }

    /**
     * Each brand selection other than the name BRANDS builds a fresh add-brand dialog. The alert_
     * fields are reassigned to its views, so the valid_alert_ checks read the newest dialog.
     */
    private void brand_spinner() {
        mbrands_Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Spinner_Model item = null;
                if (mbrands_Spinner.getSelectedItem() != null)
                    item = (Spinner_Model) mbrands_Spinner.getSelectedItem();
                System.out.println("Selected theraphy==" + item.getName());
                if (!item.getName().equals("BRANDS")) {

                    System.out.println("URL_BRAND---" + Constants.URL_BRAND);


                    // Kept in a field so the dialog and SendNewBrand_JSON can use the same brand
                    // name.
                    mbrand = item.getName();
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
                            DupDispensingdoctorregister.this);
                    LayoutInflater inflater = getLayoutInflater();
                    View dialogView = inflater.inflate(R.layout.newbrands, null);
                    dialogBuilder.setView(dialogView);
                    alert_ti_bname = (TextInputLayout) dialogView.findViewById(R.id.input_alert_brandname);
                    alert_ti_dos = (TextInputLayout) dialogView.findViewById(R.id.input_alert_dos);
                    alert_ti_nou = (TextInputLayout) dialogView.findViewById(R.id.input_alert_nou);
                    alert_ti_nrs = (TextInputLayout) dialogView.findViewById(R.id.input_alert_nrs);

                    alert_ed_bname = (EditText) dialogView.findViewById(R.id.edit_alert_brandname);
                    alert_ed_dos = (EditText) dialogView.findViewById(R.id.edit_alert_dos);
                    alert_ed_nou = (EditText) dialogView.findViewById(R.id.edit_alert_nou);
                    alert_ed_nrs = (EditText) dialogView.findViewById(R.id.edit_alert_nrs);

                    alert_addnew = (Button) dialogView.findViewById(R.id.alert_add);

                    alert_title = (TextView) dialogView.findViewById(R.id.title_alert);
                    alert_title.setText("ADD BRAND");

                    // Tapping the dialog's date field opens a picker that starts on today's date.
                    alert_ed_dos.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Get Current Date
                            final Calendar c = Calendar.getInstance();
                            mYear = c.get(Calendar.YEAR);
                            mMonth = c.get(Calendar.MONTH);
                            mDay = c.get(Calendar.DAY_OF_MONTH);

                            DatePickerDialog datePickerDialog = new DatePickerDialog(DupDispensingdoctorregister.this,
                                    new DatePickerDialog.OnDateSetListener() {

                                        @Override
                                        public void onDateSet(DatePicker view, int year,
                                                              int monthOfYear, int dayOfMonth) {

                                            // monthOfYear is zero-based, hence the +1. The parts
                                            // are not zero-padded, so day 5 of month index 2
                                            // becomes 5-3- followed by the year, unlike the
                                            // dd-MM-yyyy text on the cards.
                                            alert_ed_dos.setText(dayOfMonth + "-"+ (monthOfYear + 1) + "-" + year);

                                        }
                                    }, mYear, mMonth, mDay);
                            datePickerDialog.show();
                        }
                    });
                    // The dialog opens with the chosen brand's name already in its brand field.
                    alert_ed_bname.setText(mbrand);

                    alert_addnew.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            // Checks run in order and stop at the first failure: a non-empty
                            // mobile (with no length rule here, unlike submit), a therapy past the
                            // placeholder, then the four dialog fields. The empty branches do
                            // nothing because each valid_alert_ method has already set its error
                            // and moved focus.
                            if (autocom_text.getText().toString().trim().equalsIgnoreCase("")) {
                                Toast.makeText(getApplicationContext(), "Enter Doctor Mobile Number", 10).show();
                            } else if (mTherapy_Spinner.getSelectedItemPosition() == 0) {
                                Toast.makeText(getApplicationContext(), "Select Therapy", 10).show();
                            } else if (!valid_alert_bName()) {
                            } else if (!valid_alert_dos()) {
                            } else if (!valid_alert_nou()) {
                            } else if (!valid_alert_nrs()) {
                            } else {
                                // The line is stored only when a connection is available, although
                                // this handler sends nothing.
                                if (InternetDetector.getInstance(DupDispensingdoctorregister.this).isOnline(DupDispensingdoctorregister.this)) {
                                    model = new ADDBRAND();
                                    model.setBname(alert_ed_bname.getText().toString());
                                    model.setDos(alert_ed_dos.getText().toString());
                                    model.setNou(alert_ed_nou.getText().toString());
                                    model.setNrs(alert_ed_nrs.getText().toString());
                                    // The dialog's four texts are stored as typed, including the
                                    // unpadded date.
                                    arrayband.add(model);
                                    for (int i = 0; i < arrayband.size(); i++) {
                                    }
                                    // The whole table is rebuilt from arrayband on each add. With
                                    // two stored lines, rows is 2 and ten cells are created, five
                                    // per row.
                                    int rows = arrayband.size();
                                    int columns = 4;
                                    tableLayout.setStretchAllColumns(true);
                                    tableLayout.bringToFront();
                                    // Clearing first makes each line appear once. Without it, the
                                    // earlier rows would be added again on every add.
                                    tableLayout.removeAllViews();
                                    for (int i = 0; i < rows; i++) {

                                        // tr is a shared field and holds the row currently being
                                        // filled.
                                        tr = new TableRow(DupDispensingdoctorregister.this);

                                        tr.setPadding(10, 10, 10, 10);

                                        // With columns set to 4, the j <= columns loop makes five
                                        // cells: brand, date, units and rate, plus the delete
                                        // cross in column 4. Tags are the strings "0" to "4".
                                        for (int j = 0; j <= columns; j++) {
                                            // A new cell view is created for every column, so no
                                            // view is added to two rows.
                                            txtGeneric = new TextView(DupDispensingdoctorregister.this);
                                            txtGeneric.setTextSize(10);
                                            txtGeneric.setTag("" + j);
                                            if (j == 0) {
                                                txtGeneric.setText(arrayband.get(i).getBname() + "\t");
                                            } else if (j == 1) {
                                                txtGeneric.setText(arrayband.get(i).getDos() + "\t");
                                            } else if (j == 2) {
                                                txtGeneric.setText(arrayband.get(i).getNou() + "\t");
                                            } else if (j == 3) {
                                                txtGeneric.setText(arrayband.get(i).getNrs() + "\t");
                                            } else if (j == 4) {
                                                // The delete cell carries no text, only the cross
                                                // drawable, sized 15 by 15.
                                                txtGeneric.setBackgroundResource(R.drawable.cross);
                                                txtGeneric.setWidth(15);
                                                txtGeneric.setHeight(15);
                                                // The delete handler takes the row's current
                                                // index, since earlier deletions shift the rows, for
                                                // both the list and the table.
                                                txtGeneric.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // Rows and arrayband entries only line up because
                                                        // the table holds nothing but rows built from
                                                        // arrayband, in list order, and the
                                                        // clear-and-rebuild above keeps it that way.
                                                        TableRow row = (TableRow) v.getParent();
                                                        arrayband.remove(tableLayout.indexOfChild(row));
                                                        tableLayout.removeView(row);

                                                        }
                                                });

                                            }

                                            // Cells are added in column order, so a row's child
                                            // index equals its tag.
                                            tr.addView(txtGeneric);
                                        }
                                        tableLayout.addView(tr);
                                        alertDialog.dismiss();
                                    }
                                } else {
                                    Toast.makeText(DupDispensingdoctorregister.this, "Please connect to internet", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
                    // The dialog is created after its listeners are wired. The add button reaches
                    // it through alertDialog, which holds this dialog by the time the button can
                    // be tapped.
                    alertDialog = dialogBuilder.create();
                    alertDialog.show();


                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
    }

    /**
     * Fills the therapy spinner and reacts to the choice made on it.
     */
    private void therapy_spinner() {
        // When offline, the spinner gets no adapter and no request is made, but the listener below
        // is still attached.
        if (InternetDetector.getInstance(this).isOnline(this)) {
            // Added before the request, so the adapter already has its placeholder while the list
            // loads. GetTheraphy appends to this same list and notifies this adapter.
            mTherapy_List.add(new Spinner_Model("THERAPY"));
            mTheraphy_Adpt = new Therapy_DropDown_Adpt(DupDispensingdoctorregister.this, R.layout.spinner_row, mTherapy_List);
            mTherapy_Spinner.setAdapter(mTheraphy_Adpt);
            System.out.println("therapy---" + Constants.URL_THERAPHY);
            new GetTheraphy().execute(Constants.URL_THERAPHY);
        }
        mTherapy_Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                Spinner_Model item = null;
                if (mTherapy_Spinner.getSelectedItem() != null)
                    item = (Spinner_Model) mTherapy_Spinner.getSelectedItem();
                System.out.println("Selected theraphy==" + item.getName());
                // The placeholder changes nothing, including when the spinner is reset to position
                // 0 after a submit.
                if (!item.getName().equals("THERAPY")) {
                    // Brand names are cleared before GetBrand appends, so switching therapy does
                    // not mix the old therapy's brands into the new list.
                    mBrand_List.clear();
                    System.out.println("URL_Thearpy---" + Constants.URL_BRAND);
                    mTherapy = item.getName();
                    // When cards exist they are cleared, and setData, seeing an empty list,
                    // removes every card view. GetBrand later adds one blank card.
                    if (mDataBrandList.size() > 0) {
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_register, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case R.id.dashboard_register:

                Intent i1 = new Intent(this, MainHomeMenuActivity.class);
                i1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i1);
                finish();
                handled = true;
                break;

            case R.id.logout_register:

                Intent i = new Intent(this, MainActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                finish();
                handled = true;
                break;


            default:
                // Any other item, including the home-as-up button, goes to the base class.
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Routes taps on the four gender views, which Ids registers with this activity as their
     * listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtbtnmale:
                btnMaleClicked();
                break;

            case R.id.txtbtnfemale:
                btnFemaleClicked();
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
     * Selects one gender view and clears the other three, leaving exactly one flag true. Tapping
     * the view already chosen does nothing, so a choice can be changed but not cleared. The three
     * handlers below follow the same pattern.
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
     * Runs when submit is pressed. It reports the first failing check as a toast and stops there.
     */
    private void validateFields() {

        // The trimmed mobile must be exactly 10 characters long, so an empty field fails the
        // length test as well.
        if (autocom_text.getText().toString().trim().equalsIgnoreCase("") || autocom_text.getText().toString().trim().length() != 10) {
            Toast.makeText(getApplicationContext(), "Enter Doctor Mobile Number", 10).show();
        } else if (et_dname.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(getApplicationContext(), "Enter Doctor Name", 10).show();
        } else if (et_stockistname.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(getApplicationContext(), "Enter Stockist Name", 10).show();
        } else if (et_dcity.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(getApplicationContext(), "Enter Doctor City", 10).show();
        } else if (et_stockistcity.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(getApplicationContext(), "Enter Stockist City", 10).show();
        } else if (mTherapy_Spinner.getSelectedItemPosition() == 0) {
            Toast.makeText(getApplicationContext(), "Select Therapy", 10).show();
        } else {
            // Every card must have all four values. j counts the complete cards, and data is sent
            // only when j reaches the list size. With three cards where the second lacks a date, j
            // becomes 1, the loop breaks on the date toast and nothing is sent.
            if (mDataBrandList.size() > 0) {
                int j = 0;
                for (int i = 0; i < mDataBrandList.size(); i++) {
                    // A blank card starts with empty strings, so any value that its listeners
                    // never wrote is caught here.
                    if (TextUtils.isEmpty(mDataBrandList.get(i).getBrandName())) {
                        Toast.makeText(this, "Please Enter Brand Name", Toast.LENGTH_SHORT).show();
                        break;
                    } else if (TextUtils.isEmpty(mDataBrandList.get(i).getDateOfSupply())) {
                        Toast.makeText(this, "Please Select Date", Toast.LENGTH_SHORT).show();
                        break;
                    } else if (TextUtils.isEmpty(mDataBrandList.get(i).getNumberOfUnits())) {
                        Toast.makeText(this, "Please Enter No Of Units", Toast.LENGTH_SHORT).show();
                        break;
                    } else if (TextUtils.isEmpty(mDataBrandList.get(i).getNetRateofSupply())) {
                        Toast.makeText(this, "Please Enter Rate Of Supply", Toast.LENGTH_SHORT).show();
                        break;
                    } else {
                        j = j + 1;
                        if (j == mDataBrandList.size()) {
                            PrepareJsonArrayAndParseData();
                        }

                    }
                }

            } else {
                // With no card the form is refused, even if lines were added through the dialog.
                Toast.makeText(this, "Please Select Brand", Toast.LENGTH_SHORT).show();
            }
        }


    }

    /**
     * Turns each card, then each brand added through the dialog, into one JSON object, keeping
     * their order. For example, two cards give
     * [{"BRAND_NAME":..,"DATE_OF_SUPPLY":..,"NO_OF_UNITS":"10","NET_RATE_SUPPLY":"25"},{..}], with
     * every value a string as typed.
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
        // The brands added through the add-brand dialog follow the cards, as entered.
        for (int i = 0; i < arrayband.size(); i++) {
            JSONObject added = new JSONObject();
            try {
                added.put("BRAND_NAME", arrayband.get(i).getBname());
                added.put("DATE_OF_SUPPLY", arrayband.get(i).getDos());
                added.put("NO_OF_UNITS", arrayband.get(i).getNou());
                added.put("NET_RATE_SUPPLY", arrayband.get(i).getNrs());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(added);
        }
        // Stored in a field because SubmitDetails_JSON reads it in its background step.
        mStrJsonArray = jsonArray.toString();

        // When offline, validation has passed but nothing is sent. Pressing submit again once
        // connected repeats the checks and the serializing.
        if (InternetDetector.getInstance(this).isOnline(this)) {
            new SubmitDetails_JSON().execute(Constants.URL_SUBMIT);
        } else {
            Toast.makeText(this, "Please connect to internet", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The submit button only starts validation. The request goes out only when validateFields
     * reaches PrepareJsonArrayAndParseData and a connection is available.
     */
    private void Submit_info() {
        addnewbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateFields();
            }
        });
    }

    /**
     * Each valid_alert_ check trims the field, so spaces alone fail. On failure it shows its
     * message on the field's layout and focuses the field. On success it removes any error left
     * from an earlier attempt.
     */
    private boolean valid_alert_bName() {
        if (alert_ed_bname.getText().toString().trim().isEmpty()) {
            alert_ti_bname.setError("Enter Brand name");
            requestFocus(alert_ed_bname);
            return false;
        } else {
            alert_ti_bname.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Same pattern for the date of supply, which is filled only through the picker.
     */
    private boolean valid_alert_dos() {
        if (alert_ed_dos.getText().toString().trim().isEmpty()) {
            alert_ti_dos.setError("Enter Date Of Supply");
            requestFocus(alert_ed_dos);
            return false;
        } else {
            alert_ti_dos.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Same pattern for the number of units.
     */
    private boolean valid_alert_nou() {
        if (alert_ed_nou.getText().toString().trim().isEmpty()) {
            alert_ti_nou.setError("Enter Number Of Units");
            requestFocus(alert_ed_nou);
            return false;
        } else {
            alert_ti_nou.setErrorEnabled(false);
        }
        return true;
    }

    private boolean valid_alert_nrs() {
        if (alert_ed_nrs.getText().toString().trim().isEmpty()) {
            alert_ti_nrs.setError("Enter Net Rate Supply");
            requestFocus(alert_ed_nrs);
            return false;
        } else {
            alert_ti_nrs.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * The soft keyboard is forced visible only when the view actually took focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Must run after setContentView, because each lookup searches the inflated layout.
     */
    private void Ids() {
        autocom_text = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextView);
        ti_dname = (TextInputLayout) findViewById(R.id.inputlayout_docname);
        ti_dmobile = (TextInputLayout) findViewById(R.id.inputlayout_docmobile);
        ti_stockistname = (TextInputLayout) findViewById(R.id.inputlayout_stockistname);
        ti_stockistcity = (TextInputLayout) findViewById(R.id.inputlayout_stockiestcity);
        ti_dcity = (TextInputLayout) findViewById(R.id.inputlayout_doccity);

        // Created here, before any listener that reads it can fire.
        mDataBrandList = new ArrayList<>();

        mtxtBtnMale = findViewById(R.id.txtbtnmale);
        mtxtBtnFemale = findViewById(R.id.txtbtnfemale);
        mtxtBtnNotDisclose = findViewById(R.id.txtbtnno);
        mtxtBtnTransGender = findViewById(R.id.txttri);


        // All four gender views share the activity's onClick, which tells them apart by id.
        mtxtBtnMale.setOnClickListener(this);
        mtxtBtnFemale.setOnClickListener(this);
        mtxtBtnNotDisclose.setOnClickListener(this);
        mtxtBtnTransGender.setOnClickListener(this);


        // Marks the view that matches the starting flags. With the defaults only isMale is true,
        // so the male view is selected.
        if (isFemale) {
            mtxtBtnFemale.setSelected(true);
        } else if (isMale) {
            mtxtBtnMale.setSelected(true);
        } else if (isTransGender) {
            mtxtBtnTransGender.setSelected(true);
        } else {
            mtxtBtnNotDisclose.setSelected(true);
        }

        mtxtBtnAdd = findViewById(R.id.txtadd);
        // The add button appends a new blank card through btnAddClicked.
        mtxtBtnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnAddClicked();
            }
        });


        et_dname = (EditText) findViewById(R.id.edit_docname);
        et_dmobile = (EditText) findViewById(R.id.edit_docmobile);
        et_stockistname = (EditText) findViewById(R.id.edit_stockistname);
        et_stockistcity = (EditText) findViewById(R.id.edit_stockcity);
        et_dcity = (EditText) findViewById(R.id.edit_doccity);
        mTherapy_Spinner = (Spinner) findViewById(R.id.therapy_spinner);
        mbrands_Spinner = (Spinner) findViewById(R.id.brands_spinner);

        addnewbutton = (Button) findViewById(R.id.submit);

        tableLayout = (TableLayout) findViewById(R.id.mytable);

    }

    /**
     * Adds one blank card, either when every existing card is complete or, with no cards, when a
     * therapy is chosen.
     */
    private void btnAddClicked() {

        boolean isAllFieldFilled = true;
        // Stops at the first card missing a value and names that value. The blank card is added
        // only if no card failed.
        if (mDataBrandList.size() > 0) {
            for (int i = 0; i < mDataBrandList.size(); i++) {
                if (TextUtils.isEmpty(mDataBrandList.get(i).getBrandName())) {
                    Toast.makeText(this, "Please Select Brand", Toast.LENGTH_SHORT).show();
                    isAllFieldFilled = false;
                    break;
                } else if (TextUtils.isEmpty(mDataBrandList.get(i).getDateOfSupply())) {
                    Toast.makeText(this, "Please Select Date", Toast.LENGTH_SHORT).show();
                    isAllFieldFilled = false;
                    break;
                } else if (TextUtils.isEmpty(mDataBrandList.get(i).getNumberOfUnits())) {
                    Toast.makeText(this, "Please Enter No Of Units", Toast.LENGTH_SHORT).show();
                    isAllFieldFilled = false;
                    break;
                } else if (TextUtils.isEmpty(mDataBrandList.get(i).getNetRateofSupply())) {
                    Toast.makeText(this, "Please Enter Net Rate Of Supply", Toast.LENGTH_SHORT).show();
                    isAllFieldFilled = false;
                    break;
                }
            }


            if (isAllFieldFilled) {
                AddBrandModel mDataAddBrandModel = new AddBrandModel();
                // Empty strings rather than nulls, so the TextUtils.isEmpty checks treat the new
                // card as unfilled until its listeners write values.
                mDataAddBrandModel.setBrandName("");
                mDataAddBrandModel.setDateOfSupply("");
                mDataAddBrandModel.setNetRateofSupply("");
                mDataAddBrandModel.setNumberOfUnits("");
                mDataBrandList.add(mDataAddBrandModel);
                // Redraws every card, so the new card appears last with index size-1.
                setData();


            }

        } else {
            // Position 0 is the THERAPY placeholder, so the first card needs a real therapy.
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
     * Appends one blank card and redraws. Both callers clear the list first, so the screen ends
     * with exactly one blank card.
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
     * Rebuilds every card view from mDataBrandList. Each card's views are tagged with the card's
     * index and write their edits back into that entry.
     */
    private void setData() {
        if (mDataBrandList.size() > 0) {
            ((LinearLayout) findViewById(R.id.linearootview)).removeAllViews();
            for (int i = 0; i < mDataBrandList.size(); i++) {
                // A fresh card view is inflated for each entry with no parent, and it is added to
                // linearootview at the end of the iteration.
                View mView = LayoutInflater.from(this).inflate(R.layout.dispending_dctr_cards_layout, null);

                TextView mtxtDate = (TextView) mView.findViewById(R.id.textdate);
                Spinner mSpnrBrand = (Spinner) mView.findViewById(R.id.spnnrdosage);
                EditText mEdtNoofUnts = (EditText) mView.findViewById(R.id.textquantity);
                EditText mEdtofSupply = (EditText) mView.findViewById(R.id.textViewName);

                ImageView mImgDelete = (ImageView) mView.findViewById(R.id.imgdel);


                // The card spinner lists the names in mBrand_List as they are now. Before brands
                // load, the list is empty and so is the spinner.
                List<String> mStrBrandList = new ArrayList<>();
                if (mBrand_List.size() > 0) {
                    for (int h = 0; h < mBrand_List.size(); h++) {
                        mStrBrandList.add(mBrand_List.get(h).getName());
                    }
                }

                // A new adapter per card, so selections on one card do not affect another.
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mStrBrandList);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                mSpnrBrand.setAdapter(dataAdapter);
                // Stored values are put into the views before the watchers below are attached, so
                // restoring them writes nothing back.
                mtxtDate.setText(mDataBrandList.get(i).getDateOfSupply());
                mEdtNoofUnts.setText(mDataBrandList.get(i).getNumberOfUnits());
                mEdtofSupply.setText(mDataBrandList.get(i).getNetRateofSupply());

                // Each view's tag is its card's index, and the listeners read it to find the
                // entry. A delete redraws, so the tags are renumbered to match the shortened list.
                mtxtDate.setTag(i);
                mSpnrBrand.setTag(i);
                mEdtNoofUnts.setTag(i);
                mEdtofSupply.setTag(i);
                mImgDelete.setTag(i);

                // Each card gets its own calendar starting on today. It keeps the last date picked
                // until the cards are redrawn, when a new calendar starts on today again.
                final Calendar myCalendarRxDate = Calendar.getInstance();
                DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        myCalendarRxDate.set(Calendar.YEAR, year);
                        myCalendarRxDate.set(Calendar.MONTH, monthOfYear);
                        myCalendarRxDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        updateLabel();
                    }

                    // Shows the date as dd-MM-yyyy but stores it as yyyy-MM-dd
                    private void updateLabel() {
                        // Picking day 7 of month index 0, for example, shows 07-01 followed by the
                        // year and stores the year followed by -01-07.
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
                        // The picker opens on the calendar's date, which is today or the last date
                        // picked on this card.
                        DatePickerDialog mPicker = new DatePickerDialog(DupDispensingdoctorregister.this, date, myCalendarRxDate
                                .get(Calendar.YEAR), myCalendarRxDate.get(Calendar.MONTH),
                                myCalendarRxDate.get(Calendar.DAY_OF_MONTH));

                        // The picker's upper limit is the current moment, so dates after today
                        // cannot be chosen.
                        long mCurrentTime = System.currentTimeMillis() - 1000;
                        mPicker.getDatePicker().setMaxDate(mCurrentTime);
                        mPicker.show();
                    }
                });

                // Selects the first brand whose name matches the stored one, ignoring case, and
                // otherwise position 0. With brands A, B, C and a stored b, l=0 sets 0, l=1
                // matches and sets 1, and the loop stops. A blank card ends on 0, and an empty
                // list leaves the spinner as it is.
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
                        // The tag gives the card's index. After the removal setData redraws, so
                        // the remaining cards' tags shift down to their new positions.
                        int d = (int) mImgDelete.getTag();
                        AddBrandModel brandModel = mDataBrandList.get(d);
                        mDataBrandList.remove(brandModel);
                        setData();
                    }
                });
                // Attached after the selection above is set.
                mSpnrBrand.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Copies the chosen name into the card's entry. This is the only place in
                        // the cards where a brand name is written.
                        int j = (int) mSpnrBrand.getTag();
                        String brandName = mSpnrBrand.getSelectedItem().toString();
                        mDataBrandList.get(j).setBrandName(brandName);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                        // Only a toast; the entry keeps whatever brand name it had.
                        Toast.makeText(DupDispensingdoctorregister.this, "Please select", Toast.LENGTH_SHORT).show();
                    }
                });
                mEdtNoofUnts.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Each keystroke copies the whole text into the entry, so the entry
                        // follows the field as it is edited.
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
                        // Same copy for the net rate of supply.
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
     * Posts the doctor's mobile from et_dmobile with the current brand and therapy. By the reply's
     * status it shows the server's message (1 or 2) or opens an add-brand dialog (0) that works
     * like the one in brand_spinner.
     */
    private class SendNewBrand_JSON extends AsyncTask<String, Void, String> {
        HashMap<String, String> postDataParams;
        JSONArray jarr;
        ProgressDialog pDialog_newbrand;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Not cancelable, so the screen is blocked until onPostExecute dismisses it.
            pDialog_newbrand = new ProgressDialog(DupDispensingdoctorregister.this);
            pDialog_newbrand.setMessage("Please Wait..");
            pDialog_newbrand.setCancelable(false);
            pDialog_newbrand.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            final String urlString = strings[0];
            System.out.println("url doc deatils=" + urlString);
            postDataParams = new HashMap<String, String>();

            // The mobile is read from et_dmobile, not from the autocomplete field that submit
            // uses.
            postDataParams.put("DOCTOR_MOBILE", et_dmobile.getText().toString());
            postDataParams.put("BRAND_NAME", mbrand);
            postDataParams.put("THERAPHY", mTherapy);
            System.out.println("send data to server---" + postDataParams.toString());
            return new HTTPURLConnection().ServerData(urlString, postDataParams);
        }

        @Override
        protected void onPostExecute(String stream) {
            System.out.println("json string>>>>>>>>" + stream);
            if (stream != null) {
                // ServerData returns either the response body or one of these code strings. Each
                // code string ends the handling with a toast, and no parsing follows.
                if (stream.equals("503")) {
                    Toast.makeText(DupDispensingdoctorregister.this, "Service request is unavailable at Server, contact Contoso", Toast.LENGTH_SHORT).show();
                } else if (stream.equals("401")) {
                    Toast.makeText(DupDispensingdoctorregister.this, "Your request is Unauthorized, contact Contoso", Toast.LENGTH_SHORT).show();
                } else if (stream.equals("404")) {
                    Toast.makeText(DupDispensingdoctorregister.this, "Your request not found in Server, contact Contoso", Toast.LENGTH_SHORT).show();
                } else if (stream.equals("500")) {
                    Toast.makeText(DupDispensingdoctorregister.this, "Internal Server Error, contact Contoso", Toast.LENGTH_SHORT).show();
                } else if (stream.equals("408")) {
                    Toast.makeText(DupDispensingdoctorregister.this, "Slow internet, please try again!", Toast.LENGTH_SHORT).show();
                } else if (stream.equals("111")) {
                    Toast.makeText(DupDispensingdoctorregister.this, "Something wrong in server,contact Contoso", Toast.LENGTH_SHORT).show();
                } else {
                    JSONObject jObject1 = null;
                    try {
                        jObject1 = new JSONObject(stream);
                        System.out.println("length of jObject1===" + jObject1.length());


                        // An empty object produces only a generic toast.
                        if (jObject1.length() != 0) {
                            String status = jObject1.getString("status");
                            String msg = jObject1.getString("message");

                            // status arrives as a string and is parsed to an int: 1 shows the
                            // server's message, 0 opens the dialog and 2 shows the message. Any
                            // other value shows nothing.
                            if (Integer.parseInt(status) == 1) {
                                Toast.makeText(getApplicationContext(), "" + msg, Toast.LENGTH_SHORT).show();

                            } else if (Integer.parseInt(status) == 0) {

                                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
                                        DupDispensingdoctorregister.this);
                                LayoutInflater inflater = getLayoutInflater();
                                // A new dialog view, so the alert_ fields now point at this dialog
                                // rather than at one opened from the brand spinner.
                                View dialogView = inflater.inflate(R.layout.newbrands, null);
                                dialogBuilder.setView(dialogView);
                                alert_ti_bname = (TextInputLayout) dialogView.findViewById(R.id.input_alert_brandname);
                                alert_ti_dos = (TextInputLayout) dialogView.findViewById(R.id.input_alert_dos);
                                alert_ti_nou = (TextInputLayout) dialogView.findViewById(R.id.input_alert_nou);
                                alert_ti_nrs = (TextInputLayout) dialogView.findViewById(R.id.input_alert_nrs);

                                alert_ed_bname = (EditText) dialogView.findViewById(R.id.edit_alert_brandname);
                                alert_ed_dos = (EditText) dialogView.findViewById(R.id.edit_alert_dos);
                                alert_ed_nou = (EditText) dialogView.findViewById(R.id.edit_alert_nou);
                                alert_ed_nrs = (EditText) dialogView.findViewById(R.id.edit_alert_nrs);

                                alert_addnew = (Button) dialogView.findViewById(R.id.alert_add);

                                alert_title = (TextView) dialogView.findViewById(R.id.title_alert);
                                alert_title.setText("ADD BRAND");
                                alert_ed_dos.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // Get Current Date
                                        final Calendar c = Calendar.getInstance();
                                        mYear = c.get(Calendar.YEAR);
                                        mMonth = c.get(Calendar.MONTH);
                                        mDay = c.get(Calendar.DAY_OF_MONTH);

                                        DatePickerDialog datePickerDialog = new DatePickerDialog(DupDispensingdoctorregister.this,
                                                new DatePickerDialog.OnDateSetListener() {

                                                    @Override
                                                    public void onDateSet(DatePicker view, int year,
                                                                          int monthOfYear, int dayOfMonth) {

                                                        alert_ed_dos.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);

                                                    }
                                                }, mYear, mMonth, mDay);
                                        datePickerDialog.show();
                                    }
                                });
                                // Prefilled with the brand sent in this request.
                                alert_ed_bname.setText(mbrand);

                                alert_addnew.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Same ordered checks as the brand_spinner dialog, ending
                                        // in the valid_alert_ methods, which report their own
                                        // errors.
                                        if (autocom_text.getText().toString().trim().equalsIgnoreCase("")) {
                                            Toast.makeText(getApplicationContext(), "Enter Doctor Mobile Number", 10).show();
                                        } else if (mTherapy_Spinner.getSelectedItemPosition() == 0) {
                                            Toast.makeText(getApplicationContext(), "Select Therapy", 10).show();
                                        } else if (!valid_alert_bName()) {
                                        } else if (!valid_alert_dos()) {
                                        } else if (!valid_alert_nou()) {
                                        } else if (!valid_alert_nrs()) {
                                        } else {

                                            if (InternetDetector.getInstance(DupDispensingdoctorregister.this).isOnline(DupDispensingdoctorregister.this)) {
                                                model = new ADDBRAND();
                                                model.setBname(alert_ed_bname.getText().toString());
                                                model.setDos(alert_ed_dos.getText().toString());
                                                model.setNou(alert_ed_nou.getText().toString());
                                                model.setNrs(alert_ed_nrs.getText().toString());
                                                arrayband.add(model);
                                                for (int i = 0; i < arrayband.size(); i++) {
                                                    // Shows each stored brand name as a toast, one per
                                                    // line in arrayband.
                                                    Toast.makeText(DupDispensingdoctorregister.this, arrayband.get(i).getBname(), Toast.LENGTH_SHORT).show();
                                                }
                                                int rows = arrayband.size();
                                                int columns = 4;
                                                tableLayout.setStretchAllColumns(true);
                                                tableLayout.bringToFront();
                                                tableLayout.removeAllViews();
                                                for (int i = 0; i < rows; i++) {

                                                    tr = new TableRow(DupDispensingdoctorregister.this);


                                                    tr.setPadding(10, 10, 10, 10);
                                                    // These rows get a grey bottom border and size-15
                                                    // text, and their delete cell has no fixed size,
                                                    // unlike the rows built from brand_spinner.
                                                    tr.setBackground(getDrawable(R.drawable.box_bottom_grey_border));

                                                    for (int j = 0; j <= columns; j++) {
                                                        txtGeneric = new TextView(DupDispensingdoctorregister.this);
                                                        txtGeneric.setPadding(5, 5, 5, 5);
                                                        txtGeneric.setTag("" + j);
                                                        if (j == 0) {
                                                            txtGeneric.setText(arrayband.get(i).getBname() + "\t");
                                                            txtGeneric.setTextSize(15);
                                                        } else if (j == 1) {
                                                            txtGeneric.setText(arrayband.get(i).getDos() + "\t");
                                                            txtGeneric.setTextSize(15);
                                                        } else if (j == 2) {
                                                            txtGeneric.setText(arrayband.get(i).getNou() + "\t");
                                                            txtGeneric.setTextSize(15);
                                                        } else if (j == 3) {
                                                            txtGeneric.setText(arrayband.get(i).getNrs() + "\t");
                                                            txtGeneric.setTextSize(15);
                                                        } else if (j == 4) {
                                                            txtGeneric.setBackgroundResource(R.drawable.cross);
                                                            txtGeneric.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    TableRow row = (TableRow) v.getParent();
                                                                    // As in brand_spinner, the row's current position in
                                                                    // the table indexes arrayband.
                                                                    arrayband.remove(tableLayout.indexOfChild(row));
                                                                    tableLayout.removeView(row);
                                                                }
                                                            });

                                                        }

                                                        tr.addView(txtGeneric);
                                                    }
                                                    tableLayout.addView(tr);

                                                    alertDialog.dismiss();
                                                }
                                            }

                                            else {
                                                Toast.makeText(DupDispensingdoctorregister.this, "Please connect to internet", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }
                                });
                                // Created after its listeners are wired and stored in alertDialog,
                                // so the add button and the submit task can close it.
                                alertDialog = dialogBuilder.create();
                                alertDialog.show();
                            } else if (Integer.parseInt(status) == 2) {
                                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            DupDispensingdoctorregister.this.runOnUiThread(new Runnable() {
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
                DupDispensingdoctorregister.this.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Something wrong in server, Please contact Contoso", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            // Reached after each handled branch, including a caught JSON error, and closes the
            // progress dialog.
            super.onPostExecute(stream);
            pDialog_newbrand.dismiss();
        }
    }


    /**
     * Sends the whole form: the doctor and stockist fields, the therapy, the serialized brand
     * lines and the employee code. It resets the form when the server reports status 1.
     */
    private class SubmitDetails_JSON extends AsyncTask<String, Void, String> {
        HashMap<String, String> postDataParams;
        private JSONArray jsonArray = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Kept in a field so it can be dismissed both before parsing and at the end.
            pDialog_submit = new ProgressDialog(DupDispensingdoctorregister.this);
            pDialog_submit.setMessage("Please Wait..");
            pDialog_submit.setCancelable(false);
            pDialog_submit.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            final String urlString = strings[0];
            System.out.println("url doc deatils=" + urlString);
            postDataParams = new HashMap<String, String>();

            postDataParams.put("DOCTOR_NAME", et_dname.getText().toString());
            // The mobile comes from the autocomplete field, trimmed, which matches the
            // 10-character check in validateFields.
            postDataParams.put("DOCTOR_MOBILE", autocom_text.getText().toString().trim());
            postDataParams.put("DOCTOR_CITY", et_dcity.getText().toString());
            postDataParams.put("STOCKIST_NAME", et_stockistname.getText().toString());
            postDataParams.put("STOCKIST_CITY", et_stockistcity.getText().toString());
            postDataParams.put("THERAPY", mTherapy);
            // The JSON array string built by PrepareJsonArrayAndParseData, sent as a single form
            // value.
            postDataParams.put("MULTIPLE_BRANDS", mStrJsonArray);
            // Employee code from Constants.getempid, read with the application context.
            postDataParams.put("EMPLOYEE_CODE", Constants.getempid(getApplicationContext()));

            // Flags are tested male first. With none set, the value is DONOTDISCLOSE.
            if (isMale) {
                postDataParams.put("GENDER", "MALE");
            } else if (isFemale) {
                postDataParams.put("GENDER", "FEMALE");
            } else if (isTransGender) {
                postDataParams.put("GENDER", "TRANSGENDER");
            } else {
                postDataParams.put("GENDER", "DONOTDISCLOSE");
            }

            Log.v("input", postDataParams.toString());


            System.out.println("send data to server---" + postDataParams.toString());
            return new HTTPURLConnection().ServerData(urlString, postDataParams);
        }

        @Override
        protected void onPostExecute(String stream) {
            super.onPostExecute(stream);
            System.out.println("json string>>>>>>>>" + stream);
            // A null result gets the generic server toast, and the same code strings as in the
            // other tasks get their own toasts.
            if (stream != null) {
                if (stream.equals("503")) {
                    Toast.makeText(DupDispensingdoctorregister.this, "Service request is unavailable at Server, contact Contoso", Toast.LENGTH_SHORT).show();
                } else if (stream.equals("401")) {
                    Toast.makeText(DupDispensingdoctorregister.this, "Your request is Unauthorized, contact Contoso", Toast.LENGTH_SHORT).show();
                } else if (stream.equals("404")) {
                    Toast.makeText(DupDispensingdoctorregister.this, "Your request not found in Server, contact Contoso", Toast.LENGTH_SHORT).show();
                } else if (stream.equals("500")) {
                    Toast.makeText(DupDispensingdoctorregister.this, "Internal Server Error, contact Contoso", Toast.LENGTH_SHORT).show();
                } else if (stream.equals("408")) {
                    Toast.makeText(DupDispensingdoctorregister.this, "Slow internet, please try again!", Toast.LENGTH_SHORT).show();
                } else if (stream.equals("111")) {
                    Toast.makeText(DupDispensingdoctorregister.this, "Something wrong in server,contact Contoso", Toast.LENGTH_SHORT).show();
                } else {
                    try {

                        // Closes the progress dialog before parsing; the null check guards this
                        // call and the one at the end.
                        if (pDialog_submit != null) {
                            pDialog_submit.dismiss();

                        }
                        JSONObject resobj = new JSONObject(stream);
                        // Status 1 clears every field, resets both spinners to position 0, empties
                        // the dialog lines and their table, and leaves one blank card. Any other
                        // status shows only the server's message.
                        if (Integer.parseInt(resobj.getString("status")) == 1) {
                            Toast.makeText(getApplicationContext(), resobj.getString("message"), 10).show();

                            et_dmobile.setText("");
                            et_dname.setText("");
                            autocom_text.setText("");
                            et_dcity.setText("");
                            et_stockistcity.setText("");
                            et_stockistname.setText("");
                            // Position 0 is the THERAPY placeholder, which the therapy listener
                            // ignores, so no brand request follows.
                            mTherapy_Spinner.setSelection(0);
                            mbrands_Spinner.setSelection(0);
                            arrayband.clear();
                            tableLayout.removeAllViews();
                            if (mDataBrandList.size() > 0) {
                                mDataBrandList.clear();
                            }
                            // mBrand_List is not cleared, so the blank card's spinner still offers
                            // the previous therapy's brands.
                            setDataToModel();
                        } else {

                            Toast.makeText(getApplicationContext(), resobj.getString("message"), 10).show();

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                DupDispensingdoctorregister.this.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Something wrong in server, Please contact Contoso", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            // The progress dialog is dismissed after each handled branch, and an open add-brand
            // dialog is closed too.
            super.onPostExecute(stream);
            if (pDialog_submit != null) {

                pDialog_submit.dismiss();
            }
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
        }
    }

    /**
     * Fetches the therapy names for the division in str_pat and appends them after the
     * placeholder.
     */
    private class GetTheraphy extends AsyncTask<String, Void, String> {
        HashMap<String, String> postDataParams;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog_Therapy = new ProgressDialog(DupDispensingdoctorregister.this);
            pDialog_Therapy.setMessage("Please Wait...");
            pDialog_Therapy.setCancelable(false);
            pDialog_Therapy.show();
        }

        @Override
        protected String doInBackground(String... strings) {

            final String urlString = strings[0];


            postDataParams = new HashMap<String, String>();

            // DIVISION comes from the intent's "pat" extra and is null when the extras were
            // missing.
            postDataParams.put("DIVISION", str_pat);

            System.out.println("send data to server---" + postDataParams.toString());
            return new HTTPURLConnection().ServerData(urlString, postDataParams);
        }


        @Override
        protected void onPostExecute(String stream) {
            System.out.println("json string>>>>>>>>" + stream);
            if (stream != null) {
                if (stream.equals("503")) {
                    Toast.makeText(DupDispensingdoctorregister.this, "Service request is unavailable at Server, contact Contoso", Toast.LENGTH_SHORT).show();
                } else if (stream.equals("401")) {
                    Toast.makeText(DupDispensingdoctorregister.this, "Your request is Unauthorized, contact Contoso", Toast.LENGTH_SHORT).show();
                } else if (stream.equals("404")) {
                    Toast.makeText(DupDispensingdoctorregister.this, "Your request not found in Server, contact Contoso", Toast.LENGTH_SHORT).show();
                } else if (stream.equals("500")) {
                    Toast.makeText(DupDispensingdoctorregister.this, "Internal Server Error, contact Contoso", Toast.LENGTH_SHORT).show();
                } else if (stream.equals("408")) {
                    Toast.makeText(DupDispensingdoctorregister.this, "Slow internet, please try again!", Toast.LENGTH_SHORT).show();
                } else if (stream.equals("111")) {
                    Toast.makeText(DupDispensingdoctorregister.this, "Something wrong in server,contact Contoso", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        JSONObject jObj1 = new JSONObject(stream);
                        // status arrives as a string field in the reply and is parsed to an int.
                        // Only 1 carries a result array.
                        int status = Integer.parseInt(jObj1.getString("status"));
                        if (status == 1) {
                            JSONArray jArray1 = jObj1.getJSONArray("result");
                            for (int i = 0; i < jArray1.length(); i++) {
                                String therapyName = jArray1.getJSONObject(i).getString("THERAPYNAME");
                                // Appended to the list the adapter already holds, so notifying it
                                // is enough to show them.
                                mTherapy_List.add(new Spinner_Model(therapyName));
                            }

                            mTheraphy_Adpt.notifyDataSetChanged();
                            System.out.println("theraphy count==" + mTheraphy_Adpt.getCount());
                        } else {
                            // Any status other than 1 shows this toast and leaves only the
                            // placeholder.
                            Toast.makeText(DupDispensingdoctorregister.this, "No data available", Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                DupDispensingdoctorregister.this.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Something wrong in server, Please contact Contoso", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            super.onPostExecute(stream);
            // Dismissed after each handled branch, including a caught JSON error.
            pDialog_Therapy.dismiss();
        }
    }

    /**
     * Fetches the brand names of mTherapy. The therapy listener clears mBrand_List before starting
     * this task.
     */
    private class GetBrand extends AsyncTask<String, Void, String> {
        HashMap<String, String> postDataParams;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog_Brand = new ProgressDialog(DupDispensingdoctorregister.this);
            pDialog_Brand.setMessage("Please Wait.");
            pDialog_Brand.setCancelable(false);
            pDialog_Brand.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            final String urlString = strings[0];


            postDataParams = new HashMap<String, String>();

            postDataParams.put("THERAPYNAME", mTherapy);

            System.out.println("send data to server---" + postDataParams.toString());
            return new HTTPURLConnection().ServerData(urlString, postDataParams);
        }


        @Override
        protected void onPostExecute(String stream) {
            System.out.println("json string>>>>>>>>" + stream);
            if (stream != null) {
                if (stream.equals("503")) {
                    Toast.makeText(DupDispensingdoctorregister.this, "Service request is unavailable at Server, contact Contoso", Toast.LENGTH_SHORT).show();
                } else if (stream.equals("401")) {
                    Toast.makeText(DupDispensingdoctorregister.this, "Your request is Unauthorized, contact Contoso", Toast.LENGTH_SHORT).show();
                } else if (stream.equals("404")) {
                    Toast.makeText(DupDispensingdoctorregister.this, "Your request not found in Server, contact Contoso", Toast.LENGTH_SHORT).show();
                } else if (stream.equals("500")) {
                    Toast.makeText(DupDispensingdoctorregister.this, "Internal Server Error, contact Contoso", Toast.LENGTH_SHORT).show();
                } else if (stream.equals("408")) {
                    Toast.makeText(DupDispensingdoctorregister.this, "Slow internet, please try again!", Toast.LENGTH_SHORT).show();
                } else if (stream.equals("111")) {
                    Toast.makeText(DupDispensingdoctorregister.this, "Something wrong in server,contact Contoso", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        JSONObject jObj1 = new JSONObject(stream);
                        int status = Integer.parseInt(jObj1.getString("status"));
                        // Any status other than 1 shows no message and leaves mBrand_List as the
                        // therapy listener left it, empty.
                        if (status == 1) {
                            JSONArray jArray1 = jObj1.getJSONArray("result");
                            for (int i = 0; i < jArray1.length(); i++) {
                                String brandname = jArray1.getJSONObject(i).getString("BRANDNAME");
                                // Appended to mBrand_List, which both the brand spinner and the
                                // card spinners read.
                                mBrand_List.add(new Spinner_Model(brandname));
                            }

                            // The cards are reset to one blank card after the names are in, so its
                            // spinner lists the new brands. Any existing card entries are dropped.
                            if (mDataBrandList != null) {
                                mDataBrandList.clear();
                                setDataToModel();
                            }
                            // The brand spinner gets a new adapter over mBrand_List. From here on,
                            // mTheraphy_Adpt refers to this adapter rather than to the therapy
                            // adapter.
                            mTheraphy_Adpt = new Therapy_DropDown_Adpt(DupDispensingdoctorregister.this, R.layout.spinner_row, mBrand_List);

                            mbrands_Spinner.setAdapter(mTheraphy_Adpt);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                DupDispensingdoctorregister.this.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Something wrong in server, Please contact Contoso", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            super.onPostExecute(stream);
            pDialog_Brand.dismiss();
        }
    }

    /**
     * Looks up doctors by mobile number and offers their numbers as autocomplete suggestions.
     * Picking one fills the doctor and stockist fields.
     */
    private class GETDOCTORS_JSON extends AsyncTask<String, Void, String> {

        HashMap<String, String> postDataParams;
        String mobile;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The field is read here, on the main thread, as it stands when the lookup starts.
            mobile = autocom_text.getText().toString().trim();
            // Unlike the other tasks, this progress dialog is not set non-cancelable here.
            pDialog_Doclist = new ProgressDialog(DupDispensingdoctorregister.this);
            pDialog_Doclist.setMessage("Please Wait.");
            pDialog_Doclist.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            String urlString = strings[0];
            postDataParams = new HashMap<>();
            // The number captured in onPreExecute, so later typing does not change what this
            // request sends.
            postDataParams.put("MOBILENUMBER", mobile);
            System.out.println("send data to server---" + postDataParams.toString());
            return new HTTPURLConnection().ServerData(urlString, postDataParams);
        }

        @Override
        protected void onPostExecute(String value) {
            System.out.println("json string>>>>>>>>" + value);
            if (value != null) {
                if (value.equals("503")) {
                    Toast.makeText(DupDispensingdoctorregister.this, "Service request is unavailable at Server, contact Contoso", Toast.LENGTH_SHORT).show();
                } else if (value.equals("401")) {
                    Toast.makeText(DupDispensingdoctorregister.this, "Your request is Unauthorized, contact Contoso", Toast.LENGTH_SHORT).show();
                } else if (value.equals("404")) {
                    Toast.makeText(DupDispensingdoctorregister.this, "Your request not found in Server, contact Contoso", Toast.LENGTH_SHORT).show();
                } else if (value.equals("500")) {
                    Toast.makeText(DupDispensingdoctorregister.this, "Internal Server Error, contact Contoso", Toast.LENGTH_SHORT).show();
                } else if (value.equals("408")) {
                    Toast.makeText(DupDispensingdoctorregister.this, "Slow internet, please try again!", Toast.LENGTH_SHORT).show();
                } else if (value.equals("111")) {
                    Toast.makeText(DupDispensingdoctorregister.this, "Something wrong in server,contact Contoso", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        JSONObject jObj1 = new JSONObject(value);
                        int status = Integer.parseInt(jObj1.getString("status"));
                        // Only status 1 rebuilds the suggestions. Other statuses and caught errors
                        // leave the previous adapter and listener in place.
                        if (status == 1) {
                            JSONArray jArray1 = jObj1.getJSONArray("result");
                            // A new list on each reply, so the dropdown and doclist hold only this
                            // reply's doctors.
                            doclist = new ArrayList<>();
                            ArrayList<String> mobilelist = new ArrayList<>();
                            // doclist and mobilelist are filled in the same loop, so entry i in the
                            // dropdown and doclist.get(i) come from the same JSON object.
                            for (int i = 0; i < jArray1.length(); i++) {
                                JSONObject jObj2 = jArray1.getJSONObject(i);
                                Dispense_model dismodel = new Dispense_model();
                                // Dname receives the mobile number, and the name shown in et_dname
                                // comes from DOCTORINCHARGE.
                                dismodel.setDname(jObj2.getString("DOCTOR_MOBILE"));
                                dismodel.setDincharge(jObj2.getString("DOCTORINCHARGE"));
                                dismodel.setDcity(jObj2.getString("DOCTORCITY"));
                                dismodel.setSname(jObj2.getString("STOCKIST"));
                                dismodel.setScity(jObj2.getString("STOCKIST_CITY"));
                                doclist.add(dismodel);
                                mobilelist.add(jObj2.getString("DOCTOR_MOBILE"));
                            }
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.dropdown, R.id.textview, mobilelist);
                            // With threshold 1, suggestions can appear from the first character
                            // once this adapter is set.
                            autocom_text.setThreshold(1);
                            autocom_text.setAdapter(adapter);

                            // Each successful reply replaces the listener, which keeps that
                            // reply's doclist and mobilelist.
                            autocom_text.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    String selection = parent.getItemAtPosition(position).toString();
                                    // position counts in the filtered dropdown, so the doctor is
                                    // looked up by the mobile number that was picked.
                                    int index = mobilelist.indexOf(selection);
                                    et_dname.setText(doclist.get(index).getDincharge());
                                    et_stockistname.setText(doclist.get(index).getSname());
                                    et_stockistcity.setText(doclist.get(index).getScity());
                                    et_dcity.setText(doclist.get(index).getDcity());

                                }
                            });

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                DupDispensingdoctorregister.this.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Something wrong in server, Please contact Contoso", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            super.onPostExecute(value);
            // Dismissed after each handled branch, including a caught JSON error.
            pDialog_Doclist.dismiss();
        }
    }

}
