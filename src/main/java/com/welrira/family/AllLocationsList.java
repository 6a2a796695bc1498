/*
 * Shows company locations fetched from a web service, grouped by a key, and opens a detail screen
 * for the group a user taps. onCreate sets up the screen, shows a progress dialog and starts
 * GetNearestBranchesTask. That task posts the request through postData and parses the XML into
 * many index-aligned lists. Its onPostExecute then builds the sorted, distinct group keys that
 * Viewadapter shows as one row per key with a count. Tapping a row copies every matching location
 * into the static lists and starts CompanyDetails with a city and state. The static companyname
 * must be set before this activity starts, because both the title and the request read it.
 */
package com.welrira.family;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class AllLocationsList extends BaseActivity{
	
     /**
      * Read for the title and the request query. postData rewrites "All" to "all" in place, so the
      * change carries over to later instances.
      */
     static String companyname;
     ListView listView;
     /**
      * These static lists are refilled on every row click and are shared by all instances of this
      * activity.
      */
     static ArrayList<String> mCompanynameonlynew=new ArrayList<String>();
     static ArrayList<String> mCompanyNameNew=new ArrayList<String>();
     static ArrayList<String> mCompanyAddressNew=new ArrayList<String>();
     static ArrayList<String> mCompanyPhoneNew=new ArrayList<String>();
     static ArrayList<String> mCompanyMapsLinkNew=new ArrayList<String>();
     static ArrayList<String> mCompanyCityNew=new ArrayList<String>();
     static ArrayList<String> mCompanyZipNew=new ArrayList<String>();
     static ArrayList<String> mCompanyEmailNew=new ArrayList<String>();
     static ArrayList<String> mCompanyLatNew=new ArrayList<String>();
     static ArrayList<String> mCompanyLongNew=new ArrayList<String>();
     static ArrayList<String> mCompanyStateNew=new ArrayList<String>();
     static ArrayList<String> mCompanyCityStateNew=new ArrayList<String>();
     String name;
     String nameonly;
	/**
	 * Every per-location list below gets exactly one entry per parsed element, so index i in each
	 * list refers to the same location. The click handler relies on this alignment.
	 */
	ArrayList<String> mCompanyName=new ArrayList<String>();
	ArrayList<String> mCompanyAddress=new ArrayList<String>();
	ArrayList<String> mCompanyPhone=new ArrayList<String>();
	ArrayList<String> mCompanyMapsLink=new ArrayList<String>();
	ArrayList<String> mCompanyCity=new ArrayList<String>();
	ArrayList<String> mCompanyZip=new ArrayList<String>();
	ArrayList<String> mCompanyEmail=new ArrayList<String>();
	ArrayList<String> mCompanyLat=new ArrayList<String>();
	ArrayList<String> mCompanyLong=new ArrayList<String>();
	ArrayList<String> mCompanyState=new ArrayList<String>();
	ArrayList<String> mCompanynameonly=new ArrayList<String>();
	ArrayList<String> mCompanyStateTemp=new ArrayList<String>();
	/**
	 * Holds the distinct group keys in case-insensitive order and is rebuilt in onPostExecute. It
	 * backs the adapter, so a row position indexes it.
	 */
	ArrayList<String> mCompanyStateNoDupli=new ArrayList<String>();
	ArrayList<String> mCompanynewCity=new ArrayList<String>();
	/**
	 * Holds every element's group key, sorted, with duplicates kept so the adapter can count how
	 * many locations share a key.
	 */
	ArrayList<String> mCompanynewState=new ArrayList<String>();
	ArrayList<String> mCompanynewCityNoDupli=new ArrayList<String>();
	
	/**
	 * Holds one (group key from child 10, city from child 4) pair per element. The other *City
	 * lists hold (field, city) pairs. A pair falls back to ("", "") when either child is empty.
	 */
	ArrayList<Pair<String, String>> mCompanyStateCity = new ArrayList<Pair<String, String>>();
	
	ArrayList<Pair<String, String>> mCompanyNameCity = new ArrayList<Pair<String, String>>();
	
	ArrayList<Pair<String, String>> mCompanyAddressCity = new ArrayList<Pair<String, String>>();
	
	ArrayList<Pair<String, String>> mCompanyPhoneCity = new ArrayList<Pair<String, String>>();
	
	ArrayList<Pair<String, String>> mCompanyMapsLinkCity = new ArrayList<Pair<String, String>>();
	
	ArrayList<Pair<String, String>> mCompanyZipCity = new ArrayList<Pair<String, String>>();
	
	ArrayList<Pair<String, String>> mCompanyEmailCity = new ArrayList<Pair<String, String>>();
	
	ArrayList<Pair<String, String>> mCompanyLatCity = new ArrayList<Pair<String, String>>();
	
	ArrayList<Pair<String, String>> mCompanyLongCity = new ArrayList<Pair<String, String>>();
	 ProgressDialog dialog;
	 
	
	ArrayList<String> valuesList=new ArrayList<String>();
	 MyLocation myLocation;
	 Double latitude,longitude;
	 String reference;
	 String address;
	 private TextView header_text;
	 String state,zip,phone,email,lat,lon,citysate;
	 
		private Typeface lato_face;


		ArrayList<String> excludedAddress = new ArrayList<String>();

	/**
	 * The Handler is created on the UI thread, so posting updateResults runs the toast there.
	 */
	final Handler handler = new Handler();
	final Runnable updateResults = new Runnable() {
		@Override
		public void run() {
			updateResultsInUi();
		}
	};
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
 
        // Installs the handler for every thread in the process, not just this activity.
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(this));
        // Window features must be requested before setContentView, so this order is required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.showbranches);
       
        myLocation = new MyLocation();
        
        locationClick();
        
        
        
        TextView titleHead = (TextView) findViewById( R.id.resultshead );
		// If the static companyname is null here, the title reads "null Locations".
		titleHead.setText(companyname+" Locations");
		lato_face = Typeface.createFromAsset(getApplicationContext()
				.getAssets(), "Lato-Reg.ttf");
		titleHead.setTypeface(lato_face);
		header_text = (TextView) findViewById(R.id.header_text);
		header_text.setText("Locations");
		
        listView=(ListView) findViewById(R.id.list);
        listView.setCacheColorHint( 0 );
		listView.setTextFilterEnabled( true );
		listView.setDividerHeight(1);
		listView.setDrawSelectorOnTop(true);	
          
        excludedAddress.add("100 Example Ave # 200, Springfield");
		 excludedAddress.add("200 Sample Rd # 140, Riverton");
		 excludedAddress.add("300 Demo St # 2040, Lakeside");
		 excludedAddress.add("400 Test Blvd # 275, Hillview");
		 excludedAddress.add("500 Placeholder Rd # 200, Fairfield");
        // Stays up until onPostExecute dismisses it, and touches outside the dialog do not cancel
        // it.
        dialog = new ProgressDialog(this);
        dialog.setCanceledOnTouchOutside(false);
		dialog.setMessage("Please wait..");
        dialog.show();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The static lists are cleared first so that each click reflects only the tapped
				// group.
				mCompanyNameNew.clear();
				mCompanyAddressNew.clear();
				mCompanyZipNew.clear();
				mCompanyPhoneNew.clear();
				mCompanyLatNew.clear();
				mCompanyLongNew.clear();
				mCompanyStateNew.clear();
				mCompanyCityStateNew.clear();
				mCompanynameonlynew.clear();
				try {

					// The row label is the group key, and city becomes everything from its first
					// space on, space included: "AB Cd" gives " Cd". If there is no space, indexOf
					// gives -1, substring throws, and the empty catch ends the click with no
					// effect.
					String city=mCompanyStateNoDupli.get(position).toString();
					int j=city.indexOf(" ");
					city=city.substring(j, city.length());

					// Scans all elements in parse order and copies each one whose key matches the
					// tapped row. Because the parallel lists share index i, the fields of one
					// location stay together. After the loop the scalar fields hold the last
					// match.
					for (int i = 0; i<mCompanyStateCity.size(); i++) {

						if (mCompanyStateCity.get(i).first.equals(mCompanyStateNoDupli.get(position))
								){
							name=mCompanyNameCity.get(i).first;
							nameonly=mCompanynameonly.get(i);
							address=mCompanyAddressCity.get(i).first;
							zip=mCompanyZipCity.get(i).first;
							phone=mCompanyPhoneCity.get(i).first;
							lat=mCompanyLatCity.get(i).first;
							lon=mCompanyLongCity.get(i).first;
							state=mCompanyState.get(i).toString();
							citysate=mCompanyCity.get(i).toString();
							
					
							mCompanynameonlynew.add(nameonly);
							mCompanyNameNew.add(name);
							mCompanyAddressNew.add(address);
							mCompanyZipNew.add(zip);
							mCompanyPhoneNew.add(phone);
							mCompanyLatNew.add(lat);
							mCompanyLongNew.add(lon);
							mCompanyStateNew.add(state);
							mCompanyCityStateNew.add(citysate);
						}

						
						
					
				}
				
				// The state passed on is the child-12 value of the last matched element.
				if (address.equals("") && city.equals("") && zip.equals("") && state.equals("") ) {
					Toast.makeText(getApplicationContext(), "No data available.", Toast.LENGTH_LONG).show();
				}
				else
				{
					Intent a = new Intent(getApplicationContext(), CompanyDetails.class);
					a.putExtra("city", city);
					a.putExtra("state", state);
					startActivity(a);
				}

				} 
				
				
				catch (Exception e)
				{
				}
			}
		});
        
        // Execute Thread
        new GetNearestBranchesTask(this.getApplicationContext()).execute((Void) null);
 
    }
	private void locationClick() {
		
		// Requests the current location, which is delivered to locationResult.
		myLocation.getLocation(this, locationResult);

	}

	public MyLocation.LocationResult locationResult = new MyLocation.LocationResult() {

		@Override
		public void gotLocation(Location location) {

			System.out.println("location is"+location);

			// A null location leaves latitude and longitude at their previous values, which are
			// null if no location has arrived yet.
			if (location != null) {
				latitude = location.getLatitude();
				longitude = location.getLongitude();
			}

		}
	};
	/**
	 * Runs on the UI thread when updateResults is posted to handler. The catch stops a toast
	 * failure from propagating.
	 */
	private void updateResultsInUi() {

		try {
			Toast.makeText(getApplicationContext(), "Can't find your location., try again", Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
		}
	}
    /**
     * Fetches and parses the location XML off the UI thread, filling the activity's lists.
     * onPostExecute then derives the grouping and attaches the adapter. The returned Bundle is
     * always empty.
     */
    public class GetNearestBranchesTask extends AsyncTask<Void, Void, Bundle> {
    	String strRes;
		private Context ctx;
		String nodeValue="";
		String[] resultValues;
		public GetNearestBranchesTask(Context applicationContext) {
			ctx = applicationContext;
		}
 
		protected void onPreExecute(){
	    
		}
		
		@Override
		protected Bundle doInBackground(Void... params) {
			Bundle b = new Bundle();
			try {
					
					// Empties the list filled in onCreate before the request runs.
					excludedAddress.clear();
					
						// postData returns "" on any network failure. Parsing "" throws, so the
						// catch below leaves every list empty and onPostExecute then finishes the
						// activity.
						strRes = postData();
	
					DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
					DocumentBuilder db = dbf.newDocumentBuilder();
					InputSource is = new InputSource();
					is.setCharacterStream(new StringReader(strRes));
					Document doc = db.parse(is); 
					// Each selectCompany element is one location.
					NodeList nodeLst = doc.getElementsByTagName("selectCompany");
					System.out.println("length is"+nodeLst.getLength());
					for (int s = 0; s < nodeLst.getLength(); s++) {
						 
						Node fstNode = nodeLst.item(s);
						
						if (fstNode.getNodeType() == Node.ELEMENT_NODE) {
							
							Element fstElmnt = (Element) fstNode;
							
							
								 // Children are read by position: 0 address, 2 name, 4 city, 6
								 // name-only, 7 email, 8 latitude, 9 longitude, 10 group key, 11
								 // phone, 12 state, 13 zip. getChildNodes counts whitespace text
								 // nodes too, so these indexes hold only when the child elements
								 // are not separated by whitespace. An empty child adds "" so the
								 // lists stay aligned. A missing position makes item() return
								 // null, and the next call throws, ending the whole loop.
								 if(fstElmnt.getChildNodes().item(6).getChildNodes().getLength()!=0){
								
									mCompanynameonly.add(fstElmnt.getChildNodes().item(6).getChildNodes().item(0).getNodeValue());
							        }else{
							mCompanynameonly.add("");
							    }
				 	
						              if(fstElmnt.getChildNodes().item(2).getChildNodes().getLength()!=0){
								
								   mCompanyName.add(fstElmnt.getChildNodes().item(2).getChildNodes().item(0).getNodeValue());
								
							      }else{
								mCompanyName.add("");
							          }
							
						              if(fstElmnt.getChildNodes().item(0).getChildNodes().getLength()!=0){
						    
							   mCompanyAddress.add(fstElmnt.getChildNodes().item(0).getChildNodes().item(0).getNodeValue());
							
						              }else{
						
						    mCompanyAddress.add("");
						              }
						    
						    if(fstElmnt.getChildNodes().item(12).getChildNodes().getLength()!=0){
						    
							   mCompanyState.add(fstElmnt.getChildNodes().item(12).getChildNodes().item(0).getNodeValue());
						              }else{
							mCompanyState.add("");
						              }
						    
						    if(fstElmnt.getChildNodes().item(4).getChildNodes().getLength()!=0){
						    	
							   mCompanyCity.add(fstElmnt.getChildNodes().item(4).getChildNodes().item(0).getNodeValue());
						    }else{
						    	mCompanyCity.add("");
						    }
						    if(fstElmnt.getChildNodes().item(13).getChildNodes().getLength()!=0){
						    	
							   mCompanyZip.add(fstElmnt.getChildNodes().item(13).getChildNodes().item(0).getNodeValue());
						    }else{
						    
						    	mCompanyZip.add("");
						    }
						    if(fstElmnt.getChildNodes().item(11).getChildNodes().getLength()!=0){
						    	
							   mCompanyPhone.add(fstElmnt.getChildNodes().item(11).getChildNodes().item(0).getNodeValue());
						    }else{
						    	mCompanyPhone.add("");
						    }
						    if(fstElmnt.getChildNodes().item(7).getChildNodes().getLength()!=0){
						    	
							   mCompanyEmail.add(fstElmnt.getChildNodes().item(7).getChildNodes().item(0).getNodeValue());
						    }else{
						    	mCompanyEmail.add("");
						    }
						    if(fstElmnt.getChildNodes().item(8).getChildNodes().getLength()!=0){
							   mCompanyLat.add(fstElmnt.getChildNodes().item(8).getChildNodes().item(0).getNodeValue());
						    }else{
						    	mCompanyLat.add("");
						    }
						    if(fstElmnt.getChildNodes().item(9).getChildNodes().getLength()!=0){
							   mCompanyLong.add(fstElmnt.getChildNodes().item(9).getChildNodes().item(0).getNodeValue());
						    }else{
						    	mCompanyLong.add("");
						    }
						   

						    // Each pair reads two children directly, so an empty key or empty city
						    // throws and the pair becomes ("", ""). One pair is still added per
						    // element, which keeps these lists aligned with the single-field lists
						    // above.
						    try{
						    	
							     mCompanyStateCity.add(new Pair( fstElmnt.getChildNodes().item(10).getChildNodes().item(0).getNodeValue(),fstElmnt.getChildNodes().item(4).getChildNodes().item(0).getNodeValue()));

						    }catch(Exception err1){
								    
						    	mCompanyStateCity.add(new Pair( "",""));
							    
						    }
						    try{
							     mCompanyNameCity.add(new Pair( fstElmnt.getChildNodes().item(2).getChildNodes().item(0).getNodeValue(),fstElmnt.getChildNodes().item(4).getChildNodes().item(0).getNodeValue()));

							    }catch(Exception err1){
						    	mCompanyNameCity.add(new Pair( "",""));
							    }
						    try{
							     mCompanyAddressCity.add(new Pair( fstElmnt.getChildNodes().item(0).getChildNodes().item(0).getNodeValue(),fstElmnt.getChildNodes().item(4).getChildNodes().item(0).getNodeValue()));

							    }catch(Exception err1){
						    	mCompanyAddressCity.add(new Pair( "",""));
							    }
						    try{
							     mCompanyZipCity.add(new Pair( fstElmnt.getChildNodes().item(13).getChildNodes().item(0).getNodeValue(),fstElmnt.getChildNodes().item(4).getChildNodes().item(0).getNodeValue()));

							    }catch(Exception err1){
						    	mCompanyZipCity.add(new Pair( "",""));
							    }
						    try{
							     mCompanyPhoneCity.add(new Pair( fstElmnt.getChildNodes().item(11).getChildNodes().item(0).getNodeValue(),fstElmnt.getChildNodes().item(4).getChildNodes().item(0).getNodeValue()));

							    }catch(Exception err1){
						    	mCompanyPhoneCity.add(new Pair( "",""));
							    }
						    try{
							     mCompanyEmailCity.add(new Pair( fstElmnt.getChildNodes().item(7).getChildNodes().item(0).getNodeValue(),fstElmnt.getChildNodes().item(4).getChildNodes().item(0).getNodeValue()));

							    }catch(Exception err1){
						    	mCompanyEmailCity.add(new Pair( "",""));
							    }
						    try{
							     mCompanyLatCity.add(new Pair( fstElmnt.getChildNodes().item(8).getChildNodes().item(0).getNodeValue(),fstElmnt.getChildNodes().item(4).getChildNodes().item(0).getNodeValue()));

							    }catch(Exception err1){
						    	 mCompanyLatCity.add(new Pair( "",""));
							    }
						    try{
							     mCompanyLongCity.add(new Pair( fstElmnt.getChildNodes().item(9).getChildNodes().item(0).getNodeValue(),fstElmnt.getChildNodes().item(4).getChildNodes().item(0).getNodeValue()));

							    }catch(Exception err1){
						    	mCompanyLongCity.add(new Pair( "",""));
							    }

						}

						}
			
			} catch (Exception e) {
				// Any failure lands here, and the lists keep whatever was appended before it.
				e.printStackTrace();
				}
			return b;
		}
		 
		/**
		 * Runs on the UI thread, so the dialog and list view can be touched here.
		 */
		protected void onPostExecute(Bundle b) {
			
			dialog.dismiss();
			
			for(int i = 0; i<mCompanyStateCity.size();i++){
					mCompanynewState.add(mCompanyStateCity.get(i).first);
			  }
			  
			 
			  // Sorts case-insensitively, and "" keys sort first: ["b", "", "A", "b"] becomes ["",
			  // "A", "b", "b"].
			  Collections.sort(mCompanynewState, new Comparator<String>() {
		             public int compare(String s1, String s2) {
		                 return s1.compareToIgnoreCase(s2);
		             }});
		  
			  // LinkedHashSet drops repeats but keeps the sorted order, giving ["", "A", "b"] for
			  // the example above.
			  Set<String> set = new LinkedHashSet<String>(mCompanynewState);
	           mCompanyStateNoDupli = new ArrayList<String>(set);
	           
	           
	           
	           // Builds the same distinct keys again, re-sorted because HashSet order is
	           // undefined.
	           HashSet<String> hs = new HashSet<String>(mCompanynewState);
	           
	          ArrayList<String> myStringArrayList = new ArrayList<String>(hs);
	          
	        	Collections.sort(myStringArrayList, new Comparator<String>() {
	 	            public int compare(String s1, String s2) {
	 	                return s1.compareToIgnoreCase(s2);
	 	            }});
	        	
	        	// For each key in order, appends that key's cities in sorted order, so
	        	// mCompanynewCity groups cities by key. The deduplicated copy keeps only the first
	        	// occurrence of each city.
	        	for(int i=0;i<myStringArrayList.size();i++){
	    	    	
	    	         ArrayList<String> cities = new ArrayList<String>();
	    	    	 for(int j =0; j<mCompanyStateCity.size();j++){
	    	    		
	    	    		 String state=myStringArrayList.get(i).toString();
	    	    		 String pairState=mCompanyStateCity.get(j).first;
	    	    		 
	    	    		  if(pairState.equals(state)){
	    	    			  cities.add(mCompanyStateCity.get(j).second);
	    	    		  }
	    	    	 }
	    	       Collections.sort(cities, new
				 Comparator<String>() {
				 
				 public int compare(String s1,
				 String s2) { return
				 s1.compareToIgnoreCase(s2); }});
	    	      
	    	    	 mCompanynewCity.addAll(cities);
	    	    	
	    	    }

		 Set<String> set1 = new
				  LinkedHashSet<String>(mCompanynewCity);
		  
		  
				  mCompanynewCityNoDupli = new
				  ArrayList<String>(set1);
			
			listView.setAdapter(new Viewadapter(getApplicationContext()));
	
		
		// No parsed elements means the response was empty or failed, so the activity closes and
		// shows a toast.
		if(mCompanyName.size()==0)
		{
			finish();
			Toast.makeText(getApplicationContext(),"Acme Recruiting currently has no offices within your location", Toast.LENGTH_SHORT).show();
		}
		}
	
	

	}
	 
	
	/**
	 * Shows one row per distinct group key, labelled with the number of locations under that key.
	 */
	public class Viewadapter extends BaseAdapter {
		private LayoutInflater mInflater ;
		boolean	check=false;
		String resultis;
		int daysDiff=0;
		public Viewadapter(Context context) {
		
			mInflater = LayoutInflater.from(context);
		}
		public int getCount() {
		
			// The row count is the number of distinct keys, so positions index
			// mCompanyStateNoDupli.
			return mCompanyStateNoDupli.size();

		}

		public Object getItem(int position) {
		
			// Returns the position itself rather than a data object.
			return position;
		}

		public long getItemId(int position) {
		
			return position;
		}

		/**
		 * Reuses convertView when one is given. holder is a field, so it is reassigned on every
		 * call before use.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.brancheslayout, null);
				holder = new ViewHolder();
				
				holder.title = (TextView) convertView.findViewById(R.id.companyname);
				// The title view is hidden at inflation, so text set on it later does not appear.
				holder.title.setVisibility(View.GONE);
				holder.address = (TextView) convertView.findViewById(R.id.address);
				holder.city = (TextView) convertView.findViewById(R.id.cityname);
				holder.zipcode = (TextView) convertView.findViewById(R.id.zipcode);
				
				holder.listlayout=(LinearLayout) convertView.findViewById(R.id.listlayout);
				holder.phone = (TextView) convertView.findViewById(R.id.phone);
				holder.email= (TextView) convertView.findViewById(R.id.emailaddress);
				holder.today = (TextView) convertView.findViewById(R.id.applytobranch);
			
				convertView.setTag(holder);
			}
			else {
				
				holder = (ViewHolder) convertView.getTag();
			}
			int count=0;
			

			 // Counts how often this row's key occurs in the full sorted key list. With ["A", "b",
			 // "b"], row "b" gets 2 and shows "b(2)", while a count of 1 shows the bare key.
			 for (int i = 0; i<mCompanynewState.size(); i++) {
		        	
		        if (mCompanyStateNoDupli.get(position).equals(mCompanynewState.get(i))) {
		         count++;
		        }
		 	      }
			    
			  System.out.println("name size"+mCompanyName.size());
			 
			holder.title.setText(mCompanyNameCity.get(position).first);
			holder.title.setTypeface(lato_face);
			if(count==1){
				holder.city.setText(mCompanyStateNoDupli.get(position));
			}else{
				holder.city.setText(mCompanyStateNoDupli.get(position)+"("+count+")");
			}
						
			holder.zipcode.setText(" ");
			
			// The empty-key row, which holds locations whose key or city was missing, is hidden.
			if(mCompanyStateNoDupli.get(position).equals("")){
				holder.listlayout.setVisibility(View.GONE);
			}else{
				holder.listlayout.setVisibility(View.VISIBLE);
			}
			// Since "" sorts first, any hidden row is at the top. The negative top padding of 50
			// pixels pulls the list up whenever such a row is present.
			if(mCompanyStateNoDupli.contains("")){
				listView.setPadding(0, -50, 0, 0);
			}else{
				listView.setPadding(0, 0, 0, 0);
			}
				
			
				return convertView;
		
			}
		
		
		


		class ViewHolder {
		     TextView title;
		     TextView today;
		     TextView address;
		     TextView city;
		     TextView zipcode;
		     TextView phone;
		     TextView email;
		     ImageView icon ;
		     LinearLayout listlayout;
		}
		ViewHolder holder;
		
		
		}
	
	
	
	/**
	 * Posts to the location service with companyname as the query and returns the body as a
	 * string, or "" if the request or the read fails. It is called from doInBackground, so it runs
	 * off the UI thread. A null companyname throws at the equals check, and the task's catch
	 * absorbs that.
	 */
	public String postData() {
		String response = "";
		
		
		HttpClient httpclient = new DefaultHttpClient();
		// "All" is sent in lowercase, and the static field itself is changed.
		if(companyname.equals("All")){
			companyname="all";
		}
		String postURL = "http://service.example/nativeService/sendLocation?company="+companyname;
		// replaceAll takes a regex, but a single space matches literally, so "Blue Sky" becomes
		// "Blue%20Sky".
		postURL=postURL.replaceAll(" ", "%20");
		HttpPost httppost = new HttpPost(postURL);
		System.out.println("post request"+postURL);
		
		
		try {
			HttpResponse resp = httpclient.execute(httppost);
			HttpEntity r_entity = resp.getEntity();

			
			String xmlString = EntityUtils.toString(r_entity);
			response = xmlString;

			System.out.println("response"+resp);
			
			
			
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		}  catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}
	 @Override
		public void onResume() {
			super.onResume();
			// Passing zero for both animation ids turns off the transition when this screen
			// appears or leaves.
			overridePendingTransition(0, 0);
		}
		@Override
		protected void onPause() {
			super.onPause();
			overridePendingTransition(0, 0);
		}
		@Override
		protected void onDestroy() {
			super.onDestroy();
		}
}
