/*
 * Shows a list of Recentupload items as RecyclerView rows with a title, a view count, a day text
 * and a thumbnail loaded through Glide. The list passed to the constructor is kept by reference,
 * and getItemCount, binding and clicks all read that same list. Tapping a row opens PlayerActivity
 * through Utils.getVideoIntent with SONGBASEURL plus the item's id, then stores the item's unique
 * id under UNIQUIEDVID.
 */
package app.cyravik.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.cyravik.R;
import app.cyravik.appConfig.AppConstants;
import app.cyravik.appConfig.AppController;
import app.cyravik.appConfig.AppUtility;
import app.cyravik.appConfig.Utils;
import app.cyravik.model.Recentupload;

import com.bumptech.glide.Glide;

import java.util.List;

public class RecentuploadAdapter extends RecyclerView.Adapter<RecentuploadAdapter.ViewHolder> {

    private Context context;
    private List<Recentupload> mRecentupload;

    public RecentuploadAdapter(Context context, List<Recentupload> videos) {
        this.context = context;
        mRecentupload = videos;
    }

    @Override
    public RecentuploadAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.viewrecent_layout, viewGroup, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecentuploadAdapter.ViewHolder viewHolder, int i) {
        // Every field is read by index i, so the list must still hold that index when RecyclerView
        // binds the row.
        viewHolder.tv_title.setText(mRecentupload.get(i).getvTitle());
        viewHolder.tv_views.setText(mRecentupload.get(i).getvViewd());
        viewHolder.tv_days.setText(mRecentupload.get(i).getVdays());
        // Glide uses the adapter's context rather than the row's view, so the load is tied to
        // whatever the constructor was given.
        Glide.with(context)
                .load(mRecentupload.get(i).getvImage())
                .into(viewHolder.img_video);
    }

    @Override
    public int getItemCount() {
        return mRecentupload.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_title, tv_views, tv_days;
        private ImageView img_video;

        public ViewHolder(View view) {
            super(view);
            tv_title = view.findViewById(R.id.itemname);
            img_video = view.findViewById(R.id.iteam_img);
            tv_views = view.findViewById(R.id.viewscount_txt);
            tv_days = view.findViewById(R.id.days_txt);

            // The medium font is set once, when the holder is created, so rebinding a recycled row
            // keeps it.
            AppUtility.setFontMedium(context, tv_title);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at click time, so a recycled holder opens its
                    // current item. For example, an id of "a1.mp4" becomes SONGBASEURL followed by
                    // "a1.mp4".
                    Intent intent = Utils.getVideoIntent(context, AppConstants.SONGBASEURL+mRecentupload.get(getAdapterPosition()).getvId());
                    context.startActivity(intent);
                    // The unique id is saved right after startActivity in the same handler, under
                    // the key defined in AppConstants.
                    AppController.getInstance().saveKeyString(AppConstants.UNIQUIEDVID,mRecentupload.get(getAdapterPosition()).getvUniqueId());
                    Log.e("VideoUniqueId",mRecentupload.get(getAdapterPosition()).getvUniqueId());


                }
            });
        }
    }
}
