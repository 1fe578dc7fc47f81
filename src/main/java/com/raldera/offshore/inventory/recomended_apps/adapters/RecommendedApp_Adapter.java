/*
 * Shows a RecyclerView list of recommended apps, each row an icon and a name; tapping a row opens
 * that app's URL through a view intent. The constructor keeps the caller's context and list.
 * onCreateViewHolder inflates a row and caches its child views in a holder. onBindViewHolder then
 * fills those views from the list item at the bound position, and getItemCount reports the list
 * size.
 */
package com.raldera.offshore.inventory.recomended_apps.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldera.offshore.inventory.R;
import com.raldera.offshore.inventory.recomended_apps.models.RecommendedApp_Arraylist;
import com.raldera.offshore.inventory.utility.TypefaceManager;

import java.util.ArrayList;

public class RecommendedApp_Adapter extends RecyclerView.Adapter<RecommendedApp_Adapter.RecommendedApp_Viewholder> {

    Context context;
    String[] arr_image;
    /**
     * Caller's list, read in place by onBindViewHolder and getItemCount with no copy made, so the
     * caller's changes show on the next bind.
     */
    ArrayList<RecommendedApp_Arraylist> recomendedapp_arraylist;
    TypefaceManager typefaceManager ;

    public RecommendedApp_Adapter(Context context, ArrayList<RecommendedApp_Arraylist> recomendedapp_arraylist) {
        this.context = context;
        this.recomendedapp_arraylist = recomendedapp_arraylist;
        typefaceManager = new TypefaceManager(context.getAssets(), context) ;
    }

    @Override
    public RecommendedApp_Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_recomended_app, parent, false);
        return new RecommendedApp_Viewholder(view);
    }

    @Override
    public void onBindViewHolder(RecommendedApp_Viewholder holder, final int position) {
        final RecommendedApp_Arraylist arraylist_recomended = recomendedapp_arraylist.get(position);
        String PACKAGE_NAME = context.getPackageName();
        // Resolves the icon by drawable name at run time. For example, an image value of " box "
        // becomes "<package>:drawable/box" after the trim. getIdentifier returns 0 when no
        // drawable has that name.
        int imgId = context.getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + arraylist_recomended.getRecommendedApp_image().trim(), null, null);
        holder.textview_recomnededapp.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());


        holder.imageview_recomnededapp.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), imgId));
        holder.textview_recomnededapp.setText(arraylist_recomended.getRecommendedApp_name());
        // A new listener is set on every bind, so a recycled row opens the URL of the item it now
        // shows, not the one it held before.
        holder.rl_recommendedapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(arraylist_recomended.getRecommendedApp_url()));
                // If no installed app can handle the parsed URL, startActivity throws
                // ActivityNotFoundException, and this listener does not catch it.
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return recomendedapp_arraylist.size();
    }

    public class RecommendedApp_Viewholder extends RecyclerView.ViewHolder {
        ImageView imageview_recomnededapp;
        TextView textview_recomnededapp;
        RelativeLayout rl_recommendedapp ;
        /**
         * Looks up the three child views once per inflated row, so each later bind reuses them
         * instead of searching the row again.
         */
        public RecommendedApp_Viewholder(View itemView) {
            super(itemView);
            imageview_recomnededapp = (ImageView) itemView.findViewById(R.id.imageview_recomnededapp);
            textview_recomnededapp = (TextView) itemView.findViewById(R.id.textview_recomnededapp);
            rl_recommendedapp = (RelativeLayout)itemView.findViewById(R.id.rl_recommendedapp);
        }
    }
}
