/*
 * Builds an alert with a title, a message and one positive button, and shows it at once; the
 * button's click goes to listener.
 */
package com.pridedor.global;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A plain alert with one button.
 */
public class AppDialog {

	public static void showAlertDialog(Context context, String title, String message, String button,
			DialogInterface.OnClickListener listener) {
		// context must be an Activity that is still showing, since the dialog needs its window.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton(button, listener);
		builder.show();
	}
}
