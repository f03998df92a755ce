/*
 * Stand-in for the banner-carousel library's adapter (com.zhpan.bannerview, not served here).
 * A subclass names each page's layout and holder and binds the data; the adapter inflates the
 * layout to fill the pager and, while the pager loops, repeats the data over a long run of pages.
 */
package com.zhpan.bannerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import banner.BannerViewHolder;

public abstract class BaseBannerAdapter<T> extends RecyclerView.Adapter<BannerViewHolder> {
    /** Pages that a looping pager runs over, a multiple of the list's size. */
    static final int LOOP_ROUNDS = 10_000;

    protected List<T> mList = new ArrayList<>();
    private boolean canLoop;

    public abstract void bindData(BannerViewHolder holder, T data, int position, int pageSize);

    public abstract BannerViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType);

    public abstract int getLayoutId(int viewType);

    public int getViewType(int position) {
        return 0;
    }

    @NonNull
    @Override
    public BannerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return createViewHolder(parent, itemView, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull BannerViewHolder holder, int position) {
        int realPosition = realPosition(position);
        bindData(holder, mList.get(realPosition), realPosition, mList.size());
    }

    @Override
    public int getItemViewType(int position) {
        return getViewType(realPosition(position));
    }

    @Override
    public int getItemCount() {
        return isLooping() ? mList.size() * LOOP_ROUNDS : mList.size();
    }

    int realPosition(int position) {
        return mList.isEmpty() ? 0 : position % mList.size();
    }

    boolean isLooping() {
        return canLoop && mList.size() > 1;
    }

    void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    @SuppressWarnings("unchecked")
    void setData(List<?> list) {
        mList = new ArrayList<>((List<T>) list);
    }
}
