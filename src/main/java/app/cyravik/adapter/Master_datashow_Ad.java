/*
 * Lists Trailerbbeans videos as rows showing title, viewer count, days text and a Glide-loaded
 * thumbnail. Each row's click handler, set once per holder, builds an upload URL from the item's
 * vId, opens it through Utils.getVideoIntent, and stores the item's unique id in AppController
 * under the key "uniquieVid"; MostpopularAdapter and Notification_Ad write the same key the same
 * way.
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
import app.cyravik.appConfig.AppController;
import app.cyravik.appConfig.AppUtility;
import app.cyravik.appConfig.Utils;
import app.cyravik.model.Trailerbbeans;

import com.bumptech.glide.Glide;

import java.util.List;

public class Master_datashow_Ad extends RecyclerView.Adapter<Master_datashow_Ad.ViewHolder> {
    private List<Trailerbbeans> mTvShowsbbeansList;
    private Context context;

    public Master_datashow_Ad(Context context, List<Trailerbbeans> videos) {
        this.context = context;
        mTvShowsbbeansList = videos;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private ImageView img_video;
        private TextView tv_onlytxt;
        private TextView tv_views;
        private TextView tv_days;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.itemname);
            img_video = itemView.findViewById(R.id.iteam_img);
            tv_views = itemView.findViewById(R.id.viewscount_txt);
            tv_days = itemView.findViewById(R.id.days_txt);
            // Fonts are set once per holder at creation; rebinding only changes text and image.
            AppUtility.setFontMedium(context, tv_title);
            AppUtility.setFontRegular(context, tv_views);
            AppUtility.setFontRegular(context, tv_days);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is taken when tapped, so a recycled holder opens the
                    // video it currently shows; for a vId of 42 the URL ends in /uploads/42.
                    Intent i=Utils.getVideoIntent(context,"https://www.mediashelf.example/uploads/"+mTvShowsbbeansList.get(getAdapterPosition()).getvId());
                    context.startActivity(i);
                    // Saved after startActivity, which only queues the launch, so the id is stored
                    // before the new screen's code runs.
                    AppController.getInstance().saveKeyString("uniquieVid",mTvShowsbbeansList.get(getAdapterPosition()).getvUniqueId());
                    Log.e("videourl","https://www.mediashelf.example/uploads/"+mTvShowsbbeansList.get(getAdapterPosition()).getvId());

                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View newView = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewrecent_layout, parent, false);
        return new ViewHolder(newView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Every bind sets all three texts and the image, so no value from a previous row survives
        // recycling.
        holder.tv_title.setText(mTvShowsbbeansList.get(position).getvTitle());
        holder.tv_views.setText(mTvShowsbbeansList.get(position).getViewers());
        holder.tv_days.setText(mTvShowsbbeansList.get(position).getVdays());

        Glide
                .with(context)
                .load(mTvShowsbbeansList.get(position).getvImage())
                .into(holder.img_video);
    }

    @Override
    public int getItemCount() {
        return mTvShowsbbeansList.size();
    }
}
