/*
 * Shows the most popular Trailerbbeans videos using the same viewrecent_layout row as
 * Master_datashow_Ad: title, viewer count, days text and a Glide thumbnail. Tapping a row builds
 * the upload URL from the item's vId, starts the intent from Utils.getVideoIntent and saves the
 * item's unique id under "uniquieVid" in AppController.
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
import app.cyravik.appConfig.AppController;
import app.cyravik.appConfig.AppUtility;
import app.cyravik.appConfig.Utils;
import app.cyravik.model.Trailerbbeans;

import com.bumptech.glide.Glide;

import java.util.List;

public class MostpopularAdapter extends RecyclerView.Adapter<MostpopularAdapter.ViewHolder> {
    private List<Trailerbbeans> mPopularList;
    private Context context;

    public MostpopularAdapter(Context context, List<Trailerbbeans> videos)
    {
        this.context = context;
        mPopularList = videos;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private ImageView img_video;
        private TextView tv_ViewCount;
        private TextView tvDays;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_title = itemView.findViewById(R.id.itemname);
            tv_ViewCount = itemView.findViewById(R.id.viewscount_txt);
            img_video = itemView.findViewById(R.id.iteam_img);
            tvDays = itemView.findViewById(R.id.days_txt);
            // Only the title gets a custom font here; the count and days views keep the layout's
            // typeface.
            AppUtility.setFontMedium(context,tv_title);

           itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item is looked up by getAdapterPosition at tap time, not captured at
                    // bind, so recycling cannot pair a row with an old item.
                    Intent i=Utils.getVideoIntent(context,"https://www.mediashelf.example/uploads/"+mPopularList.get(getAdapterPosition()).getvId());
                    context.startActivity(i);
                    // Written under the same key the other video adapters use, so the last opened
                    // video's id replaces any earlier one.
                    AppController.getInstance().saveKeyString("uniquieVid",mPopularList.get(getAdapterPosition()).getvUniqueId());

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
    public void onBindViewHolder(final ViewHolder holder, int position) {

        holder.tv_title.setText(mPopularList.get(position).getvTitle());
        holder.tv_ViewCount.setText(mPopularList.get(position).getViewers());
        // All row values are set on every bind, so a recycled holder never keeps text from its
        // last item.
        holder.tvDays.setText(mPopularList.get(position).getVdays());

        Glide
                .with(context)
                .load(mPopularList.get(position).getvImage())
                .into(holder.img_video);
    }

    @Override
    public int getItemCount() {
        return mPopularList.size();
    }
}
