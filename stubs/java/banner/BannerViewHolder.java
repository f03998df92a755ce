/*
 * Stand-in for the banner-carousel library's page holder (the library, com.zhpan.bannerview, is
 * not served here). The app imports it under this name; a page of BannerViewPager is a plain
 * RecyclerView holder, and bind is the hook that a holder may override to show its page's data.
 */
package banner;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BannerViewHolder extends RecyclerView.ViewHolder {

    public BannerViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(Object data, int position, int pageSize) {
    }
}
