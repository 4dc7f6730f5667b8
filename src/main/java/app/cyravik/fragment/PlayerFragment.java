/*
 * Plays one video and fills the screen around it with the video's details, its comments and a list
 * of suggested videos, all fetched with Volley from a single data endpoint keyed by the video's
 * unique id from the app's key store. onCreateView reads the stored ids and starts the info,
 * comment and suggestion requests, and onViewCreated binds the remaining views, starts playback
 * from the "uri" argument, wires the click handlers and builds the two lists whose backing lists
 * those replies fill. The info reply stores the podium id that follow, unfollow and the profile
 * click later send. Liking, following and posting a comment first check a login flag and otherwise
 * open the login screen.
 */
package app.cyravik.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.cyravik.R;
import app.cyravik.adapter.SuggestedVideoAdapter;
import app.cyravik.adapter.UserCommentAdapter;
import app.cyravik.appConfig.AppController;
import app.cyravik.appConfig.AppUtility;
import app.cyravik.appConfig.downloadByDownloadManager;
import app.cyravik.base.BaseFragment;
import app.cyravik.model.Comment_bean;
import app.cyravik.model.Download;
import app.cyravik.model.Suggestedvideo_bean;
import app.cyravik.ui.PlayerActivity;
import app.cyravik.ui.Podium_details_Activity;
import app.cyravik.user.LoginActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.facebook.FacebookSdk;
import com.github.tcking.viewquery.ViewQuery;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tcking.github.com.giraffeplayer2.Option;
import tcking.github.com.giraffeplayer2.PlayerManager;
import tcking.github.com.giraffeplayer2.VideoView;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Handles clicks for the share, profile-image and follow views itself; every other button in
 * onViewCreated goes through one anonymous listener that branches on the view id.
 */
public class PlayerFragment extends BaseFragment  implements View.OnClickListener{
    RecyclerView suggestedRecycler,comment_recy;
    List<Suggestedvideo_bean> sList;
    SuggestedVideoAdapter mSugessted;
    TextView tv_setTitle,view_tv,time_tv,description_tv,followers_tv,username_tv,likes_tv,downloadcout_tv
            ,tv_comment,follow;
    LinearLayout like_layout,layout_follow,layout_share,download_layout;
    RelativeLayout layout_comment;
    ImageView verified,userImage,songImage,imgdownload,img_like;
    /**
     * uvid is the unique video id read in onCreateView and placed in every request URL or form
     * body below, so it must be set before any of them runs.
     */
    String uvid,videoPlayid;
    Context ctx;
    StringRequest stringRequest,strRequest,userinfoV;
    EditText postcomment_edt;
    TextView postComment,tv_postcomment,tvmore;
    String userId;
    List<Comment_bean> comment_beans;
    UserCommentAdapter userCommentAdapter;
    String pStatus;
    /**
     * Stays null until the first info reply in userinfo() assigns it; follow(), unfollow(), the
     * profile click and the watch-history URL all send whatever it holds at the moment they run.
     */
    String userPodiumId;
    String follower,unfollow;
    /**
     * share_video comes from the "videoid" argument and is passed to the share helper;
     * followers_count is overwritten by each follow() reply.
     */
    String followers_count,share_video;
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Action name that registerReceiver() filters on and onReceive() checks, so only broadcasts
     * carrying this exact action reach the handler.
     */
    public static final String MESSAGE_PROGRESS = "message_progress";
    ImageView downarrow_img;
    private ViewQuery $;
    VideoView videoView;
    private int aspectRatio =0;
    String songTitle;
    AVLoadingIndicatorView avi;
    private static final int MAX_LINES = 2;

    @Override
    public void initView(View v) {
    }

    //broadcast reciever
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Broadcasts are delivered with the filter's action, so this check passes for every
            // intent the local manager hands over.
            if (intent.getAction().equals(MESSAGE_PROGRESS)) {

                // Reads the progress carrier from the "download" extra; a broadcast without that
                // extra yields null here.
                Download download = intent.getParcelableExtra("download");
                if (download.getProgress() == 100) {

                }
            }
        }
    };

    @Override
    public void handleData(String response) {

    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds an option to the shared player manager's default video info when the fragment is
        // created, so it is in place before onViewCreated sets the path and starts playback.
        PlayerManager.getInstance().getDefaultVideoInfo().addOption(Option.create(1,
                "multiple_requests", 1L));
        // Both lists are created once per fragment instance in onCreate, and the adapters built in
        // onViewCreated wrap these same instances, so replies that add to the lists show up after
        // notifyDataSetChanged().
        sList=new ArrayList<>();
        comment_beans=new ArrayList<>();

    }

   @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
       // All three ids come from AppController's key store rather than from the arguments; the
       // download click later reads "playid" from the store again instead of using videoPlayid.
       uvid = AppController.getInstance().getKeyString("uniquieVid");
       Log.e("videounque id =====>>", uvid);
       videoPlayid = AppController.getInstance().getKeyString("playid");
       userId = AppController.getInstance().getKeyString("userid");
        View view = inflater.inflate(R.layout.fragment_player, container, false);
        layout_follow = view.findViewById(R.id.userfoller);
        layout_share = view.findViewById(R.id.appshare);
        verified = view.findViewById(R.id.verified_img);
        userImage = view.findViewById(R.id.profile_image);
        songImage = view.findViewById(R.id.songImage_img);
        followers_tv = view.findViewById(R.id.follwer_txt);
        // The loading indicator is bound here, before userinfo() and suggestedVideos() call
        // startAnim(), which needs it to be non-null.
        avi=view.findViewById(R.id.avi);
        layout_share.setOnClickListener(this);
        layout_follow.setOnClickListener(this);
        userImage.setOnClickListener(this);
        // These requests start before onViewCreated binds the text views and adapters their
        // replies use; Volley delivers replies on the main thread, so a reply can only run after
        // onCreateView and onViewCreated have both returned.
        userinfo();
        usercomment_list();
        suggestedVideos();

        return view;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        $ = new ViewQuery(view);
        // getArguments() must be non-null and carry "uri" (the playable path) and "videoid" (used
        // when sharing); a fragment created without arguments fails here.
        String testUrl = getArguments().getString("uri");
        share_video = getArguments().getString("videoid");
        videoView = $.id(R.id.video_view).view();
        time_tv = $.id(R.id.time_txt).view();
        description_tv = $.id(R.id.songTitle).view();
        downloadcout_tv = $.id(R.id.downloacout_txt).view();
        username_tv = $.id(R.id.username_txt).view();
        likes_tv = $.id(R.id.like_txt).view();
        view_tv = $.id(R.id.view_txt).view();
        tv_comment = $.id(R.id.commentcount_txt).view();
        follow = $.id(R.id.follow_btn).view();
        postcomment_edt = $.id(R.id.comment_edt).view();
        tv_setTitle = $.id(R.id.songtitle_txt).view();
        postComment = $.id(R.id.comment_tv).view();
        downarrow_img = $.id(R.id.downarro_img).view();
        layout_comment = $.id(R.id.comment_layout).view();
        like_layout = $.id(R.id.like_layout).view();
        img_like=$.id(R.id.like_img).view();
        tv_postcomment = $.id(R.id.postcomment_txt).view();
       tvmore=$.id(R.id.more_text).view();
        download_layout=$.id(R.id.download_layout).view();

        // Playback starts as soon as the view exists, with no user action.
        videoView.setVideoPath(testUrl);
        videoView.getPlayer().start();
        aspectRatio = 1;
        videoView.getPlayer().aspectRatio(aspectRatio);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.thumbnail_img) {
                    if (videoView.getPlayer().isPlaying()) {
                        videoView.getPlayer().pause();
                    } else {
                        videoView.getPlayer().start();
                    }
                }

                // The title comes from tv_setTitle, which the info reply fills; a tap before that
                // reply sends whatever text the layout holds.
                if (v.getId() == R.id.download_layout) {
                    System.out.println("heelo:");
                    downloadByDownloadManager.downloadByDownloadManagercheck(getActivity(),AppController.getInstance().
                            getKeyString("playid"),tv_setTitle.getText().toString());
                }
                if (v.getId() == R.id.btn_play_float) {
                    // switch the player to the floating display mode
                    videoView.getPlayer().setDisplayModel(2);
                    getActivity().overridePendingTransition(0, 0);
                }

                if (v.getId() == R.id.postcomment_txt) {
                    // Trimmed first, so a comment of only spaces counts as empty and gets the
                    // inline error instead of being sent.
                    final String usercomment = postcomment_edt.getText().toString().trim();
                    if (TextUtils.isEmpty(usercomment)) {
                        postcomment_edt.setError("Write somthing here");
                    } else {
                        if (AppController.getInstance().getKeyBoolean("islogin")) {

                            // The field is cleared right after the request is queued, before the
                            // server answers, so a failed post loses the typed text.
                            userpostcomment(usercomment);
                            postcomment_edt.setText("");

                        } else {

                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);

                        }
                    }
                }
                if (v.getId() == R.id.comment_tv) {
                    // Flips the comment panel between VISIBLE and GONE on each tap.
                    layout_comment.setVisibility(layout_comment.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    getActivity().overridePendingTransition(0, 0);
                }


                if (v.getId() == R.id.like_layout) {
                    if (AppController.getInstance().getKeyBoolean("islogin")) {
                        like();
                        // The tint is applied on click, before the server replies; like() then
                        // sets it and the count from the reply.
                        img_like.setColorFilter(FacebookSdk.getApplicationContext().getResources().getColor(R.color.maron));
                    } else{

                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    }
                }
                if (v.getId() == R.id.more_text) {
                    // The label names the next action: when the description is visible it is about
                    // to be hidden, so the label becomes "More"; when it is hidden, "Less".
                    if(description_tv.getVisibility()==View.VISIBLE){
                    tvmore.setText("More");
                    }
                    else {
                        tvmore.setText("Less");
                    }
                    description_tv.setVisibility(description_tv.getVisibility()==View.VISIBLE?View.GONE:View.VISIBLE);
                    getActivity().overridePendingTransition(0, 0);
                }


            }
        };
        // Six views share the anonymous listener; each branch above tests one id, so a view must
        // be registered here for its branch to run.
        $.id(R.id.btn_play_float).view().setOnClickListener(onClickListener);
        $.id(R.id.postcomment_txt).view().setOnClickListener(onClickListener);
        $.id(R.id.comment_tv).view().setOnClickListener(onClickListener);
        $.id(R.id.like_layout).view().setOnClickListener(onClickListener);
        $.id(R.id.more_text).view().setOnClickListener(onClickListener);
       $.id(R.id.download_layout).view().setOnClickListener(onClickListener);

        comment_recy = view.findViewById(R.id.comment_recyclerview);
        // Turns off the list's own nested scrolling.
        comment_recy.setNestedScrollingEnabled(false);
        // The adapter wraps comment_beans itself, which usercomment_list() clears and refills
        // before calling notifyDataSetChanged().
        userCommentAdapter = new UserCommentAdapter(getActivity(), comment_beans);
        RecyclerView.LayoutManager layoutmanager = new LinearLayoutManager(FacebookSdk.getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        comment_recy.setLayoutManager(layoutmanager);
        comment_recy.setItemAnimator(new DefaultItemAnimator());
        comment_recy.setAdapter(userCommentAdapter);

       suggestedRecycler = view.findViewById(R.id.recycler_view);
        suggestedRecycler.setNestedScrollingEnabled(false);
        // The adapter wraps sList, to which suggestedVideos() appends rows before calling
        // notifyDataSetChanged().
        mSugessted = new SuggestedVideoAdapter(getActivity(), sList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(FacebookSdk.getApplicationContext(), LinearLayoutManager.VERTICAL, false);
      suggestedRecycler.setLayoutManager(mLayoutManager);
        suggestedRecycler.setItemAnimator(new DefaultItemAnimator());
        suggestedRecycler.setAdapter(mSugessted);
        // Second comment fetch after the one in onCreateView; each reply clears comment_beans
        // before filling it, so the list ends up holding only the rows of whichever reply arrives
        // last, not both.
        usercomment_list();
        // Paired with the unregister call in onDestroyView.
        registerReceiver();
    }





    /**
     * Sends a GET that records the current user as watching this video, building the URL from
     * uvid, userPodiumId and userId as they stand at call time; the reply and any error are
     * ignored.
     */
    public void watchhistorymaintain() {
        String url = "https://www.mediasite.example/secure/assests/media-api/get-data.php?" + "program_page=1&video_id=" + uvid+"&user_id="+userPodiumId+"&who_is_watching="+userId;
        Log.e("Who is watching", url);
        System.out.println("AA_BBhttps://www.mediasite.example/secure/assests/media-api/get-data.php?"+"program_page=1&video_id="+uvid+"&user_id="+userPodiumId+"&who_is_watching="+userId);
        final StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {


            }
        });

        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        // Caching is off for every request in this class, so each call reaches the server instead
        // of being answered from Volley's cache.
        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);
    }



    /**
     * Fetches videos suggested for uvid and appends one bean per entry to sList; it does not clear
     * sList first.
     */
    public void suggestedVideos() {
        final String url = "https://www.mediasite.example/secure/assests/media-api/get-data.php?"+"video_id=" + uvid+"&suggest_video=1";
        Log.e("suggestedVideo", url);
        // The same indicator is shown by userinfo(), so whichever of the two replies arrives first
        // hides it for both.
        startAnim();
        StringRequest suggestedRequest = new StringRequest(Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Log.e("suggestresponse", response);
                    stopAnim();
                    // A missing "suggestion" key throws here and goes to the catch, which hides
                    // the indicator and refreshes the list unchanged.
                    JSONArray jsonArray = jsonObject.getJSONArray("suggestion");
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject jobject = jsonArray.getJSONObject(j);

                        Suggestedvideo_bean rupload = new Suggestedvideo_bean();
                        rupload.setvId(jobject.getString("vb_video"));
                        rupload.setvTitle(jobject.getString("vb_video_title"));
                        rupload.setUniqueVid(jobject.getString("vb_video_unique_id"));
                        rupload.setvPodiumName(jobject.getString("video_podium_name"));
                        // Any missing key throws JSONException and ends the loop, and
                        // video_like_data must also be numeric. Rows already added stay in sList
                        // and are shown.
                        rupload.setVlike(String.valueOf(jobject.getInt("video_like_data")));
                        rupload.setvView(jobject.getString("vb_video_view_data"));
                        rupload.setvTime(jobject.getString("time_diff"));
                        rupload.setvPodumStatus(jobject.getString("podium_is_verify"));
                       // Image paths arrive relative and are prefixed with the site root before
                       // being stored.
                       rupload.setvImage("https://www.mediasite.example/" + jobject.getString("vb_video_image"));
                      sList.add(rupload);
                   }
                 mSugessted.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    stopAnim();
                    mSugessted.notifyDataSetChanged();
                }


            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                stopAnim();
                // Network failures only hide the indicator and show a toast; sList keeps whatever
                // it held.
                showToast("Network Error,Please wait");
            }
        });
        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        suggestedRequest.setShouldCache(false);
        // Each attempt times out after 4000 ms, with up to 2 retries; with Volley's default
        // backoff multiplier of 1 the timeout doubles per retry, so 4000, 8000 and then 16000 ms.
        suggestedRequest.setRetryPolicy(new DefaultRetryPolicy(4000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(suggestedRequest);

    }

    /**
     * Loads all comments for uvid into comment_beans and refreshes the comment list.
     */
    public void usercomment_list() {
        final String total_Commment_list = "https://www.mediasite.example/secure/assests/media-api/get-data.php?" + "get_comments=1" + "&video_id=" + uvid;
        Log.e("total_comment_list", total_Commment_list);

         stringRequest = new StringRequest(Request.Method.GET, total_Commment_list, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Cleared before parsing, so a repeat call replaces the comments instead of
                    // appending. If parsing then fails, the rows read so far are shown.
                    comment_beans.clear();
                    JSONObject jsonObject = new JSONObject(response);
                    // Read with get() and turned into text so that a JSON null ("null") and an
                    // empty array ("[]") can be told apart from a filled array; a missing key
                    // throws and goes to the catch.
                    String arrayvalue = jsonObject.get("program_data_comments").toString();

                    if (arrayvalue.equalsIgnoreCase("null") || arrayvalue.equals("[]")) {
                        // No rows are added in this case, but the list was already cleared above,
                        // so older comments disappear from the screen.
                        showToast("No comment are found");

                    } else if (arrayvalue != null && !arrayvalue.equals("")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("program_data_comments");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jobject = jsonArray.getJSONObject(i);
                                Comment_bean cbean = new Comment_bean();
                                // Profile picture paths are relative and get the site root
                                // prefixed.
                                cbean.setUserimg("https://www.mediasite.example/" + jobject.getString("vb_user_profile_pic"));
                                cbean.setUsername(jobject.getString("vb_username"));
                                cbean.setDateime(jobject.getString("vb_comment_date"));
                                cbean.setUsercomment(jobject.getString("vb_comment"));
                                cbean.setvId(jobject.getString("vb_video"));
                                comment_beans.add(cbean);
                            }
                            userCommentAdapter.notifyDataSetChanged();
                        }
                    }
                   } catch (JSONException e) {
                    e.printStackTrace();
                    userCommentAdapter.notifyDataSetChanged();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToast("Network Error,Please wait");
            }
        });
        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);
    }




//video information and podium information
    public void userinfo() {
           // Fetches the video's details and its podium's details for uvid as seen by userId, then
           // fills the header views, the like tint, the follow label and the verified badge.
           final String userifo = "https://www.mediasite.example/secure/assests/media-api/get-data.php?" + "program_page=" + "1" + "&video_id=" + uvid+"&user_id="+userId;
           Log.e("user_info==>>url", userifo);
        startAnim();

        userinfoV  = new StringRequest(Request.Method.GET, userifo, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Hidden only after the reply parses as JSON; an error response hides it in
                    // the error listener instead.
                    stopAnim();
                    Log.e("userinfo==>>", response);
                    // Starts the watch-history request, which reads userPodiumId while building
                    // its URL; that happens before the assignment a few lines below in this same
                    // reply.
                    watchhistorymaintain();
                    JSONObject js = jsonObject.getJSONObject("program_data");
                    time_tv.setText(js.getString("datediff"));
                   // From here on, follow(), unfollow() and the profile click have a podium id to
                   // send.
                   userPodiumId= js.getString("vb_user_id_video");
                    Log.e("podiumid",js.getString("vb_user_id_video"));
                    description_tv.setText(js.getString("vb_video_description"));
                    tv_setTitle.setText(js.getString("vb_video_title"));
                    // Kept in a field because the share click needs the title as a plain string.
                    songTitle=js.getString("vb_video_title");
                    followers_tv.setText(js.getString("vb_video_image"));
                    followers_tv.setText(js.getString("followers_count"));
                    downloadcout_tv.setText(js.getString("download_data"));
                    likes_tv.setText(js.getString("like_count"));
                    // Tints by the total like count, not by whether this user liked: "0" gives
                    // gray, any other value such as "3" gives maroon.
                    if(js.getString("like_count").equals("0")){
                        img_like.setColorFilter(FacebookSdk.getApplicationContext().getResources().getColor(R.color.color_gray));
                    }else{
                         img_like.setColorFilter(FacebookSdk.getApplicationContext().getResources().getColor(R.color.maron));
                    }

                    view_tv.setText(js.getString("vb_video_view_data"));
                    username_tv.setText(js.getString("vb_video_by"));
                    tv_comment.setText(js.getString("comment_count"));
                    pStatus= js.getString("podium_is_verify");
                    // Only "1" changes the label; any other value leaves the label the layout
                    // already shows.
                    if(js.getString("user_follower").equalsIgnoreCase("1")){
                        follow.setText("Unfollow");

                    }
                    Context c = FacebookSdk.getApplicationContext();
                    // Both images are relative paths prefixed with the site root, with a
                    // placeholder drawable shown while they load.
                    Picasso.with(c).load("https://www.mediasite.example/"+js.getString("podium_image_url")).placeholder(R.drawable.boy).into(userImage);
                    Picasso.with(c).load("https://www.mediasite.example/"+js.getString("vb_video_image")).placeholder(R.drawable.boy).into(songImage);

                    // The badge is only ever made visible here; a value other than "1" leaves it
                    // as the layout sets it.
                    if(pStatus.equalsIgnoreCase("1")) {
                        verified.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A missing key anywhere above ends the parsing there, so the views set before
                    // it keep their new values and the rest keep their old ones.
                    showToast("No Record Found");
                }


            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                stopAnim();
                showToast("Network Error,Please wait");

            }
        });
        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        userinfoV.setShouldCache(false);
        requestQueue.add(userinfoV);
    }



 /**
  * Posts the comment as form fields through getParams(); on success it reloads both the video
  * details, so the comment count updates, and the comment list.
  */
 public void userpostcomment(final String usercomment) {

        RequestQueue queue = AppController.getInstance().getRequestQueue();
        String url = "https://www.mediasite.example/secure/assests/media-api/get-data.php?"+"insert_comment=1";
        Log.e("post url ===>>>>", url);

        strRequest = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    Log.e("post response====>>>>", response);
                    JSONObject jobj=obj.getJSONObject("message");
                    String m = jobj.getString("message");
                    // Success is read from a nested object, for example
                    // {"message":{"message":"Success"}}, compared ignoring case; any other text
                    // shows "Oops".
                    if (m.equalsIgnoreCase("success")) {
                        showToast("Your message has been published!");
                   userinfo();
                        usercomment_list();
                        // Flips the comment panel's visibility the same way the comment_tv click
                        // does.
                        layout_comment.setVisibility(layout_comment.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                        activity.overridePendingTransition(0, 0);

                    } else {
                        showToast("Oops");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Shows the raw Volley error text in a toast.
                Toast.makeText(FacebookSdk.getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("comment_message", usercomment);
                // The time zone is a fixed ID sent with every comment, whatever the device's own
                // zone.
                params.put("timezone_add_comment", "Asia/Kolkata");
                params.put("running_video_id", uvid);
                params.put("login_user_id", userId);
                Log.e("all post param====>>>>>", params.toString());
                return params;
            }

        };
        strRequest.setShouldCache(false);
        queue.add(strRequest);

    }




    /**
     * Toggles the like for uvid on behalf of userId and applies the returned count and status; the
     * click handler has already tinted the icon maroon before this reply.
     */
    public void like() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.mediasite.example/secure/assests/media-api/get-data.php?" + "like_button=1", new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Log.e("like", response);
                    String like=jsonObject.getString("like_status");
                    String msg= jsonObject.getString("message");
                    // total_like_count must be readable as an int; otherwise the JSONException
                    // skips all the updates below.
                    String likecount = String.valueOf(jsonObject.getInt("total_like_count"));
                    Log.e("totalcount",likecount);
                    likes_tv.setText(likecount);
                          // "1" means liked (maroon) and "0" means not liked (gray); any other
                          // status still gets the new count from the line above but keeps the
                          // current tint and shows no message.
                          if(like.equalsIgnoreCase("1")){
                              likes_tv.setText(likecount);
                        img_like.setColorFilter(FacebookSdk.getApplicationContext().getResources().getColor(R.color.maron));
                        showToast(msg);

                    }else if(like.equalsIgnoreCase("0")) {
                        likes_tv.setText(likecount);
                        img_like.setColorFilter(FacebookSdk.getApplicationContext().getResources().getColor(R.color.color_gray));
                        showToast(msg);

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged, so the icon keeps the maroon tint applied on click.
                VolleyLog.d(TAG, "Error: " + error.getMessage());

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", userId);
                params.put("video_unique_id",uvid);
                return params;
            }
        };
        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.appshare:
                // Shares the image currently shown in songImage, the title stored by the info
                // reply and the "videoid" argument; before the info reply songTitle is still null.
                AppUtility.shareTexturl(getActivity(),AppUtility.getLocalBitmapUri(songImage),songTitle,share_video);

                break;

            case R.id.profile_image:
                Bundle bundle = new Bundle();
                // Sends the podium id from the info reply; the cast below requires the host
                // activity to be a PlayerActivity.
                bundle.putString("podiumid",userPodiumId);
                ((PlayerActivity) activity).launchIntent(Podium_details_Activity.class, bundle, false);

                break;

            case R.id.userfoller:
                // Checks the same stored login flag as like and comment; without it the login
                // screen opens and no request is sent.
                if (AppController.getInstance().getKeyBoolean("islogin")) {
                     follow();

                } else {

                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);

                }


                break;
            default:
                break;
            }
    }


    /**
     * Follows the podium in userPodiumId. A reply of "1" sets the label to "Unfollow" and shows
     * the new count; a reply of "2" calls unfollow(), which in turn calls follow() on its own
     * reply of "2", so the two keep handing off to each other for as long as the server answers
     * "2".
     */
    public void follow() {
        Log.e("followurl", "https://www.mediasite.example/secure/assests/media-api/get-data.php?"+"follow=1");

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.mediasite.example/secure/assests/media-api/get-data.php?"+"follow=1",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Log.e("follow_response",response);
                            // These replies overwrite the fields follower and followers_count,
                            // while unfollow() keeps its values in locals of the same names.
                            follower = jsonObject.getString("response");
                            followers_count=jsonObject.getString("total_follow_count");
                                 if(follower.equalsIgnoreCase("1")){
                                follow.setText("Unfollow");
                                     followers_tv.setText(followers_count);

                            }else if(follower.equalsIgnoreCase("2")){
                            unfollow();

                        }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The login id is read from the key store at send time rather than from the userId
                // field.
                params.put("login_user_id", AppController.getInstance().getKeyString("userid"));
               params.put("podium_id",userPodiumId);
                params.put("timezone", "Asia/kolkata");
                 Log.e("all_param,", String.valueOf(params));

                return params;
            }
        };
        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);

    }
    /**
     * Mirror of follow() against the unfollow action: a reply of "1" sets the label to "Follow"
     * with the new count, and a reply of "2" calls follow().
     */
    public void unfollow() {
        Log.e("unfollow ====url+++", "https://www.mediasite.example/secure/assests/media-api/get-data.php?"+"unfollow=1");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.mediasite.example/secure/assests/media-api/get-data.php?"+"unfollow=1",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Log.e("unfollow===response",response);
                            // Locals shadow the fields of the same names, so this reply leaves the
                            // fields unchanged.
                            String unfollow = jsonObject.getString("response");
                            String followers_count=jsonObject.getString("total_follow_count");

                            if(unfollow.equalsIgnoreCase("1")){
                                follow.setText("Follow");
                                followers_tv.setText(followers_count);
                            }else if(unfollow.equalsIgnoreCase("2")){
                                follow();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("login_user_id", AppController.getInstance().getKeyString("userid"));
                params.put("podium_id",userPodiumId);
                params.put("timezone", "Asia/kolkata");
                Log.e("all_param,", String.valueOf(params));

                return params;
            }
        };
        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);
    }

    /**
     * Registered through LocalBroadcastManager, so only broadcasts sent within this app reach the
     * receiver; onDestroyView unregisters it.
     */
    private void registerReceiver() {
        LocalBroadcastManager bManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(MESSAGE_PROGRESS);
        bManager.registerReceiver(broadcastReceiver, intentFilter);

    }

    @Override
    public void onDestroyView() {
        // Unregistering here, paired with the registration in onViewCreated, stops broadcasts from
        // reaching a receiver whose views are gone.
        super.onDestroyView();
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(broadcastReceiver);
    }

    /**
     * Returns true only when WRITE_EXTERNAL_STORAGE is granted, and false for any other result.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(getActivity(), WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;

        } else {
            return false;
        }
    }
    /**
     * Shows the indicator bound in onCreateView; it must not run before that bind, or avi is still
     * null.
     */
    public void startAnim() {
        avi.show();
    }

    /**
     * Hides the shared indicator, whichever request started it.
     */
    public void stopAnim() {
        avi.hide();
    }
}
