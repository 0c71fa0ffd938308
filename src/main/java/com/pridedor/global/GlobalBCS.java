package com.pridedor.global;

import android.app.Activity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pridedor.jqrlifetime.vo.QParametersVO;

import java.util.ArrayList;

/**
 * Static holders shared by every screen, so each save overwrites the same objects.
 */
public class GlobalBCS {

	public static Double[][] myCSVRowsMale, myCSVRowsFemale;

	// Add data in ArrayList
	public static ArrayList<String> alCSVRowsMale, alCSVRowsFemale;

	/**
	 * townsendPos must be 0 to 4, or setTown below throws ArrayIndexOutOfBoundsException.
	 */
	public static float[] arrTownSendMale = new float[] { -3.95f,
			-2.57f, -0.81f, 1.66f, 5.34f };

	public static float[] arrTownSendFemale = new float[] { -3.95f,
			-2.57f, -0.81f, 1.66f, 5.34f };

	
	public static QParametersVO UserNormal, UserInter;
	public static QParametersVO UserGP;

	/**
	 * When userObject is given, UserNormal becomes that same object, so the caller sees every
	 * change made here.
	 */
	public static void saveUserProfileValues(QParametersVO userObject, Activity activity,
											 int userAge, RadioGroup rgGender, double BMI, int townsendPos, int ethnicGroupPos, int noOfFollowUpYears, String birthDate, String height, String weight,int smokeCategoryPos, boolean chkAFB, boolean chkRA, boolean chkChornicKidney, boolean chkTreatedHyp, boolean chkDiabetes, boolean chkFh_cvd, int sbp, double ratio, boolean cholesteroalUnit, String totalCholesterol, String hdlCholesterol)
	{
		// create a new instance of QParametersVO or reuse the given one

		if(userObject == null)
			UserNormal = new QParametersVO();
		else
			UserNormal = userObject;

		UserNormal.setAge(userAge);

		// If nothing is checked, the id is -1 and findViewById returns null.
		int rbId = rgGender.getCheckedRadioButtonId();

		// find which radio button is selected
		RadioButton rb = (RadioButton) activity.findViewById(rbId);
		String gender = rb == null ? "" : rb.getText().toString();

		Log.v("Selected Gender:" + gender);
		
		// No button, or any label other than male or female, leaves the previous gender, and that
		// gender picks the Townsend table below.
		if (gender.equalsIgnoreCase("male")) {
			UserNormal.setB_gender(1);
		}

		if (gender.equalsIgnoreCase("female")) {
			UserNormal.setB_gender(0);
		}
		

		UserNormal.setBmi(BMI);

		// This must run after gender is set.
		if(UserNormal.getB_gender()==0)
		{
			UserNormal.setTown(arrTownSendFemale[townsendPos]);
		}
		else
			UserNormal.setTown(arrTownSendMale[townsendPos]);
		
		
		//get ethnic group
		UserNormal.setEthrisk(ethnicGroupPos+1);
		
		//No of follow up years
		UserNormal.setNoOfFollowUpYears(noOfFollowUpYears);

		//BirthDate
		UserNormal.setBirthDate(birthDate);
		
		//Height
		UserNormal.setHeight(height);
		
		//Weight
		UserNormal.setWeight(weight);
		
		UserNormal.setTown_selected(townsendPos);
		
		//smoke category
		UserNormal.setSmoke_cat(smokeCategoryPos);

		//atrial fibrillation
		if(chkAFB)
			UserNormal.setB_AF(1);
		else
			UserNormal.setB_AF(0);
		
		
		//rheumatoid arthritis
		if(chkRA)
			UserNormal.setB_ra(1);
		else
			UserNormal.setB_ra(0);

		//chronic kidney disease
		if(chkChornicKidney)
			UserNormal.setB_renal(1);
		else
			UserNormal.setB_renal(0);

		//on treatment for hypertenstion
		if(chkTreatedHyp)
			UserNormal.setB_treatedhyp(1);
		else
			UserNormal.setB_treatedhyp(0);
		
		//Diabetes
		if(chkDiabetes)
			UserNormal.setB_type2(1);
		else
			UserNormal.setB_type2(0);
		
		//family history of cardiovascular disease
		if(chkFh_cvd)
			UserNormal.setFh_cvd(1);
		else
			UserNormal.setFh_cvd(0);

		//Systolic Blood Pressure
		UserNormal.setSbp(sbp);
		
		//Total/HDL cholesterol ratio
		UserNormal.setRati(ratio);
		
		//Total Cholestrole and HDL Cholesterol
		if(cholesteroalUnit)
			UserNormal.setCholeSterolUnit(0);
		else
			UserNormal.setCholeSterolUnit(1);
		
		//- setting the values for total cholesterol and hdl cholestrole
		UserNormal.setTotalCholesterol(totalCholesterol);
		UserNormal.setHdlCholesterol(hdlCholesterol);
	
	}
	
	/**
	 * 
	 * intialize the UserInter object by copying UserNormal data
	 */
	public static void intializeUserInter(){
		try
		{
			UserInter = new QParametersVO();
			// If UserNormal is null, the error is only logged and UserInter stays the empty new
			// instance.
			UserInter = UserNormal.clone();
		}
		catch(Exception ex)
		{
			Log.e("ERROR in intializeUserGP...");
			ex.printStackTrace();
		}
	}
	
	/**
	 * Gender 0 gives the constant. Gender 1 gives 10·e^0.9676 ≈ 26.32. Any other value gives 0.
	 */
	public static double centeringBMI(int gender)
	{
		double result=0;

		//centre BMI
		switch (gender)
		{
		case 0:
			result = 25.762642304170114d;
			
			break;
		case 1:
			result = Math.exp(0.967572152614594d);
			result *= 10; //BMI on a scale from -1.5 to 1.5, so must first divide by 10 when convert from user input
			
			
			break;
		default:
			break;
		}
		
		return result;
	}
	
	/**
	 * Builds a reference profile: it copies ID, gender, ethnicity, follow-up years and age, and
	 * fixes every risk factor. Gender must be copied first, because BMI and Town branch on it.
	 */
	public static void intializeUserGP(){
		try
		{
			UserGP = new QParametersVO();
			

			//=====================================user ID=================================================
			
			UserGP.setUserID(UserNormal.getUserID());
			
			
			//=====================================gender code============================================
			
			UserGP.setB_gender(UserNormal.getB_gender());
			

			//======================================Atrial Fibriliation====================================
			UserGP.setB_AF(0);
			
			
			//========================================Rheumatoid Arthritis=====================================
			UserGP.setB_ra(0);
			
			
			//==========================================renal==============================================
			UserGP.setB_renal(0);
			
			
			//==============================================Treated Hyper Tension ===============================
			UserGP.setB_treatedhyp(0);
			
			
			//=========================================Diabetes type 2=======================================
			UserGP.setB_type2(0);
			
			
			//========================================Centering of BMI==========================================
			double BMICal = centeringBMI(UserGP.getB_gender());
			UserGP.setBmi(BMICal);
			
			
			//=========================================ethnic group========================================
			UserGP.setEthrisk(UserNormal.getEthrisk());
			
			
			//==========================================family history cardio vascular disease==================================
			UserGP.setFh_cvd(0);
			
			
			//========================================ratio============================================
			UserGP.setRati(3.5);
			
			
			//===================================Systolic Blood Pressure=====================================
			UserGP.setSbp(120d);
			
			
			//=============================================Smoking Category ============== ===================================
			UserGP.setSmoke_cat(0);
			
			
			//===============================Town Variable==========================================
			
			if(UserGP.getB_gender()==0)
			{
				UserGP.setTown(-0.301369071006775d);
				
			}
			else
				UserGP.setTown(-0.164980158209801d);

			
			
			//=======================================No of follow up year
			
			UserGP.setNoOfFollowUpYears(UserNormal.getNoOfFollowUpYears());
			
			
			//=======================================================Age=====================================================
			
			
			UserGP.setAge(UserNormal.getAge());
		}
		catch(Exception ex)
		{
			Log.e("ERROR in intializeUserGP...");
			ex.printStackTrace();
		}
	}
	
	
}
