/*
 * Shows Suggestedvideo_bean items as RecyclerView rows with a title, podium name, viewer count,
 * time, like text, a verified badge and a thumbnail loaded through Picasso. The list passed to the
 * constructor is kept by reference and read by binding, counting and clicks. Tapping a row builds
 * a player intent from SONGBASEURL plus the item's id, starts it, and stores the item's unique id
 * under UNIQUIEDVID.
 */
package app.cyravik.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.cyravik.R;
import app.cyravik.appConfig.AppConstants;
import app.cyravik.appConfig.AppController;
import app.cyravik.appConfig.MyClickListener;
import app.cyravik.appConfig.Utils;
import app.cyravik.model.Suggestedvideo_bean;

import com.squareup.picasso.Picasso;

import java.util.List;

public class SuggestedVideoAdapter extends RecyclerView.Adapter<SuggestedVideoAdapter.ViewHolder> {
    private Context context;
    private List<Suggestedvideo_bean> msuggestedload;
    public static MyClickListener listener;

    public SuggestedVideoAdapter(Context context, List<Suggestedvideo_bean> videos) {
        this.context = context;
        msuggestedload = videos;
    }

    @Override
    public SuggestedVideoAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_layout, viewGroup, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SuggestedVideoAdapter.ViewHolder viewHolder, int i) {

        viewHolder.title_tv.setText(msuggestedload.get(i).getvTitle());
        // Only a status equal to "1", ignoring case, shows the badge. Any other value hides it.
        // Both branches are needed because a recycled holder keeps the visibility from its last
        // item. The status must not be null, since equalsIgnoreCase is called on it.
        if (msuggestedload.get(i).getvPodumStatus().equalsIgnoreCase("1")){
            viewHolder.vefified.setVisibility(View.VISIBLE);
        }else{
            viewHolder.vefified.setVisibility(View.GONE);
        }
        viewHolder.podiumName_tv.setText(msuggestedload.get(i).getvPodiumName());
        viewHolder.vieweers_tv.setText(msuggestedload.get(i).getvView());
        viewHolder.time_tv.setText(msuggestedload.get(i).getvTime());
        // The like text goes into showLike, which is bound to the viewscount_txt view, while the
        // viewer count goes into totalView_txt.
        viewHolder.showLike.setText(msuggestedload.get(i).getVlike());
        // resize(250,150) together with onlyScaleDown shrinks larger images to fit that size and
        // leaves smaller ones at their own size.
        Picasso.with(context).load(msuggestedload.get(i).getvImage()).resize(250,150)
                .onlyScaleDown()
                .into(viewHolder.img_video);


    }

    @Override
    public int getItemCount() {
        return msuggestedload.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder  {

        private TextView title_tv,podiumName_tv,vieweers_tv,time_tv,showLike;
        private ImageView img_video,vefified;

        public ViewHolder(View view) {
            super(view);

            title_tv = view.findViewById(R.id.itemname);
            podiumName_tv = view.findViewById(R.id.podiumname_txt);
            showLike = view.findViewById(R.id.viewscount_txt);
            vieweers_tv = view.findViewById(R.id.totalView_txt);
            time_tv = view.findViewById(R.id.months_txt);
            vefified = view.findViewById(R.id.verified_img);
            img_video = view.findViewById(R.id.iteam_img);



            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is resolved when the click happens, so after recycling the row
                    // opens the item it shows now.
                    Intent intent = Utils.getVideoIntent(context, AppConstants.SONGBASEURL + msuggestedload.get(getAdapterPosition()).getvId());
                    context.startActivity(intent);
                    // The saved value comes from getUniqueVid, under the same key the other
                    // adapters use.
                    AppController.getInstance().saveKeyString(AppConstants.UNIQUIEDVID,msuggestedload.get(getAdapterPosition()).getUniqueVid());
                }
            });
        }
    }
}
