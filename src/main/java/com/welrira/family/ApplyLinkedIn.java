/*
 * Shows an application form pre-filled from the profile maps in LinkedinFriends.list, lets the
 * user edit and validate it, and posts it as JSON to Constants.APPLYLINKEDIN. initUi binds the
 * views and seeds the fields. The save listener copies every field into the ln* strings, runs the
 * validators and, when the network is up, starts ApplyLinkedInAsyn. That task shows a progress
 * dialog animated by a separate frame thread, calls postData and then getJsonData off the UI
 * thread, and onPostExecute shows either a success dialog or a retry toast. The flags isMain,
 * isComple and isException are shared by the UI thread, the frame thread and the worker, and
 * decide when the animation stops and which outcome is shown.
 */
package com.welrira.family;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class ApplyLinkedIn extends Activity {

	private Button close_button, save;
	/**
	 * Snapshots of the EditTexts taken on each save click; postData reads most form values from
	 * these, but the graduation year, employer, duration, position and the custom fields straight
	 * from the EditTexts.
	 */
	protected String lnfullName = "", lnAddress = "", lnPublicUrl = "",
			lnemail = "", lnphoneNumber = "", lndesiredPosition = "",
			lnemployer = "", lnjobTitle = "", lncity = "", lnworkExp = "",
			lnduration = "", lneducation = "", lnyrGra = "", lnmajor = "";
	private TextView applywith_text, heading1, heading2, heading3, namelinked,
			address_text, publinked, emaillinked, phonelinked,
			positionintlinked, employerlinked, jobtitlelinked, citystatelinked,
			workexplinked, durationlinked, educationlinked, yeargdlinked,
			majorstudy, checkthis;
	private Typeface lato_bold_face, lato2_face;
	private List<Map<String, String>> cm_jsonObject_list;
	/**
	 * cm_map is the first entry of the "positions" values and cm is its "company" object turned
	 * into a map; both stay null if that parsing fails, which is why initUi checks them before
	 * use.
	 */
	private Map<String, String> cm_map, cm, edu_map;
	private EditText nameeditlinked, address_edit, pubeditlinked,
			emaileditlinked, phoneditlinked, positioninteditlinked,
			emplyereditlinked, jobtitleeditlinked, citystateeditlinked,
			workexpeditlinked, durationeditlinked, educationeditlinked,
			yeargdeditlinked, majorstudyditlinked;
	/**
	 * isMain keeps the frame thread looping, isComple tells the next posted frame to hide the
	 * loader and dismiss the dialog, and isException is set by doInBackground on failure and
	 * cleared again in onPostExecute.
	 */
	public boolean isMain, isComple, isException;
	private ImageView loderImage;
	/**
	 * Holds the "success" value of the last server response; onPostExecute reaches it as
	 * ApplyLinkedIn.this.result because its own parameter has the same name.
	 */
	public String result;
	/**
	 * Loader frames in display order. The frame thread moves one step every 100 ms and wraps to
	 * index 0 after the last, so one full cycle of 16 frames takes about 1.6 seconds.
	 */
	int[] LODERIMAGE_IDS = { R.drawable.ball_16, R.drawable.ball_15,
			R.drawable.ball_14, R.drawable.ball_13, R.drawable.ball_12,
			R.drawable.ball_11, R.drawable.ball_10, R.drawable.ball_09,
			R.drawable.ball_08, R.drawable.ball_07, R.drawable.ball_06,
			R.drawable.ball_05, R.drawable.ball_04, R.drawable.ball_03,
			R.drawable.ball_02, R.drawable.ball_01};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before any other setup, so exceptions thrown after this point on any thread without
		// its own handler reach UnCaughtException.
		Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(this));
		// Window features have to be requested before setContentView, so this runs ahead of the
		// layout inflation in the try block.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		try {
			setContentView(R.layout.applylinkedin);

			// On API levels above 9 the thread policy is replaced by one with every check
			// permitted, so StrictMode reports nothing for work done on this thread.
			if (android.os.Build.VERSION.SDK_INT > 9) {
				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
						.permitAll().build();
				StrictMode.setThreadPolicy(policy);
			}
			// initUi assigns close_button and save, so it has to run before the listeners are
			// attached. If anything in this try block throws, setup stops without a message and
			// the later listeners are never attached.
			initUi();

			close_button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});

			save.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Fields are read at click time, so edits the user makes after the pre-fill
					// are the values that get sent.
					lnfullName = nameeditlinked.getText().toString();
					lnAddress = address_edit.getText().toString();
					lnPublicUrl = pubeditlinked.getText().toString();
					lnemail = emaileditlinked.getText().toString();
					lnphoneNumber = phoneditlinked.getText().toString();
					lndesiredPosition = positioninteditlinked.getText()
							.toString();
					lnemployer = emplyereditlinked.getText().toString();
					lnjobTitle = jobtitleeditlinked.getText().toString();
					lncity = citystateeditlinked.getText().toString();
					lnworkExp = workexpeditlinked.getText().toString();
					lnduration = durationeditlinked.getText().toString();
					lneducation = educationeditlinked.getText().toString();
					lnyrGra = yeargdeditlinked.getText().toString();
					lnmajor = majorstudyditlinked.getText().toString();
					if (isValidName(lnfullName) && isValidName(lnAddress)
							&& isValidName(lnPublicUrl)
							&& isValidName(lnemail)
							&& isValidName(lnphoneNumber)
							&& isValidEmail(lnemail)
							&& isValidName(lndesiredPosition)
							&& isValidName(lnemployer)
							&& isValidSpceEmail(lnemail)
							&& isValidName(lnjobTitle)
							&& isValidName(lncity)) {

						// Each click that passes validation while the network is available starts
						// a new task instance.
						if (Constants.isNetAvailable(getApplicationContext())) {
							new ApplyLinkedInAsyn().execute();
						}else{
							Constants.showToast(ApplyLinkedIn.this,"Network not available.");
						}

					} else {
						Constants.showToast(ApplyLinkedIn.this,
								Constants.TOAST_DATA);
					}

				}
			});
			
			// Opens an analytics session that onDestroy closes.
			Constants.startSessionGA(this, "Linked In Apply");
		} catch (Exception e) {
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Constants.stopSession();
	}

	/**
	 * Parses the response body as a JSON object and returns its "success" value as a string. It
	 * throws if the body is not JSON or has no such key; for example, the "" that postData returns
	 * after an I/O error makes new JSONObject("") throw, and doInBackground then sets isException.
	 */
	public String getJsonData(String result_json) throws Exception {
		String post_data = null;
		JSONObject jsonObject = new JSONObject(result_json);
		post_data = jsonObject.getString("success");
		System.out.println(post_data);
		return post_data;
	}
	
	/**
	 * Runs one submission: the dialog and the frame thread in onPreExecute, the network call in
	 * doInBackground, and the outcome on the UI thread in onPostExecute.
	 */
	class ApplyLinkedInAsyn extends AsyncTask<Void, Void, Void> {
		ProgressDialog progressBar;

		@Override
		protected void onPreExecute() {
			// Cleared first so that a completion flag left over from an earlier run cannot hide
			// the new dialog at once.
			isComple = false;
			progressBar = new ProgressDialog(ApplyLinkedIn.this);
			progressBar.setMessage("");
			progressBar.show();
			// Not cancelable, so the back key cannot dismiss the dialog while the request runs;
			// the dim behind it is removed.
			progressBar.setCancelable(false);
			progressBar.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			progressBar.setContentView(R.layout.lodrxml);

			loderImage.setVisibility(View.VISIBLE);
			isMain = true;
			// Cycles the loader frames until the request completes
			new Thread(new Runnable() {
				private int j;

				public void run() {
					// Keeps running after onPostExecute clears isMain until a posted frame has
					// seen isComple and dismissed the dialog, so at least one more frame runs
					// after completion.
					while (isMain || progressBar.isShowing()) {
						// Wraps the index back to the first frame after the sixteenth.
						if (j == LODERIMAGE_IDS.length)
							j = 0;
						try {

							// Sets the frame rate at about ten frames per second.
							Thread.sleep(100);

							// The runnable reads j when it runs on the UI thread, not when it is
							// posted. By then j++ may already have made it 16, so it is taken
							// modulo the frame count.
							runOnUiThread(new Runnable() {

								public void run() {
									// Checked on the UI thread on each frame, so the dialog is
									// dismissed on the UI thread, not on the frame thread.
									if (isComple) {
										loderImage.setVisibility(View.INVISIBLE);
										progressBar.dismiss();
										isMain = false;
									}
									try {
										loderImage
												.setImageResource(LODERIMAGE_IDS[j % LODERIMAGE_IDS.length]);
									} catch (Exception e) {

									}
								}

							});
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Advanced after posting; the index is reduced modulo the frame count when
						// the posted frame runs.
						j++;
					}
				}
			}).start();

		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Any exception from building, sending or parsing sets isException and leaves
				// result at its previous value.
				result = getJsonData(postData());
			} catch (Exception e) {
				isException = true;
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Setting isComple lets the next posted frame hide the loader and dismiss the dialog.
			// The frame loop ends once isMain is clear and the dialog is gone.
			isComple = true;
			isMain = false;
			if (!isException) {

				// Any non-empty "success" value shows this dialog; the value itself is not
				// compared. An empty value shows nothing and leaves the form open.
				if (ApplyLinkedIn.this.result.length() != 0) {
					final AlertDialog.Builder builder = new AlertDialog.Builder(
							ApplyLinkedIn.this);
					builder.setTitle(Constants.APPTITLE);
					builder.setMessage("Your contact information has been successfully submitted. Please look for an email about how to complete Step 2 of our process and finish your application.");
					builder.setNeutralButton("Ok",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									// Closing the dialog also finishes the activity, which returns
									// the user to the previous screen.
									finish();
								}
							});
					final AlertDialog bdlg = builder.create();
					bdlg.show();
				}

			} else {
				// Reset so that the next submission starts without the failure flag.
				isException = false;
				Constants.showToast(ApplyLinkedIn.this,
						"Please try again.");

			}

		}
	}

	/**
	 * Builds the request body from the form fields, LinkedinFriends.list and JobDescription.list,
	 * then sends it. It returns "" on ClientProtocolException or IOException; other exceptions,
	 * such as a NullPointerException when JobDescription.list has no "companyName", "applyUrl" or
	 * "actualJobId", reach doInBackground.
	 */
	public String postData() throws Exception {
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(Constants.APPLYLINKEDIN);

		try {

			JSONObject mainObj = new JSONObject();
			// Reference number kept in Constants, sent at the top level of the object.
			mainObj.put("refNum", Constants.refNum);

			JSONObject user_Profile__obj = new JSONObject();
			user_Profile__obj.put("fullName", lnfullName);
			user_Profile__obj.put("email", lnemail);
			user_Profile__obj.put("phone", lnphoneNumber);
			mainObj.put("userProfile", user_Profile__obj);

			JSONObject jobSeekerProfile = new JSONObject();
			jobSeekerProfile.put("publicProfileUrl", lnPublicUrl);
			jobSeekerProfile.put("workSummery", lnworkExp);
			mainObj.put("jobSeekerProfile", jobSeekerProfile);

			JSONObject address__obj = new JSONObject();
			address__obj.put("city", lncity);
			address__obj.put("addressLine", lnAddress);
			mainObj.put("address", address__obj);

			JSONObject educationHistory__obj = new JSONObject();
			educationHistory__obj.put("startYear", "");
			educationHistory__obj.put("endYear", yeargdeditlinked.getText()
					.toString());
			educationHistory__obj.put("degree", lneducation);
			educationHistory__obj.put("subjects", "");
			mainObj.put("educationHistory", educationHistory__obj);

			JSONObject workHistory__obj = new JSONObject();
			workHistory__obj
					.put("employer", emplyereditlinked.getText().toString());
			workHistory__obj.put("duration",
					durationeditlinked.getText().toString());
			// Industry comes from the profile map, not from the form; the edited position text
			// goes into jobProfile.
			workHistory__obj.put("industry",
					LinkedinFriends.list.get("industry"));
			workHistory__obj.put("jobDescription", lnjobTitle);
			workHistory__obj.put("jobLocation", "");
			workHistory__obj.put("jobProfile",
					positioninteditlinked.getText().toString());
			mainObj.put("workHistory", workHistory__obj);

			// These flags are sent as the strings "true", not as JSON booleans.
			mainObj.put("isQuickApply", "true");
			mainObj.put("branchEmail", "true");
			// The keys "latitute" and "longitute" are read from JobDescription.list exactly as
			// spelled there.
			mainObj.put("latitude",
					JobDescription.list.get("latitute"));
			mainObj.put("longitude",
					JobDescription.list.get("longitute"));
			mainObj.put("posterEmail",
					JobDescription.list.get("posterEmail"));

			mainObj.put("company", JobDescription.list
					.get("companyName").trim().toString());
			mainObj.put("deviceId",
					MyApplication.APPID);
			mainObj.put("city", JobDescription.list
					.get("city"));
			mainObj.put("jobTitle", JobDescription.list
					.get("title"));
			mainObj.put("location", JobDescription.list
					.get("location"));
			mainObj.put("category", JobDescription.list
					.get("category"));
			mainObj.put("jobId", JobDescription.list.get("jobId"));
			mainObj.put("applySource", "LinkedIn");
			mainObj.put("deviceType", "Android");
			mainObj.put("applyUrl", JobDescription.list
					.get("applyUrl").trim().toString());
			mainObj.put("actualJobId", JobDescription.list
					.get("actualJobId").trim().toString());

			// When the stored company name is the literal text "null", the fixed fallback name is
			// sent instead. JSONObject.put replaces the earlier "company" value, so only this one
			// goes out.
			String SelectStaffing = "";
			if (JobDescription.list.get("companyName").trim().toString()
					.equals("null")) {
				SelectStaffing = "Select Staffing";
			} else {
				SelectStaffing = JobDescription.list
						.get("companyName").trim().toString();
			}
			mainObj.put("company", SelectStaffing);

			// The custom fields repeat the duration, education, graduation year and major values,
			// taken from the EditTexts.
			JSONObject quickApplyCustom__obj = new JSONObject();
			quickApplyCustom__obj.put("customField1", durationeditlinked
					.getText().toString());
			quickApplyCustom__obj.put("customField2", educationeditlinked
					.getText().toString());
			quickApplyCustom__obj.put("customField3", yeargdeditlinked
					.getText().toString());
			quickApplyCustom__obj.put("customField4", majorstudyditlinked
					.getText().toString());
			mainObj.put("quickApplyCustom", quickApplyCustom__obj);

			// The whole object is sent as a single string body, and the response body is read in
			// full as one string.
			StringEntity entity2 = new StringEntity(mainObj.toString());
			entity2.setContentType("text/html");
			httppost.setEntity(entity2);
			httppost.setHeader("Accept", "application/json");
			httppost.setHeader("Content-type", "application/json");
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity r_entity = response.getEntity();
			String result_json = EntityUtils.toString(r_entity);
			return result_json;

		} catch (ClientProtocolException e) {

		} catch (IOException e) {

		}
		return "";

	}

	/**
	 * Fails with "Please enter Email" on empty input and with "Please enter valid Email" when the
	 * text contains a space.
	 */
	protected boolean isValidSpceEmail(String useremail) {
		boolean isvaild = false;
		if (useremail.length() == 0) {
			Constants.TOAST_DATA = "Please enter Email";
		} else {
			if (isEmailWithoutSpace(useremail)) {
				isvaild = true;
			} else {
				Constants.TOAST_DATA = "Please enter valid Email";
			}
		}
		return isvaild;
	}

	/**
	 * Returns true when there is no space.
	 */
	private boolean isEmailWithoutSpace(String useremail2) {
		boolean withoutSpace = true;
		// Only the space character is checked, so a tab or other whitespace passes.
		if (useremail2.contains(" ")) {
			withoutSpace = false;
			Constants.TOAST_DATA = "Please enter valid Email";
		}
		return withoutSpace;
	}

	/**
	 * Sets one of two messages: one for empty input and one for a format failure from
	 * isEmailvalidated.
	 */
	protected boolean isValidEmail(String useremail) {
		boolean isvaild = false;
		if (useremail.length() == 0) {
			Constants.TOAST_DATA = "Please enter Email";
		} else {
			if (isEmailvalidated(useremail)) {
				isvaild = true;
			} else {
				Constants.TOAST_DATA = "Please enter valid Email";
			}
		}
		return isvaild;
	}

	public boolean isEmailvalidated(String email) {
		Pattern pattern = Pattern.compile(".+@.+\\.[a-zA-Z]+");
		Matcher matcher = pattern.matcher(email);
		boolean matchFound = matcher.matches();
		return matchFound;
	}

	/**
	 * Checks length only, so a value of only spaces such as "   " passes.
	 */
	protected boolean isValidName(String string) {
		boolean isvalid = true;
		if (string.length() == 0) {
			isvalid = false;
			Constants.TOAST_DATA = "Please enter required fields!";
		}
		return isvalid;
	}

	/**
	 * Binds every view, pre-fills the form from the profile maps, then applies the typefaces. Each
	 * JSON parse has its own try block, so one missing or malformed profile entry leaves only its
	 * own fields unset.
	 */
	private void initUi() {
		applywith_text = (TextView) findViewById(R.id.applywith_text);
		heading1 = (TextView) findViewById(R.id.heading1);
		heading2 = (TextView) findViewById(R.id.heading2);
		heading3 = (TextView) findViewById(R.id.heading3);
		save = (Button) findViewById(R.id.save);
		close_button = (Button) findViewById(R.id.close_button);

		lato_bold_face = Typeface.createFromAsset(getApplicationContext()
				.getAssets(), "Lato-Bol.ttf");
		lato2_face = Typeface.createFromAsset(getApplicationContext()
				.getAssets(), "Lato-Reg.ttf");

		namelinked = (TextView) findViewById(R.id.namelinked);
		nameeditlinked = (EditText) findViewById(R.id.nameeditlinked);

		address_text = (TextView) findViewById(R.id.address_text);
		address_edit = (EditText) findViewById(R.id.address_edit);

		publinked = (TextView) findViewById(R.id.publinked);
		pubeditlinked = (EditText) findViewById(R.id.pubeditlinked);

		emaillinked = (TextView) findViewById(R.id.emaillinked);
		emaileditlinked = (EditText) findViewById(R.id.emaileditlinked);

		phonelinked = (TextView) findViewById(R.id.phonelinked);
		phoneditlinked = (EditText) findViewById(R.id.phoneditlinked);

		positionintlinked = (TextView) findViewById(R.id.positionintlinked);
		positioninteditlinked = (EditText) findViewById(R.id.positioninteditlinked);

		employerlinked = (TextView) findViewById(R.id.employerlinked);
		emplyereditlinked = (EditText) findViewById(R.id.emplyereditlinked);

		jobtitlelinked = (TextView) findViewById(R.id.jobtitlelinked);
		jobtitleeditlinked = (EditText) findViewById(R.id.jobtitleeditlinked);

		citystatelinked = (TextView) findViewById(R.id.citystatelinked);
		citystateeditlinked = (EditText) findViewById(R.id.citystateeditlinked);

		workexplinked = (TextView) findViewById(R.id.workexplinked);
		workexpeditlinked = (EditText) findViewById(R.id.workexpeditlinked);

		durationlinked = (TextView) findViewById(R.id.durationlinked);
		durationeditlinked = (EditText) findViewById(R.id.durationeditlinked);

		educationlinked = (TextView) findViewById(R.id.educationlinked);
		educationeditlinked = (EditText) findViewById(R.id.educationeditlinked);

		yeargdlinked = (TextView) findViewById(R.id.yeargdlinked);
		yeargdeditlinked = (EditText) findViewById(R.id.yeargdeditlinked);

		majorstudy = (TextView) findViewById(R.id.majorstudy);
		majorstudyditlinked = (EditText) findViewById(R.id.majorstudyditlinked);

		checkthis = (TextView) findViewById(R.id.checkthis);

		/******* Pre-fill the form from the LinkedIn profile data ***************/

		List<Map<String, String>> phone_jsonObject_list = new ArrayList<Map<String, String>>();
		// Starts as an empty map so that the phone field is set to null rather than throwing when
		// the phone data cannot be parsed.
		Map<String, String> hm_p = new HashMap<String, String>();
		try {
			String p_String = LinkedinFriends.list.get("phoneNumbers");
			JSONObject p_jsonObject = new JSONObject(p_String);
			JSONArray p_jsonArray = p_jsonObject.getJSONArray("values");
			phone_jsonObject_list = Constants.getListFromJSONARRAY(p_jsonArray);
			// Only the first phone entry is used.
			hm_p = phone_jsonObject_list.get(0);
		} catch (Exception e) {

		}

		List<Map<String, String>> edu_jsonObject_list;
		try {
			String edu_String = LinkedinFriends.list.get("educations");

			JSONObject edu_jsonObject = new JSONObject(edu_String);
			JSONArray edu_jsonArray = edu_jsonObject.getJSONArray("values");
			edu_jsonObject_list = Constants.getListFromJSONARRAY(edu_jsonArray);
			// Only the first education entry is used. If a later step fails, the degree and field
			// of study already set stay in place.
			edu_map = edu_jsonObject_list.get(0);
			educationeditlinked.setText(edu_map.get("degree"));
			majorstudyditlinked.setText(edu_map.get("fieldOfStudy"));

			String endDate = edu_map.get("endDate");

			// The end date is itself JSON text, and its "year" value becomes the graduation year.
			JSONObject edu__jsonObject = new JSONObject(endDate);
			String yr = edu__jsonObject.getString("year");
			yeargdeditlinked.setText(yr);

		} catch (Exception e) {
		}
		
		try {
			String cm_jsonObject_List_Data = LinkedinFriends.list
					.get("positions");

			JSONObject jsonObject_cm = new JSONObject(cm_jsonObject_List_Data);
			JSONArray cm_jsonArray = jsonObject_cm.getJSONArray("values");

			cm_jsonObject_list = Constants.getListFromJSONARRAY(cm_jsonArray);
			cm_map = cm_jsonObject_list.get(0);

			String cmname = cm_map.get("company");

			// The company entry is nested JSON text; cm is the flat map built from it and is read
			// for "name" below.
			JSONObject jsonObject2_cm = new JSONObject(cmname);

			cm = Constants.getListFromJSONOBJ(jsonObject2_cm);
		} catch (Exception e) {

		}

		// A missing first or last name is concatenated as the text "null", giving for example "Ann
		// null".
		nameeditlinked.setText(LinkedinFriends.list.get("firstName") +" "+LinkedinFriends.list.get("lastName"));
		pubeditlinked.setText(LinkedinFriends.list.get("publicProfileUrl"));
		emaileditlinked.setText(LinkedinFriends.list.get("emailAddress"));
		phoneditlinked.setText(hm_p.get("phoneNumber"));
		positioninteditlinked.setText(LinkedinFriends.list.get("industry"));
		address_edit.setText(LinkedinFriends.list.get("mainAddress"));
		// These null checks cover the case where parsing "positions" failed and cm or cm_map was
		// never assigned.
		emplyereditlinked.setText(cm != null ? cm.get("name") : null);
		jobtitleeditlinked.setText(cm_map != null ? cm_map.get("title") : null);

		// The location is JSON text whose "name" fills the city field; on any failure the field is
		// cleared.
		try {
			String cmObj = LinkedinFriends.list.get("location");
			JSONObject objt = new JSONObject(cmObj);
			String loc = objt.getString("name");
			citystateeditlinked.setText(loc);
		} catch (Exception e) {
			citystateeditlinked.setText("");
		}

		// Work experience and duration always start empty.
		workexpeditlinked.setText("");
		durationeditlinked.setText("");

		// The regular face is used for labels and inputs; the bold face is used for the headings
		// and the save button.
		namelinked.setTypeface(lato2_face);
		nameeditlinked.setTypeface(lato2_face);
		address_text.setTypeface(lato2_face);
		address_edit.setTypeface(lato2_face);

		publinked.setTypeface(lato2_face);
		pubeditlinked.setTypeface(lato2_face);

		emaillinked.setTypeface(lato2_face);
		emaileditlinked.setTypeface(lato2_face);

		phonelinked.setTypeface(lato2_face);
		phoneditlinked.setTypeface(lato2_face);

		positionintlinked.setTypeface(lato2_face);
		positioninteditlinked.setTypeface(lato2_face);

		employerlinked.setTypeface(lato2_face);
		emplyereditlinked.setTypeface(lato2_face);

		jobtitlelinked.setTypeface(lato2_face);
		jobtitleeditlinked.setTypeface(lato2_face);

		citystatelinked.setTypeface(lato2_face);
		citystateeditlinked.setTypeface(lato2_face);

		workexplinked.setTypeface(lato2_face);
		workexpeditlinked.setTypeface(lato2_face);

		durationlinked.setTypeface(lato2_face);
		durationeditlinked.setTypeface(lato2_face);

		educationlinked.setTypeface(lato2_face);
		educationeditlinked.setTypeface(lato2_face);

		yeargdlinked.setTypeface(lato2_face);
		yeargdeditlinked.setTypeface(lato2_face);

		majorstudy.setTypeface(lato2_face);
		majorstudyditlinked.setTypeface(lato2_face);

		checkthis.setTypeface(lato2_face);

		applywith_text.setTypeface(lato_bold_face);
		heading1.setTypeface(lato_bold_face);
		heading2.setTypeface(lato_bold_face);
		heading3.setTypeface(lato_bold_face);
		save.setTypeface(lato_bold_face);
		// Bound last; only the task uses it, and the task can only start from a save click after
		// initUi has returned.
		loderImage = (ImageView) findViewById(R.id.gif);

	}

}
