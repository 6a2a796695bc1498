/*
 * Shows the user's saved favourite jobs, kept as one serialized List of string maps in the private
 * file sffavorite.txt. The list is read into the static list field by FavouritesAsync after
 * onCreate and again on every onResume. ResultsAdapter reads that field live for each row, so any
 * code that changes the list must set a new adapter. Tapping a row hands its map to
 * JobDescription, and each row's icon deletes that entry and rewrites the file. The share button's
 * menu emails, maps or sorts the list, and when the file yields no entries the activity finishes
 * with a toast.
 */
package com.welrira.family;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class Favourites extends BaseActivity {

    protected ResultsAdapter adapter;
    /**
     * Replaced by a new list on every load rather than refilled, so a reference taken before a
     * load keeps the old entries; ResultsAdapter, the share menu and FavouritesonMap all read it.
     */
    public static List<Map<String, String>> list;
    private ListView fav_listView;
    private TextView share_button, header_text, title;
    private Typeface face, lato_bold_face, lato2_face;
    /**
     * Set to true when the email menu action starts EmailthisJob with the whole list; nothing in
     * this class sets it back to false.
     */
    public static boolean isFavlList = false;
    public static boolean isFromFav = false;
    private boolean isFirstResume = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs an UnCaughtException instance as the default handler for every thread in the
        // process, not only for this screen.
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(this));
        // Must run before setContentView, because the platform rejects window features requested
        // after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Any exception during setup is swallowed, leaving whatever part of the screen was already
        // built.
        try {
            setContentView(R.layout.favourites);

            face = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonticons.ttf");
            initUi();
            Constants.startSessionGA(Favourites.this,"Favorite Jobs");

            // Loads the file off the UI thread, while onResume, which the platform calls after
            // onCreate, loads it again synchronously; both paths end by assigning list and setting
            // a fresh adapter.
            new FavouritesAsync().execute();

            fav_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1,
                                        int selectedIndex, long arg3) {

                    // Row positions equal indices in list because the adapter adds no header rows;
                    // the chosen map is handed over through the static JobDescription.result
                    // rather than the Intent.
                    final Map<String, String> result = list.get(selectedIndex);
                    JobDescription.result = result;
                    // Resets the static EmailthisJob.EmailFrom to the single-job value, because
                    // the email menu action below sets it to "Email Favorite Jobs".
                    EmailthisJob.EmailFrom = "Email This Job";
                    startActivity(new Intent(getApplicationContext(),
                            JobDescription.class));
                }
            });

        } catch (Exception ex) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both branches disable the transition animation. isFirstResume only records that the first
        // resume has passed.
        if(isFirstResume) {
            overridePendingTransition(0, 0);
            isFirstResume = false;
        }else{

            overridePendingTransition(0, 0);
        }

        try {
            // The fresh empty list is what deserializeData returns when the file is missing or
            // unreadable, so a first visit with no saved file takes the empty branch.
            list = new ArrayList<Map<String, String>>();
            list = deserializeData("sffavorite.txt", list);

                if (list.size() > 0) {
                    adapter = new ResultsAdapter(getApplicationContext());
                    fav_listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else {
                    // With no entries the screen closes, and a toast tells the user why.
                    finish();
                    Constants.showToast(Favourites.this,
                            "No Favorite Jobs found!");
                }
        } catch (Exception ein) {
            System.out.println("### FROM MAPRESULTS ###" + ein.toString());
        }

    }
    private void initUi()
    {
        fav_listView = (ListView) findViewById(R.id.fav_listView);
        face = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonticons.ttf");
        lato_bold_face = Typeface.createFromAsset(getApplicationContext().getAssets(), "Lato-Bol.ttf");
        lato2_face =  Typeface.createFromAsset(getApplicationContext().getAssets(), "Lato-Reg.ttf");
        header_text = (TextView) findViewById(R.id.header_text);
        header_text.setText("Favorite Jobs");
        header_text.setTypeface(lato2_face);

        share_button = (TextView) findViewById(R.id.share_button);
        // The button's text is taken from index 1 of Constants.getActualITEMS() and drawn with the
        // fonticons.ttf typeface set two lines below.
        share_button.setText(Constants.getActualITEMS().get(1));
        share_button.setTextColor(Color.WHITE);
        share_button.setTypeface(face);
        share_button.setVisibility(View.VISIBLE);

        share_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                        showDialogPoupup();

            }
        });
    }
    /**
     * Removes a file from the app's private files directory, which is the directory openFileInput
     * and openFileOutput use. A missing file or a failed delete is only logged and does not stop
     * the caller.
     */
    private void deletefile(String fileName)
    {
        File filesDir = getFilesDir();
        File file = new File(filesDir, fileName);
        System.out.println("get path.."+file.getAbsolutePath());
        if (file.exists()) {
            boolean deleted = file.delete();
            if (!deleted) {
                System.out.println("Deletion failed.");
            }else
                System.out.println("File deleted.");

        }else
            System.out.println("not..");
    }

    /**
     * Reads the favourites file on a background thread behind a progress dialog that cannot be
     * cancelled, then publishes the result on the UI thread.
     */
    class FavouritesAsync extends AsyncTask<Void, Void, Void> {
        private ProgressDialog dialog;
        private String url;
        private ResultsAdapter adapter;
        private List<Map<String, String>> loaded;

        @SuppressWarnings("deprecation")
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(Favourites.this);
            dialog.setMessage("Please wait..");
            dialog.show();
            dialog.setCancelable(false);

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                // Loads into this task's own list; onPostExecute makes it the shared static list
                // on the UI thread, where the adapter reads it.
                loaded = new ArrayList<Map<String, String>>();
                loaded = deserializeData(
                        "sffavorite.txt", loaded);
            } catch (Exception e) {

            }
            return null;

        }

        @Override
        protected void onPostExecute(final Void file_url) {
            super.onPostExecute(file_url);
            dialog.dismiss();
            list = loaded;

            if (list != null) {
                if (list.size() > 0) {
                    adapter = new ResultsAdapter(getApplicationContext());
                    fav_listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else {
                    // Same empty-list exit as onResume, so an empty file closes the screen from
                    // whichever path checks it.
                    finish();
                    Constants.showToast(getApplicationContext(),
                            "No Favorite Jobs found!");
                }
            }

        }

    }

    /**
     * Reads one object from the private file and casts it to the list type. On a missing file or a
     * read error it logs and returns the caller's list unchanged; for example, on a first run with
     * no sffavorite.txt, the empty ArrayList passed in comes straight back. An object that is not
     * a List throws ClassCastException, which reaches the caller's catch block.
     */
    private List<Map<String, String>> deserializeData(String filename,
                                                      List<Map<String, String>> arrayList) {
        try {
            FileInputStream fis = openFileInput(filename);
            ObjectInputStream ois = new ObjectInputStream(fis);
            arrayList = (List<Map<String, String>>) ois.readObject();
            ois.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    /**
     * Writes the whole list as one serialized object, replacing the file's previous contents.
     * deserializeData must be able to read it back, so every map in the list must be Serializable.
     * Errors are only logged, so the file can then differ from the list on screen.
     */
    public void serializeData(String filename,
                              List<Map<String, String>> arrayList) {
        try {
            FileOutputStream fos = openFileOutput(filename, Context.MODE_PRIVATE);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.flush();
            oos.writeObject(arrayList);
            oos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one row per entry of the outer static list, reading that list on every call, and owns
     * the delete action of each row.
     */
    class ResultsAdapter extends BaseAdapter {

        private Context context;

        private LayoutInflater layoutInflater;
        /**
         * A single holder field is shared across calls; getView assigns it before each use, so it
         * refers to the row being bound.
         */
        private ViewHolder holder;
        private Typeface type, Select_face;

        public ResultsAdapter(Context context) {
            this.context = context;
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        /**
         * Returns the position itself, not the map; code here reads list directly instead.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {

            // Only new rows are inflated and styled. Recycled rows reuse the holder stored in
            // their tag and only have their text and listener rebound below.
            if (convertView == null) {
                Select_face = Typeface.createFromAsset(getApplicationContext()
                        .getAssets(), "selectfamily .ttf");
                convertView = layoutInflater.inflate(R.layout.favadapter, null);
                holder = new ViewHolder();

                holder.tt = (TextView) convertView
                        .findViewById(R.id.result_title);

                holder.icon2 = (ImageView) convertView
                        .findViewById(R.id.icon);
                // The layout has two icon views: the ImageView is hidden, and the font-based
                // TextViewPlus shows the glyph instead.
                holder.icon2.setVisibility(View.GONE);

                holder.icon = (TextViewPlus) convertView
                        .findViewById(R.id.icon2);

                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setText("h");
                holder.icon.setTextColor(Color.BLACK);
                holder.icon.setTypeface(Select_face);

                holder.pt = (TextView) convertView.findViewById(R.id.state);
                holder.bt = (TextView) convertView.findViewById(R.id.desc);
                holder.tt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                holder.pt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                holder.bt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);



                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Every entry must have "title", "location" and "descriptionTeaser" keys for the row
            // to fill.
            final Map<String, String> result = list.get(position);

            holder.tt.setText(Html.fromHtml(result.get("title")));

            Constants.setLocationToAllLists(
                    result.get("location"), holder.pt);

            // The teaser goes through HTML to plain text, has every character with code 65533
            // removed, and is trimmed. A result equal to the text "null" shows as blank; for
            // example, a stored teaser "null" passes all three steps unchanged and is then hidden.
            String d = result.get("descriptionTeaser");
            d = Html.fromHtml(d).toString();
            d =Constants.replaceAll(d, String.valueOf((char) 65533), "");
            d = d.trim();

            if (!d.equals("null")) {

                holder.bt.setText(Html.fromHtml(d.trim().toString()));
            } else {
                holder.bt.setText("");
            }

            holder.tt.setTypeface(lato2_face);
            holder.bt.setTypeface(lato2_face);
            holder.pt.setTypeface(lato2_face);
            // A new listener is set on every bind and captures this row's position, so a recycled
            // row deletes the entry it currently shows.
            holder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Favourites.this);
                    alertDialogBuilder.setTitle("Select Family");
                    alertDialogBuilder
                            .setMessage("Do you want to delet Favorite Job?")
                            .setCancelable(false)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                private ResultsAdapter adapter;
                                private Button numbertext;
                                private int fav_no;

                                public void onClick(DialogInterface dialog,int id) {

                                    if (list != null) {

                                        if (list.size() > 0) {
                                            // Deletes the file, removes the entry from the shared
                                            // list, then writes the shorter list back, so the file
                                            // matches the screen. For example, with three
                                            // favourites, confirming on row 1 removes index 1 and
                                            // saves two.
                                            deletefile("sffavorite.txt");
                                            list.remove(position);
                                            serializeData("sffavorite.txt", list);
                                            // A new adapter rebinds every row, so each icon
                                            // listener captures the shifted positions.
                                            adapter = new ResultsAdapter(getApplicationContext());
                                            fav_listView.setAdapter(adapter);
                                            adapter.notifyDataSetChanged();
                                            lato2_face = Typeface.createFromAsset(getApplicationContext().getAssets(),"Lato-Reg.ttf");

                                            // numbertext is looked up in this activity's layout.
                                            // The badge shows the count from
                                            // Constants.getFavourites, is hidden when that count
                                            // is zero, and is cleared and hidden when the call
                                            // throws.
                                            numbertext = (Button) findViewById(R.id.numbertext);
                                            numbertext.setTypeface(lato2_face);

                                            try {
                                                fav_no = Constants.getFavourites(Favourites.this);
                                                if (fav_no == 0) {

                                                    numbertext.setVisibility(View.GONE);

                                                } else {

                                                    numbertext
                                                            .setText(String.valueOf(fav_no));
                                                }
                                            } catch (Exception ex) {

                                                numbertext.setText("");
                                                numbertext.setVisibility(View.GONE);
                                            }

                                            // Deleting the last entry leaves nothing to show, so
                                            // the dialog closes, this screen finishes and Search
                                            // starts.
                                            if(list.size() == 0) {
                                                dialog.dismiss();
                                                finish();
                                                startActivity(new Intent(getApplicationContext(), Search.class));
                                            }

                                        } else {
                                            // An icon tapped while the list is already empty shows
                                            // a toast and starts MainActivity instead.
                                            Constants.showToast(
                                                    getApplicationContext(),
                                                    "No Favorite Jobs found!");

                                            startActivity(new Intent(
                                                    getApplicationContext(),
                                                    MainActivity.class));
                                        }

                                    }
                                }

                            }).setNegativeButton("No", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }

                    });

                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                }
            });

        return convertView;
    }

    class ViewHolder {
        TextView tt;
        TextView bt;
        TextView pt;
        ImageView showphoto;
        LinearLayout lLayout;
        TextView et;
        TextView way;
        TextViewPlus icon;
        ImageView icon2;
        TextView type;
    }
}


    /**
     * Menu for the share button, with actions picked by their index in items; each action first
     * closes the dialog.
     */
    protected void showDialogPoupup() {

        final CharSequence[] items = { "Email Job List", "Favorite Jobs on Map",
                "Sort Jobs By Alphabetical Order"};
        final Context context=getApplicationContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(
                this);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                switch (item) {
                    case 0:
                        dialog.dismiss();
                        // The flag, Results.list_results and the EmailFrom label are set as
                        // statics because the Intent carries no extras; every favourite is copied
                        // into the results list.
                        isFavlList = true;
                        Results.list_results.clear();
                        Results.list_results.addAll(list);
                        EmailthisJob.EmailFrom = "Email Favorite Jobs";
                        startActivity(new Intent(getApplicationContext(), EmailthisJob.class));
                        break;
                    case 1:

                        dialog.dismiss();
                        // FavouritesonMap reads Favourites.list directly, and its camera centres
                        // on the first entry with a location, so a sort changes where the map
                        // opens.
                        Constants.isResultPage = true;
                        startActivity(new Intent(context, FavouritesonMap.class));

                        break;

                    case 2:
                        dialog.dismiss();


                        // Sorts the shared list in place by title, ignoring case, so "barista"
                        // comes before "Cook"; every entry needs a non-null title. The new order
                        // is not written to the file, so the next onResume reload brings back the
                        // saved order.
                        Collections.sort(list, new Comparator<Map<String, String>>() {

                            @Override
                            public int compare(Map<String, String> lhs,Map<String, String> rhs) {
                                return lhs.get("title").compareToIgnoreCase(rhs.get("title"));
                            }


                        });

                        // A new adapter makes the list view redraw every row in the sorted order.
                        adapter =  new ResultsAdapter(getApplicationContext());
                        fav_listView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                        break;

                    case 3:
                        dialog.dismiss();
                        break;

                }
            }
        }).setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Constants.isEmail_list = false;
                dialog.dismiss();

            }
        });
        final AlertDialog bdlg = builder.create();
        bdlg.show();
    }



}
