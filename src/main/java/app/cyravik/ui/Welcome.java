/*
 * Main screen that hosts one swappable fragment area inside a two-level drawer: a category drawer
 * and an inner account drawer. Every clickable view routes to one onClick switch on the view id.
 * Each click either swaps the fragment through replaceFragment, starts another activity with a
 * small bundle, or calls one of two network services. The field fragment holds the last fragment
 * asked for; it lets clicks skip reloading the same screen and gets onActivityResult forwarded.
 * Login state and ids come from AppController keys ("islogin", "userid", "podiumid").
 * notificationStatus fills notification_count asynchronously, and the category launches pass it
 * on.
 */
package app.cyravik.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.cyravik.R;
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
import app.cyravik.user.LoginActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Welcome extends BaseActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {
    /**
     * Tag used for the Volley error logs and the media-folder failure log.
     */
    private static final String TAG = Welcome.class.getSimpleName();
    /**
     * Media type codes read only by getOutputMediaFile: 1 gives an "IMG_" file name and 2 gives a
     * "VID_" file name, both ending in ".mp4".
     */
    public static final int MEDIA_TYPE_GALLERY_VIDEO = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;
    private DoubleDrawerView doubleDrawerView;
    private NavigationView mainNavigationView;
    private NavigationView settingsNavigationView;
    private RecyclerView mRecyclerView;
    RecyclerView.LayoutManager mLayoutManager;
    DrawerLayout mDrawerLayout;
    /**
     * Category and help rows in the main drawer; each is wired to onClick in init.
     */
    LinearLayout lTrailer, lcomedy, lTvshow, lNews, lSport, lEntertainment, lmovie, lWhatapp, lTending, lshareApp, lHelp, lpolices, labout, lPodium;
    /**
     * Rows in the account drawer; mMyaccount is the main-drawer row that opens it.
     */
    LinearLayout subWatchHistory, subCreatePodium, subLikedVideo, subEditPodium, subprofile, subfollowing, subpodium, subSignout, mMyaccount;
    ImageView mDView, mSearch, mNotification,img_appname;
    ImageView imUploadvideo;
    TextView tvSignout;
    HomeFragment hFragment = new HomeFragment();
    RelativeLayout backNevigation;
    String status;
    /**
     * Count text from the last notification-status response; it stays null until that response is
     * parsed, and is then forwarded to MasterShowActivity.
     */
    String notification_count;
    ImageView backarrow_img;
    /**
     * Builds a time-stamped file path in the public Pictures folder, under the sub-folder "Android
     * File Upload", creating that folder if needed. It returns null when the folder cannot be
     * created or the type is neither 1 nor 2. The stamp follows the pattern yyyyMMdd_HHmmss, which
     * is 15 characters, so a camera file is named "VID_" plus those 15 characters plus ".mp4". Two
     * calls within the same second yield the same name.
     */
    private static File getOutputMediaFile(int type) {
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Android File Upload");
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d(TAG, "Oops! Failed create Android File Upload directory");
                return null;
            }
        }
        // Formatted in the device's default locale; the pattern has only digits and an underscore.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());
        File mediaFile;
        if (type == Welcome.MEDIA_TYPE_GALLERY_VIDEO) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_" + timeStamp + ".mp4");
        } else if (type == Welcome.MEDIA_TYPE_VIDEO) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "VID_" + timeStamp + ".mp4");
        } else {
            return null;
        }
        return mediaFile;
    }
    // Activity request codes
    private static final int GALLERY_CAPTURE_VIDEO_REQUEST_CODE = 100;
    /**
     * Request code paired with ACTION_VIDEO_CAPTURE in selectImage; it reaches the current
     * fragment through onActivityResult.
     */
    private static final int CAMERA_CAPTURE_VIDEO_REQUEST_CODE = 200;
    /**
     * Target location handed to the camera or picker; it is kept across recreation by
     * onSaveInstanceState and onRestoreInstanceState.
     */
    private Uri fileUri;
    /**
     * setContentView must run before init, because init looks up every view by id and would get
     * null otherwise.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // The permission request is asynchronous, so start-up goes on at once whether or not it is
        // granted; 1 is the request code the system answers with.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    1);
        }
        // Starts empty; nothing in this class adds to it.
        nevigationList = new ArrayList<>();
        String check = AppController.getInstance().getKeyString("userid");
        System.out.println("check_check" + check);
        // init ends by showing HomeFragment, and notificationStatus then fills the badge once the
        // server replies.
        init();
        notificationStatus();
    }
    /**
     * Badge over the notification icon, shown or hidden by the notificationStatus response.
     */
    TextView badge_notification_txt;
    /**
     * Binds all views, sets the sign-in label and the podium rows from stored preferences,
     * registers this activity as the click listener, and places the first fragment.
     */
    public void init() {
        doubleDrawerView = findViewById(R.id.double_drawer_view);
        mainNavigationView = findViewById(R.id.category_navigation_view);
        settingsNavigationView = findViewById(R.id.useraccount_navigation_view);



        backNevigation=findViewById(R.id.back_layout);

        imUploadvideo =findViewById(R.id.videocam_img);
        img_appname= findViewById(R.id.appname_img);

        mDrawerLayout = findViewById(R.id.drawer_layout);
        mDView = findViewById(R.id.toolbar_ivDrawer);
        mSearch = findViewById(R.id.account_img);
        mNotification = findViewById(R.id.cart_img);

        lTrailer = findViewById(R.id.trailer_layout);
        lcomedy = findViewById(R.id.comedy_layout);
        lTvshow = findViewById(R.id.tvshow);
        lNews = findViewById(R.id.news_layuot);
        lSport = findViewById(R.id.sport_layuot);
        lEntertainment = findViewById(R.id.entertainment_layuot);
        lmovie = findViewById(R.id.movies_layuot);
        lWhatapp = findViewById(R.id.whatsapp_layuot);
        lTending = findViewById(R.id.trending_layuot);
        lshareApp = findViewById(R.id.shareapp_layuot);
        lPodium = findViewById(R.id.podium_layuot);
        mMyaccount = findViewById(R.id.myAccount_layuot);

        lHelp = findViewById(R.id.help_layuot);
        lpolices = findViewById(R.id.policies_layuot);
        labout = findViewById(R.id.about_layuot);


        subWatchHistory = findViewById(R.id.watchhistory_layuot);
        subCreatePodium = findViewById(R.id.createpodium_layout);
        subLikedVideo = findViewById(R.id.likevideo_layuot);
        subprofile = findViewById(R.id.pfrofile_layout);
        subfollowing = findViewById(R.id.following_layuot);
        subSignout = findViewById(R.id.signout_layuot);
        subpodium = findViewById(R.id.podium_layout);
        subEditPodium = findViewById(R.id.editpodium_layuot);

        tvSignout = findViewById(R.id.signout_txt);
        // The label follows the stored "islogin" flag: true shows "Sign out", otherwise "Sign in".
        tvSignout.setText(AppController.getInstance().getKeyBoolean("islogin") ? "Sign out" : "Sign in");
        badge_notification_txt=findViewById(R.id.badge_notification_txt);

        // A stored podium id decides which podium rows appear.
        String podiumid = AppController.getInstance().getKeyString("podiumid");

        // The two checks cover both cases: with no id only Create is made visible; with an id Edit
        // and My Podium are shown and Create is hidden.
        if (podiumid == null) {
            subCreatePodium.setVisibility(View.VISIBLE);

        }
        if (podiumid != null) {
            subEditPodium.setVisibility(View.VISIBLE);
            subpodium.setVisibility(View.VISIBLE);
            subCreatePodium.setVisibility(View.GONE);

        }

        // Every listener below points to this activity, so each id must have a case in onClick to
        // do anything.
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




        mainNavigationView.setOnClickListener(this);
        settingsNavigationView.setOnClickListener(this);

        Animation anim = AnimationUtils.loadAnimation(this, R.anim.slide_in);
        anim.reset();

        // When reached from onCreate, fragment is still null, so HomeFragment is always placed
        // first and becomes the only back-stack entry.
        if (!(fragment instanceof HomeFragment)) {
            replaceFragment(new HomeFragment());
        }



    }

    /**
     * Last fragment passed to replaceFragment, or null after a back press pops the stack; null
     * makes every instanceof check in onClick false.
     */
    private Fragment fragment = null;


    /**
     * Single click dispatcher keyed on view id; an id with no case does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.videocam_img:
                Toast.makeText(this, "Comming Soon", Toast.LENGTH_LONG).show();
                break;
            // Returns from the account drawer to the category drawer.
            case R.id.back_layout:
                doubleDrawerView.closeInnerDrawer();
                break;
            // The account_img icon opens the search screen.
            case R.id.account_img:
                launchIntent(Search_Activity_Onair.class, false);
                break;
            case R.id.toolbar_ivDrawer:
                // The Sign in/Sign out label is set from "islogin" at start and refreshed when this
                // button closes the drawer.
                if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
                    mDrawerLayout.closeDrawer(Gravity.LEFT);
                    if (!AppController.getInstance().getKeyBoolean("islogin")) {
                        tvSignout.setText("Sign in");
                    } else {
                        tvSignout.setText("Sign out");
                    }
                } else {
                    mDrawerLayout.openDrawer(Gravity.LEFT);
                }
                break;
            // cart_img is the notification icon; it shows the notification list unless that
            // fragment was the last one requested.
            case R.id.cart_img:
                if (!(fragment instanceof Notification_song)) {
                    replaceFragment(new Notification_song());
                }
                break;

            // Each category row starts MasterShowActivity with "YourKey" naming the category and
            // "notification" carrying the latest count. For example, a tap on comedy_layout sends
            // "Comedy", and the movies row sends "kids".
            case R.id.trailer_layout:
                Bundle trailers = new Bundle();
                trailers.putString("YourKey", "Trailers");
                // Null if tapped before notificationStatus has answered.
                trailers.putString("notification", notification_count);
                launchIntent(MasterShowActivity.class, trailers, false);
                break;

            case R.id.comedy_layout:
                Bundle comedy = new Bundle();
                comedy.putString("YourKey", "Comedy");
                comedy.putString("notification", notification_count);
                launchIntent(MasterShowActivity.class, comedy, false);
                break;

            case R.id.tvshow:
                Bundle tvshow = new Bundle();
                tvshow.putString("YourKey", "TV_Shows");
                tvshow.putString("notification", notification_count);
                launchIntent(MasterShowActivity.class, tvshow, false);
                break;
            case R.id.news_layuot:
                Bundle news = new Bundle();
                news.putString("YourKey", "News");
                news.putString("notification", notification_count);
                launchIntent(MasterShowActivity.class, news, false);
                break;
            case R.id.sport_layuot:
                Bundle sport = new Bundle();
                sport.putString("YourKey", "Sports");
                sport.putString("notification", notification_count);
                launchIntent(MasterShowActivity.class, sport, false);
                break;
            case R.id.entertainment_layuot:
                Bundle entertain = new Bundle();
                entertain.putString("YourKey", "Entertainment");
                entertain.putString("notification", notification_count);
                launchIntent(MasterShowActivity.class, entertain, false);
                break;

            case R.id.movies_layuot:
                Bundle movie = new Bundle();
                movie.putString("YourKey", "kids");
                movie.putString("notification", notification_count);
                launchIntent(MasterShowActivity.class, movie, false);
                break;

            case R.id.whatsapp_layuot:
                Bundle whatapp = new Bundle();
                whatapp.putString("YourKey", "viralvideo");
                whatapp.putString("notification", notification_count);
                launchIntent(MasterShowActivity.class, whatapp, false);
                break;
            // Fragment swaps close the drawer only when a new fragment is requested; tapping the
            // current one leaves the drawer open.
            case R.id.trending_layuot:
                if (!(fragment instanceof PopularVideosFragment)) {
                    replaceFragment(new PopularVideosFragment());
                    mDrawerLayout.closeDrawers();
                }
                break;
            // Opens the system share chooser with a plain-text message containing the store
            // listing.
            case R.id.shareapp_layuot:

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out my app at: " + "https://play.google.com/store/apps/details?id=app.cyravik");
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                break;
            case R.id.podium_layuot:
                if (!(fragment instanceof PodiumFragment)) {
                    replaceFragment(new PodiumFragment());
                    mDrawerLayout.closeDrawers();
                }
                break;

            // Only a logged-in user gets the inner account drawer; others are sent to
            // LoginActivity.
            case R.id.myAccount_layuot:
                boolean islogin = AppController.getInstance().getKeyBoolean("islogin");
                if (islogin) {
                    doubleDrawerView.openInnerDrawer();


                } else {
                    showToast("Please Login First!");
                    launchIntent(LoginActivity.class, false);
                }

                break;
            // Help, policies and about all reuse HelpActivity, passing the page to show under
            // "data".
            case R.id.help_layuot:

                Bundle bundle = new Bundle();
                bundle.putString("data", "https://www.app-host.example/help#");
                launchIntent(HelpActivity.class, bundle, false);
                break;
            case R.id.policies_layuot:

                Bundle pbundle = new Bundle();
                pbundle.putString("data", "https://www.app-host.example/policies");
                launchIntent(HelpActivity.class, pbundle, false);
                break;
            case R.id.about_layuot:

                Bundle abundle = new Bundle();
                abundle.putString("data", "https://www.app-host.example/about");
                launchIntent(HelpActivity.class, abundle, false);
                break;
            case R.id.pfrofile_layout:
                if (!(fragment instanceof UserProfileFragment)) {
                    replaceFragment(new UserProfileFragment());
                    mDrawerLayout.closeDrawers();
                }
                break;
            // The drawer closes at once; the label and login flag change only when the sign-out
            // response succeeds.
            case R.id.signout_layuot:
                logoutService();
                mDrawerLayout.closeDrawers();
                break;
            case R.id.createpodium_layout:
                if (!(fragment instanceof Create_Podium_Fragment)) {
                    replaceFragment(new Create_Podium_Fragment());
                    mDrawerLayout.closeDrawers();
                }
                break;
            case R.id.watchhistory_layuot:
                if (!(fragment instanceof Watch_HistoryFragment)) {
                    replaceFragment(new Watch_HistoryFragment());
                    mDrawerLayout.closeDrawers();
                }
                break;

            case R.id.likevideo_layuot:
                if (!(fragment instanceof Liked_Video_Fragment)) {
                    replaceFragment(new Liked_Video_Fragment());
                    mDrawerLayout.closeDrawers();
                }
                break;
            case R.id.podium_layout:

                if (!(fragment instanceof MyPodium_Fragment)) {
                    replaceFragment(new MyPodium_Fragment());
                    mDrawerLayout.closeDrawers();
                }

                break;
            case R.id.following_layuot:
                if (!(fragment instanceof Following_Fragment)) {
                    replaceFragment(new Following_Fragment());
                    mDrawerLayout.closeDrawers();
                }
                break;

            case R.id.editpodium_layuot:

                if (!(fragment instanceof EditPodiumFragment)) {
                    replaceFragment(new EditPodiumFragment());
                    mDrawerLayout.closeDrawers();
                }

                break;
            // Tapping the app name starts this screen anew.
            case R.id.appname_img:
                launchIntent(Welcome.class, false);
                break;
        }

    }
    /**
     * Results go to the last fragment requested, so a fragment that started an activity gets its
     * result even though the request went through this activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // forward the result to the currently shown fragment
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);

        }
    }
    /**
     * Offers camera capture or gallery pick and stores the planned output location in fileUri
     * before starting either one.
     */
    private void selectImage() {
        final CharSequence[] options = {"Take Video", "Choose from Gallery", "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add Photo!");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (options[item].equals("Take Video")) {
                    // EXTRA_OUTPUT tells the camera app where to write the recording, and
                    // EXTRA_VIDEO_QUALITY 1 selects high quality.
                    Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                    fileUri = getOutputMediaFileUri(Welcome.MEDIA_TYPE_VIDEO);
                    intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);

                    // set the output file
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

                    // start the video capture Intent
                    startActivityForResult(intent, CAMERA_CAPTURE_VIDEO_REQUEST_CODE);

                } else if (options[item].equals("Choose from Gallery")) {
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // The gallery branch uses ACTION_PICK on image media, and its result comes
                    // back under request code 100.
                    fileUri = getOutputMediaFileUri(Welcome.MEDIA_TYPE_GALLERY_VIDEO);
                    intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                    startActivityForResult(intent, GALLERY_CAPTURE_VIDEO_REQUEST_CODE);
                } else if (options[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }
    /**
     * The camera app may run while this activity is destroyed, so the planned URI is saved here to
     * survive recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("file_uri", fileUri);
    }

    /**
     * Restores the URI saved above before any pending result is delivered.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        fileUri = savedInstanceState.getParcelable("file_uri");
    }

    private void launchUploadActivity(boolean isImage) {
    }

    /**
     * Creating file uri to store image/video
     */
    public Uri getOutputMediaFileUri(int type) {
        // Wraps the path from getOutputMediaFile as a file: URI.
        return Uri.fromFile(getOutputMediaFile(type));
    }
    /**
     * Time of the last back press on the final fragment. It is static, so it is shared by every
     * Welcome instance and starts at 0.
     */
    private static long mBackPressed;
    /**
     * Window in milliseconds for the second back press that exits.
     */
    private static final int TIME_DELAY = 2000;
    /**
     * With exactly one fragment on the back stack, back needs two presses within TIME_DELAY to
     * exit. For example, a press at t=10000 followed by one at t=11500 exits, since 10000 + 2000 >
     * 11500. A second press at t=12500 shows the toast again. The first press after launch
     * compares against 0, so it always shows the toast.
     */
    @Override
    public void onBackPressed() {
        if (this.getSupportFragmentManager().getBackStackEntryCount() == 1) {
            // finishAndRemoveTask, available from Lollipop, also drops the task from the recents
            // list; older versions only finish.
            if (mBackPressed + TIME_DELAY > System.currentTimeMillis()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAndRemoveTask();
                } else {
                    finish();
                }
            }
            else { showToast("Press once again to exit!"); }
            // Updated on every press, so each toast starts a fresh two-second window.
            mBackPressed = System.currentTimeMillis();
        } else {
            // Clearing fragment makes the next drawer tap always call replaceFragment, even for
            // the screen that becomes visible after the pop.
            fragment = null;
            super.onBackPressed();
        }
    }




    /**
     * Returning false means no menu item is marked selected; navigation is driven by the row
     * clicks in onClick instead.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        return false;
    }
    /**
     * Uses the fragment's class name as the back-stack tag. popBackStackImmediate with flag 0 pops
     * every entry above the newest entry of that name and leaves it on top, returning true if one
     * was found. In that case the passed instance is not added. For example, with the stack Home,
     * Popular, Profile, asking for PopularVideosFragment pops Profile and shows the existing
     * Popular entry. Otherwise the container's fragment is replaced and a new entry is pushed.
     */
    public void replaceFragment(Fragment fragment) {
        // Recorded before the pop, so this.fragment is the instance passed in even when an older
        // entry of the same class is the one shown.
        this.fragment = fragment;
        String backStateName = fragment.getClass().getName();
        FragmentManager manager = getSupportFragmentManager();
        boolean fragmentPopped = manager.popBackStackImmediate(backStateName, 0);

        if (!fragmentPopped) {
            FragmentTransaction ft = manager.beginTransaction();
            ft.replace(R.id.containerView, fragment);
            ft.addToBackStack(backStateName);
            ft.commit();
        }
    }
    /**
     * Created in onCreate; no shown code reads it.
     */
    private List<Nevigation> nevigationList;

    /**
     * POSTs the user id, both in the query string as login_user_id and in the body as user_id. The
     * reply is JSON with "status" and "notification_count". Status "0" hides the badge, and any
     * other value shows it; the count text is set either way.
     */
    public void notificationStatus() {

        String Notification = "https://www.app-host.example/secure/assests/media-api/get-data.php?get_notification_status=1&login_user_id=" + AppController.getInstance().getKeyString("userid");
        Log.e("Notification", Notification);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Notification,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.e("Notification data", response);

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            notification_count = jsonObject.getString("notification_count");
                            Log.e("notification_count", notification_count);
                            // The status is compared case-insensitively as a string, so only the
                            // exact text "0" hides the badge.
                            if (status.equalsIgnoreCase("0")) {
                                badge_notification_txt.setVisibility(View.GONE);
                                badge_notification_txt.setText(notification_count);
                            } else {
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
                VolleyLog.d(TAG, "Error: " + error.getMessage());
            }
        }) {

            // Body parameters for the POST; Volley calls this when it builds the request.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", AppController.getInstance().getKeyString("userid"));
                Log.d("allparm", String.valueOf(params));
                return params;
            }

        };
        // Caching is turned off so every call reaches the
        // server rather than a stored response.
        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);
    }
    /**
     * Sends a GET with the stored user id to the sign-out endpoint. The reply's "repsonse" field
     * (spelled this way in the key) equal to "1" means success.
     */
    public void logoutService() {

        String services = "https://www.app-host.example/secure/assests/media-api/get-data.php?signout_user=1&user_id="
                + AppController.getInstance().getKeyString("userid");

        StringRequest logoutRequest = new StringRequest(Request.Method.GET, services,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("logoutService Response ==>>", response);


                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getString throws JSONException if the key is absent, which skips
                            // both branches and shows no message.
                            String nSatus = jsonObject.getString("repsonse");
                            Log.e("nSatus",nSatus);
                            if (nSatus.equalsIgnoreCase("1")) {
                                // "islogin" drives the Sign in/Sign out label and decides whether
                                // My Account opens the inner drawer.
                                AppController.getInstance().isKeyBoolean("logouttrue",true);
                                AppController.getInstance().isKeyBoolean("islogin",false);
                                showToast(jsonObject.getString("message"));
                                // Restarting Welcome rebuilds the drawer, so the sign-in label and
                                // podium rows are read again from the updated flags.
                                launchIntent(Welcome.class, false);
                            } else {
                                showToast(jsonObject.getString("message"));

                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                showToast("Network Error,Please wait");
            }
        }) {

        };
        // Uses the app-wide queue with caching off, as in notificationStatus, so each sign-out
        // reaches the server.
        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        logoutRequest.setShouldCache(false);
        requestQueue.add(logoutRequest);
    }
}
