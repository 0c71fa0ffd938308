/*
 * Shows a screen where the user changes intervention values (smoking category, systolic pressure,
 * total and HDL cholesterol) held in GlobalBCS.UserInter, next to the unchanged
 * GlobalBCS.UserNormal values, and recomputes heart-age results after each change. onCreate finds
 * the views, builds three number-picker dialogs and, when the user ID is not -1, fills the screen.
 * A picker OK or a spinner choice writes to UserInter, saves it to QParametersVO_Int when the user
 * ID is not -1, and starts a CalculateAgeTask. Reset copies UserNormal into UserInter and starts a
 * task. The task runs two FlashScore2011 scorings in the background and hands heart age, healthy
 * years, ten-year risk and change to the three pager fragments, with shared inputs read from the
 * GlobalBCS and Global statics.
 */
package com.bc.jbs3heartrisktbl;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.pridedor.adapter.BCSPagerAdapter;
import com.pridedor.global.Constants;
import com.pridedor.global.Global;
import com.pridedor.global.GlobalBCS;
import com.pridedor.global.Log;
import com.pridedor.global.UIUtils;
import com.pridedor.jqrlifetime.core.FlashScore2011;
import com.pridedor.jqrlifetime.core.ICallBack;
import com.pridedor.jqrlifetime.core.LifetimeRiskTable;
import com.pridedor.jqrlifetime.vo.LifetimeRiskRow;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;

/**
 * Acts as the click listener for the three edit texts, the reset button and the tab strip, and as
 * the spinner's selection listener.
 */
public class CalculationsActivity extends FragmentActivity implements View.OnClickListener,
		AdapterView.OnItemSelectedListener {

	Button btnReset, btnInterSysOk, btnInterTotalOk, btnInterHDLOk;

	Spinner spnInterSmoke;
	TextView tvBMI, tvNONHDL, tvSBP, tvTotal, tvHDL;
	EditText etSBP, etTotal, etHDL;

	/**
	 * Built once in initDialog. All three use the same num_picker layout, so each dialog's OK
	 * button and picker are looked up inside that dialog.
	 */
	Dialog interSystolicDialog, interTotalDialog, interHDLDialog;
	/**
	 * Picker values are indexes into the Constants string arrays, not the values themselves, so
	 * every read or write goes through an array lookup.
	 */
	NumberPicker npInterSystolic, npInterTotal, npInterHDL;

	ViewPager viewPager;
	PagerAdapter pagerAdapter;
	PagerTabStrip titleStrip;

	/**
	 * CSV name built in onPreExecute from the user's gender and read afterwards by doInBackground.
	 */
	String path = "";
	// the results that the pages show, set by the last CalculateAgeTask to finish
	double myAge, healthYear, percentage, changeValue;
	/**
	 * Cleared by the first position-0 spinner callback; see onItemSelected.
	 */
	boolean isFirstTime = true;
	// Set when the spinner selection is changed in code, so the next callback is skipped
	boolean isForcefully = false;

	/**
	 * init must run before initDialog, because the bind methods write to etSBP, etTotal and etHDL.
	 * setData then overwrites those edit texts with the stored strings and fills the UserNormal
	 * column.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.intervention);
		Global.context = this;

		UIUtils.hideProfileSaveButton(this);

		init();
		initDialog();

		// For user ID -1, setData is skipped and the edit texts keep only what the picker bindings
		// wrote.
		if (GlobalBCS.UserNormal.getUserID() != -1) {
			setData();
		}
	}

	/**
	 * Goes back to the previous screen and saves the intervention values.
	 */
	public void goBack(View v) {
		// The save below still runs after back navigation is requested, using the UserInter values
		// that the pickers and spinner last stored.
		super.onBackPressed();
		// Updating Intervention value to DB
		if (GlobalBCS.UserNormal.getUserID() != -1) {
			// Writes the whole UserInter object to QParametersVO_Int, selecting the row by its
			// userID.
			Global.dbObject.updateCardio("QParametersVO_Int", GlobalBCS.UserInter, "userID = ?",
					new String[] { String.valueOf(GlobalBCS.UserInter.getUserID()) });

		}
		this.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
	}

	/** INITIALIZING CUSTOM DIALOG BOXES */
	private void initDialog() {
		// A throw from the dialog setup itself skips the dialogs after it. The bind methods catch
		// their own errors, so a failed lookup there does not stop the later dialogs.
		try {
			// interSystolicDialog
			interSystolicDialog = new Dialog(this);
			interSystolicDialog.setTitle(getResources().getString(R.string.app_name));
			interSystolicDialog.setContentView(R.layout.num_picker);
			btnInterSysOk = (Button) interSystolicDialog.findViewById(R.id.btnNPOk);
			// call the method to initialize the values for system dialog
			bindSystolicNumberPickerValues();

			// interTotalDialog
			interTotalDialog = new Dialog(this);
			interTotalDialog.setTitle(getResources().getString(R.string.app_name));
			interTotalDialog.setContentView(R.layout.num_picker);
			btnInterTotalOk = (Button) interTotalDialog.findViewById(R.id.btnNPOk);
			// call the method to initialize the values for total dialog
			bindTotalNumberPickerValues();

			// interHDLDialog
			interHDLDialog = new Dialog(this);
			interHDLDialog.setTitle(getResources().getString(R.string.app_name));
			interHDLDialog.setContentView(R.layout.num_picker);
			btnInterHDLOk = (Button) interHDLDialog.findViewById(R.id.btnNPOk);
			// call the method to initialize the values for HDL dialog
			bindHDLNumberPickerValues();

		} catch (Exception e) {
			Log.e("ERROR in initDialog...");
			e.printStackTrace();
		}
	}

	/** BINDING SYSTOLIC VALUE TO DIALOG BOX */
	private void bindSystolicNumberPickerValues() {
		try {
			npInterSystolic = (NumberPicker) interSystolicDialog.findViewById(R.id.np);
			npInterSystolic.setWrapSelectorWheel(false);
			npInterSystolic.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

			// The stored SBP double is cut to an int and matched as text, e.g. 120.0 becomes
			// "120". A value missing from Constants.strSystolic gives index -1, so the array read
			// below throws and is logged, leaving etSBP unset.
			int t = (int) GlobalBCS.UserInter.getSbp();
			int pos = Arrays.asList(Constants.strSystolic).indexOf(String.valueOf(t));

			// Passes the index, not the value, as the picker's starting position.
			Global.intializeSystolicPickerInter(this, npInterSystolic, pos);

			// bind to main screen
			etSBP.setText(Constants.strSystolic[pos]);
		} catch (Exception e) {
			Log.e("ERROR in bindSystolicNumberPickerValues...");
			e.printStackTrace();
		}
	}

	/** BINDING TOTAL VALUE TO DIALOG BOX */
	private void bindTotalNumberPickerValues() {
		try {
			npInterTotal = (NumberPicker) interTotalDialog.findViewById(R.id.np);
			npInterTotal.setWrapSelectorWheel(false);
			npInterTotal.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

			// The stored cholesterol string must equal an entry of the array for the current unit
			// exactly. Otherwise pos is -1 and the array read throws, which is caught below.
			if (Global.UnitMmSelected) {
				// displaying array of values in mmol/L
				int pos = Arrays.asList(Constants.strTotalValuesMm).indexOf(GlobalBCS.UserInter.getTotalCholesterol());
				Global.intializeTotalPickerInter(this, npInterTotal, pos, Global.UnitMmSelected);
				// bind to main screen
				etTotal.setText(Constants.strTotalValuesMm[pos]);
			} else {
				// displaying array of values in mg/dL
				int pos = Arrays.asList(Constants.strTotalValuesMg).indexOf(GlobalBCS.UserInter.getTotalCholesterol());
				Global.intializeTotalPickerInter(this, npInterTotal, pos, Global.UnitMmSelected);
				// bind to main screen
				etTotal.setText(Constants.strTotalValuesMg[pos]);
			}
		} catch (Exception e) {
			Log.e("ERROR in bindTotalNumberPickerValues...");
			e.printStackTrace();
		}
	}

	/** BINDING HDL VALUE TO DIALOG BOX */
	private void bindHDLNumberPickerValues() {
		try {
			npInterHDL = (NumberPicker) interHDLDialog.findViewById(R.id.np);
			npInterHDL.setWrapSelectorWheel(false);
			npInterHDL.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

			// Same lookup as for total cholesterol, against the HDL array of the selected unit.
			if (Global.UnitMmSelected) {
				// displaying array of values in mmol/L
				int pos = Arrays.asList(Constants.strHDLValuesMm).indexOf(GlobalBCS.UserInter.getHdlCholesterol());
				Global.intializeHDLPickerInter(this, npInterHDL, pos, Global.UnitMmSelected);
				// bind to main screen
				etHDL.setText(Constants.strHDLValuesMm[pos]);
			} else {
				// displaying array of values in mg/dL
				int pos = Arrays.asList(Constants.strHDLValuesMg).indexOf(GlobalBCS.UserInter.getHdlCholesterol());
				Global.intializeHDLPickerInter(this, npInterHDL, pos, Global.UnitMmSelected);
				// bind to main screen
				etHDL.setText(Constants.strHDLValuesMg[pos]);
			}
		} catch (Exception e) {
			Log.e("ERROR in bindHDLNumberPickerValues...");
			e.printStackTrace();
		}
	}

	/** BIND USER VALUES HDL,TOTAL,SBP TO THE SCREEN */
	private void setData() {

		// The edit texts get the intervention values and the plain text views get the UserNormal
		// values. The non-HDL label is computed from the edit texts, so they must be filled first.
		try {
			// bind Intervention User object to textView
			etHDL.setText(GlobalBCS.UserInter.getHdlCholesterol());
			etTotal.setText(GlobalBCS.UserInter.getTotalCholesterol());
			etSBP.setText(((int) GlobalBCS.UserInter.getSbp()) + "");

			// Constants.BMI is shown as stored; it is not computed here.
			tvBMI.setText(getResources().getString(R.string.tv_title_bmi) + " " + Constants.BMI);
			// bind Normal User object to textView
			tvSBP.setText(((int) GlobalBCS.UserNormal.getSbp()) + "");
			tvTotal.setText(GlobalBCS.UserNormal.getTotalCholesterol());
			tvHDL.setText(GlobalBCS.UserNormal.getHdlCholesterol());
			// finding NONHDL value
			findNONHDLValue(Global.UnitMmSelected);
		} catch (Exception e) {
			Log.e("ERROR in setData...");
			e.printStackTrace();
		}
	}

	/** FINDING NONHDL VALUE */
	private void findNONHDLValue(boolean isChecked) {
		try {
			// Subtracts HDL from total as shown in the edit texts, not as stored in UserInter.
			// Mmol mode parses floats, so 5.2 minus 1.3 gives about 3.9000001, which rounding to
			// one decimal turns into 3.9.
			if (isChecked) {
				String tempTotal = etTotal.getText().toString();
				String tempHDL = etHDL.getText().toString();

				float flTotal = Float.parseFloat(tempTotal);
				float flHDL = Float.parseFloat(tempHDL);

				double NONHDL = flTotal - flHDL;
				// Round value to one decimal place
				BigDecimal bd1 = new BigDecimal(NONHDL);
				// HALF_EVEN sends an exact tie to the even digit, so 3.25 becomes 3.2.
				bd1 = bd1.setScale(1, RoundingMode.HALF_EVEN);
				NONHDL = bd1.doubleValue();
				
				Log.v("Inter Non HDL: " + NONHDL);
				tvNONHDL.setText(getResources().getString(R.string.tv_title_nonhdl_cholesterol) + " " + NONHDL + " ");
			} else {
				String tempTotal = etTotal.getText().toString();
				String tempHDL = etHDL.getText().toString();

				// Mg mode parses whole numbers: 200 and 50 give 150. A decimal string here throws
				// NumberFormatException, which is logged and leaves the label unchanged.
				int intTotal = Integer.parseInt(tempTotal);
				int intHDL = Integer.parseInt(tempHDL);

				int NONHDL = intTotal - intHDL;
				Log.v("Inter Non HDL: " + NONHDL);
				tvNONHDL.setText(getResources().getString(R.string.tv_title_nonhdl_cholesterol) + " " + NONHDL + " ");
			}
		} catch (Exception e) {
			Log.e("ERROR in findNONHDLValue...");
			e.printStackTrace();
		}
	}

	/**
	 * This method will be called to find references and assigning listeners
	 */
	private void init() {
		tvBMI = (TextView) findViewById(R.id.tvValueInterBMIValue);
		tvNONHDL = (TextView) findViewById(R.id.tvValueInterNonHDL);

		spnInterSmoke = (Spinner) findViewById(R.id.spnSmokeIntervention);
		// The selection is set before the adapter exists; onItemSelected restores it on the first
		// callback.
		spnInterSmoke.setSelection(GlobalBCS.UserInter.getSmoke_cat());
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_row, getResources().getStringArray(
				R.array.entries_future_smoke));
		spnInterSmoke.setAdapter(adapter);
		spnInterSmoke.setOnItemSelectedListener(this);

		btnReset = (Button) findViewById(R.id.btnReset);
		btnReset.setOnClickListener(this);

		tvSBP = (TextView) findViewById(R.id.tvValueInterSystolicBlood);
		tvTotal = (TextView) findViewById(R.id.tvValueInterTotalChole);
		tvHDL = (TextView) findViewById(R.id.tvValueInterHDLChole);

		etSBP = (EditText) findViewById(R.id.etInterSystolicBlood);
		etTotal = (EditText) findViewById(R.id.etInterTotalChole);
		etHDL = (EditText) findViewById(R.id.etInterHDLChole);

		etSBP.setOnClickListener(this);
		etTotal.setOnClickListener(this);
		etHDL.setOnClickListener(this);

		// SLIDING TABS
		viewPager = (ViewPager) findViewById(R.id.bcstbl_pager);
		// The adapter keeps the three pages that onPostExecute fetches by position 0, 1 and 2.
		pagerAdapter = new BCSPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);

		titleStrip = (PagerTabStrip) this.findViewById(R.id.titleStrip);
		titleStrip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
		titleStrip.setTextColor(getResources().getColor(R.color.tv_text_color));
		titleStrip.setOnClickListener(this);

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Starts a fresh calculation each time the screen comes to the front, including right
		// after onCreate, so the pages show results before any edit.
		super.onResume();
		Log.v("On resume called.");
		new CalculateAgeTask().execute();
	}

	/** LISTENER FOR EDITTEXT TAP */
	@Override
	public void onClick(View v) {
		// Each edit text opens the picker dialog for its own value.
		switch (v.getId()) {

		case R.id.etInterSystolicBlood:
			displayInterSystolicBloodPressure();
			break;
		case R.id.etInterTotalChole:
			displayInterTotalChole();
			break;
		case R.id.etInterHDLChole:
			displayInterHDLChole();
			break;
		case R.id.titleStrip:
			Toast.makeText(this, "", 2000).show();
			break;
		case R.id.btnReset:
			resetValuesInterventions();
			break;
		}

	}

	/** RESET THE VALUES FOR INTERVENTIONS PAGE EXCEPT SLIDING TAP */
	private void resetValuesInterventions() {
		// Copies the four UserNormal inputs into UserInter, then updates the spinner, edit texts
		// and pickers to match. Nothing is written to the database directly here.
		try {
			GlobalBCS.UserInter.setSmoke_cat(GlobalBCS.UserNormal.getSmoke_cat());
			GlobalBCS.UserInter.setHdlCholesterol(GlobalBCS.UserNormal.getHdlCholesterol());
			GlobalBCS.UserInter.setTotalCholesterol(GlobalBCS.UserNormal.getTotalCholesterol());
			GlobalBCS.UserInter.setSbp(GlobalBCS.UserNormal.getSbp());

			// resetting values to corresponding Edittexts
			Log.v(spnInterSmoke.getSelectedItem() + "");
			// If this changes the selection, onItemSelected runs afterwards and may store, save
			// and recalculate again.
			spnInterSmoke.setSelection(GlobalBCS.UserNormal.getSmoke_cat());

			etHDL.setText(GlobalBCS.UserNormal.getHdlCholesterol());
			etTotal.setText(GlobalBCS.UserNormal.getTotalCholesterol());
			etSBP.setText(((int) GlobalBCS.UserNormal.getSbp()) + "");

			// update the systolic value picker
			int t1 = (int) GlobalBCS.UserInter.getSbp();
			// The pickers hold indexes, so each restored value is looked up in its array for the
			// current unit.
			int pos1 = Arrays.asList(Constants.strSystolic).indexOf(String.valueOf(t1));
			npInterSystolic.setValue(pos1);

			if (Global.UnitMmSelected) {
				// display picker array of values in mmol/L
				int pos2 = Arrays.asList(Constants.strTotalValuesMm).indexOf(GlobalBCS.UserInter.getTotalCholesterol());
				npInterTotal.setValue(pos2);
				// display picker array of values in mmol/L
				int pos3 = Arrays.asList(Constants.strHDLValuesMm).indexOf(GlobalBCS.UserInter.getHdlCholesterol());
				npInterHDL.setValue(pos3);
			} else {
				// display picker array of values in mg/dL
				int pos2 = Arrays.asList(Constants.strTotalValuesMg).indexOf(GlobalBCS.UserInter.getTotalCholesterol());
				npInterTotal.setValue(pos2);

				// display picker array of values in mg/dL
				int pos3 = Arrays.asList(Constants.strHDLValuesMg).indexOf(GlobalBCS.UserInter.getHdlCholesterol());
				npInterHDL.setValue(pos3);
			}
			// Starts a calculation on the copied values.
			new CalculateAgeTask().execute();
		} catch (Exception e) {
			Log.e("ERROR in resetValuesInterventions...");
			e.printStackTrace();
		}
	}

	/** INTERVENTION HDL FOR DIALOG BOX, OK */
	private void displayInterHDLChole() {
		try {
			// The OK listener is replaced on each tap, so only the latest one is attached to the
			// button.
			btnInterHDLOk.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The picker value indexes the HDL array of the current unit.
					int pos = npInterHDL.getValue();
					if (Global.UnitMmSelected) {
						// display selected values from picker dialog in mmol/L
						Log.v("Selected Inter HDL Value:" + Constants.strHDLValuesMm[pos]);
						// etHDL is set before findNONHDLValue below, which reads it.
						etHDL.setText(Constants.strHDLValuesMm[pos]);
						GlobalBCS.UserInter.setHdlCholesterol(Constants.strHDLValuesMm[pos]);
					} else {
						// display selected values from picker dialog in mg/dL
						Log.v("Selected Inter HDL Value:" + Constants.strHDLValuesMg[pos]);
						etHDL.setText(Constants.strHDLValuesMg[pos]);
						GlobalBCS.UserInter.setHdlCholesterol(Constants.strHDLValuesMg[pos]);
					}
					interHDLDialog.dismiss();
					if (GlobalBCS.UserNormal.getUserID() != -1) {
						Global.dbObject.updateCardio("QParametersVO_Int", GlobalBCS.UserInter, "userID = ?",
								new String[] { String.valueOf(GlobalBCS.UserInter.getUserID()) });

					}
					// The task runs in the background while findNONHDLValue updates the label at
					// once from the edit texts.
					new CalculateAgeTask().execute();
					// finding NONHDL value
					findNONHDLValue(Global.UnitMmSelected);
				}
			});
			interHDLDialog.show();
		} catch (Exception e) {
			Log.e("ERROR in displayInterHDLChole...");
			e.printStackTrace();
		}
	}

	/** INTERVENTION TOTAL FOR DIALOG BOX, OK */
	private void displayInterTotalChole() {
		try {
			btnInterTotalOk.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int pos = npInterTotal.getValue();
					if (Global.UnitMmSelected) {
						// display selected values from picker dialog in mmol/L
						Log.v("Selected Inter Total Value:" + Constants.strTotalValuesMm[pos]);
						// etTotal is set first because findNONHDLValue below reads the edit texts.
						etTotal.setText(Constants.strTotalValuesMm[pos]);
						GlobalBCS.UserInter.setTotalCholesterol(Constants.strTotalValuesMm[pos]);
					} else {
						// display selected values from picker dialog in mg/dL
						Log.v("Selected Inter Total Value:" + Constants.strTotalValuesMg[pos]);
						etTotal.setText(Constants.strTotalValuesMg[pos]);
						GlobalBCS.UserInter.setTotalCholesterol(Constants.strTotalValuesMg[pos]);
					}
					interTotalDialog.dismiss();
					if (GlobalBCS.UserNormal.getUserID() != -1) {
						Global.dbObject.updateCardio("QParametersVO_Int", GlobalBCS.UserInter, "userID = ?",
								new String[] { String.valueOf(GlobalBCS.UserInter.getUserID()) });

					}
					new CalculateAgeTask().execute();
					// finding NONHDL value
					findNONHDLValue(Global.UnitMmSelected);
				}
			});
			interTotalDialog.show();
		} catch (Exception e) {
			Log.e("ERROR in displayInterTotalChole...");
			e.printStackTrace();
		}
	}

	/** INTERVENTION SYSTOLIC FOR DIALOG BOX, OK */
	private void displayInterSystolicBloodPressure() {
		try {
			btnInterSysOk.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int pos = npInterSystolic.getValue();
					Log.v("Selected Inter Systolic Value:" + Constants.strSystolic[pos]);
					etSBP.setText(Constants.strSystolic[pos]);
					interSystolicDialog.dismiss();
					// Parses the chosen text with Double.valueOf because UserInter keeps SBP as a
					// double, e.g. "140" becomes 140.0.
					GlobalBCS.UserInter.setSbp(Double.valueOf(Constants.strSystolic[pos]));
					if (GlobalBCS.UserNormal.getUserID() != -1) {
						Global.dbObject.updateCardio("QParametersVO_Int", GlobalBCS.UserInter, "userID = ?",
								new String[] { String.valueOf(GlobalBCS.UserInter.getUserID()) });

					}
					// Blood pressure does not enter the non-HDL label, so only the calculation is
					// started.
					new CalculateAgeTask().execute();
				}
			});
			interSystolicDialog.show();
		} catch (Exception e) {
			Log.e("ERROR in displayInterSystolicBloodPressure...");
			e.printStackTrace();
		}
	}

	/*-------SPINNER ITEM SELECTED--------*/
	@Override
	public void onItemSelected(AdapterView<?> parentView, View selectedItemView, final int position, long id) {

		// Consumes exactly one callback, the one caused by a setSelection made in code. That
		// callback may arrive during setSelection or after the current one returns, which is why
		// the flag is set before calling setSelection.
		if (isForcefully) {
			isForcefully = false;
		} else {
			Log.v("item select position: " + position);
			// The first callback reports position 0 during setup, as setting the adapter drops the
			// selection made before it. It is replaced with the intervention category, and that
			// pass neither saves nor recalculates.
			if (position == 0 && isFirstTime) {
				isFirstTime = false;
				spnInterSmoke.setSelection(GlobalBCS.UserInter.getSmoke_cat());
			} else {
				// The chosen category, unless the switch pushes it back to the allowed one.
				GlobalBCS.UserInter.setSmoke_cat(position);
				switch (position) {
				case 0:
					
					Log.v("item select 0");
					// Position 0 stands only when UserNormal's category is 0; otherwise the
					// spinner and UserInter go to 1. For example, with a normal category of 2 and
					// a choice of 0, the spinner moves to 1, the flag consumes that callback, and
					// UserInter is saved and scored with 1.
					if (GlobalBCS.UserNormal.getSmoke_cat() >= 1) {
						// When we set this again, it will perform the onItemSelected
						isForcefully = true;
						spnInterSmoke.setSelection(1);
						GlobalBCS.UserInter.setSmoke_cat(1);
					}
					break;
				case 1:
					Log.v("item select 1");
					// When UserNormal's category is 0, a choice of 1 is moved back to 0 in the
					// same way.
					if (GlobalBCS.UserNormal.getSmoke_cat() == 0) {
						// When we set this again, it will perform the onItemSelected
						isForcefully = true;
						spnInterSmoke.setSelection(0);
						GlobalBCS.UserInter.setSmoke_cat(0);
					}

					break;
				default:
					Log.v("item select default");
					// Positions 2 and above are kept as chosen, with no check against UserNormal.
					GlobalBCS.UserInter.setSmoke_cat(position);
					break;
				}
				// Saves and recalculates with the category left after any correction.
				if (GlobalBCS.UserNormal.getUserID() != -1) {
					Global.dbObject.updateCardio("QParametersVO_Int", GlobalBCS.UserInter, "userID = ?",
							new String[] { String.valueOf(GlobalBCS.UserInter.getUserID()) });

				}
				new CalculateAgeTask().execute();
			}
		}

	}

	/** SPINNER ITEM NOT SELECTED */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	/**
	 * Computes the results off the UI thread and hands them to the pager pages. The activity
	 * fields are written only in onPostExecute, so the task that finishes last sets what the
	 * screen keeps.
	 */
	public class CalculateAgeTask extends AsyncTask<Void, Void, Void> {

		// Each task has its own dialog, scores and results, so a task started while another runs
		// neither leaves that one's dialog open nor changes the values that it works on.
		ProgressDialog progressDialog;
		FlashScore2011 score2011GP, score2011Normal;
		double myAge, healthYear, percentage, changeValue;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progressDialog = new ProgressDialog(CalculationsActivity.this);
			progressDialog.setTitle("Calculating Age");
			// The back key cannot close this dialog; only onPostExecute dismisses it.
			progressDialog.setCancelable(false);
			progressDialog.show();

			score2011GP = new FlashScore2011();

			// The file is chosen by the UserNormal gender value read when the task starts.
			path = "Q65_derivation_cvd_time_40_" + GlobalBCS.UserNormal.getB_gender() + ".csv";
			Log.v("CSV file selected: " + path);
		}

		@Override
		protected Void doInBackground(Void... params) {

			// The GP score is computed first from UserGP. Its callback starts the
			// normal-versus-intervention scoring, whose callback fills the result fields.
			// onPostExecute reads those fields, so it relies on both callbacks having run by the
			// time doInBackground returns.
			score2011GP.calculateScore(path, GlobalBCS.UserGP, new ICallBack() {

				@Override
				public void call() {
					Log.v("CALL for score2011GP.calculateScore...");
					score2011Normal = new FlashScore2011();
					// non-HDL cholesterol differences, in mmol/L
					double chole_diff_int;
					double chole_diff;
					// For C_unit 0 the strings are parsed as decimals as they stand. Otherwise
					// they are parsed as whole numbers and each passed through Global.converMgToMl
					// before subtracting.
					if (GlobalBCS.UserNormal.getC_unit() == 0) {
						double d1 = Double.valueOf(GlobalBCS.UserInter.getTotalCholesterol());
						double d2 = Double.valueOf(GlobalBCS.UserInter.getHdlCholesterol());
						chole_diff_int = d1 - d2;

						double d3 = Double.valueOf(GlobalBCS.UserNormal.getTotalCholesterol());
						double d4 = Double.valueOf(GlobalBCS.UserNormal.getHdlCholesterol());
						chole_diff = d3 - d4;
					} else {
						double d1 = Global.converMgToMl(Integer.parseInt(GlobalBCS.UserInter.getTotalCholesterol()));
						double d2 = Global.converMgToMl(Integer.parseInt(GlobalBCS.UserInter.getHdlCholesterol()));
						chole_diff_int = d1 - d2;

						double d3 = Global.converMgToMl(Integer.parseInt(GlobalBCS.UserNormal.getTotalCholesterol()));
						double d4 = Global.converMgToMl(Integer.parseInt(GlobalBCS.UserNormal.getHdlCholesterol()));
						chole_diff = d3 - d4;
					}
					Log.v("User Normal Object :" + GlobalBCS.UserNormal.toString());
					Log.v("User Intervention Object :" + GlobalBCS.UserInter.toString());

					score2011Normal.djsCalculateScoreWithInterventions(path, GlobalBCS.UserNormal, GlobalBCS.UserInter, chole_diff,
							chole_diff_int, new ICallBack() {

								@Override
								public void call() {
									Log.v("CALL for score2011Normal.calculateScore...");

									// The intervention table's hazard at index 0 is the value
									// located on the GP table below.
									double myHazard = score2011Normal.result.annualRiskTable_int.getNoDeathHazardAt(0);
									Log.v("myHazard: " + myHazard);

									double sum_e = 0, sum_e_int = 0;
									LifetimeRiskRow obj;
									LifetimeRiskRow obj_int;
									LifetimeRiskTable lifetimeRiskTableGP = score2011GP.result.annualRiskTable;

									// Walks the rows of the normal table and reads the
									// intervention table at the same index, so that table needs at
									// least as many rows. Each S_1 is scaled by 100 here and
									// divided by 100 afterwards, so the sums are plain totals of
									// S_1.
									for (int i = 0; i < score2011Normal.result.annualRiskTable.rows.size(); i++) {
										obj = score2011Normal.result.annualRiskTable.rows.get(i);
										obj_int = score2011Normal.result.annualRiskTable_int.rows.get(i);

										sum_e += 100 * obj.S_1;
										sum_e_int += 100 * obj_int.S_1;
									}

									// changeValue is the intervention total minus the normal
									// total. healthYear adds the intervention total to the user's
									// age, e.g. age 50 and a total of 28.4 give 78.4.
									changeValue = (sum_e_int - sum_e) / 100;
									healthYear = GlobalBCS.UserNormal.age + (sum_e_int / 100);
									// get a rough estimate of age

									double j = 0;
									boolean possibly_younger = false;

									int gpLength = lifetimeRiskTableGP.rows.size();
									Log.v("gpLength :" + gpLength);
									// Finds the first GP row whose hazard reaches myHazard, and
									// only a match at row 0 sets possibly_younger. If none
									// matches, the loop stops at index gpLength - 1 without
									// testing it, and the interpolation below uses the last two
									// rows.
									while ((j + 1) < gpLength) {
										Log.v("inside gpLength loop" + j);

										if (lifetimeRiskTableGP.getNoDeathHazardAt((int) j) >= myHazard) {
											possibly_younger = (j == 0);
											break;
										}

										j++;
									}

									// Ten-year risk from the intervention table; onPostExecute
									// scales it to a percentage.
									percentage = score2011Normal.result.annualRiskTable_int.getRiskNoDeathAt(10);

									try {
										// A row-0 match counts the age backwards in whole years,
										// using the gap between GP rows 0 and 1, by at most 5
										// years. For example, with hazards 0.010 and 0.012 and
										// myHazard 0.001, the steps 0.008, 0.006, 0.004 and 0.002
										// are still above it, giving j = -4, and 0.000 stops the
										// loop.
										if (possibly_younger) {
											double d_gp = lifetimeRiskTableGP.getNoDeathHazardAt(1)
													- lifetimeRiskTableGP.getNoDeathHazardAt(0);
											double gpHazard = lifetimeRiskTableGP.getNoDeathHazardAt(0);
											Log.v("j values: before while" + j);
											while (j > -5) {
												gpHazard -= d_gp;
												if (gpHazard > myHazard) {
													j--;
												} else {
													break;
												}
											}
											Log.v("j values: after while" + j);
										} else {
											// Linear interpolation between rows j-1 and j: with
											// hazards 0.02 and 0.03 and myHazard 0.025, j = 2
											// becomes 1.5. At age 50 that gives 51.5, which
											// Math.round makes 52.
											double h_i = lifetimeRiskTableGP.getNoDeathHazardAt((int) j);
											double h_i_1 = lifetimeRiskTableGP.getNoDeathHazardAt((int) j - 1);
											j -= (h_i - myHazard) / (h_i - h_i_1);// interpolation
											Log.v("j values: else part" + j);
										}
										// estimate j which is the years from
										// current age.
										myAge = GlobalBCS.UserNormal.age + j;
										myAge = Math.round(myAge);
										Log.v("Calculated Age: " + myAge);
									} catch (IndexOutOfBoundsException ioe) {
										Log.e("Error in call back Heart Age...IOE ");
										myAge = 93;
										ioe.printStackTrace();
									} catch (Exception e) {
										Log.e("Error in call back Heart Age...");
										myAge = 41;
										e.printStackTrace();
									}
								}
							});

				}
			});

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Runs on the UI thread. The risk fraction is multiplied by 100, e.g. 0.0734 becomes
			// 7.34, and it and changeValue pass through Global.roundTwoDecimals before being
			// copied into the activity fields.
			progressDialog.dismiss();
			percentage = percentage * 100;
			percentage = Global.roundTwoDecimals(percentage);
			changeValue = Global.roundTwoDecimals(changeValue);
			CalculationsActivity.this.myAge = myAge;
			CalculationsActivity.this.healthYear = healthYear;
			CalculationsActivity.this.percentage = percentage;
			CalculationsActivity.this.changeValue = changeValue;

			// The pages are fetched by position and cast to their fragment classes, so pages 0, 1
			// and 2 must already be registered in the adapter when this runs.
			HeartAgeFragment hf = (HeartAgeFragment) ((BCSPagerAdapter) pagerAdapter).getRegisteredFragment(0);
			hf.setData(myAge);

			ThermometerAdvFragment tf = (ThermometerAdvFragment) ((BCSPagerAdapter) pagerAdapter).getRegisteredFragment(1);
			tf.setData(changeValue, healthYear, percentage);

			AgeChartFragment acf = (AgeChartFragment) ((BCSPagerAdapter) pagerAdapter).getRegisteredFragment(2);
			// The chart page also receives the whole normal scoring object, not only the numbers.
			acf.setData(score2011Normal, changeValue, healthYear);
		}
	}

}
