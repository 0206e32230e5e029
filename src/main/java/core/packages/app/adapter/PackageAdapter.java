/*
 * Binds each AppPackage to a row whose state text is read from HardwareKeySettings on every bind.
 * A tap goes through PackageClickListener to togglePackage, which flips the package through the
 * same backend, rebinds all rows and sends the notify broadcast. A long press goes to
 * PackageLongClickListener. updateList replaces the whole backing list.
 */
package core.packages.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allarex.pksafety.R;

import core.packages.app.manager.HardwareKeySettings;
import core.packages.app.model.AppPackage;

import java.util.List;

/**
 * Rows of label, package name and enabled state. A tap toggles the package, a long press offers
 * the favourite and certificate match choices.
 */
public class PackageAdapter extends RecyclerView.Adapter<PackageAdapter.PackageViewHolder> {
    /**
     * Not final because updateList replaces it. The adapter keeps the reference it is given and
     * reads it on every bind and count.
     */
    private List<AppPackage> packages;
    private final Context context;

    public PackageAdapter(List<AppPackage> packages, Context context) {
        this.packages = packages;
        this.context = context;
    }

    /**
     * Shows the given list, for example the result of a search.
     */
    public void updateList(List<AppPackage> list) {
        packages = list;
        notifyDataSetChanged();
    }

    /**
     * Disables an enabled package or enables a disabled one, then tells both lists.
     */
    void togglePackage(AppPackage appPackage) {
        HardwareKeySettings settings = HardwareKeySettings.getInstance();
        String packageName = appPackage.getPackageName();
        if (settings.isPackageEnabled(packageName, context)) {
            settings.disablePackage(packageName, context);
        } else {
            settings.enablePackage(packageName, context);
        }
        // Rebinds every row, because each row's state text is read at bind time rather than
        // stored.
        notifyDataSetChanged();
        // setPackage limits the broadcast to receivers in this app.
        context.sendBroadcast(new Intent("com.ospolice.packagedisablerpro.notify").setPackage(context.getPackageName()));
    }

    @Override
    public PackageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        return new PackageViewHolder(LayoutInflater.from(context).inflate(R.layout.row_package, parent, false));
    }

    @Override
    public void onBindViewHolder(PackageViewHolder holder, int position) {
        AppPackage appPackage = packages.get(position);
        holder.label.setText(appPackage.getPackageLabel());
        holder.name.setText(appPackage.getPackageName());
        boolean enabled = HardwareKeySettings.getInstance().isPackageEnabled(appPackage.getPackageName(), context);
        holder.state.setText(enabled ? R.string.store_package_enabled : R.string.store_package_disabled);
        // Listeners are set again on each bind because a recycled holder may now show a different
        // package.
        holder.itemView.setOnClickListener(new PackageClickListener(this, appPackage));
        holder.itemView.setOnLongClickListener(new PackageLongClickListener(context, appPackage));
    }

    @Override
    public int getItemCount() {
        return packages.size();
    }

    /**
     * Holds the three text views, looked up once per inflated row.
     */
    static class PackageViewHolder extends RecyclerView.ViewHolder {
        final TextView label;
        final TextView name;
        final TextView state;

        PackageViewHolder(View view) {
            super(view);
            label = view.findViewById(R.id.row_package_label);
            name = view.findViewById(R.id.row_package_name);
            state = view.findViewById(R.id.row_package_state);
        }
    }
}
