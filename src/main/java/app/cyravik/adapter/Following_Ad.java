/*
 * Adapts a list of FollowingData_data items to RecyclerView rows, inflating view_followingteam for
 * each row and showing the item's message. A tap on a row's follower layout is passed, with the
 * item at the holder's position, to the static listener, which setMyClickListener must have set
 * before any tap.
 */
package app.cyravik.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.cyravik.R;
import app.cyravik.appConfig.MyClickListener;
import app.cyravik.model.FollowingData_data;

import java.util.List;

public class Following_Ad extends RecyclerView.Adapter<Following_Ad.ViewHolder> {
    private List<FollowingData_data> followingbean;
    /**
     * Static, so every Following_Ad instance shares it; the latest setMyClickListener call on any
     * instance decides where all rows report taps.
     */
    public static MyClickListener listener;
    private Context context;

    public Following_Ad(Context context, List<FollowingData_data> following) {
        this.context=context;
        followingbean = following;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView msgNotification;
        private TextView time_tv;
        private ImageView icon_cat;
        private ImageView userImage;

        public ViewHolder(View itemView) {
            super(itemView);
            msgNotification = itemView.findViewById(R.id.tv_notifidetails);
            userImage = itemView.findViewById(R.id.profile_image);
            itemView.findViewById(R.id.follower_layout).setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            // getPosition is read at tap time, so the item sent is whatever the list holds at the
            // holder's current position.
            listener.onItemClick(v, followingbean.get(getPosition()));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View newView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_followingteam,parent,false);
        return new ViewHolder(newView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.msgNotification.setText(followingbean.get(position).getNmessage());
    }

    @Override
    public int getItemCount() {
        // The list is kept by reference, so the count follows changes the caller makes to it.
        return followingbean.size();
    }

    public void setMyClickListener(MyClickListener listener) {
        this.listener = listener;
    }
}
