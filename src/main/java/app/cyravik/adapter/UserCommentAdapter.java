/*
 * Shows Comment_bean items as RecyclerView rows with a user name, a date-time text, the comment
 * and a profile image loaded through Picasso. The list passed to the constructor is kept by
 * reference and read by binding, counting and clicks. Tapping a comment opens PlayerActivity
 * through Utils.getVideoIntent for the video id stored in that comment. Unlike the other adapters,
 * it saves nothing.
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
import app.cyravik.appConfig.Utils;
import app.cyravik.model.Comment_bean;

import com.squareup.picasso.Picasso;

import java.util.List;

public class UserCommentAdapter extends RecyclerView.Adapter<UserCommentAdapter.ViewHolder> {


    private Context context;
    private List<Comment_bean> mCommentList;

    public UserCommentAdapter(Context context, List<Comment_bean> comments) {
        this.context = context;
        mCommentList = comments;
    }

    @Override
    public UserCommentAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_user_commentlayout, viewGroup, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(UserCommentAdapter.ViewHolder viewHolder, int i) {

        viewHolder.tv_username.setText(mCommentList.get(i).getUsername());
        viewHolder.tv_datetime.setText(mCommentList.get(i).getDateime());
        viewHolder.tv_comment.setText(mCommentList.get(i).getUsercomment());
        // The boy drawable is shown until the profile image loads. The image is resized to 250 by
        // 150.
        Picasso.with(context).load(mCommentList.get(i).getUserimg()).resize(250,150)
                .placeholder(R.drawable.boy)
                .into(viewHolder.img_user);

    }

    @Override
    public int getItemCount() {
        return mCommentList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_username,tv_datetime, tv_comment;
        private ImageView img_user;

        public ViewHolder(View view) {
            super(view);

            img_user = view.findViewById(R.id.profile_image);
            tv_username = view.findViewById(R.id.username_txt);
            tv_datetime = view.findViewById(R.id.datetime_txt);
            tv_comment = view.findViewById(R.id.usercomment_txt);


            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The position is read at click time, and the comment's own video id is joined
                    // to SONGBASEURL to form the URL that is played.
                    Intent intent = Utils.getVideoIntent(context, AppConstants.SONGBASEURL + mCommentList.get(getAdapterPosition()).getvId());
                    context.startActivity(intent);
                }
            });
        }
    }
}
