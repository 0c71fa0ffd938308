/*
 * Shows, hides or relabels header views of an activity by fixed resource ids. Show sets VISIBLE;
 * hide sets GONE, so the view also gives up its layout space. Each call assumes the activity's
 * current layout contains that id; otherwise findViewById returns null and a NullPointerException
 * follows.
 */
package com.pridedor.global;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.bc.jbs3heartrisktbl.R;

public class UIUtils {
	
	public static void setTitle(Activity mActivity, String title){
		((TextView)mActivity.findViewById(R.id.tvTitle)).setText(title);
	}
	
	/**
	 * Hides only btnGo, the counterpart of showGoButton.
	 */
	public static void hideButton(Activity mActivity){
		mActivity.findViewById(R.id.btnGo).setVisibility(View.GONE);
	}
	
	public static void showGoButton(Activity mActivity){
		mActivity.findViewById(R.id.btnGo).setVisibility(View.VISIBLE);
	}
	
	public static void showProfileAddButton(Activity mActivity){
		mActivity.findViewById(R.id.btnAddProfile).setVisibility(View.VISIBLE);
	}
	
	public static void hideProfileAddButton(Activity mActivity){
		mActivity.findViewById(R.id.btnAddProfile).setVisibility(View.GONE);
	}
	
	public static void showProfileSaveButton(Activity mActivity){
		mActivity.findViewById(R.id.btnSaveProfile).setVisibility(View.VISIBLE);
	}
	
	public static void hideProfileSaveButton(Activity mActivity){
		mActivity.findViewById(R.id.btnSaveProfile).setVisibility(View.GONE);
	}
	
	public static void showBackButton(Activity mActivity){
		mActivity.findViewById(R.id.btnBack).setVisibility(View.VISIBLE);
	}
	

	public static void hideBackButton(Activity mActivity){
		mActivity.findViewById(R.id.btnBack).setVisibility(View.GONE);
	}
	/**
	 * btnBack is cast to TextView to change its label.
	 */
	public static void setBackButtonText(Activity mActivity,String title){
		((TextView)mActivity.findViewById(R.id.btnBack)).setText(title);
	}
}
