/*
 * Carries one user's profile between the profile form, the two database tables and the score code.
 * The numeric score inputs are public fields, so gender models can read them directly. Each also
 * has a plain bean accessor. The form-only values (birth date, height, weight, cholesterol text,
 * unit, town choice, timestamps) are package-private, so other packages reach them only through
 * accessors. No accessor checks its input. clone gives an independent copy, so a second, changed
 * profile can be built from a stored one without altering it.
 */
package com.pridedor.jqrlifetime.vo;

import java.io.Serializable;

/**
 * One profile: the risk-score inputs read by the gender classes, and the form values that are
 * shown again when the profile is loaded. A new profile has userID -1 (not stored yet) and
 * modifiedTime "empty" (never updated).
 */
public class QParametersVO implements Serializable, Cloneable {

	private static final long serialVersionUID = 3270512764981326640L;

	/**
	 * Stays -1 until a row is read back from the database; a copy cloned from a read-back row
	 * carries the stored id instead.
	 */
	public int userID = -1;
	public String userName = "";
	public int age;
	public int b_gender;
	/**
	 * Unlike the other int inputs, this one starts at 1 rather than 0.
	 */
	public int ethrisk = 1;
	public int smoke_cat;
	public double bmi;
	public double rati;
	public double sbp;
	public double town;
	public int b_AF;
	public int b_ra;
	public int b_renal;
	public int b_treatedhyp;
	public int b_type2;
	public int fh_cvd;
	public int noOfFollowUpYears;

	/**
	 * These text fields start as empty strings rather than null, so a new profile can be shown or
	 * saved without null checks on them.
	 */
	String birthDate = "";
	String height = "";
	String weight = "";
	int town_selected;
	// 0 = mmol/L, 1 = mg/dL
	int c_unit;
	String totalCholesterol = "";
	String hdlCholesterol = "";
	/**
	 * Kept as the text given to the setter; nothing here parses or formats it.
	 */
	String createdTime = "";
	String modifiedTime = "empty";
	// Shows the row's delete button in the profile list; not stored.
	boolean visible;

	/**
	 * Every accessor below reads or writes its field directly, so any int, double or String,
	 * including null, is accepted as is.
	 */
	public int getUserID() {
		return userID;
	}

	public void setUserID(int userID) {
		this.userID = userID;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public int getB_gender() {
		return b_gender;
	}

	public void setB_gender(int b_gender) {
		this.b_gender = b_gender;
	}

	public int getEthrisk() {
		return ethrisk;
	}

	public void setEthrisk(int ethrisk) {
		this.ethrisk = ethrisk;
	}

	public int getSmoke_cat() {
		return smoke_cat;
	}

	public void setSmoke_cat(int smoke_cat) {
		this.smoke_cat = smoke_cat;
	}

	public double getBmi() {
		return bmi;
	}

	public void setBmi(double bmi) {
		this.bmi = bmi;
	}

	public double getRati() {
		return rati;
	}

	public void setRati(double rati) {
		this.rati = rati;
	}

	public double getSbp() {
		return sbp;
	}

	public void setSbp(double sbp) {
		this.sbp = sbp;
	}

	public double getTown() {
		return town;
	}

	public void setTown(double town) {
		this.town = town;
	}

	public int getB_AF() {
		return b_AF;
	}

	public void setB_AF(int b_AF) {
		this.b_AF = b_AF;
	}

	public int getB_ra() {
		return b_ra;
	}

	public void setB_ra(int b_ra) {
		this.b_ra = b_ra;
	}

	public int getB_renal() {
		return b_renal;
	}

	public void setB_renal(int b_renal) {
		this.b_renal = b_renal;
	}

	public int getB_treatedhyp() {
		return b_treatedhyp;
	}

	public void setB_treatedhyp(int b_treatedhyp) {
		this.b_treatedhyp = b_treatedhyp;
	}

	public int getB_type2() {
		return b_type2;
	}

	public void setB_type2(int b_type2) {
		this.b_type2 = b_type2;
	}

	public int getFh_cvd() {
		return fh_cvd;
	}

	public void setFh_cvd(int fh_cvd) {
		this.fh_cvd = fh_cvd;
	}

	public int getNoOfFollowUpYears() {
		return noOfFollowUpYears;
	}

	public void setNoOfFollowUpYears(int noOfFollowUpYears) {
		this.noOfFollowUpYears = noOfFollowUpYears;
	}

	/**
	 * Stored as entered text, not parsed here.
	 */
	public String getBirthDate() {
		return birthDate;
	}

	public void setBirthDate(String birthDate) {
		this.birthDate = birthDate;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public int getTown_selected() {
		return town_selected;
	}

	public void setTown_selected(int town_selected) {
		this.town_selected = town_selected;
	}

	/**
	 * Reads the same c_unit field as getC_unit; writes go only through setCholeSterolUnit.
	 */
	public int getCholeSterolUnit() {
		return c_unit;
	}

	public void setCholeSterolUnit(int c_unit) {
		this.c_unit = c_unit;
	}

	/**
	 * A second getter for c_unit; there is no setC_unit, so the unit can be changed only through
	 * setCholeSterolUnit.
	 */
	public int getC_unit() {
		return c_unit;
	}

	/**
	 * Holds the value as text in the unit given by c_unit.
	 */
	public String getTotalCholesterol() {
		return totalCholesterol;
	}

	public void setTotalCholesterol(String totalCholesterol) {
		this.totalCholesterol = totalCholesterol;
	}

	public String getHdlCholesterol() {
		return hdlCholesterol;
	}

	public void setHdlCholesterol(String hdlCholesterol) {
		this.hdlCholesterol = hdlCholesterol;
	}

	public String getCreatedTime() {
		return createdTime;
	}

	public void setCreatedTime(String createdTime) {
		this.createdTime = createdTime;
	}

	public String getModifiedTime() {
		return modifiedTime;
	}

	public void setModifiedTime(String modifiedTime) {
		this.modifiedTime = modifiedTime;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	/**
	 * Every field is a primitive or an immutable String, so the copy shares nothing with this one.
	 */
	@Override
	public QParametersVO clone() {
		// Object.clone copies every field, including userID and the timestamps, so a clone refers
		// to the same stored profile id.
		try {
			return (QParametersVO) super.clone();
		} catch (CloneNotSupportedException e) {
			// Unreachable because the class implements Cloneable; it is wrapped so that callers
			// handle no checked exception.
			throw new AssertionError(e);
		}
	}

	@Override
	public String toString() {
		// Lists every field except visible, in declaration order.
		return "QParametersVO [userID=" + userID + ", userName=" + userName + ", age=" + age + ", b_gender="
				+ b_gender + ", ethrisk=" + ethrisk + ", smoke_cat=" + smoke_cat + ", bmi=" + bmi + ", rati=" + rati
				+ ", sbp=" + sbp + ", town=" + town + ", b_AF=" + b_AF + ", b_ra=" + b_ra + ", b_renal=" + b_renal
				+ ", b_treatedhyp=" + b_treatedhyp + ", b_type2=" + b_type2 + ", fh_cvd=" + fh_cvd
				+ ", noOfFollowUpYears=" + noOfFollowUpYears + ", birthDate=" + birthDate + ", height=" + height
				+ ", weight=" + weight + ", town_selected=" + town_selected + ", c_unit=" + c_unit
				+ ", totalCholesterol=" + totalCholesterol + ", hdlCholesterol=" + hdlCholesterol + ", createdTime="
				+ createdTime + ", modifiedTime=" + modifiedTime + "]";
	}
}
