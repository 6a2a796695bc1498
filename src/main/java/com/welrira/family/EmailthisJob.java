/*
 * Collects a recipient name and email address and asks the server to email either one job or a
 * list of jobs, depending on the static EmailFrom mode. initUi styles the form and sets the header
 * from EmailFrom, and the submit handler validates the input before starting EmailAsync.
 * EmailAsync shows a dialog with a frame-by-frame loader driven by a helper thread. It sends a
 * JSON POST in list modes or a GET for a single job, then shows the server's success text in an
 * alert whose OK button closes the screen. The fields isMain, isComple and isEx pass state between
 * the request, the loader thread and the UI thread.
 */
package com.welrira.family;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;


public class EmailthisJob extends BaseActivity {


	private TextView emailthis_text,normal,heading1,heading2,name,email,header_text,share_button;
	private EditText nameedit,emailedit;
	private Button submit;

	private Typeface face,lato_bold_face,lato2_face;

	private String nameedit_text,emailedit_text ;

	private String json;
	private boolean isFirstResume=true;
	private RelativeLayout search_button_lay,fav_button_lay,contact_button_lay,setting_button_lay,map_button_lay;
	public String result="";
	/**
	 * Selects the mode: the three list values send a POST of job ids with a matching emailType,
	 * and any other value sends the single job from JobDescription via GET.
	 */
	public static String EmailFrom="";
	private ActivityInfo info;
	public boolean isComple;
	private ImageView loderImage;
	/**
	 * Loader frames, shown in array order from ball_16 down to ball_01, one every 100 ms.
	 */
	int[] LODERIMAGE_IDS={ R.drawable.ball_16,R.drawable.ball_15,
		R.drawable.ball_14,R.drawable.ball_13,R.drawable.ball_12, R.drawable.ball_11,R.drawable.ball_10,R.drawable.ball_09,R.drawable.ball_08, R.drawable.ball_07,
		R.drawable.ball_06,R.drawable.ball_05,R.drawable.ball_04, R.drawable.ball_03,R.drawable.ball_02,R.drawable.ball_01};
	
/**
 * isMain keeps the loader thread looping; isEx records that the last request threw and is cleared
 * after the retry toast.
 */
public boolean isMain,isEx;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(this));
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		try{
			setContentView(R.layout.emailthisjob);

			initUi();

			submit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					InputMethodManager imm=(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(emailedit.getWindowToken(),0);
			

					// Checks run left to right and stop at the first failure, and each failing
					// check writes its message into Constants.TOAST_DATA, so the toast names the
					// first problem; for example, an empty name gives Please enter required
					// fields!
					if (isValidName() && isValidEmail() && isValidSpceEmail()) {
						if (Constants.isNetAvailable(getApplicationContext())) {
							// A new task is created on each tap, since an AsyncTask instance can
							// run only once.
							new EmailAsync().execute();
						} else {
							Constants.showToast(EmailthisJob.this,
									"Network not available.");
						}
					} else {
						Constants.showToast(EmailthisJob.this,
								Constants.TOAST_DATA);
					}
				}


			});}catch(Exception ex)
			{System.out.println(ex.toString());
			// Layout or view setup failures are printed and passed to
			// UnCaughtException.uncaughtExceptionForEmail instead of crashing the screen.
			UnCaughtException.uncaughtExceptionForEmail(ex);


			}




	}



	/**
	 * validate user entered email is valid or not
	 *
	 * @return
	 */
	protected boolean isValidSpceEmail() {
		boolean returnvalue = false;

		emailedit_text = emailedit.getText().toString();
		if (emailedit_text.length() == 0) {

			Constants.TOAST_DATA = "Please enter Email";
		} else if (isEmailWithoutSpace(emailedit_text)) {
			returnvalue = true;
		} else {
			Constants.TOAST_DATA = "Please enter valid Email";
		}
		return returnvalue;
	}

	/**
	 * check the email address has space in between words or has any space at the end of string
	 *
	 * @param useremail
	 *            string entered by the user
	 * @return
	 */
	private boolean isEmailWithoutSpace(String useremail) {

		boolean returnvalue = true;

		// Only the plain space character is checked; tabs and other whitespace pass.
		if (useremail.contains(" ")) {

			Constants.TOAST_DATA = "Please enter valid Email";
			returnvalue = false;
		}
		return returnvalue;
	}


	public String postData() throws Exception {
		// Create a new HttpClient and Post Header
		HttpClient httpclient = new DefaultHttpClient();

		HttpPost httppost = new HttpPost(Constants.EMAIL_URL);

		try {

			// Add your data: at most 25 job ids
			StringBuffer sbuffer = new StringBuffer();

			// Sends at most the first 25 results; with 30 results only indices 0 to 24 are joined.
			if (Results.list_results.size() <= 25) {
				for (int i = 0; i < Results.list_results.size(); i++) {

					String value = Results.list_results.get(i).get("jobId");
					sbuffer.append(value + ",");

				}
			} else {

				for (int i = 0; i < 25; i++) {

					String value = Results.list_results.get(i).get("jobId");
					sbuffer.append(value + ",");

				}

			}
			// Drops the trailing comma, so ids 7 and 9 become 7,9; with no results the end index
			// is -1 and substring throws, which doInBackground turns into the retry toast.
			String jobIds = sbuffer.toString().substring(0,
					sbuffer.toString().length() - 1);

			System.err.println(jobIds);

			JSONObject mainObj = new JSONObject();
			// Prepare your JSON Object to send to the server
			JSONObject mailList = new JSONObject();
			mailList.put("refNum", Constants.refNum);
			mailList.put("jobId",jobIds);
			mailList.put("name", nameedit.getText().toString());
			// The address is lowercased only for the POST; the single-job GET sends it as typed.
			mailList.put("email", emailedit.getText().toString().toLowerCase());
			// Any EmailFrom value outside these three leaves emailType out of the request.
			if (EmailFrom.equals("Email Search Jobs List")) {
				mailList.put("emailType","Results");
			} else if (EmailFrom.equals("Email JobsNearMe List")) {
				mailList.put("emailType","NearBy");
			} else if (EmailFrom.equals("Email Favorite Jobs")) {
				mailList.put("emailType","Favorite");
			}
			mailList.put("deviceType", "Android");


			mainObj.put("mailList", mailList);
			StringEntity entity2 = new StringEntity(mainObj.toString());
			httppost.setEntity(entity2);
			httppost.setHeader("Accept", "application/json");
			httppost.setHeader("Content-type", "application/json");
			// Execute HTTP Post Request
			HttpResponse response = httpclient.execute(httppost);

			HttpEntity r_entity = response.getEntity();

			String result_json = EntityUtils.toString(r_entity);
			return result_json;

		} catch (ClientProtocolException e) {
		} catch (IOException e) {

		}

		// Reached only after a ClientProtocolException or IOException; getJsonData cannot parse
		// the empty string, so the caller shows the retry toast.
		return "";
	}

	@Override
	public void onResume() {
		super.onResume();
		overridePendingTransition(0, 0); // to open the next class without
		// animation


	}

	/**
	 * validate user entered email is valid or not
	 *
	 * @return
	 */
	protected boolean isValidEmail() {
		boolean returnvalue = false;

		emailedit_text = emailedit.getText().toString();
		if (emailedit_text.length() == 0) {

			Constants.TOAST_DATA = "Please enter Email";
		} else if (isEmailvalidated(emailedit_text)) {
			returnvalue = true;
		} else {
			Constants.TOAST_DATA = "Please enter valid Email";
		}
		return returnvalue;
	}

	public boolean isEmailvalidated(String email) {
		boolean result = false;

		// Create a Pattern object
		Pattern pattern = Pattern.compile(".+@.+\\.[a-zA-Z]+");

		// Now create matcher object.
		Matcher matcher = pattern.matcher(email);

		result = matcher.matches();

		return result;

	}

	/**
	 * validate user entered name is valid or not
	 *
	 * @return true ,if it is valid, false otherwise
	 */
	protected boolean isValidName() {
		boolean returnvalue = false;

		nameedit_text = nameedit.getText().toString();
		// Any non-empty text counts, including a name made only of spaces.
		if (nameedit_text.length() == 0) {
			Constants.TOAST_DATA = "Please enter required fields!";
		} else {
			returnvalue = true;
		}
		return returnvalue;
	}



	public String getJsonData(String result_json) throws Exception {

		JSONObject obj = new JSONObject(result_json);

		// Returns the server's success field as text; a missing field or a non-JSON body such as
		// an empty string throws JSONException.
		String post_data = obj.getString("success");

		System.out.println(post_data);

		return post_data;
	}

	/**
	 * gettting the json data from the server for the given url
	 *
	 * @return the response body
	 * @throws Exception
	 */
	public String getSearchResult(String pathSearch) throws Exception {

		// Lifts the strict-mode ban on network calls for the calling thread on API levels above 9.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		HttpClient httpclient = null;
		try {

			this.json = "";

			// Only spaces are escaped here; the name, email and company were already URL-encoded
			// by the caller.
			pathSearch = Constants.replaceAll(pathSearch," ", "%20");

			// defaultHttpClient
			httpclient = new DefaultHttpClient();

			HttpGet httpGet = new HttpGet(pathSearch);

			HttpResponse httpResponse = httpclient.execute(httpGet);

			HttpEntity httpEntity = httpResponse.getEntity();
			InputStream is = httpEntity.getContent();

			try {
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(is));
				StringBuilder sb = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null) {
					// readLine strips line endings, so each line, the last one included, is
					// re-joined with a single newline.
					sb.append(line + "\n");
				}
				is.close();
				json = sb.toString();
			} catch (Exception e) {
				// A read failure is only logged, and the method then returns json as it stands,
				// the empty string set above.
				Log.e("Buffer Error", "Error converting result " + e.toString());
			}

			return json;
		}

		catch (Exception exp) {
			System.out.println(exp.getMessage());

			// On failure the client's connections are closed and an empty body is returned.
			httpclient.getConnectionManager().shutdown();

			return "";
		}

	}

	/**
	 * init ui
	 */
	private void initUi() {

		face = Typeface.createFromAsset(getApplicationContext().getAssets(),
				"fonticons.ttf");

		lato_bold_face = Typeface.createFromAsset(getApplicationContext()
				.getAssets(), "Lato-Bol.ttf");

		lato2_face = Typeface.createFromAsset(getApplicationContext()
				.getAssets(), "Lato-Reg.ttf");


		header_text=(TextView)findViewById(R.id.header_text);
		header_text.setText("Email This Job");
		header_text.setTypeface(lato2_face);

		if(EmailFrom.equals("Email Search Jobs List")){
			header_text.setText("Email Search Jobs List");

		}else if(EmailFrom.equals("Email This Job")){
			header_text.setText("Email This Job");

		}else if(EmailFrom.equals("Email JobsNearMe List")){
			header_text.setText("Email JobsNearMe List");

		}else if(EmailFrom.equals("Email Favorite Jobs")){
			header_text.setText("Email Favorite Jobs");

		}

		
		header_text.setTypeface(lato2_face);

		emailthis_text = (TextView) findViewById(R.id.emailthis_text);
		normal = (TextView) findViewById(R.id.normal);
		heading1 = (TextView) findViewById(R.id.heading1);
		heading2 = (TextView) findViewById(R.id.heading2);

		name = (TextView) findViewById(R.id.name);
		nameedit = (EditText)findViewById(R.id.nameedit);

		email = (TextView) findViewById(R.id.email);
		emailedit = (EditText)findViewById(R.id.emailedit);
		submit = (Button)findViewById(R.id.submit);

		emailthis_text.setTypeface( lato_bold_face);
		heading1.setTypeface( lato_bold_face);
		heading2.setTypeface( lato_bold_face);
	
		normal.setTypeface( lato2_face);
		name.setTypeface( lato2_face);
		nameedit.setTypeface( lato2_face);
		email.setTypeface(lato2_face);
		emailedit.setTypeface(lato2_face);
		submit.setTypeface( lato2_face);

		// List modes hide the single-job title and location views; the single-job mode fills them
		// from JobDescription.result.
		if (EmailFrom.equals("Email Search Jobs List")||EmailFrom.equals("Email JobsNearMe List")||EmailFrom.equals("Email Favorite Jobs")) {

			heading1.setVisibility(View.GONE);
			heading2.setVisibility(View.GONE);
			normal.setVisibility(View.GONE);

		}else{
			heading1.setText(JobDescription.result.get("title"));
			Constants.setLocationToAllLists(JobDescription.result.get("location"), heading2);
		}

		// Only list modes start their analytics session here; the single-job session starts in
		// doInBackground.
		try{
			if(EmailFrom.equals("Email Search Jobs List")){
				Constants.startSessionGA(EmailthisJob.this, "Email Search Results");
			}else if(EmailFrom.equals("Email JobsNearMe List")){
				Constants.startSessionGA(EmailthisJob.this, "Email Jobs near me - List");
			}else if(EmailFrom.equals("Email Favorite Jobs")){
				Constants.startSessionGA(EmailthisJob.this, "Email Favorite Jobs");
			}

		}catch (Exception e){}
		loderImage=(ImageView)findViewById(R.id.gif);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the analytics session started in initUi or doInBackground.
		Constants.stopSession();
	}


	class EmailAsync extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			// Cleared so the loader's UI runnable does not dismiss the dialog before this request
			// ends.
			isComple=false;

			ProgressDialog progressBar = new ProgressDialog(EmailthisJob.this);
			progressBar.setMessage("");
			progressBar.show();
			progressBar.setCancelable(false);
			progressBar.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			// The user cannot cancel the dialog, and its content is replaced with the lodrxml
			// layout after it is shown.
			progressBar.setContentView(R.layout.lodrxml);

			loderImage.setVisibility(View.VISIBLE);
			

			// Set before the thread starts, so the loop condition is true on its first check.
			isMain=true; 
			// cycles the loader frames until the request completes
			Thread th =new Thread(new Runnable() {
				private int j;



				@Override
				public void run() {
					while (isMain || progressBar.isShowing()) {  
						// Wraps the index; the frame is read later on the UI thread, which takes it
						// modulo the frame count.
						if (j == LODERIMAGE_IDS.length){
							j=0; 
						}		
						try {     
							// Each pass waits 100 ms and posts one UI update, so the frame changes
							// about ten times a second.
							Thread.sleep(100);	
							EmailthisJob.this.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// Once onPostExecute sets isComple, the next posted update
									// hides the loader and dismisses the dialog.
									if(isComple){

										loderImage.setVisibility(View.INVISIBLE);
										progressBar.dismiss();
										isMain=false;
									}
									try{
										loderImage.setImageResource(LODERIMAGE_IDS[j % LODERIMAGE_IDS.length]); 
									}catch(Exception ex){

									}

								}
							});

						} catch (Exception e) {
							e.printStackTrace();
						}
						j++;

					}
				}
			});
			th.start();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// List modes POST the job ids; otherwise a GET is built from Constants.EMAIL with
				// the job id, the name and email captured by the validators, and the trimmed
				// company name.
				if (EmailFrom.equals("Email Search Jobs List")||EmailFrom.equals("Email JobsNearMe List")||EmailFrom.equals("Email Favorite Jobs")) {
					result = getJsonData(postData());
				}else{
					Constants.startSessionGA(EmailthisJob.this, "Email This Job");
					result = getJsonData(getSearchResult(Constants.EMAIL+"&jobId="+JobDescription.result.get("jobId")+"&name="+URLEncoder.encode(nameedit_text, "UTF-8")+"&email="+URLEncoder.encode(emailedit_text, "UTF-8")+"&company="+URLEncoder.encode(JobDescription.list.get("companyName").trim().toString(), "UTF-8")));
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure, including a body without a success field, marks the attempt for the
				// retry toast.
				isEx = true;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// isComple is set first so the loader's UI runnable hides the image and dismisses the
			// dialog; the thread's loop ends once isMain is clear and the dialog is gone.
			isComple=true;
			isMain=false;
			if(!isEx){
				// An empty success text shows no dialog and leaves the screen open.
				if(!(EmailthisJob.this.result.length()==0)){
					AlertDialog.Builder builder = new AlertDialog.Builder(
							EmailthisJob.this);
					builder.setTitle(Constants.APPTITLE);
					builder.setMessage(EmailthisJob.this.result
							+ ".");
					builder.setNeutralButton("Ok",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// OK closes the activity after a successful send.
									finish();
								}
							});
					AlertDialog bdlg = builder.create();
					bdlg.show();

				}
			}else{
				// Reset so the next submit starts without the previous failure.
				isEx=false;
				Constants.showToast(EmailthisJob.this, "Please try again..");
			}
		}
	}


}
