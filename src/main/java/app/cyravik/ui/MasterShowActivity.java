/*
 * Shows one video category as a scrolling list and hosts the app's two-level navigation drawer
 * around it. onCreate reads the category key from the launching intent, wires the drawer rows and
 * toolbar icons to onClick, and starts two Volley requests: categoryVideos fills the list shared
 * with Master_datashow_Ad, and notificationStatus sets the badge. Drawer category rows relaunch
 * this activity with another key, while account rows swap fragments into a container through
 * replaceFragment, which hides the list until Back empties the fragment back stack. The field
 * fragment records the last fragment shown so that a repeated tap on the same row does nothing,
 * and logoutService handles sign-out.
 */
package app.cyravik.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.cyravik.R;
import app.cyravik.adapter.Master_datashow_Ad;
import app.cyravik.appConfig.AppController;
import app.cyravik.appConfig.DoubleDrawerView;
import app.cyravik.base.BaseActivity;
import app.cyravik.fragment.Create_Podium_Fragment;
import app.cyravik.fragment.EditPodiumFragment;
import app.cyravik.fragment.Following_Fragment;
import app.cyravik.fragment.HomeFragment;
import app.cyravik.fragment.Liked_Video_Fragment;
import app.cyravik.fragment.MyPodium_Fragment;
import app.cyravik.fragment.Notification_song;
import app.cyravik.fragment.PodiumFragment;
import app.cyravik.fragment.PopularVideosFragment;
import app.cyravik.fragment.UserProfileFragment;
import app.cyravik.fragment.Watch_HistoryFragment;
import app.cyravik.model.Nevigation;
import app.cyravik.model.Trailerbbeans;
import app.cyravik.user.LoginActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for every wired view, so each clickable view id needs a matching case
 * in onClick or its taps are ignored.
 */
public class MasterShowActivity extends BaseActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {

    RecyclerView.LayoutManager mLayoutManager;
    ImageView mDView,mSearch,mNotification, img_appname,imUploadvideo;
    LinearLayout lTrailer,lcomedy,lTvshow,lNews,lSport,lEntertainment,lmovie,lWhatapp,lTending,lPodium,mMyaccount,lHelp,lpolices,labout,lshareApp;
    LinearLayout subWatchHistory,subCreatePodium,subLikedVideo,subprofile,subfollowing,subSignout,subpodium,subEditPodium;
    TextView tvSignout;
    RelativeLayout backNevigation;
    DrawerLayout mDrawerLayout;
    private static final String TAG = Welcome.class.getSimpleName();
    private RecyclerView recyclerView;
    private NavigationView settingsNavigationView;
    private NavigationView mainNavigationView;
    AVLoadingIndicatorView avi;
    private List<Nevigation> nevigationList;
    HomeFragment hFragment=new HomeFragment();
    /**
     * Last fragment handed to replaceFragment; onClick tests its type to skip re-showing the
     * screen already on top, and onBackPressed resets it to null.
     */
    private Fragment fragment = null;
    /**
     * category holds the key from the intent with spaces encoded, ready to append to the request
     * query string.
     */
    String status, category;
    TextView badge_notification_txt,tv_category;
    /**
     * Count text from the last notification response, kept so the badge shows exactly what the
     * server sent.
     */
    String notification_count;
    private DoubleDrawerView doubleDrawerView;
    /**
     * Backing list owned by this activity and passed to the adapter, so appending here and calling
     * notifyDataSetChanged is how new rows reach the screen.
     */
    List<Trailerbbeans> mTvShowsbbeans;
    Master_datashow_Ad mCategoryAdapter;
    MainActivity ma = new MainActivity();
    /**
     * Type codes for getOutputMediaFile; any other value makes it return null.
     */
    public static final int MEDIA_TYPE_GALLERY_VIDEO = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;
    // Gallery activity result
    private static final int GALLERY_CAPTURE_VIDEO_REQUEST_CODE = 100;
    // Camera activity result
    private static final int CAMERA_CAPTURE_VIDEO_REQUEST_CODE = 200;

    private static final int TIME_DELAY = 2000;
    private static long mBackPressed = 0;
    /**
     * Destination chosen in selectImage for the captured or picked video; it is saved in
     * onSaveInstanceState so it outlives the activity being recreated while the camera or gallery
     * is in front.
     */
    private Uri fileUri;

    /*
     * Returning image / video
     */
    private static File getOutputMediaFile(int type) {
        // External sdcard location
        File mediaStorageDir = new File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Android File Upload");

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            // mkdirs returns false when the folder cannot be made, and then no file path is
            // returned at all.
            if (!mediaStorageDir.mkdirs()) {
                Log.d(TAG,"Oops! Failed create "
                        + "Android File Upload" + " directory");
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());
        // The name is built from a second-resolution timestamp, so two calls of the same type
        // within one second produce the same path.
        File mediaFile;
        // Type 1 gets the prefix "IMG_" and type 2 "VID_", both with an .mp4 extension, for
        // example "VID_" plus the timestamp plus ".mp4".
        if (type == MEDIA_TYPE_GALLERY_VIDEO) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_" + timeStamp + ".mp4");
        } else if (type == MEDIA_TYPE_VIDEO) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "VID_" + timeStamp + ".mp4");
        } else {
            // Unknown type codes fall through to null rather than a default name.
            return null;
        }

        return mediaFile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_show);
        // Category heading; it is filled from the server response, not from the intent key.
        tv_category = findViewById(R.id.category_txt);

        // Two-level drawer: the outer level lists categories and the inner level, opened from the
        // account row, lists user pages.
        doubleDrawerView = findViewById(R.id.double_drawer_view);
        mainNavigationView = findViewById(R.id.category_navigation_view);
        settingsNavigationView = findViewById(R.id.useraccount_navigation_view);
        backNevigation = findViewById(R.id.back_layout);
        imUploadvideo=findViewById(R.id.videocam_img);

        mDrawerLayout = findViewById(R.id.drawer_layout);
        mDView = findViewById(R.id.toolbar_ivDrawer);
        mSearch = findViewById(R.id.account_img);
        mNotification = findViewById(R.id.notificationWell_img);
        img_appname = findViewById(R.id.appname_img);

        lTrailer=findViewById(R.id.trailer_layout);
        lcomedy=findViewById(R.id.comedy_layout);
        lTvshow=findViewById(R.id.tvshow);
        lNews=findViewById(R.id.news_layuot);
        lSport=findViewById(R.id.sport_layuot);
        lEntertainment=findViewById(R.id.entertainment_layuot);
        lmovie=findViewById(R.id.movies_layuot);
        lWhatapp=findViewById(R.id.whatsapp_layuot);
        lTending=findViewById(R.id.trending_layuot);
        lshareApp=findViewById(R.id.shareapp_layuot);
        lPodium = findViewById(R.id.podium_layuot);
        mMyaccount = findViewById(R.id.myAccount_layuot);
        lHelp = findViewById(R.id.help_layuot);
        lpolices = findViewById(R.id.policies_layuot);
        labout = findViewById(R.id.about_layuot);

        subWatchHistory=findViewById(R.id.watchhistory_layuot);
        subCreatePodium=findViewById(R.id.createpodium_layout);
        subLikedVideo=findViewById(R.id.likevideo_layuot);
        subprofile=findViewById(R.id.pfrofile_layout);
        subfollowing=findViewById(R.id.following_layuot);
        subSignout=findViewById(R.id.signout_layuot);
        tvSignout = findViewById(R.id.signout_txt);
        // The sign row's label follows the stored "islogin" flag at creation time; logoutService
        // updates it after a successful sign-out.
        tvSignout.setText(AppController.getInstance().getKeyBoolean("islogin") ? "Sign out" : "Sign in");
        badge_notification_txt = findViewById(R.id.badge_notification_txt);
        subpodium = findViewById(R.id.podium_layout);
        subEditPodium = findViewById(R.id.editpodium_layuot);

        // A stored podium id means the user already owns a podium, so the create row is hidden and
        // the edit row shown in its place.
        if (AppController.getInstance().getKeyString("podiumid")!=null){
            subCreatePodium.setVisibility(View.GONE);
        }
        if (AppController.getInstance().getKeyString("podiumid")!=null){
            subEditPodium.setVisibility(View.VISIBLE);
        }
        img_appname.setOnClickListener(this);
        subSignout.setOnClickListener(this);
        imUploadvideo.setOnClickListener(this);
        mDView.setOnClickListener(this);
        mSearch.setOnClickListener(this);
        mNotification.setOnClickListener(this);
        backNevigation.setOnClickListener(this);


        lTrailer.setOnClickListener(this);
        lcomedy.setOnClickListener(this);
        lTvshow.setOnClickListener(this);
        lNews.setOnClickListener(this);
        lSport.setOnClickListener(this);
        lEntertainment.setOnClickListener(this);
        lmovie.setOnClickListener(this);
        lWhatapp.setOnClickListener(this);
        lTending.setOnClickListener(this);
        lshareApp.setOnClickListener(this);
        lTending.setOnClickListener(this);
        lPodium.setOnClickListener(this);
        mMyaccount.setOnClickListener(this);
        lHelp.setOnClickListener(this);
        lpolices.setOnClickListener(this);
        labout.setOnClickListener(this);

        subCreatePodium.setOnClickListener(this);
        subWatchHistory.setOnClickListener(this);
        subLikedVideo.setOnClickListener(this);
        subprofile.setOnClickListener(this);
        subpodium.setOnClickListener(this);
        subEditPodium.setOnClickListener(this);
        subfollowing.setOnClickListener(this);

        // Both navigation views are also given this listener, though no case in onClick matches
        // their ids.
        mainNavigationView.setOnClickListener(this);
        settingsNavigationView.setOnClickListener(this);

        // category key passed in by the launching screen
        category= getIntent().getExtras().getString("YourKey");
        // Spaces are encoded for the query string, so a key like "TV Shows" is sent as
        // "TV%20Shows".
        category = category.replace(" ","%20");

        avi = findViewById(R.id.avi);

        // The list is created empty before the request so the adapter below can be built on the
        // same instance the response later fills.
        mTvShowsbbeans = new ArrayList<>();
        // The request is asynchronous and Volley delivers the response on the main thread after
        // onCreate returns, so mCategoryAdapter and the adapter are set up by the time onResponse uses
        // them.
        categoryVideos();
        recyclerView = findViewById(R.id.tvshow_recycler);
        recyclerView.setHasFixedSize(true);
        // A vertical linear layout lists the videos one under another.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        mCategoryAdapter = new Master_datashow_Ad(MasterShowActivity.this, mTvShowsbbeans);
        recyclerView.setAdapter(mCategoryAdapter);

        // Runs after the list is set up; its result only touches the badge view found earlier.
        notificationStatus();
        // Same podium check as above, applied again after the requests are queued.
        if(AppController.getInstance().getKeyString("podiumid")!= null){
            subCreatePodium.setVisibility(View.GONE);
        }
    }
    /**
     * Fetches the videos for the current category and appends them to the shared list; the loading
     * indicator is shown here and hidden by whichever listener runs.
     */
    public void categoryVideos(){
        // The endpoint takes the encoded category as type_of_category.
        String URL ="https://www.clipstream.example/secure/assests/clipstream-api/get-data.php?get_videos_by_category=1&type_of_category="+category;
        Log.e("mASTERSHOWdATA",URL);
        startAnim();
        StringRequest categoryRequest = new StringRequest(Request.Method.GET, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                stopAnim();
                Log.e("News Api Response", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The heading shown is the category name the server returns, which can differ
                    // in spelling from the key that was sent.
                    tv_category.setText(jsonObject.getString("category"));

                    // Parsing json object response
                    // response will be a json object
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    // Each array element becomes one Trailerbbeans, taking its id, unique id,
                    // title, view data, age text and image path from the vb_ fields and time_diff.
                    for(int i = 0; i < jsonArray.length(); i++){
                        JSONObject jobject = jsonArray.getJSONObject(i);
                        Trailerbbeans m = new Trailerbbeans();
                        m.setvId(jobject.getString("vb_video"));
                        m.setvUniqueId(jobject.getString("vb_video_unique_id"));
                        m.setvTitle(jobject.getString("vb_video_title"));
                        m.setViewers(jobject.getString("vb_video_view_data"));
                        m.setVdays(jobject.getString("time_diff"));
                        // The server returns a relative image path, so the site base is prefixed
                        // to make a full address for loading.
                        m.setvImage("https://www.clipstream.example/"+jobject.getString("vb_video_image"));
                        // Items are appended, not replacing earlier ones, so each successful call
                        // adds its rows after the current ones.
                        mTvShowsbbeans.add(m);

                    }
                    // One refresh after the loop redraws all newly added rows at once.
                    mCategoryAdapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                    mCategoryAdapter.notifyDataSetChanged();
                    showToast("No Record Found");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On network failure the indicator is hidden and the list keeps whatever it
                // already had.
                stopAnim();
                showToast("Network Error,Please wait");
            }
        });

        // The app-wide queue from AppController runs this request alongside the others started
        // here.
        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        // Caching is off, so each call goes to the network and sees current server data.
        categoryRequest.setShouldCache(false);
        requestQueue.add(categoryRequest);
    }
    /**
     * Shows the loading indicator; paired with stopAnim in both response paths of categoryVideos.
     */
    public void startAnim(){
        avi.show();
    }

    public void stopAnim(){
        avi.hide();
    }
    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id; rows that open fragments skip the switch when a
        // fragment of the same type is already current.
        switch (view.getId()){
            case R.id.toolbar_ivDrawer:
                // Toggles the left drawer: closes it if open, otherwise opens it.
                if (mDrawerLayout.isDrawerOpen(GravityCompat.START)){
                    mDrawerLayout.closeDrawer(Gravity.LEFT);
                }else{
                    mDrawerLayout.openDrawer(Gravity.LEFT);
                }
                break;

            // The upload icon only shows a notice; selectImage is not reached from here.
            case R.id.videocam_img:

                Toast.makeText(this, "Comming Soon", Toast.LENGTH_LONG).show();
                break;
            // The account icon opens the search screen.
            case R.id.account_img:
                launchIntent(Search_Activity_Onair.class,false);
                break;
            case R.id.notificationWell_img:
                // Opening notifications also hides the category heading, which onBackPressed shows
                // again once the back stack is empty.
                if (!(fragment instanceof Notification_song)) {
                    replaceFragment(new Notification_song());
                    tv_category.setVisibility(View.GONE);
                }
                break;
            case R.id.appname_img:
                launchIntent(Welcome.class,false);
                break;

            // Category rows start a new instance of this activity with a different "YourKey",
            // which onCreate turns into the next request.
            case R.id.trailer_layout:
                Bundle trailers= new Bundle();
                trailers.putString("YourKey", "Trailers");
                launchIntent(MasterShowActivity.class,trailers,false);

                break;

            case R.id.comedy_layout:
                Bundle comedy= new Bundle();
                comedy.putString("YourKey", "Comedy");
                launchIntent(MasterShowActivity.class,comedy,false);

                break;
            case R.id.tvshow:
                Bundle tvshow= new Bundle();
                tvshow.putString("YourKey", "TVShows");
                launchIntent(MasterShowActivity.class,tvshow,false);

                break;
            case R.id.news_layuot:
                Bundle news= new Bundle();
                news.putString("YourKey", "News");
                launchIntent(MasterShowActivity.class,news,false);

                break;

            case R.id.sport_layuot:
                Bundle sport= new Bundle();
                sport.putString("YourKey", "Sports");
                launchIntent(MasterShowActivity.class,sport,false);

                break;

            // The movies row sends the key "kids", so the list shown comes from that server
            // category.
            case R.id.movies_layuot:

                Bundle movie= new Bundle();
                movie.putString("YourKey", "kids");
                launchIntent(MasterShowActivity.class,movie,false);
                break;

            case R.id.entertainment_layuot:
                Bundle entertain= new Bundle();
                entertain.putString("YourKey", "Entertainment");
                launchIntent(MasterShowActivity.class,entertain,false);

                break;

            // This row sends the key "viralvideo".
            case R.id.whatsapp_layuot:
                Bundle whatapp= new Bundle();
                whatapp.putString("YourKey", "viralvideo");
                launchIntent(MasterShowActivity.class,whatapp,false);
                break;

            // Trending, like the other fragment rows, swaps a fragment in over the list and closes
            // the drawer only when a switch happens.
            case R.id.trending_layuot:
                if (!(fragment instanceof PopularVideosFragment)) {
                    replaceFragment(new PopularVideosFragment());
                    mDrawerLayout.closeDrawers();
                }

                break;

            // Shares a fixed promotional text through the system chooser for plain-text sends.
            case R.id.shareapp_layuot:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT,"Hey check out my app at: https://play.google.com/store/apps/details?id=app.cyravik");
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                break;

            case R.id.podium_layuot:
                if (!(fragment instanceof PodiumFragment)) {
                    replaceFragment(new PodiumFragment());
                    mDrawerLayout.closeDrawers();
                }
                break;

            // The inner account drawer is opened only for a logged-in user; otherwise the user is
            // sent to the login screen.
            case R.id.myAccount_layuot:
                if (AppController.getInstance().getKeyBoolean("islogin")){

                    doubleDrawerView.openInnerDrawer();

                }else {
                    showToast("Please Login First!");
                    launchIntent(LoginActivity.class,false);
                }
                break;

            // Help, policies and about all open HelpActivity, passing the page address under the
            // "data" key.
            case R.id.help_layuot:
                Bundle bundle = new Bundle();
                bundle.putString("data", "https://www.clipstream.example/help2");
                launchIntent(HelpActivity.class,bundle,false);
                break;

            case R.id.policies_layuot:
                Bundle pbundle = new Bundle();
                pbundle.putString("data", "https://www.clipstream.example/policies");
                launchIntent(HelpActivity.class,pbundle,false);
                break;

            case R.id.about_layuot:
                Bundle abundle = new Bundle();
                abundle.putString("data", "https://www.clipstream.example/about");
                launchIntent(HelpActivity.class,abundle,false);
                mDrawerLayout.closeDrawers();
                break;

            case R.id.watchhistory_layuot:

                if(!(fragment instanceof Watch_HistoryFragment)) {

                    replaceFragment(new Watch_HistoryFragment());
                    mDrawerLayout.closeDrawers();
                }
                break;

            // The back row leaves the inner drawer and returns to the category level.
            case R.id.back_layout:
                doubleDrawerView.closeInnerDrawer();
                break;

            case R.id.createpodium_layout:
                Log.e("uploaded_layout", "+ is clicked ");
                if (!(fragment instanceof Create_Podium_Fragment)) {
                    replaceFragment(new Create_Podium_Fragment());
                    mDrawerLayout.closeDrawers();
                }

                break;

            case R.id.likevideo_layuot:
                if(!(fragment instanceof Liked_Video_Fragment)) {

                    replaceFragment(new Liked_Video_Fragment());
                    mDrawerLayout.closeDrawers();
                }
                break;

            case R.id.pfrofile_layout:
                Log.e("My_Profile", "+ is clicked ");
                if (!(fragment instanceof UserProfileFragment)) {
                    replaceFragment(new UserProfileFragment());
                    mDrawerLayout.closeDrawers();
                }
                break;
            case R.id.podium_layout:

                Log.e("My_Podium", "+ is clicked ");
                if (!(fragment instanceof MyPodium_Fragment)) {
                    replaceFragment(new MyPodium_Fragment());
                    mDrawerLayout.closeDrawers();
                }
                break;
            case R.id.editpodium_layuot:
                if (!(fragment instanceof EditPodiumFragment)) {
                    replaceFragment(new EditPodiumFragment());
                    mDrawerLayout.closeDrawers();
                }
                break;

            case R.id.following_layuot:
                if(!(fragment instanceof Following_Fragment)) {

                    replaceFragment(new Following_Fragment());
                    mDrawerLayout.closeDrawers();
                }

                break;

            // Drawers close right away; the label and screen change only later, when the sign-out
            // response arrives.
            case R.id.signout_layuot:
                logoutService();
                mDrawerLayout.closeDrawers();
                break;
        }
    }

    // required methods : To select the image and video from gallery and camera

    public void selectImage() {
        // Choices are matched by comparing their label text, so renaming an option requires
        // changing the matching equals test too.
        final CharSequence[] options = {"Take Video", "Choose from Gallery", "Cancel"};

        final android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setTitle("Add Photo!");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                if (options[item].equals("Take Video")) {
                    Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                    // fileUri is set before launching so the destination survives until the result
                    // comes back.
                    fileUri = getOutputMediaFileUri(MEDIA_TYPE_VIDEO);
                    // set video quality
                    intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                    // name
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                    // Request code 200 marks camera results in onActivityResult.
                    startActivityForResult(intent,CAMERA_CAPTURE_VIDEO_REQUEST_CODE);

                } else if (options[item].equals("Choose from Gallery")) {

                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    fileUri = getOutputMediaFileUri(MEDIA_TYPE_GALLERY_VIDEO);
                    // set video quality
                    intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                    // name
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

                    // Request code 100 marks gallery results in onActivityResult.
                    startActivityForResult(intent,GALLERY_CAPTURE_VIDEO_REQUEST_CODE);

                } else if (options[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The parent state is saved first, then the chosen destination is added to the same
        // bundle.
        super.onSaveInstanceState(outState);

        // save file url in bundle as it will be null on screen orientation
        // changes
        outState.putParcelable("file_uri", fileUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restores the destination saved in onSaveInstanceState after the activity is recreated.
        super.onRestoreInstanceState(savedInstanceState);

        // get the file url
        fileUri = savedInstanceState.getParcelable("file_uri");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code tells gallery and camera results apart; only RESULT_OK continues, with
        // true for gallery and false for camera.
        if (requestCode == GALLERY_CAPTURE_VIDEO_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                launchUploadActivity(true);
            } else if (resultCode == RESULT_CANCELED) {
                // user cancelled
                Toast.makeText(getApplicationContext(), "User cancelled image capture", Toast.LENGTH_SHORT).show();

            } else {
                Toast.makeText(getApplicationContext(), "Sorry! Failed to capture video", Toast.LENGTH_SHORT)
                        .show();
            }

        } else if (requestCode == CAMERA_CAPTURE_VIDEO_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                launchUploadActivity(false);
            } else if (resultCode == RESULT_CANCELED) {
                // user cancelled recording
                Toast.makeText(getApplicationContext(), "User cancelled video recording", Toast.LENGTH_SHORT).show();

            } else {
                // failed to record video
                Toast.makeText(getApplicationContext(), "Sorry! Failed to record video", Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    private void launchUploadActivity(boolean isImage) {
    }

    /**
     * Wraps the path chosen by getOutputMediaFile as a file Uri for the capture intent's output
     * extra.
     */
    public Uri getOutputMediaFileUri(int type) {
        return Uri.fromFile(getOutputMediaFile(type));
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Returning false leaves every menu item unselected; navigation here is driven by onClick
        // on layout rows instead.
        return false;
    }

    @Override
    public void onBackPressed() {
        // The current fragment is forgotten before popping, so the next menu tap always goes
        // through replaceFragment.
        fragment = null;
        super.onBackPressed();
        // Only when the last fragment has been popped are the list and heading shown again; with
        // entries left, the previous fragment stays in front.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            recyclerView.setVisibility(View.VISIBLE);
            tv_category.setVisibility(View.VISIBLE);
        }
    }


    public void replaceFragment(Fragment fragment) {

        // The category list and a fragment share the screen. Any fragment switch hides the list;
        // Back to an empty stack shows it again.
        recyclerView.setVisibility(View.GONE);
        this.fragment = fragment;
        // The fragment's class name is its back-stack tag, so each fragment type has at most one
        // entry found by name.
        String backStateName = fragment.getClass().getName();
        FragmentManager manager = getSupportFragmentManager();
        // reuse the fragment from the back stack if it is already there
        boolean fragmentPopped = manager.popBackStackImmediate(backStateName, 0);

        // Only a type not on the stack is added, replacing the container's content and recording
        // the tag so Back can return to it.
        if (!fragmentPopped) {
            FragmentTransaction ft = manager.beginTransaction();
            ft.replace(R.id.mcontainerView, fragment);
            ft.addToBackStack(backStateName);
            ft.commit();
        }

    }
    /**
     * Asks the server to sign out the stored user and, on success, clears the login flags and
     * returns to the welcome screen.
     */
    public void logoutService() {

        String services="https://www.clipstream.example/secure/assests/clipstream-api/get-data.php?signout_user=1&user_id="+ AppController.getInstance().getKeyString("userid");
        StringRequest logoutRequest = new StringRequest(Request.Method.GET, services,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("logoutService Response ==>>", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            // The key is read as spelled, "repsonse"; a value of "1" means the
                            // server accepted the sign-out.
                            String status = jsonObject.getString("repsonse");

                            Log.e("nSatus", status);

                            // Flags are written before leaving so the next screen sees the user as
                            // logged out.
                            if (status.equalsIgnoreCase("1")) {
                                AppController.getInstance().isKeyBoolean("logouttrue",true);
                                AppController.getInstance().isKeyBoolean("islogin",false);
                                showToast(jsonObject.getString("message"));
                                tvSignout.setText("Sign in");
                                launchIntent(Welcome.class, false);

                            }
                            else {
                                // Any other status shows the server's message and leaves the login
                                // state unchanged.
                                showToast(jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            // A malformed response is only logged; the user sees no change.
                            e.printStackTrace();
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d(TAG, "Error: " + error.getMessage());
                        showToast("Network Error,Please wait");
                    }
                }
        ) {

        };
        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        logoutRequest.setShouldCache(false);
        requestQueue.add(logoutRequest);
    }

    /**
     * Fetches the unread notification count for the stored user and shows or hides the toolbar
     * badge.
     */
    public void notificationStatus(){

        String Notification = "https://www.clipstream.example/secure/assests/clipstream-api/get-data.php?get_notification_status=1&login_user_id="+ AppController.getInstance().getKeyString("userid");
        Log.e("Notification", Notification);
        // Sent as POST with the user id both in the query string and, through getParams, in the
        // form body.
        StringRequest notificationRequest = new StringRequest(Request.Method.POST, Notification,

                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        Log.e("Notification data", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            String  status = jsonObject.getString("status");
                            notification_count = jsonObject.getString("notification_count");

                            Log.e("notification_count", notification_count);
                            // A count of "0" hides the badge; any other text is shown as-is on a
                            // visible badge.
                            if (notification_count.equalsIgnoreCase("0")){
                                badge_notification_txt.setVisibility(View.GONE);
                                badge_notification_txt.setText(notification_count);
                            }
                            else {
                                badge_notification_txt.setVisibility(View.VISIBLE);
                                badge_notification_txt.setText(notification_count);

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are only logged, so the badge keeps the visibility it has in the layout.
                VolleyLog.d(TAG, "Error: " + error.getMessage());
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                params.put("user_id", AppController.getInstance().getKeyString("userid"));

                Log.d("allparm", String.valueOf(params));
                return params;
            }
        };
        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        notificationRequest.setShouldCache(false);
        requestQueue.add(notificationRequest);
    }

}
