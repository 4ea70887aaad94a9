/*
 * Shows an episode list where each row binds the episode title, a Glide-loaded thumbnail and a
 * status badge derived from purchase and download progress. Rows are inflated from one layout and
 * bound through data binding in the holder. onBindViewHolder reads the model by position each time
 * and writes every status view explicitly.
 */
package com.selrefen.webtoon.epub.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selrefen.webtoon.R;
import com.selrefen.webtoon.databinding.ListItemWorkinfoBinding;
import com.selrefen.webtoon.model.WorkInfo;

import java.util.List;

public class WorkInfoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Held by reference, so changes to the caller's list show once the adapter is notified.
     */
    private List<WorkInfo.TimesList> mWorksList;
    private Context mContext;


    public WorkInfoListAdapter(Context context, List<WorkInfo.TimesList> worksList){
        mWorksList = worksList;
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_workinfo, parent, false);
        RecyclerView.ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder creates only this ViewHolder type.
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.mBinding.contentsIndex.setText(mWorksList.get(position).getTimesTitle());

        Glide.with(mContext)
                .load(mWorksList.get(position).getTumbnailUrl())
                .into(viewHolder.mBinding.contentsImage);



        // Each branch sets visibility on all three status views because holders are reused and
        // would otherwise keep the state of the row bound before.
        if(mWorksList.get(position).isBuyYn()) {

            // A negative percent means not yet downloaded; only the not-downloaded icon shows.
            if(mWorksList.get(position).getDownloadPercent() < 0){
                viewHolder.mBinding.contentsDownloadPercent.setVisibility(View.GONE);
                viewHolder.mBinding.progressImage.setVisibility(View.GONE);
                viewHolder.mBinding.contentsStateImage.setVisibility(View.VISIBLE);
                viewHolder.mBinding.contentsStateImage.setBackgroundResource(R.drawable.viewer_move_imgundownload);
            } else if(mWorksList.get(position).getDownloadPercent() == 100) {
                viewHolder.mBinding.contentsDownloadPercent.setVisibility(View.GONE);
                viewHolder.mBinding.progressImage.setVisibility(View.GONE);
                viewHolder.mBinding.contentsStateImage.setVisibility(View.GONE);
                viewHolder.mBinding.progressImage.clearAnimation();
            } else {
                int downloadPercent = mWorksList.get(position).getDownloadPercent();
                viewHolder.mBinding.contentsDownloadPercent.setVisibility(View.VISIBLE);
                if(downloadPercent == 0){
                    viewHolder.mBinding.contentsDownloadPercent.setText(mContext.getString(R.string.viewer_download_wait));
                } else {
                    viewHolder.mBinding.contentsDownloadPercent.setText(downloadPercent + "%");
                }
                viewHolder.mBinding.contentsStateImage.setVisibility(View.VISIBLE);
                viewHolder.mBinding.contentsStateImage.setBackgroundResource(R.drawable.viewer_move_imgundownload);
                viewHolder.mBinding.progressImage.setVisibility(View.VISIBLE);
                // The animation is loaded and started afresh on every bind while downloading.
                Animation rotateAnim = AnimationUtils.loadAnimation(mContext, R.anim.rotate_anim);
                viewHolder.mBinding.progressImage.startAnimation(rotateAnim);
            }


        } else {
            // Unpurchased episodes show the lock icon and no progress views, whatever their
            // download percent.
            viewHolder.mBinding.contentsDownloadPercent.setVisibility(View.GONE);
            viewHolder.mBinding.progressImage.setVisibility(View.GONE);
            viewHolder.mBinding.contentsStateImage.setVisibility(View.VISIBLE);
            viewHolder.mBinding.contentsStateImage.setBackgroundResource(R.drawable.viewer_move_imglock);
        }


    }

    @Override
    public int getItemCount() {
        return (mWorksList != null) ? mWorksList.size() : 0;
    }


    class ViewHolder extends RecyclerView.ViewHolder{
        ListItemWorkinfoBinding mBinding;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binds the generated binding to the already-inflated item view rather than inflating
            // a new one.
            mBinding = DataBindingUtil.bind(itemView);
        }
    }

}
