/*
 * Lists the profiles stored in QParametersVO in one of two modes, chosen by the saveProfile extra.
 * In browse mode a tap loads the chosen profile into GlobalBCS.UserNormal and its
 * QParametersVO_Int row into GlobalBCS.UserInter, then opens UserProfileActivity. In save mode a
 * tap offers to overwrite that row with the current UserNormal, and the add button stores
 * UserNormal as a new profile. MyTouchListener records horizontal drag in shared fields, and on
 * release calcuateDifference decides whether the gesture was a tap or a swipe.
 */
package com.bc.jbs3heartrisktbl;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pridedor.global.Global;
import com.pridedor.global.GlobalBCS;
import com.pridedor.global.Log;
import com.pridedor.jqrlifetime.vo.QParametersVO;

import java.util.ArrayList;
import java.util.Date;

public class ProfileListActivity extends BCSCardioTblBaseActivity implements AdapterView.OnItemClickListener {

	ListView lvProfileList;
	ArrayList<Object> alUserProfiles;
	ProfileListAdapter adapter;
	/**
	 * This stays false unless the launching intent carries saveProfile true, and the home screen
	 * passes false.
	 */
	boolean saveProfile;
	ViewStub inflate_stub;
	/**
	 * These three fields hold gesture state, written by MyTouchListener and read by
	 * calcuateDifference. difference is the x at press minus the current x in pixels, so a
	 * leftward drag is positive.
	 */
	int action_down_x = 0;
	int action_up_x = 0;
	int difference = 0;
	MyTouchListener mOnTouchListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.profile_list);

		hideButton(this);
		showProfileAddButton(this);
		hideProfileSaveButton(this);
		showBackButton(this);
		setTitle("Profiles");
		setBackButtonText(this, "BACK");

		Bundle bundle = getIntent().getExtras();
		// getExtras is read with no null check, so every launch of this screen must carry extras.
		if (!bundle.isEmpty()) {
			saveProfile = bundle.getBoolean("saveProfile");
		}

		// This re-applies the add button's visibility after the header setup above, so the button
		// shows only in save mode.
		if (saveProfile) {
			showProfileAddButton(this);
		} else {
			hideProfileAddButton(this);
		}

		init();
		fetchUserProfiles();
	}

	/**
	 * onTouch already runs on the UI thread, so runOnUiThread executes the Runnable at once. It
	 * therefore sees difference before ACTION_UP clears it.
	 */
	private void calcuateDifference(final ProfileListAdapter.ViewHolder holder, final int position) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// no horizontal drag: treat as a tap; a swipe shows or hides the delete button
				if (difference == 0) {
					Log.v("Item clicked...");
					// These are the same loading steps as onItemClick, plus the loadProfile extra
					// passed to the profile screen.
					QParametersVO object = (QParametersVO) alUserProfiles.get(position);
					Log.v("Object clicked: " + object.toString());
					int userID = object.getUserID();
					if (saveProfile) {
						updateExistingProfile(object);
					} else {

						GlobalBCS.UserNormal = object;
						Log.v("Global user Normal Object :" + GlobalBCS.UserNormal.toString());
						ArrayList<Object> objInter = Global.dbObject.fetchAllRowsOne("Select * from QParametersVO_Int where userID = '" + userID + "'", new QParametersVO());
						Log.v("Object Intervention :" + objInter.size());
						// get(0) needs at least one QParametersVO_Int row with this userID;
						// saveInDatabase creates one for each profile it adds.
						GlobalBCS.UserInter = (QParametersVO) objInter.get(0);

						Log.v("Global user Inter Object :" + GlobalBCS.UserInter.toString());
						Intent intent = new Intent(ProfileListActivity.this, UserProfileActivity.class);
						intent.putExtra("loadProfile", true);
						startActivity(intent);
						overridePendingTransition(R.anim.fadein, R.anim.fadeout);

					}
				}
				// Example: a drag from x=400 to x=200 gives 200, which is above 155, so the remove
				// button appears. A drag right by more than 155 hides it, and drags of 1 to 155
				// pixels either way change nothing.
				if (difference > 155) {
					// The flag is also stored on the profile so that getView restores the button
					// state when rows are recycled.
					holder.btn_remove.setVisibility(View.VISIBLE);
					((QParametersVO) (alUserProfiles.get(position))).setVisible(true);
					adapter.changeData(alUserProfiles);
				}
				if (difference < -155) {
					holder.btn_remove.setVisibility(View.GONE);
					((QParametersVO) (alUserProfiles.get(position))).setVisible(false);
					adapter.changeData(alUserProfiles);
				}

			}
		});
	}

	@Override
	public void goBack(View view) {
		super.goBack(view);
		super.onBackPressed();
		overridePendingTransition(R.anim.translate_bottom_to_top, R.anim.translate_top_to_bottom);
	}

	private void fetchUserProfiles() {
		try {
			alUserProfiles = new ArrayList<Object>();
			alUserProfiles = Global.dbObject.fetchAllRowsOne("Select * from QParametersVO", new QParametersVO());

			Log.v("User Profile List size:" + alUserProfiles.size());

			// setData runs only if the query did not throw.
			setData();
		} catch (Exception e) {
			Log.e("ERROR in fetching user profiles from DB.");
			e.printStackTrace();
		}
	}

	private void setData() {
		try {
			// With no profiles no adapter is set, so the android.R.id.empty view stays shown and
			// adapter stays null.
			if (!alUserProfiles.isEmpty()) {
				findViewById(android.R.id.empty).setVisibility(View.GONE);
				adapter = new ProfileListAdapter(this, alUserProfiles);
				lvProfileList.setAdapter(adapter);
			}

		} catch (Exception e) {
			Log.e("ERROR in setting User Profiles...");
			e.printStackTrace();
		}

	}

	private void init() {
		lvProfileList = (ListView) findViewById(R.id.lvProfileList);
		lvProfileList.setOnItemClickListener(this);
		inflate_stub = (ViewStub) findViewById(R.id.inflate_stub);
		// Once inflated, setVisibility on the stub is forwarded to the inflated layout, so this
		// hides the empty-state view until changeData finds the list empty.
		inflate_stub.inflate();
		inflate_stub.setVisibility(View.GONE);
		// One listener instance serves every row, and each row carries its own position and
		// ViewHolder as tags.
		mOnTouchListener = new MyTouchListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onProfileAdd(View view) {
		super.onProfileAdd(view);
		Log.v("Profile add button clicked...");
		AlertDialog.Builder builder = new AlertDialog.Builder(ProfileListActivity.this);
		builder.setTitle("JBS3 Heart Risk");
		final EditText username = new EditText(ProfileListActivity.this);
		username.setHint("Username");
		builder.setView(username);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
				// The typed name, even if blank, is set on the current profile. After the save,
				// the screen closes with RESULT_OK for its caller.
				String name = username.getText().toString();
				GlobalBCS.UserNormal.setUserName(name);
				saveInDatabase();
				setResult(RESULT_OK);
				finish();
			}
		});

		builder.show();

	}

	protected void saveInDatabase() {
		try {
			// The timestamp is month abbreviation, day, year, hour and minute.
			String date = DateFormat.format("MMM dd yyyy HH:mm", new Date()).toString();
			Log.v("Date created : " + date);
			GlobalBCS.UserNormal.setCreatedTime(date);
			Global.dbObject.insertCardio("QParametersVO", GlobalBCS.UserNormal);

			// The row with the largest userID is taken as the one just inserted, so its
			// intervention copy carries the userID that onItemClick later looks up in
			// QParametersVO_Int.
			ArrayList<Object> objNormal = Global.dbObject.fetchAllRowsOne("SELECT * FROM QParametersVO where userID = (select MAX(userID) from QParametersVO)", new QParametersVO());

			Log.v("Received object list: " + objNormal.size());

			GlobalBCS.UserInter = ((QParametersVO) objNormal.get(0)).clone();
			Log.v("User Intervention Object Clone :" + GlobalBCS.UserInter.toString());

			Global.dbObject.insertCardioInterventions("QParametersVO_Int", GlobalBCS.UserInter);

		} catch (Exception e) {
			Log.e("ERROR in saveInDatabase");
			e.printStackTrace();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		QParametersVO object = (QParametersVO) alUserProfiles.get(position);
		Log.v("Object clicked: " + object.toString());
		int userID = object.getUserID();
		if (saveProfile) {
			updateExistingProfile(object);
		} else {

			GlobalBCS.UserNormal = object;
			Log.v("Global user Normal Object :" + GlobalBCS.UserNormal.toString());
			// The userID is compared as quoted text, and get(0) below needs at least one matching
			// row.
			ArrayList<Object> objInter = Global.dbObject.fetchAllRowsOne("Select * from QParametersVO_Int where userID = '" + userID + "'", new QParametersVO());
			Log.v("Object Intervention :" + objInter.size());
			GlobalBCS.UserInter = (QParametersVO) objInter.get(0);

			Log.v("Global user Inter Object :" + GlobalBCS.UserInter.toString());

			Intent intent = new Intent(ProfileListActivity.this, UserProfileActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.fadein, R.anim.fadeout);
		}

	}

	private void updateExistingProfile(final QParametersVO object) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(ProfileListActivity.this);
			builder.setTitle("JBS3 Heart Risk");
			builder.setMessage("Do you want to update " + object.getUserName() + " profile, sure?");

			builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The chosen row's userID is set on the in-memory profile, and the same values
					// then overwrite that row in both QParametersVO and QParametersVO_Int.
					GlobalBCS.UserNormal.setUserID(object.getUserID());
					String date = DateFormat.format("MMM dd yyyy HH:mm", new Date()).toString();
					Log.v("Date created : " + date);
					GlobalBCS.UserNormal.setModifiedTime(date);
					Global.dbObject.updateCardio("QParametersVO", GlobalBCS.UserNormal, "userID = ?", new String[] { String.valueOf(object.getUserID()) });
					Global.dbObject.updateCardio("QParametersVO_Int", GlobalBCS.UserNormal, "userID = ?", new String[] { String.valueOf(object.getUserID()) });
					adapter.notifyDataSetChanged();
					dialog.dismiss();
					setResult(RESULT_OK);
					finish();

				}

			});
			builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			AlertDialog alert = builder.create();
			alert.show();
		} catch (Exception e) {
			Log.e("ERROR in updateExistingProfile...");
			e.printStackTrace();
		}

	}

	/**
	 * The adapter keeps the list object it is given, the same one as alUserProfiles, so removals
	 * made here are seen by the activity's touch lookups.
	 */
	public class ProfileListAdapter extends BaseAdapter {
		Context context;
		ArrayList<Object> allUserProfiles;
		LayoutInflater inflater;

		public ProfileListAdapter(Context context, ArrayList<Object> alUsers) {
			this.context = context;
			this.allUserProfiles = alUsers;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			Log.v("User Profiles Received: " + allUserProfiles.size());
		}

		/**
		 * This also toggles the empty-state stub, shown at zero items and hidden otherwise.
		 */
		public void changeData(ArrayList<Object> data) {
			allUserProfiles = data;
			if (allUserProfiles.size() > 0) {
				inflate_stub.setVisibility(View.GONE);
			} else {
				inflate_stub.setVisibility(View.VISIBLE);
			}
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return allUserProfiles.size();
		}

		@Override
		public Object getItem(int position) {
			return allUserProfiles.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressWarnings("unused")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new holder is made on each call, but when a row is reused the holder stored in its
			// tag replaces it.
			ViewHolder holder = new ViewHolder();

			final QParametersVO userProfile = (QParametersVO) allUserProfiles.get(position);
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.profile_list_row, null);
				holder.tvProfileName = (TextView) convertView.findViewById(R.id.tvProfileUserName);
				holder.tvCreateModifyDate = (TextView) convertView.findViewById(R.id.tvCreateModifyDate);
				holder.btn_remove = (Button) convertView.findViewById(R.id.btn_remove);
				// The listener is attached only when a row is first inflated, so it reads the
				// position from the button's tag, which each getView call refreshes.
				holder.btn_remove.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(final View v) {
						final int pos = (Integer) v.getTag();
						AlertDialog.Builder builder = new AlertDialog.Builder(ProfileListActivity.this);
						builder.setTitle(getResources().getString(R.string.app_name));
						builder.setMessage("Are you sure you want to delete " + ((QParametersVO) allUserProfiles.get(pos)).userName);

						builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								QParametersVO obj = (QParametersVO) allUserProfiles.get(pos);
								obj.setVisible(false);
								// Removal shifts later items up one place, so tagged positions
								// stay valid only until the next rebind, which changeData
								// triggers.
								allUserProfiles.remove(pos);
								Global.dbObject.delete("QParametersVO", "userID = ?", new String[] { String.valueOf(obj.userID) });
								// The tapped button is hidden directly, since its view may be
								// reused for the profile that moves into this position.
								v.setVisibility(View.GONE);
								changeData(allUserProfiles);
							}
						});

						builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						});
						AlertDialog dialog = builder.create();
						dialog.show();

					}
				});
				// The holder is stored under a resource-id key so the plain tag is free to hold
				// the position that MyTouchListener reads.
				convertView.setTag(R.layout.profile_list_row, holder);

			} else {
				holder = (ViewHolder) convertView.getTag(R.layout.profile_list_row);
			}

			convertView.setTag(position);
			convertView.setOnTouchListener(mOnTouchListener);

			holder.btn_remove.setTag(position);

			// The per-profile flag set by a swipe decides the button state, so a recycled row does
			// not show another profile's button.
			if (userProfile.isVisible()) {
				holder.btn_remove.setVisibility(View.VISIBLE);
			} else {
				holder.btn_remove.setVisibility(View.GONE);
			}

			holder.setData(userProfile);

			return convertView;
		}

		public class ViewHolder {
			TextView tvProfileName;
			TextView tvCreateModifyDate;
			Button btn_remove;

			public void setData(QParametersVO profile) {
				tvProfileName.setText(profile.getUserName());
				// A modified time other than the text "empty", compared ignoring case, is shown in
				// place of the created time.
				if (!profile.getModifiedTime().equalsIgnoreCase("empty")) {
					tvCreateModifyDate.setText("last Updated: " + profile.getModifiedTime());
				} else {
					tvCreateModifyDate.setText("Created: " + profile.getCreatedTime());
				}
			}
		}

	}

	/**
	 * Records the x position at press and updates difference on each move. On release it hands the
	 * gesture to calcuateDifference, then resets all three fields so the next gesture starts from
	 * zero.
	 */
	class MyTouchListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			ProfileListAdapter.ViewHolder holder = (ProfileListAdapter.ViewHolder) v.getTag(R.layout.profile_list_row);
			int action = event.getAction();
			// This reads the position tag that getView set on the row.
			final int position = (Integer) v.getTag();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				action_down_x = (int) event.getX();
				// a drag that the list took over ends with no ACTION_UP, so none of it may remain
				difference = 0;
				Log.v("action", "ACTION_DOWN - ");
				break;
			case MotionEvent.ACTION_MOVE:
				Log.v("action", "ACTION_MOVE - ");
				action_up_x = (int) event.getX();
				difference = action_down_x - action_up_x;

				break;
			case MotionEvent.ACTION_UP:
				Log.v("action", "ACTION_UP - ");
				calcuateDifference(holder, position);
				action_down_x = 0;
				action_up_x = 0;
				difference = 0;
				break;
			}
			// Returning true consumes every touch on the row view, including moves and releases.
			return true;
		}
	}
}
