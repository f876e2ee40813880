/*
 * Lists one row per package in RelatedApps.packages, showing a title derived from the package
 * name.
 */
package app.otherapps;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvenix.flexibility.R;

import apps.RelatedApps;

/** The maker's other apps, one row each, named after the last part of the package. */
public class AppsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    @Override
    public int getItemCount() {
        return RelatedApps.packages.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app, parent, false);
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; rows need no
        // extra fields because binding looks up the title view each time.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String pkg = RelatedApps.packages[position];
        // Takes the text after the last dot, or the whole name when there is no dot; for example,
        // "org.sample.yoga" becomes "yoga", shown as "Yoga".
        String name = pkg.substring(pkg.lastIndexOf('.') + 1);
        ((TextView) holder.itemView.findViewById(R.id.title)).setText(Character.toUpperCase(name.charAt(0)) + name.substring(1));
    }
}
