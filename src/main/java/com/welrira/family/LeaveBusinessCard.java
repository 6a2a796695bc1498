/*
 * Collects an applicant's name, phone, email, desired position, city, state and ZIP code from a
 * form, checks them, and posts them as JSON together with details of the current job read from
 * JobDescription.list. The save button and the keyboard's Go action on the ZIP field run the same
 * chain of checks, and each failing check writes its message into Constants.TOAST_DATA for the
 * caller to show. A form that passes starts LeaveBusinessCardAsync, which animates a loader while
 * postData and getJsonData run in the background. On success it stores the contact fields in a
 * private file, and onResume reads that file back to pre-fill the form on later visits.
 */
package com.welrira.family;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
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
import org.json.JSONObject;

@SuppressWarnings("unused")
public class LeaveBusinessCard extends BaseActivity 
{
	/**
	 * Copies of the form's text, taken from the edit fields just before the checks run; postData
	 * reads them on the background thread, and the success dialog reads them when saving.
	 */
	protected String User_phoneNumber;
	protected String UserfullName;
	protected String useremail;
	protected String user_desiredPosition;
	/**
	 * Set only by the spinner listener rather than read from a view; the placeholder entry is
	 * turned into an empty string so the required-field check rejects it.
	 */
	protected String user_state;
	private EditText nameedit,phonenumberedit,emailedit,desiredpositionedit,cityedit,zipcodeedit;
	private Spinner statedit;
	private Button save;
	private RelativeLayout search_button_lay, contact_button_lay, map_button_lay, setting_button_lay,fav_button_lay;
	protected String userCity;
	protected String userZipcode;
	/**
	 * Filled from the saved file in onResume; only its first map is used.
	 */
	ArrayList<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();
	private ActivityInfo info;
	private TextView normal,heading1,name,phonenumber,email,desiredposition,city,state,zipcode,header_text,share_button;
	private ImageView loderImage ; 
	private Typeface face,lato_face,lato_bold_face,lato2_face;
	/**
	 * Frames shown in this order, from ball_16 down to ball_01, one per animation tick.
	 */
	int LODERIMAGE_IDS [] = new int[] {R.drawable.ball_16, R.drawable.ball_15, R.drawable.ball_14, R.drawable.ball_13,
			R.drawable.ball_12, R.drawable.ball_11, R.drawable.ball_10, R.drawable.ball_09, R.drawable.ball_08,
			R.drawable.ball_07, R.drawable.ball_06, R.drawable.ball_05, R.drawable.ball_04, R.drawable.ball_03,
			R.drawable.ball_02, R.drawable.ball_01 };
	/**
	 * Value of the response's "success" key, written in doInBackground and read in onPostExecute.
	 */
	public String result;
	/**
	 * isComple tells the animation thread to close the loader, isMain keeps its loop running, and
	 * isException marks a failed request until onPostExecute reports it.
	 */
	public boolean isComple,isMain,isException;
	private boolean isFirstResume = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Installed before any UI setup so that it covers failures in everything that follows, on
		// any thread.
		Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(this));
		// Must come before setContentView, because window features cannot be requested once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		try 
		{
			setContentView(R.layout.leavebusinesscard);
			Constants.startSessionGA(this, "Submit contact info");
			// Must run before the listeners below, since it assigns save, zipcodeedit and
			// statedit.
			initUi();
			save.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(zipcodeedit.getWindowToken(), 0);
					UserfullName = nameedit.getText().toString();
					User_phoneNumber = phonenumberedit.getText().toString();
					useremail = emailedit.getText().toString();
					user_desiredPosition = desiredpositionedit.getText().toString();
					userCity = cityedit.getText().toString();
					userZipcode = zipcodeedit.getText().toString();
					// The && chain stops at the first false check, so TOAST_DATA holds that
					// check's message. For example, with every field filled but a phone of
					// "555-1234" (8 characters), the checks reach isValidPhone, which sets "Please
					// enter valid phone number", and that message is shown.
					if (isValidName(UserfullName) && isValidName(User_phoneNumber)
							&& isValidName(useremail) && isValidName(user_state)
							&& isValidName(user_desiredPosition)
							&& isValidSpceEmail()
							&& isValidEmail()
							&& isValidName(userCity) && isValidName(userZipcode)
							&& isValidPhone(User_phoneNumber)
							&& isValidZip(userZipcode)) 
					{
						// The network check comes before the task is created, so no request or
						// loader starts while offline.
						if (Constants.isNetAvailable(getApplicationContext()))
						new LeaveBusinessCardAsync().execute();
						else
						Constants.showToast(getApplicationContext(), "Network not available.");
					} else
						Constants.showToast(getApplicationContext(),
							Constants.TOAST_DATA);
				}
			});
			zipcodeedit.setOnEditorActionListener(new OnEditorActionListener() 
			{
				        @Override
				        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) 
				        {
							// Only the Go action submits; every other action falls through
							// unchanged.
							if (actionId == EditorInfo.IME_ACTION_GO) 
							{
								InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
								imm.hideSoftInputFromWindow(zipcodeedit.getWindowToken(), 0);
								UserfullName = nameedit.getText().toString();
								User_phoneNumber = phonenumberedit.getText().toString();
								useremail = emailedit.getText().toString();
								user_desiredPosition = desiredpositionedit.getText().toString();
								userCity = cityedit.getText().toString();
								userZipcode = zipcodeedit.getText().toString();
								if (isValidName(UserfullName) && isValidName(User_phoneNumber)
								&& isValidName(useremail) && isValidName(user_state)
								&& isValidName(user_desiredPosition)
								&& isValidSpceEmail()
								&& isValidEmail()
								&& isValidName(userCity) && isValidName(userZipcode)
								&& isValidPhone(User_phoneNumber)
								&& isValidZip(userZipcode)) 
								{
									if (Constants.isNetAvailable(getApplicationContext()))
									new LeaveBusinessCardAsync().execute();
									else
									Constants.showToast(getApplicationContext(),
									"Network not available.");
								} 
								else
									Constants.showToast(getApplicationContext(),
									Constants.TOAST_DATA);
				            }
							// Returning false leaves the action unconsumed, so the system still
							// applies its default handling.
							return false;
				        }
				    });
			statedit.setOnItemSelectedListener(new OnItemSelectedListener() 
			{
				        public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) 
				        {
				            // arg2 is the row position in an adapter built from Constants.states,
				            // so the same index gives the chosen text.
				            user_state = Constants.states.get(arg2);
				            if(user_state.equals("Select State"))
				            	user_state = "";
				        }
				        public void onNothingSelected(AdapterView<?> arg0) {}
				    });
		}
		catch (Exception e)
		{
			
		}
	}

	protected boolean isValidSpceEmail() 
	{
		useremail = emailedit.getText().toString();
		if(useremail.length() == 0)
		{
			Constants.TOAST_DATA = "Please enter Email";
			return false;
		}
		else if(isEmailWithoutSpace(useremail))
			return true;
		else
		{
			Constants.TOAST_DATA = "Please enter valid Email";
			return false;
		}
	}

	// Returns true when the email contains no spaces
	private boolean isEmailWithoutSpace(String useremail2) 
	{
		if(useremail2.contains(" "))
		{
			Constants.TOAST_DATA = "Please enter valid Email";
			return false;
		}
		return true;
	}

	
	/**
	 * Counts characters after trimming, not digits. "(555) 123-4567" has 14 and passes, while
	 * "123456789" has 9 and fails. There is no upper limit.
	 */
	protected boolean isValidPhone(String user_phoneNumber2) 
	{
		if (user_phoneNumber2.toString().trim().length() < 10) {
			Constants.TOAST_DATA = "Please enter valid phone number";
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Only the trimmed length is checked, and it must be exactly 5; "12345-6789" has 10 and fails.
	 */
	protected boolean isValidZip(String user_zip) 
	{
		if (user_zip.toString().trim().length() != 5) {
			Constants.TOAST_DATA = "Please enter valid zipcode";
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Parses the body as a JSON object and returns its "success" value as text. A body that is not
	 * JSON, including the empty string postData returns on a network error, makes the constructor
	 * throw, and doInBackground catches that.
	 */
	public String getJsonData(String result_json) throws Exception 
	{
		String post_data;
		JSONObject jObject = new JSONObject(result_json);
		post_data = jObject.getString("success");
		System.out.println(post_data);
		return post_data;
	}
	/**
	 * Reads a Java-serialized list from the app's private storage. Any read failure is printed and
	 * the passed-in list is returned unchanged, so a first visit with no file yields the existing
	 * empty list.
	 */
	private ArrayList<HashMap<String, String>> deserializeData(
			String filename, ArrayList<HashMap<String, String>> arrayList) 
	{
		try 
		{
			FileInputStream fis = this.openFileInput(filename);
			ObjectInputStream ois = new ObjectInputStream(fis);
			arrayList = (ArrayList<HashMap<String, String>>) ois.readObject();
			ois.close();

		} 
		catch (FileNotFoundException e) 
		{
			e.printStackTrace();
		} catch (IOException e) 
		{
			e.printStackTrace();
		} catch (ClassNotFoundException e) 
		{
			e.printStackTrace();
		}
		return arrayList;

	}

	/**
	 * MODE_PRIVATE replaces the file's contents, so only the latest submission is kept. Write
	 * errors are printed and ignored.
	 */
	public void serializeData(String filename,ArrayList<HashMap<String, String>> arrayList)
	{
		try 
		{
			FileOutputStream fos = this.openFileOutput(filename,Context.MODE_PRIVATE);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.flush();
			oos.writeObject(arrayList);
			oos.close();
		} catch (FileNotFoundException e) 
		{
			e.printStackTrace();
		} catch (IOException e) 
		{
			e.printStackTrace();
		}
	}

	/**
	 * Builds the request body from the form fields, with nested userProfile, address and
	 * workHistory objects, and adds job fields copied from JobDescription.list. It returns the
	 * response body, or "" on a protocol or I/O error. Other exceptions, such as a JSONException
	 * or a null job value being trimmed, propagate to the caller.
	 */
	public String postData() throws Exception 
	{
		HttpClient httpclient;
		HttpPost httppost;
		HttpResponse response;
		HttpEntity r_entity;
		JSONObject mainObj;
		JSONObject user_Profile__obj;
		JSONObject address__obj;
		JSONObject quickApplyCustom__obj;
		try
		{
		httpclient = new DefaultHttpClient();
		httppost = new HttpPost(Constants.LEAVEBUSINESSCARD);
		mainObj = new JSONObject();
		mainObj.put("refNum", Constants.refNum);
		user_Profile__obj = new JSONObject();
		user_Profile__obj.put("fullName", UserfullName);
		user_Profile__obj.put("email", useremail);
		user_Profile__obj.put("phone", User_phoneNumber);
		mainObj.put("userProfile", user_Profile__obj);
		address__obj = new JSONObject();
		address__obj.put("city", userCity);
		address__obj.put("state", user_state);
		address__obj.put("postalCode", userZipcode);
		mainObj.put("address", address__obj);
		// These flags are sent as the strings "true", not as JSON booleans.
		mainObj.put("isQuickApply", "true");
		mainObj.put("jobTitle", JobDescription.list.get("title"));
		mainObj.put("location", JobDescription.list.get("location"));
		mainObj.put("category", JobDescription.list.get("category"));
		mainObj.put("jobId", JobDescription.list.get("jobId"));
		mainObj.put("applySource", "Quick Apply");
		mainObj.put("deviceType", "Android");
		mainObj.put("branchEmail", "true");
		mainObj.put("city", JobDescription.list.get("city"));
		// The keys are read exactly as they are spelled in the shared map.
		mainObj.put("latitude", JobDescription.list.get("latitute"));
		mainObj.put("longitude", JobDescription.list.get("longitute"));
		mainObj.put("posterEmail", JobDescription.list.get("posterEmail"));
		mainObj.put("applyUrl", JobDescription.list.get("applyUrl").trim().toString());
		mainObj.put("actualJobId", JobDescription.list.get("actualJobId").trim().toString());
		String SelectStaffing;
		// A company name stored as the text "null" is replaced by the fixed label.
		if(JobDescription.list.get("companyName").trim().toString().equals("null"))
			SelectStaffing = "Select Staffing";
		else
			SelectStaffing = JobDescription.list.get("companyName").trim().toString();
		mainObj.put("company", SelectStaffing);
		String deviceid="";
		 // Reading the device ID can throw, for example without phone-state permission. The
		 // failure is swallowed, so the request still goes out with the initial empty string.
		 try {
			 TelephonyManager telephonyManager = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
		    deviceid = telephonyManager.getDeviceId();
		  } 
		 catch(Exception e)
		 {
			 
		 }
		 mainObj.put("deviceId",deviceid);
		quickApplyCustom__obj = new JSONObject();
		quickApplyCustom__obj.put("jobProfile", JobDescription.list.get("title"));
		mainObj.put("workHistory", quickApplyCustom__obj);
		StringEntity entity = new StringEntity(mainObj.toString());
		entity.setContentType("text/html");
		httppost.setEntity(entity);
		httppost.setHeader("Accept", "application/json");
		httppost.setHeader("Content-type", "application/json");
		// This call blocks until the response arrives, so it is made only from doInBackground, off
		// the UI thread.
		response = httpclient.execute(httppost);
		r_entity = response.getEntity();
		return EntityUtils.toString(r_entity);
		}catch (ClientProtocolException e) 
		{
		} catch (IOException e)
		{
		} 
		return "";
	}

	public boolean isEmailvalidated(String email) {
		boolean isEmailValidated;
		Pattern pattern = Pattern.compile(".+@.+\\.[a-zA-Z]+");
		if (Build.VERSION.SDK_INT >= 8) {
			isEmailValidated = Patterns.EMAIL_ADDRESS.matcher(email).matches();
		} else {
			Matcher matcher = pattern.matcher(email);
			isEmailValidated = matcher.matches();
		}
		return isEmailValidated;
	}

	/**
	 * Runs after isValidSpceEmail in the chain and adds the format check; its empty check gives
	 * the same message as that method's.
	 */
	protected boolean isValidEmail() 
	{
		useremail = emailedit.getText().toString();
		if(useremail.length() == 0)
		{
			Constants.TOAST_DATA = "Please enter Email";
			return false;
		}
		else if(isEmailvalidated(useremail))
			return true;
		else
		{
			Constants.TOAST_DATA = "Please enter valid Email";
			return false;
		}
	}

	/**
	 * Only an empty string counts as missing, so a value of spaces alone passes.
	 */
	protected boolean isValidName(String string) {
		if (string.length() == 0) {
			Constants.TOAST_DATA = "Please enter required fields!";
			return false;
		} else {
			return true;
		}
	}


	/**
	 * Runs on every return to the screen. When saved data exists it overwrites the contact fields
	 * with it, including anything typed before leaving. Desired position is never saved, so it
	 * keeps the job title set in initUi.
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		if(isFirstResume)
		{
			// Passing 0, 0 turns off the transition animation.
			overridePendingTransition(0, 0);
			isFirstResume = false;
		}
		else
		{
			overridePendingTransition(0, 0);
		}
		// Pre-fill the form with the last submitted contact info
		arrayList = deserializeData("leavebsubmitinfo.txt", arrayList);
		if (arrayList.size() != 0) 
		{
			Map<String, String> map = arrayList.get(0);
			nameedit.setText(map.get("fullName"));
			phonenumberedit.setText(map.get("phone"));
			emailedit.setText(map.get("email"));
			cityedit.setText(map.get("city"));
			String state = map.get("state");
			// Finds the saved state by exact text in the spinner's list. If it is not found, the
			// spinner keeps its current selection.
			for (int i = 0; i < Constants.states.size(); i++) 
			{
				String array_State = Constants.states.get(i);
				if (array_State.equals(state)) 
				{
					statedit.setSelection(i);
					break;
				}
			}
			zipcodeedit.setText(map.get("postalCode"));
		}
	}
	/**
	 * Finds the views, applies a regular and a bold font loaded from assets, pre-fills desired
	 * position with the job title, and fills the state spinner.
	 */
	private void initUi()
	{
		lato_face = Typeface.createFromAsset(getApplicationContext().getAssets(), "Lato-Reg.ttf");
		lato_bold_face = Typeface.createFromAsset(getApplicationContext().getAssets(), "Lato-Bol.ttf");
		normal = (TextView) findViewById(R.id.normal);
		heading1 = (TextView) findViewById(R.id.heading1);
		name = (TextView) findViewById(R.id.name);
		nameedit = (EditText) findViewById(R.id.nameedit);
		phonenumber = (TextView) findViewById(R.id.phonenumber);
		phonenumberedit = (EditText) findViewById(R.id.phonenumberedit);
		email = (TextView) findViewById(R.id.email);
		emailedit = (EditText) findViewById(R.id.emailedit);
		desiredposition = (TextView) findViewById(R.id.desiredposition);
		desiredpositionedit = (EditText) findViewById(R.id.desiredpositionedit);
		city = (TextView) findViewById(R.id.city);
		cityedit = (EditText) findViewById(R.id.cityedit);
		state = (TextView) findViewById(R.id.state);
		zipcode = (TextView) findViewById(R.id.zipcode);
		zipcodeedit = (EditText) findViewById(R.id.zipcodeedit);
		statedit = (Spinner) findViewById(R.id.statedit);
		save = (Button) findViewById(R.id.save);
		heading1.setTypeface(lato_bold_face);
		normal.setTypeface(lato_face);
		name.setTypeface(lato_face);
		nameedit.setTypeface(lato_face);
		phonenumber.setTypeface(lato_face);
		phonenumberedit.setTypeface(lato_face);
		email.setTypeface(lato_face);
		emailedit.setTypeface(lato_face);
		desiredposition.setTypeface(lato_face);
		desiredpositionedit.setTypeface(lato_face);
		desiredpositionedit.setText(JobDescription.list.get("title"));
		city.setTypeface(lato_face);
		cityedit.setTypeface(lato_face);
		state.setTypeface(lato_face);
		zipcode.setTypeface(lato_face);
		zipcodeedit.setTypeface(lato_face);
		save.setTypeface(lato_face);
		header_text = (TextView) findViewById(R.id.header_text);
		header_text.setText("Apply");
		header_text.setTypeface(lato_face);
		// Must run before the adapter is built, since the adapter takes Constants.states as its
		// data.
		Constants.getStates();
        ArrayAdapter<String> statesAdapter = new ArrayAdapter<String>(getApplicationContext(),R.layout.spinnerlayout,Constants.states);
		statedit.setAdapter(statesAdapter);
		loderImage = (ImageView) findViewById(R.id.gif);
	}

	/**
	 * onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker. The
	 * stages share data only through the outer fields result, isComple, isMain and isException.
	 */
	class LeaveBusinessCardAsync extends AsyncTask<Void, Void, Void> 
	{

		@Override
		protected void onPreExecute() 
		{
			isComple = false;
			final ProgressDialog progressBar = new ProgressDialog(LeaveBusinessCard.this);
			progressBar.setMessage("");
			progressBar.show();
			// Not cancelable, so the user cannot close it while the request runs. Only the
			// animation thread dismisses it, once isComple is set.
			progressBar.setCancelable(false);
			progressBar.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			progressBar.setContentView(R.layout.lodrxml);
			loderImage.setVisibility(View.VISIBLE);
			// Set before the thread starts, so the loop condition holds on its first check.
			isMain = true;
			// Cycles the loader frames until the request completes
			new Thread(new Runnable()
			{
				private int j;
				@Override
				public void run() 
				{
					// j wraps at 16, the length of LODERIMAGE_IDS, advancing one frame every 100
					// ms while isMain is true or the dialog still shows.
					for(; isMain || progressBar.isShowing();j++)
					{
						if (j == LODERIMAGE_IDS.length) {
							j = 0;
						}
						try 
						{
							// Each tick sleeps before posting a frame, so one pass through the 16
							// frames takes about 1.6 s.
							Thread.sleep(100);
							runOnUiThread(new Runnable() 
							{
								@Override
								public void run() 
								{
									// On the first tick after onPostExecute sets isComple, this
									// hides the loader, dismisses the dialog and clears isMain.
									// The loop then ends, because neither of its conditions still
									// holds.
									if(isComple)
									{
										loderImage.setVisibility(View.INVISIBLE);
										progressBar.dismiss();
										isMain = false;
									}
									// j is read when the UI thread runs this, which can be after
									// the worker has changed it, so it is taken modulo the frame
									// count.
									try
									{
										loderImage.setImageResource(LODERIMAGE_IDS[j % LODERIMAGE_IDS.length]);
								    }
									catch (Exception e) 
									{
								    }
								}
							});
						} catch (Exception e) 
						{
							e.printStackTrace();
						}
					}
				}
			}).start();
		}

		@Override
		protected Void doInBackground(Void... params)
		{
			try {
					// A network failure makes postData return "", and getJsonData then throws, so
					// that path also ends with isException set.
					result = getJsonData(postData());
				}
		    catch (Exception e)
				{
					e.printStackTrace();
					isException = true;
				}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) 
		{
			super.onPostExecute(result);
			// Written on the UI thread and picked up by the animation thread's next posted
			// runnable.
			isComple = true;
			isMain = false;
			// An empty "success" value counts as a failure.
			if(!isException && LeaveBusinessCard.this.result.length() != 0)
			{
			AlertDialog.Builder builder = new AlertDialog.Builder(LeaveBusinessCard.this);
		    builder.setTitle(Constants.APPTITLE);
		    builder.setMessage("Your contact information has been successfully submitted. Please look for an email about how to complete Step 2 of our process and finish your application.");
		    builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() 
		    {
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					// Saves only the contact fields, not the desired position, as a new one-map
					// list that replaces the file onResume reads.
					ArrayList<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("fullName", UserfullName);
					map.put("phone", User_phoneNumber);
					map.put("email", useremail);
					map.put("city", userCity);
					map.put("state", user_state);
					map.put("postalCode", userZipcode);
					arrayList.add(map);
					serializeData("leavebsubmitinfo.txt", arrayList);
					
					dialog.dismiss();
					// Saving comes before closing the screen, so the file is already written when
					// the form is next shown.
					finish();
				}
			});
            AlertDialog bdlg = builder.create();
            bdlg.show();
			}
			else
			{
				// Cleared so that a later submission is judged only by its own outcome.
				isException = false;
				Constants.showToast(LeaveBusinessCard.this, "Please try again.");
			}
	    }
	}
}
