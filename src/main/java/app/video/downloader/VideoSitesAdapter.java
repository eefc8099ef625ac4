/*
 * Feeds the site grid from two parallel string arrays read once from resources: site_names gives
 * the labels and site_urls the targets. Each cell is a plain TextView with the site drawable above
 * its text. Tapping a cell opens the URL at the same index in a new browser window.
 */
package app.video.downloader;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasavik.mini.MainActivity;
import com.drasavik.mini.R;

/** The site grid: each item shows a placeholder and the site's name, and a tap opens the site. */
public class VideoSitesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public MainActivity activity;
    public String[] names;
    public String[] urls;

    public VideoSitesAdapter(MainActivity activity) {
        this.activity = activity;
        // The item count comes from names, so urls must be at least as long and in the same order;
        // otherwise a tap opens the wrong site or throws.
        names = activity.getResources().getStringArray(R.array.site_names);
        urls = activity.getResources().getStringArray(R.array.site_urls);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView item = new TextView(activity);
        item.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.site, 0, 0);
        return new RecyclerView.ViewHolder(item) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView item = (TextView) holder.itemView;
        item.setText(names[position]);
        item.setOnClickListener(v -> activity.getBrowserFragment().openUrl(urls[position]));
    }

    @Override
    public int getItemCount() {
        return names.length;
    }
}
