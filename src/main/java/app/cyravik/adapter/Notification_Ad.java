/*
 * Shows Notification_data entries as rows with the message, a time text and the sender's image
 * loaded by Picasso. Tapping a row opens the notification's video: the URL is built from
 * getVideoId, handed to Utils.getVideoIntent and started, and the item's getVidoeuniqueId value is
 * stored in AppController under "uniquieVid", the key the video list adapters also write.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.cyravik.R;
import app.cyravik.appConfig.AppController;
import app.cyravik.appConfig.Utils;
import app.cyravik.model.Notification_data;

import com.squareup.picasso.Picasso;

import java.util.List;

public class Notification_Ad extends RecyclerView.Adapter<Notification_Ad.ViewHolder> {
    private List<Notification_data> mNotificationList;
    private Context context;

    public Notification_Ad(Context context, List<Notification_data> notifications) {
        this.context = context;
        mNotificationList = notifications;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView msgNotification;
        private TextView time_tv;
        private ImageView icon_cat;
        private ImageView userImage;
        private RelativeLayout notification_layout;

        /**
         * Views and the click handler are set once per holder; the handler reads the item by
         * adapter position when tapped, so it follows recycling.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            msgNotification = itemView.findViewById(R.id.tv_notifidetails);
            userImage = itemView.findViewById(R.id.profile_image);
            time_tv = itemView.findViewById(R.id.time_txt);
            notification_layout = itemView.findViewById(R.id.notifaction);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Here the video id comes from getVideoId, while the stored unique id comes
                    // from getVidoeuniqueId; both are read from the same list entry.
                    Intent i = Utils.getVideoIntent(context, "https://www.mediashelf.example/uploads/" + mNotificationList.get(getAdapterPosition()).getVideoId());
                    context.startActivity(i);
                    AppController.getInstance().saveKeyString("uniquieVid", mNotificationList.get(getAdapterPosition()).getVidoeuniqueId());
                    // Both ids are written to the error log on every tap, under tags that make
                    // them easy to find in logcat output.
                    Log.e("VideoUniqueId===>>>", mNotificationList.get(getAdapterPosition()).getVideoId());
                    Log.e("Uniqueid======>>>>>>>", mNotificationList.get(getAdapterPosition()).getVidoeuniqueId());
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View newView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_notificationiteam, parent, false);
        return new ViewHolder(newView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.msgNotification.setText(mNotificationList.get(position).getNmessage());
        holder.time_tv.setText(mNotificationList.get(position).getNotificationTime());
        // The boy drawable is shown while Picasso loads the user's image.
        Picasso.with(context).load(mNotificationList.get(position).getUserImage()).placeholder(R.drawable.boy).into(holder.userImage);
    }

    @Override
    public int getItemCount() {
        return mNotificationList.size();
    }
}
