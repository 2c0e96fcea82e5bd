/*
 * Lists the section activities in a RecyclerView. getDashboardNames supplies the class names, and
 * the adapter labels each row with the activity's manifest label. A tap starts that activity
 * through ActivityLauncher, so an interstitial can come first.
 */
package com.mivorio.dev677622.app766189;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A screen that lists the app's sections, each row showing that activity's label; a tap opens it.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lays the screen out before findViewById, since the recycler lives in the dashboard
        // layout.
        initViews();
        RecyclerView list = (RecyclerView) findViewById(R.id.recycler);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new SectionAdapter());
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.dashboard_main);
    }

    // Class names relative to the package.
    protected String[] getDashboardNames() {
        return getActivityClasses();
    }

    private final class SectionAdapter extends RecyclerView.Adapter<SectionHolder> {
        /**
         * Read once when the adapter is made, so later changes to the names don't reach the list.
         */
        private final String[] classNames = getDashboardNames();

        @Override
        public int getItemCount() {
            return classNames.length;
        }

        @Override
        public SectionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SectionHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
        }

        @Override
        public void onBindViewHolder(SectionHolder holder, int position) {
            // Stored on the holder for the click. For example, a name "Foo" becomes the package
            // name followed by ".Foo".
            holder.className = getPackageName() + "." + classNames[position];
            CharSequence label = classNames[position];
            try {
                PackageManager pm = getPackageManager();
                // Flag 0 asks for no extra metadata. If the lookup fails, the catch keeps the raw
                // class name.
                label = pm.getActivityInfo(new ComponentName(MivorioRecyclerActivity.this, holder.className), 0).loadLabel(pm);
            } catch (PackageManager.NameNotFoundException e) {
                // not in the manifest: the class name stands as the label
            }
            ((TextView) holder.itemView).setText(label);
        }
    }

    private final class SectionHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        String className;

        SectionHolder(View itemView) {
            super(itemView);
            // Each holder listens to its own row view and reads className at click time, so a
            // recycled row opens the section it now shows.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // setClassName with a context resolves the class inside this app's package.
            ActivityLauncher.start(MivorioRecyclerActivity.this, new Intent().setClassName(MivorioRecyclerActivity.this, className));
        }
    }
}
