/*
 * Shows a list of MainCatbean categories as RecyclerView rows, each with a title, a small icon and
 * a larger image. Binding fills the row from the item at its position, loading the icon through
 * Picasso and the image through Glide; a tap on the row's category view is forwarded with the item
 * to the static listener set by setMyClickListener.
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
import app.cyravik.appConfig.AppUtility;
import app.cyravik.appConfig.MyClickListener;
import app.cyravik.model.MainCatbean;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;

import java.util.List;

public class Maincategory_Ad extends RecyclerView.Adapter<Maincategory_Ad.ViewHolder> {
    /**
     * Static and shared by every instance, so setting it on one adapter changes it for all.
     */
    public static MyClickListener listener;
    private Context context;
    private List<MainCatbean> mCategoryList;

    public Maincategory_Ad(Context context, List<MainCatbean> categories) {
        this.context = context;
        mCategoryList = categories;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tv_categoryname;
        private ImageView img_cat;
        private ImageView icon_cat;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_categoryname = itemView.findViewById(R.id.trailer_txt);
            img_cat = itemView.findViewById(R.id.trailer_img);
            icon_cat = itemView.findViewById(R.id.trailer_icon);
            // Applied once when the holder is created, not on each bind, since recycled rows keep
            // their typeface.
            AppUtility.setFontMedium(context, tv_categoryname);
            itemView.findViewById(R.id.category).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read when tapped, so the item passed matches the row's current place
            // in the list.
            listener.onItemClick(v, mCategoryList.get(getPosition()));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View newView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_homelayout, parent, false);
        return new ViewHolder(newView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv_categoryname.setText(mCategoryList.get(position).getCatTitle());
        // Picasso scales the icon to 36 by 36 pixels before placing it in the icon view.
        Picasso.with(context).load(mCategoryList.get(position).getCatIcon()).resize(36, 36).into(holder.icon_cat);
        Glide
                .with(context)
                .load(mCategoryList.get(position).getCatImg())
                .into(holder.img_cat);
    }

    @Override
    public int getItemCount() {
        return mCategoryList.size();
    }

    public void setMyClickListener(MyClickListener listener) {
        this.listener = listener;
    }

}
