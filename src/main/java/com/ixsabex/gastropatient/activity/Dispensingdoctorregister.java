/*
 * Records a doctor's dispensing details: the user types a doctor's mobile number, picks a therapy
 * and then a brand, adds one or more brand supply entries through a dialog, and submits the whole
 * form in one request. Network work runs in AsyncTask subclasses that post a map of string
 * parameters through HTTPURLConnection.ServerData and handle the returned string on the main
 * thread. In each task a fixed set of code strings gives a toast, and any other string is parsed
 * as JSON with a "status" field. Therapies load at start-up, and choosing a therapy clears and
 * reloads the brand list, so the brand spinner depends on the therapy choice. arrayband and the
 * TableLayout hold the added entries in the same order. The alert_* fields point at the views of
 * the most recently inflated brand dialog, and the validators read them from there.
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
import android.text.TextWatcher;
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
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsabex.gastropatient.R;
import com.ixsabex.gastropatient.adapter.Therapy_DropDown_Adpt;
import com.ixsabex.gastropatient.model.ADDBRAND;
import com.ixsabex.gastropatient.model.Dispense_model;
import com.ixsabex.gastropatient.model.Spinner_Model;
import com.ixsabex.gastropatient.networkcalls.Constants;
import com.ixsabex.gastropatient.networkcalls.HTTPURLConnection;
import com.ixsabex.gastropatient.networkcalls.InternetDetector;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Dispensingdoctorregister extends AppCompatActivity {
    /**
     * The brand dialog created most recently. The dialog's add handler and SubmitDetails_JSON
     * dismiss through this field, so it refers to whichever dialog was opened last, not to a
     * particular one.
     */
    private AlertDialog alertDialog;
    /**
     * Copied from the starting intent's extras "dis" and "pat"; str_pat is sent as DIVISION when
     * therapies are loaded. Both stay null if reading the extras throws.
     */
    private String str_dis,str_pat;
    private Spinner mTherapy_Spinner,mbrands_Spinner;
    /**
     * Names of the last chosen therapy and brand, set by the spinner listeners. GetBrand,
     * SubmitDetails_JSON and SendNewBrand_JSON read them as request parameters, so they must be
     * set before those tasks start.
     */
    private String mTherapy,mbrand;
    private AutoCompleteTextView autocom_text;
    /**
     * Doctor records from the latest successful mobile-number lookup, filled in step with that
     * lookup's suggestion list.
     */
    private ArrayList<Dispense_model> doclist;
    /**
     * The alert_* views are reassigned every time a brand dialog is inflated, so they always
     * belong to the newest dialog, not to the first one opened.
     */
    private EditText et_dname,et_dmobile,et_dcity,et_stockistname,et_stockistcity,alert_ed_bname,alert_ed_dos,alert_ed_nou,alert_ed_nrs;
    private TextInputLayout ti_dname,ti_dmobile,ti_dcity,ti_stockistname,ti_stockistcity,alert_ti_bname,alert_ti_dos,alert_ti_nou,alert_ti_nrs;
    private Button addnewbutton,alert_addnew;
    /**
     * The entry being added, built from the dialog's four fields just before it is appended to
     * arrayband.
     */
    private ADDBRAND model;
    private int selectedrbutton;

    private TableLayout tableLayout;
    /**
     * The last row and cell built while redrawing the table; each redraw replaces them with new
     * views.
     */
    private TableRow tr;
    private TextView txtGeneric,alert_title;
    
    /**
     * One progress dialog per request type. Each task creates its own dialog in onPreExecute and
     * dismisses it in onPostExecute if it is still showing.
     */
    private ProgressDialog pDialog_Therapy,pDialog_Brand,pDialog_Doclist,pDialog_submit;

    /**
     * Start values for the date picker, refreshed from the current Calendar each time the date
     * field is tapped.
     */
    private int mYear, mMonth, mDay,mHour, mMinute;
    
    /**
     * Therapy names for the therapy spinner. Position 0 holds the "THERAPY" placeholder, which the
     * listeners and checks treat as no choice made.
     */
    ArrayList<Spinner_Model> mTherapy_List = new ArrayList<Spinner_Model>();
    Therapy_DropDown_Adpt mTheraphy_Adpt;

    /**
     * Brand names for the brand spinner, rebuilt on each therapy choice. When a load succeeds,
     * "BRANDS" sits at position 0 as the placeholder.
     */
    ArrayList<Spinner_Model> mBrand_List = new ArrayList<Spinner_Model>();
    /**
     * Brand supply entries added through the dialog. Entry i is shown in table row i and sent as
     * element i of MULTIPLE_BRANDS; a successful submit clears it together with the table.
     */
    private ArrayList<ADDBRAND> arrayband = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dispensingdoctorregister);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Dispensing Doctor");
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.bar_logo);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        
        // If the intent carries no extras, getExtras() returns null and the call throws. The catch
        // leaves both strings null, and str_pat is then put into the therapy request as it is.
        try{
            str_dis=getIntent().getExtras().getString("dis");
            str_pat=getIntent().getExtras().getString("pat");
        }catch(Exception e){
            e.printStackTrace();
        }

        // Ids must run first, because every later setup call dereferences the view fields it
        // assigns.
        Ids();
        
        Submit_info();
        
        // therapy_spinner starts the therapy download when online, and brand_spinner attaches the
        // listener that opens the brand dialog. The brand list itself is only filled after a
        // therapy is chosen.
        therapy_spinner();
        
        brand_spinner();

        Autocomplete_doctorlist();
        
        try{
            txtGeneric.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(getApplicationContext(),"12333",Toast.LENGTH_LONG).show();
                }
            });

            // Walks the table's children from index 1 on and gives each TableRow a click handler
            // that toasts the text of its fourth child (index 3). Only views present in the table
            // at this moment get the handler; rows the brand dialog builds later are new views.
            int rowNumCount = tableLayout.getChildCount();
            for (int count =1; count < rowNumCount; count++) {
                View v = tableLayout.getChildAt(count);
                if (v instanceof TableRow) {
                    Toast.makeText(getApplicationContext(),"smcbsk12",Toast.LENGTH_LONG).show();
                    final TableRow clickrow = (TableRow)v;
                    clickrow.getChildCount();
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Toast.makeText(getApplicationContext(),"smcbsk",Toast.LENGTH_LONG).show();
                            TextView tv =  (TextView)((TableRow) v).getChildAt(3);
                            CharSequence lot = "Lot VALUE Selected: "+tv.getText();
                            int duration = Toast.LENGTH_SHORT;
                            Toast.makeText(getApplicationContext(), lot, duration).show();
                        }
                    });
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Refreshes doctor suggestions as the mobile field is edited. Each change that leaves at most
     * three characters, including clearing the field, starts a new GETDOCTORS_JSON lookup for the
     * current text when online. From four characters on no request is made, and the dropdown
     * filters the list already fetched. Example: typing "9", "98" and "987" sends three lookups;
     * typing "9876" sends none.
     */
    private void Autocomplete_doctorlist() {
        autocom_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                
                if(s.toString().length() <= 3) {

                    if (InternetDetector.getInstance(Dispensingdoctorregister.this).isOnline(Dispensingdoctorregister.this)) {
                        new GETDOCTORS_JSON().execute(Constants.URL_DOCTORLIST);    
                    }else {
                        Toast.makeText(Dispensingdoctorregister.this, "Please connect to internet", Toast.LENGTH_SHORT).show();
                    }
                }
                
                // At exactly one character a new number is being typed, so details filled from an
                // earlier suggestion are wiped. Deleting back down to one character clears them as
                // well.
                if(s.toString().length() == 1) {

                    et_dname.setText("");
                    et_stockistname.setText("");
                    et_stockistcity.setText("");
                    et_dcity.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Opens the "ADD BRAND" dialog whenever a real brand is chosen. The dialog is built fresh each
     * time from the newbrands layout and its views are stored in the alert_* fields. Its add
     * button appends an entry to arrayband and redraws the whole table from that list.
     */
    private void brand_spinner() {
        mbrands_Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Spinner_Model item=null;
                if(mbrands_Spinner.getSelectedItem()!=null){
                    item=(Spinner_Model)mbrands_Spinner.getSelectedItem();
                }

                System.out.println("Selected theraphy=="+item.getName());
                // The placeholder check matters because a Spinner reports the item at position 0
                // when a new adapter is laid out. Without the check, the dialog would open on its
                // own as soon as GetBrand installs the brand list.
                if(! item.getName().equals("BRANDS")) {

                    System.out.println("URL_BRAND---"+Constants.URL_BRAND);
                    // mbrand keeps the chosen name; it prefills the dialog's brand field and is
                    // later sent as BRAND on submit.
                    mbrand=item.getName();

                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(Dispensingdoctorregister.this);
                    LayoutInflater inflater = getLayoutInflater();
                    View dialogView = inflater.inflate(R.layout.newbrands, null);
                    dialogBuilder.setView(dialogView);

                    // The dialog's views are stored in activity fields so that valid_alert_* and
                    // the add handler, which live outside this listener, read this dialog's
                    // inputs.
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

                    // Tapping the date field opens a DatePickerDialog that starts at today's date.
                    alert_ed_dos.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            final Calendar c = Calendar.getInstance();
                            mYear = c.get(Calendar.YEAR);
                            mMonth = c.get(Calendar.MONTH);
                            mDay = c.get(Calendar.DAY_OF_MONTH);

                            DatePickerDialog datePickerDialog = new DatePickerDialog(Dispensingdoctorregister.this,
                                    new DatePickerDialog.OnDateSetListener() {

                                        @Override
                                        public void onDateSet(DatePicker view, int year,
                                                              int monthOfYear, int dayOfMonth) {

                                            // DatePicker months are zero-based, hence the +1.
                                            // Picking the third month gives monthOfYear 2, written
                                            // as day-3-year, with the day first and no zero
                                            // padding.
                                            alert_ed_dos.setText(dayOfMonth + "-"
                                                    + (monthOfYear + 1) + "-" + year);

                                        }
                                    }, mYear, mMonth, mDay);
                            datePickerDialog.show();

                        }
                    });

                    // The brand name is prefilled with the spinner choice. The user can still edit
                    // it, and the edited text is what gets stored in the entry.
                    alert_ed_bname.setText(mbrand);


                    alert_addnew.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The guards run in order and stop at the first failure. The four
                            // validators are joined with &&, so only the first empty dialog field
                            // gets its error and focus. Example: with name and date filled but
                            // units empty, valid_alert_nrs is never called.
                            if (autocom_text.getText().toString().equalsIgnoreCase("")) {

                                Toast.makeText(getApplicationContext(), "Enter Doctor Mobile Number", Toast.LENGTH_LONG).show();

                            } else if (mTherapy_Spinner.getSelectedItemPosition() == 0) {

                                Toast.makeText(getApplicationContext(), "Select Therapy", Toast.LENGTH_LONG).show();

                            } else if (valid_alert_bName() && valid_alert_dos() && valid_alert_nou() && valid_alert_nrs()) {

                                // Adding an entry requires a connection; when offline a toast is
                                // shown and nothing is added.
                                if (InternetDetector.getInstance(Dispensingdoctorregister.this).isOnline(Dispensingdoctorregister.this)) {

                                    // A new ADDBRAND is created for each click, so every stored
                                    // entry is its own object holding the strings read at that
                                    // moment.
                                    model = new ADDBRAND();

                                    model.setBname(alert_ed_bname.getText().toString());
                                    model.setDos(alert_ed_dos.getText().toString());
                                    model.setNou(alert_ed_nou.getText().toString());
                                    model.setNrs(alert_ed_nrs.getText().toString());

                                    // The entry is appended first and then the table is rebuilt
                                    // from arrayband as a whole, so list order and row order stay
                                    // the same.
                                    arrayband.add(model);

                                    for (int i = 0; i < arrayband.size(); i++) {
                                    }

                                    int rows = arrayband.size();
                                    int columns = 4;
                                    tableLayout.setStretchAllColumns(true);
                                    tableLayout.bringToFront();
                                    // Every row is cleared before the redraw, or earlier entries
                                    // would appear twice. Example: with two entries already shown,
                                    // adding a third removes both rows and draws three.
                                    tableLayout.removeAllViews();

                                    for (int i = 0; i < rows; i++) {
                                        tr = new TableRow(Dispensingdoctorregister.this);
                                        tr.setPadding(10, 10, 10, 10);
                                        // columns is 4 and the bound is inclusive, so each row gets
                                        // five cells. x = 0..3 hold brand name, date of supply,
                                        // units and net rate; x = 4 is the remove cell.
                                        for (int x = 0; x <= columns; x++) {
                                            txtGeneric = new TextView(Dispensingdoctorregister.this);
                                            txtGeneric.setTextSize(10);

                                            // Each cell is tagged with its column index as text,
                                            // from "0" to "4".
                                            txtGeneric.setTag("" + x);
                                            if (x == 0) {
                                                txtGeneric.setText(arrayband.get(i).getBname() + "\t");
                                            } else if (x == 1) {
                                                txtGeneric.setText(arrayband.get(i).getDos() + "\t");
                                            } else if (x == 2) {
                                                txtGeneric.setText(arrayband.get(i).getNou() + "\t");
                                            } else if (x == 3) {
                                                txtGeneric.setText(arrayband.get(i).getNrs() + "\t");
                                            } else if(x == 4) {
                                                // The fifth cell shows the cross drawable at 15 by
                                                // 15 pixels and removes its row when tapped.
                                                txtGeneric.setBackgroundResource(R.drawable.cross);
                                                txtGeneric.setWidth(15);
                                                txtGeneric.setHeight(15);
                                                txtGeneric.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {

                                                        // the row's current position, since earlier removals shift the rows
                                                        TableRow row = (TableRow) v.getParent();
                                                        int index = tableLayout.indexOfChild(row);

                                                        // A row that is not found gives -1 and is skipped.
                                                        // Removing the same index from arrayband and from
                                                        // the table keeps the two aligned. Example: with
                                                        // rows A, B and C, tapping B's cross gives index 1
                                                        // and leaves A and C in both.
                                                        if (index >= 0) {
                                                            arrayband.remove(index);
                                                            tableLayout.removeView(row);
                                                        }

                                                        arrayband.size();
                                                    }
                                                });
                                            }
                                            tr.addView(txtGeneric);
                                        }
                                        tableLayout.addView(tr);

                                        alertDialog.dismiss();
                                    }

                                } else {
                                    Toast.makeText(Dispensingdoctorregister.this, "Please connect to internet", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
                    // The dialog is created after its listeners are set. The add handler reads
                    // alertDialog only when clicked, and by then the field refers to this dialog.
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
     * When online, seeds the list with the "THERAPY" placeholder, sets the adapter and starts
     * GetTheraphy, which appends the server's therapies to the same list. When offline, no adapter
     * is set and nothing is loaded, though the selection listener is still attached.
     */
    private void therapy_spinner() {

        if (InternetDetector.getInstance(Dispensingdoctorregister.this).isOnline(Dispensingdoctorregister.this)) {
            mTherapy_List.add(new Spinner_Model("THERAPY"));

            mTheraphy_Adpt = new Therapy_DropDown_Adpt(this, R.layout.spinner_row, mTherapy_List);
            mTherapy_Spinner.setAdapter(mTheraphy_Adpt);

            System.out.println("therapy---"+ Constants.URL_THERAPHY);
            new GetTheraphy().execute(Constants.URL_THERAPHY);
        }
        
        mTherapy_Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                
                Spinner_Model item=null;
                if(mTherapy_Spinner.getSelectedItem()!=null){
                    item=(Spinner_Model)mTherapy_Spinner.getSelectedItem();
                }

                System.out.println("Selected theraphy=="+item.getName());
                // The placeholder at position 0 is skipped, so the initial selection the spinner
                // reports does not start a brand load.
                if(! item.getName().equals("THERAPY")) {

                    // Clearing first keeps brands of the previous therapy from piling up. GetBrand
                    // adds the placeholder back at position 0 and sets a new adapter; until then
                    // the spinner shows no brand.
                    mBrand_List.clear();
                    mbrands_Spinner.setAdapter(null);

                    System.out.println("URL_Thearpy---"+Constants.URL_BRAND);
                    // mTherapy is set before the task starts because GetBrand.doInBackground reads
                    // it as THERAPYNAME.
                    mTherapy=item.getName();
                    new GetBrand().execute(Constants.URL_BRAND);
                }

            }
            
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    /**
     * Inflates the menu whose logout item is handled below; returning true makes the menu show.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_registerrr, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // Logout opens MainActivity and finishes this activity.
            case R.id.logout_register:

                Intent i = new Intent(Dispensingdoctorregister.this, MainActivity.class);

                startActivity(i);
                finish();

                return true;

            default:
                return super.onOptionsItemSelected(item);
        }

    }

    /**
     * After the default back handling, starts Dispence_home explicitly and finishes this activity,
     * so back always leads to that screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        Intent i = new Intent(Dispensingdoctorregister.this, Dispence_home.class);
        startActivity(i);
        finish();

    }

    /**
     * Validates the main form in a fixed order and stops at the first problem with a toast. Only
     * when every check passes and the device is online does SubmitDetails_JSON send the form.
     */
    private void Submit_info() {

        addnewbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mobile number must be exactly 10 characters. Example: "98765" fails here
                // even though it is not empty.
                if (autocom_text.getText().toString().equalsIgnoreCase("") ||  autocom_text.length() != 10) {

                    Toast.makeText(getApplicationContext(), "Enter Doctor Mobile Number", Toast.LENGTH_LONG).show();

                }else if (et_dname.getText().toString().equalsIgnoreCase("")) {

                    Toast.makeText(getApplicationContext(), "Enter Doctor Name", Toast.LENGTH_LONG).show();

                }else if (et_stockistname.getText().toString().equalsIgnoreCase("")) {

                    Toast.makeText(getApplicationContext(), "Enter Stockist Name", Toast.LENGTH_LONG).show();

                }else if (et_dcity.getText().toString().equalsIgnoreCase("")) {

                    Toast.makeText(getApplicationContext(), "Enter Doctor City", Toast.LENGTH_LONG).show();

                }else if (et_stockistcity.getText().toString().equalsIgnoreCase("")) {

                    Toast.makeText(getApplicationContext(), "Enter Stockist City", Toast.LENGTH_LONG).show();

                }else if (mTherapy_Spinner.getSelectedItemPosition() == 0)  {

                    Toast.makeText(getApplicationContext(), "Select Therapy", Toast.LENGTH_LONG).show();

                }else if (mbrands_Spinner.getSelectedItemPosition() <= 0)  {

                    Toast.makeText(getApplicationContext(), "Select Brand", Toast.LENGTH_LONG).show();

                }else {

                    if (InternetDetector.getInstance(Dispensingdoctorregister.this).isOnline(Dispensingdoctorregister.this)) {
                        new SubmitDetails_JSON().execute(Constants.URL_SUBMIT);    
                    }else {
                        Toast.makeText(Dispensingdoctorregister.this, "Please connect to internet", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Sends the whole form plus every entry in arrayband in one request. The entries are packed
     * into a JSON array string under MULTIPLE_BRANDS. The doctor, stockist, therapy and brand
     * values and the employee code go as separate parameters. On status 1 the form, both spinners,
     * the entries and the table are reset.
     */
    private class SubmitDetails_JSON extends AsyncTask<String, Void, String > {

        HashMap<String, String> postDataParams;
        private JSONArray jsonArray = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Not cancelable, so back or an outside tap does not close it while the request runs.
            pDialog_submit= new ProgressDialog(Dispensingdoctorregister.this);
            pDialog_submit.setMessage("Please Wait..");
            pDialog_submit.setCancelable(false);
            pDialog_submit.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            String urlString= strings[0];
             System.out.println("url doc deatils="+urlString);

            try {

                // Each entry becomes one object with BRAND_NAME, DATE_OF_SUPPLY, NO_OF_UNITS and
                // NET_RATE_SUPPLY, read straight from the ADDBRAND fields. Two entries give a
                // two-element array, and no entries give "[]".
                jsonArray = new JSONArray();

                for (int i = 0; i < arrayband.size(); i++) {

                    JSONObject jobject = new JSONObject();

                    jobject.put("BRAND_NAME", arrayband.get(i).bname);
                    jobject.put("DATE_OF_SUPPLY", arrayband.get(i).dos);
                    jobject.put("NO_OF_UNITS", arrayband.get(i).nou);
                    jobject.put("NET_RATE_SUPPLY", arrayband.get(i).nrs);

                    jsonArray.put(jobject);
                }

            }catch (Exception ex) {
                // If building the array throws partway, jsonArray keeps the objects put so far and
                // is still sent below.
                ex.printStackTrace();
            }

            postDataParams = new HashMap<>();

            postDataParams.put("DOCTOR_NAME", et_dname.getText().toString());

            postDataParams.put("DOCTOR_MOBILE",autocom_text.getText().toString());

            postDataParams.put("DOCTOR_CITY",et_dcity.getText().toString());

            postDataParams.put("STOCKIST_NAME", et_stockistname.getText().toString());

            postDataParams.put("STOCKIST_CITY",et_stockistcity.getText().toString());

            postDataParams.put("THERAPHY",mTherapy);

            postDataParams.put("BRAND",mbrand);

            postDataParams.put("MULTIPLE_BRANDS",jsonArray.toString());

            // The employee code comes from Constants.getempid using the application context.
            postDataParams.put("EMPLOYEE_CODE", Constants.getempid(getApplicationContext()));

            System.out.println("send data to server---" + postDataParams.toString());

            // ServerData's string result is passed to onPostExecute, which runs on the main
            // thread.
            return new HTTPURLConnection().ServerData(urlString, postDataParams);
        }

        @Override
        protected void onPostExecute(String stream) {
            super.onPostExecute(stream);
            System.out.println("json string>>>>>>>>" + stream);
            if (stream != null) {

                // "503", "401", "404", "500" and "408" match HTTP status codes, and "111" is one
                // more code string. Each gets its own toast and the form is left as it is. Any
                // other non-null string is taken as a JSON body.
                if (stream.equals("503")) {
                    Toast.makeText(Dispensingdoctorregister.this, "Service request is unavailable at Server, contact ACME", Toast.LENGTH_SHORT).show();
                } else if (stream.equals("401")) {
                    Toast.makeText(Dispensingdoctorregister.this, "Your request is Unauthorized, contact ACME", Toast.LENGTH_SHORT).show();
                } else if (stream.equals("404")) {
                    Toast.makeText(Dispensingdoctorregister.this, "Your request not found in Server, contact ACME", Toast.LENGTH_SHORT).show();
                } else if (stream.equals("500")) {
                    Toast.makeText(Dispensingdoctorregister.this, "Internal Server Error, contact ACME", Toast.LENGTH_SHORT).show();
                } else if (stream.equals("408")) {
                    Toast.makeText(Dispensingdoctorregister.this, "Slow internet, please try again!", Toast.LENGTH_SHORT).show();
                } else if (stream.equals("111")) {
                    Toast.makeText(Dispensingdoctorregister.this, "Something wrong in server,contact ACME", Toast.LENGTH_SHORT).show();
                } else {

                    try {

                        // Dismissed here on the JSON path. On the code-string and null paths, the
                        // isShowing check at the end dismisses it instead.
                        pDialog_submit.dismiss();

                        JSONObject resobj = new JSONObject(stream);

                        // status arrives as a string and is parsed to an int. Only 1 counts as
                        // success; any other value shows the server's message and keeps the form
                        // so it can be sent again.
                        if(Integer.parseInt(resobj.getString("status")) == 1 ) {

                            Toast.makeText(getApplicationContext(), resobj.getString("message"), Toast.LENGTH_LONG).show();

                            et_dmobile.setText("");
                            et_dname.setText("");
                            autocom_text.setText("");
                            et_dcity.setText("");
                            et_stockistcity.setText("");
                            et_stockistname.setText("");
                            // Selection 0 puts both spinners back on their placeholders. arrayband
                            // and the table are cleared together so they stay aligned for the next
                            // entry.
                            mTherapy_Spinner.setSelection(0);
                            mbrands_Spinner.setSelection(0);
                            arrayband.clear();
                            tableLayout.removeAllViews();
                        }


                        else {

                            Toast.makeText(getApplicationContext(), resobj.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {

                Dispensingdoctorregister.this.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(
                                getApplicationContext(),
                                "Something wrong in server, Please contact ACME",
                                Toast.LENGTH_SHORT).show();
                    }
                });
            }
            super.onPostExecute(stream);

            // The check avoids a second dismiss when the JSON path has already closed the dialog.
            if (pDialog_submit.isShowing())
            pDialog_submit.dismiss();

            alertDialog.dismiss();
        }
    }

    /**
     * Loads therapy names for the division in str_pat and appends them after the placeholder
     * already in mTherapy_List, then notifies the adapter. On any status other than 1, the list
     * keeps only the placeholder and a toast says no data is available.
     */
    private class GetTheraphy extends AsyncTask<String, Void, String> {

        HashMap<String, String> postDataParams;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog_Therapy = new ProgressDialog(Dispensingdoctorregister.this);
            pDialog_Therapy.setMessage("Please Wait...");
            pDialog_Therapy.setCancelable(false);
            pDialog_Therapy.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            String urlString= strings[0];

            postDataParams = new HashMap<>();

            // DIVISION carries the "pat" extra read in onCreate.
            postDataParams.put("DIVISION",str_pat);

            System.out.println("send data to server---" + postDataParams.toString());

            return new HTTPURLConnection().ServerData(urlString, postDataParams);
        }

        @Override
        protected void onPostExecute(String stream) {
            System.out.println("json string>>>>>>>>" + stream);
            if (stream != null) {

                if (stream.equals("503")) {
                    Toast.makeText(Dispensingdoctorregister.this, "Service request is unavailable at Server, contact ACME", Toast.LENGTH_SHORT).show();
                } else if (stream.equals("401")) {
                    Toast.makeText(Dispensingdoctorregister.this, "Your request is Unauthorized, contact ACME", Toast.LENGTH_SHORT).show();
                } else if (stream.equals("404")) {
                    Toast.makeText(Dispensingdoctorregister.this, "Your request not found in Server, contact ACME", Toast.LENGTH_SHORT).show();
                } else if (stream.equals("500")) {
                    Toast.makeText(Dispensingdoctorregister.this, "Internal Server Error, contact ACME", Toast.LENGTH_SHORT).show();
                } else if (stream.equals("408")) {
                    Toast.makeText(Dispensingdoctorregister.this, "Slow internet, please try again!", Toast.LENGTH_SHORT).show();
                } else if (stream.equals("111")) {
                    Toast.makeText(Dispensingdoctorregister.this, "Something wrong in server,contact ACME", Toast.LENGTH_SHORT).show();
                } else {

                    try {
                        JSONObject jObj1 = new JSONObject(stream);
                        if(Integer.parseInt(jObj1.getString("status")) == 1 ) {
                            JSONArray jArray1 = jObj1.getJSONArray("result");

                            // Names are appended, not swapped in: each run of this task adds its
                            // results after whatever the list already holds.
                            for(int i=0; i<jArray1.length(); i++) {
                                String therapyName = jArray1.getJSONObject(i).getString("THERAPYNAME");
                                mTherapy_List.add(new Spinner_Model(therapyName));
                            }

                            // The spinner's adapter wraps mTherapy_List, so notifying it shows the
                            // new names without setting a new adapter.
                            mTheraphy_Adpt.notifyDataSetChanged();

                            System.out.println("theraphy count=="+mTheraphy_Adpt.getCount());

                        } else {

                            Toast.makeText(Dispensingdoctorregister.this,"No data available",Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {

                Dispensingdoctorregister.this.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(
                                getApplicationContext(),
                                "Something wrong in server, Please contact ACME",
                                Toast.LENGTH_SHORT).show();
                    }
                });
            }
            super.onPostExecute(stream);
            if (pDialog_Therapy.isShowing())
                pDialog_Therapy.dismiss();
        }
    }

    /**
     * Loads brands for mTherapy. When the therapy changed, mBrand_List was cleared and the
     * spinner's adapter removed. This task refills the list and installs a new adapter, after
     * which the spinner reports the placeholder at position 0.
     */
    private class GetBrand extends AsyncTask<String, Void, String> {

        HashMap<String, String> postDataParams;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog_Brand = new ProgressDialog(Dispensingdoctorregister.this);
            pDialog_Brand.setMessage("Please Wait.");
            pDialog_Brand.setCancelable(false);
            pDialog_Brand.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            String urlString= strings[0];

            postDataParams = new HashMap<>();

            // THERAPYNAME is the therapy chosen just before this task was started.
            postDataParams.put("THERAPYNAME",mTherapy);

            System.out.println("send data to server---" + postDataParams.toString());

            return new HTTPURLConnection().ServerData(urlString, postDataParams);
        }

        @Override
        protected void onPostExecute(String stream) {
            System.out.println("json string>>>>>>>>" + stream);
            if (stream != null) {

                if (stream.equals("503")) {
                    Toast.makeText(Dispensingdoctorregister.this, "Service request is unavailable at Server, contact ACME", Toast.LENGTH_SHORT).show();
                } else if (stream.equals("401")) {
                    Toast.makeText(Dispensingdoctorregister.this, "Your request is Unauthorized, contact ACME", Toast.LENGTH_SHORT).show();
                } else if (stream.equals("404")) {
                    Toast.makeText(Dispensingdoctorregister.this, "Your request not found in Server, contact ACME", Toast.LENGTH_SHORT).show();
                } else if (stream.equals("500")) {
                    Toast.makeText(Dispensingdoctorregister.this, "Internal Server Error, contact ACME", Toast.LENGTH_SHORT).show();
                } else if (stream.equals("408")) {
                    Toast.makeText(Dispensingdoctorregister.this, "Slow internet, please try again!", Toast.LENGTH_SHORT).show();
                } else if (stream.equals("111")) {
                    Toast.makeText(Dispensingdoctorregister.this, "Something wrong in server,contact ACME", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        JSONObject jObj1 = new JSONObject(stream);
                        if(Integer.parseInt(jObj1.getString("status")) == 1 ) {

                            JSONArray jArray1 = jObj1.getJSONArray("result");
                            // The placeholder is added only when status is 1. Otherwise
                            // mBrand_List stays empty after the clear in therapy_spinner, and
                            // the spinner has no adapter.
                            mBrand_List.add(new Spinner_Model("BRANDS"));

                            for(int i=0; i<jArray1.length(); i++) {

                                String brandname = jArray1.getJSONObject(i).getString("BRANDNAME");
                                mBrand_List.add(new Spinner_Model(brandname));
                            }

                            mTheraphy_Adpt = new Therapy_DropDown_Adpt(Dispensingdoctorregister.this, R.layout.spinner_row, mBrand_List);
                            mbrands_Spinner.setAdapter(mTheraphy_Adpt);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {

                Dispensingdoctorregister.this.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(
                                getApplicationContext(),
                                "Something wrong in server, Please contact ACME",
                                Toast.LENGTH_SHORT).show();
                    }
                });
            }
            super.onPostExecute(stream);
            if (pDialog_Brand.isShowing())
                pDialog_Brand.dismiss();
        }
    }

    /**
     * Looks up doctors by the mobile-number text captured in onPreExecute. On status 1 it builds
     * the suggestion dropdown for the AutoCompleteTextView: the mobile numbers go to the adapter
     * and the matching records go to doclist. Choosing a suggestion copies the doctor name, the
     * stockist and both cities into the form.
     */
    private class GETDOCTORS_JSON extends AsyncTask<String, Void, String> {
        HashMap<String, String> postDataParams;
        String mobile;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The field is read here, on the main thread, as it stands when the lookup starts.
            mobile = autocom_text.getText().toString();

            pDialog_Doclist = new ProgressDialog(Dispensingdoctorregister.this);
            pDialog_Doclist.setMessage("Please Wait.");
            // Unlike the other tasks' dialogs, this one is left cancelable, and a new one is
            // created for each lookup.
            pDialog_Doclist.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String urlString = params[0];

            postDataParams = new HashMap<>();

            postDataParams.put("MOBILENUMBER", mobile);

            System.out.println("send data to server---" + postDataParams.toString());

            return new HTTPURLConnection().ServerData(urlString, postDataParams);
        }

        @Override
        protected void onPostExecute(String stream) {
            System.out.println("json string>>>>>>>>" + stream);
            if (stream != null) {

                if (stream.equals("503")) {
                    Toast.makeText(Dispensingdoctorregister.this, "Service request is unavailable at Server, contact ACME", Toast.LENGTH_SHORT).show();
                } else if (stream.equals("401")) {
                    Toast.makeText(Dispensingdoctorregister.this, "Your request is Unauthorized, contact ACME", Toast.LENGTH_SHORT).show();
                } else if (stream.equals("404")) {
                    Toast.makeText(Dispensingdoctorregister.this, "Your request not found in Server, contact ACME", Toast.LENGTH_SHORT).show();
                } else if (stream.equals("500")) {
                    Toast.makeText(Dispensingdoctorregister.this, "Internal Server Error, contact ACME", Toast.LENGTH_SHORT).show();
                } else if (stream.equals("408")) {
                    Toast.makeText(Dispensingdoctorregister.this, "Slow internet, please try again!", Toast.LENGTH_SHORT).show();
                } else if (stream.equals("111")) {
                    Toast.makeText(Dispensingdoctorregister.this, "Something wrong in server,contact ACME", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        JSONObject jObj1 = new JSONObject(stream);
                        // On any status other than 1, doclist and the adapter from the last
                        // successful lookup stay in place.
                        int status = Integer.parseInt(jObj1.getString("status"));
                        if (status == 1) {
                            JSONArray jArray1 = jObj1.getJSONArray("result");
                            // Each successful lookup replaces doclist and the suggestion list with
                            // new ones instead of adding to them.
                            doclist = new ArrayList<Dispense_model>();
                            ArrayList<String> mobilelist = new ArrayList<String>();
                            for (int i = 0; i < jArray1.length(); i++) {
                                JSONObject jObj2 = jArray1.getJSONObject(i);

                                Dispense_model dismodel = new Dispense_model();
                                dismodel.setDname(jObj2.getString("DOCTOR_MOBILE"));
                                dismodel.setDincharge(jObj2.getString("DOCTORINCHARGE"));
                                dismodel.setDcity(jObj2.getString("DOCTORCITY"));
                                dismodel.setSname(jObj2.getString("STOCKIST"));
                                dismodel.setScity(jObj2.getString("STOCKIST_CITY"));

                                doclist.add(dismodel);
                                // doclist and mobilelist are filled in the same loop, so index i of one
                                // matches index i of the other. The click handler finds the
                                // clicked number in mobilelist and reads doclist at that index.
                                mobilelist.add(jObj2.getString("DOCTOR_MOBILE"));
                            }
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                                    Dispensingdoctorregister.this.getApplicationContext(), R.layout.dropdown, R.id.textview,
                                    mobilelist);
                            // A threshold of 1 lets the dropdown show after one character,
                            // filtering the fetched numbers locally. Example: with "9876543210"
                            // and "9123456789" fetched, typing "98" leaves only the first.
                            autocom_text.setThreshold(1);
                            autocom_text.setAdapter(adapter);
                            autocom_text.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                @Override
                                public void onItemClick(AdapterView<?> parent,
                                                        View view, int position, long id) {
                                    String text = parent.getItemAtPosition(position)
                                            .toString();
                                    // position counts in the filtered suggestions; the number
                                    // finds the doctor's entry in the full lists.
                                    int index = mobilelist.indexOf(text);

                                    // If a number occurs twice in the result, indexOf picks its
                                    // first occurrence, so the first matching record fills the
                                    // form.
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

                Dispensingdoctorregister.this.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(
                                getApplicationContext(),
                                "Something wrong in server, Please contact ACME",
                                Toast.LENGTH_SHORT).show();
                    }
                });
            }
            super.onPostExecute(stream);
            if (pDialog_Doclist.isShowing())
                pDialog_Doclist.dismiss();

        }
    }

    /**
     * Posts the doctor mobile with the chosen brand and therapy. Status 1 and 2 just show the
     * server's message. Status 0 opens the same ADD BRAND dialog as brand_spinner, whose add
     * button appends to arrayband and redraws the table.
     */
    private class SendNewBrand_JSON extends AsyncTask<String, Void, String> {

        HashMap<String, String> postDataParams;
        ProgressDialog pDialog_newbrand;
        JSONArray jarr;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog_newbrand = new ProgressDialog(Dispensingdoctorregister.this);
            pDialog_newbrand.setMessage("Please Wait..");
            pDialog_newbrand.setCancelable(false);
            pDialog_newbrand.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            String urlString= strings[0];
            System.out.println("url doc deatils="+urlString);

            postDataParams = new HashMap<>();


            // Here the mobile comes from et_dmobile, while SubmitDetails_JSON sends the
            // AutoCompleteTextView's text.
            postDataParams.put("DOCTOR_MOBILE",et_dmobile.getText().toString() );

            postDataParams.put("BRAND_NAME",mbrand);

            postDataParams.put("THERAPHY",mTherapy);

            System.out.println("send data to server---" + postDataParams.toString());

            return new HTTPURLConnection().ServerData(urlString, postDataParams);
        }

        @Override
        protected void onPostExecute(String stream) {
            System.out.println("json string>>>>>>>>" + stream);
            if (stream != null) {

                if (stream.equals("503")) {
                    Toast.makeText(Dispensingdoctorregister.this, "Service request is unavailable at Server, contact ACME", Toast.LENGTH_SHORT).show();
                } else if (stream.equals("401")) {
                    Toast.makeText(Dispensingdoctorregister.this, "Your request is Unauthorized, contact ACME", Toast.LENGTH_SHORT).show();
                } else if (stream.equals("404")) {
                    Toast.makeText(Dispensingdoctorregister.this, "Your request not found in Server, contact ACME", Toast.LENGTH_SHORT).show();
                } else if (stream.equals("500")) {
                    Toast.makeText(Dispensingdoctorregister.this, "Internal Server Error, contact ACME", Toast.LENGTH_SHORT).show();
                } else if (stream.equals("408")) {
                    Toast.makeText(Dispensingdoctorregister.this, "Slow internet, please try again!", Toast.LENGTH_SHORT).show();
                } else if (stream.equals("111")) {
                    Toast.makeText(Dispensingdoctorregister.this, "Something wrong in server,contact ACME", Toast.LENGTH_SHORT).show();
                } else {

                    try {
                        JSONObject jObject1 = new JSONObject(stream);

                        System.out.println("length of jObject1===" + jObject1.length());

                        // An empty JSON object is reported as a server problem. Otherwise both
                        // status and message must be present; if either is missing, getString
                        // throws JSONException and the catch only prints it.
                        if (jObject1.length() != 0) {

                            String status = jObject1.getString("status");
                            String msg = jObject1.getString("message");

                            if (Integer.parseInt(status) == 1) {

                                Toast.makeText(getApplicationContext(), "" + msg, Toast.LENGTH_SHORT).show();

                            } else if (Integer.parseInt(status) == 0) {

                                // Building the dialog follows brand_spinner: the views go into the
                                // shared alert_* fields so the validators read this dialog.
                                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(Dispensingdoctorregister.this);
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

                                alert_ed_dos.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        final Calendar c = Calendar.getInstance();
                                        mYear = c.get(Calendar.YEAR);
                                        mMonth = c.get(Calendar.MONTH);
                                        mDay = c.get(Calendar.DAY_OF_MONTH);


                                        DatePickerDialog datePickerDialog = new DatePickerDialog(Dispensingdoctorregister.this,
                                                new DatePickerDialog.OnDateSetListener() {

                                                    @Override
                                                    public void onDateSet(DatePicker view, int year,
                                                                          int monthOfYear, int dayOfMonth) {

                                                        alert_ed_dos.setText(dayOfMonth + "-"
                                                                + (monthOfYear + 1) + "-" + year);

                                                    }
                                                }, mYear, mMonth, mDay);
                                        datePickerDialog.show();

                                    }
                                });


                                alert_ed_bname.setText(mbrand);

                                alert_addnew.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        if (autocom_text.getText().toString().equalsIgnoreCase("")) {

                                            Toast.makeText(getApplicationContext(), "Enter Doctor Mobile Number", Toast.LENGTH_LONG).show();

                                        } else if (mTherapy_Spinner.getSelectedItemPosition() == 0) {

                                            Toast.makeText(getApplicationContext(), "Select Therapy", Toast.LENGTH_LONG).show();

                                        } else if (valid_alert_bName() && valid_alert_dos() && valid_alert_nou() && valid_alert_nrs()) {

                                            if (InternetDetector.getInstance(Dispensingdoctorregister.this).isOnline(Dispensingdoctorregister.this)) {

                                                model = new ADDBRAND();

                                                model.setBname(alert_ed_bname.getText().toString());
                                                model.setDos(alert_ed_dos.getText().toString());
                                                model.setNou(alert_ed_nou.getText().toString());
                                                model.setNrs(alert_ed_nrs.getText().toString());


                                                arrayband.add(model);

                                                // Toasts each stored brand name in turn, one toast
                                                // per entry.
                                                for (int i = 0; i < arrayband.size(); i++) {
                                                    String bname = arrayband.get(i).getBname();
                                                    Toast.makeText(Dispensingdoctorregister.this, bname, Toast.LENGTH_SHORT).show();
                                                }

                                                int rows = arrayband.size();
                                                int columns = 4;
                                                tableLayout.setStretchAllColumns(true);
                                                tableLayout.bringToFront();
                                                tableLayout.removeAllViews();

                                                for (int i = 0; i < rows; i++) {
                                                    tr = new TableRow(Dispensingdoctorregister.this);
                                                    tr.setPadding(10, 10, 10, 10);
                                                    // Rows built here get a grey bottom border, and
                                                    // their cells get 15sp text and 5 pixels of padding.
                                                    tr.setBackground(getDrawable(R.drawable.box_bottom_grey_border));

                                                    for (int x = 0; x <= columns; x++) {
                                                        txtGeneric = new TextView(Dispensingdoctorregister.this);

                                                        txtGeneric.setPadding(5, 5, 5, 5);
                                                        txtGeneric.setTag("" + x);

                                                        if (x == 0) {
                                                            txtGeneric.setText(arrayband.get(i).getBname() + "\t");
                                                            txtGeneric.setTextSize(15);
                                                        } else if (x == 1) {
                                                            txtGeneric.setText(arrayband.get(i).getDos() + "\t");
                                                            txtGeneric.setTextSize(15);
                                                        } else if (x == 2) {
                                                            txtGeneric.setText(arrayband.get(i).getNou() + "\t");
                                                            txtGeneric.setTextSize(15);
                                                        } else if (x == 3) {
                                                            txtGeneric.setText(arrayband.get(i).getNrs() + "\t");
                                                            txtGeneric.setTextSize(15);
                                                        }
                                                        else if (x == 4) {
                                                            txtGeneric.setBackgroundResource(R.drawable.cross);
                                                            txtGeneric.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    // the row's current position, since earlier removals shift the rows
                                                                    TableRow row = (TableRow) v.getParent();
                                                                    int index = tableLayout.indexOfChild(row);
                                                                    if (index >= 0) {
                                                                        arrayband.remove(index);
                                                                        tableLayout.removeView(row);
                                                                    }
                                                                }
                                                            });

                                                        }
                                                        tr.addView(txtGeneric);
                                                    }
                                                    tableLayout.addView(tr);

                                                    alertDialog.dismiss();
                                                }
                                            } else {
                                                Toast.makeText(Dispensingdoctorregister.this, "Please connect to internet", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }
                                });
                                // As in brand_spinner, the field is assigned after the listeners
                                // exist, so the add handler dismisses this dialog.
                                alertDialog = dialogBuilder.create();
                                alertDialog.show();

                            } else if (Integer.parseInt(status) == 2) {

                                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                            }

                        } else {

                            runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(
                                            getApplicationContext(),
                                            "Something wrong in server",
                                            Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {

                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(
                                getApplicationContext(),
                                "Something wrong in server, Please contact ACME",
                                Toast.LENGTH_SHORT).show();
                    }
                });
            }
            super.onPostExecute(stream);
            if (pDialog_newbrand.isShowing())
                pDialog_newbrand.dismiss();
        }
    }

    /**
     * Each valid_alert_* check works the same way on its dialog field. Text that is empty after
     * trim, so spaces alone count as empty, sets an error on the matching TextInputLayout, moves
     * focus there and returns false. Otherwise the error is turned off and the check returns true.
     * The checks read the alert_* fields, so they need a brand dialog to have been inflated first.
     */
    private boolean valid_alert_bName() {
        if (alert_ed_bname.getText().toString().trim().isEmpty()) {
            alert_ti_bname.setError("Enter Brand name");
            requestFocus(alert_ed_bname);
            return false;
        } else {
            // Turning the error off clears a message left by an earlier failed attempt.
            alert_ti_bname.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Only presence is checked; the text is not parsed as a date.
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
     * Only presence is checked; the units are kept as text and not parsed as a number.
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

    /**
     * Only presence is checked; the rate is kept as text and sent as it was typed.
     */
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
     * Moves focus to the view, and only if it accepted focus sets the window's soft-input mode to
     * always visible, so the keyboard shows for the field that failed.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Binds the main form's views from the dispensingdoctorregister layout into fields. The
     * dialog's views are bound separately each time a brand dialog is inflated.
     */
    private void Ids() {

        autocom_text = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextView);
        ti_dname = (TextInputLayout) findViewById(R.id.inputlayout_docname);
        ti_dmobile = (TextInputLayout) findViewById(R.id.inputlayout_docmobile);
        ti_stockistname = (TextInputLayout) findViewById(R.id.inputlayout_stockistname);
        ti_stockistcity = (TextInputLayout) findViewById(R.id.inputlayout_stockiestcity);
        ti_dcity = (TextInputLayout) findViewById(R.id.inputlayout_doccity);

        et_dname = (EditText) findViewById(R.id.edit_docname);
        et_dmobile = (EditText) findViewById(R.id.edit_docmobile);
        et_stockistname = (EditText) findViewById(R.id.edit_stockistname);
        et_stockistcity = (EditText) findViewById(R.id.edit_stockcity);
        et_dcity = (EditText) findViewById(R.id.edit_doccity);

        mTherapy_Spinner = (Spinner) findViewById(R.id.therapy_spinner);
        mbrands_Spinner = (Spinner) findViewById(R.id.brands_spinner);

        addnewbutton = (Button) findViewById(R.id.submit);

        // The table that shows the arrayband entries. It is emptied and rebuilt from that list on
        // every add, and emptied after a successful submit.
        tableLayout = (TableLayout) findViewById(R.id.mytable);

    }
}
