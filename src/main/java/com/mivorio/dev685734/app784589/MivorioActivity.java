/*
 * Subclasses answer the abstract questions, and onCreate asks them in a fixed order: the theme
 * before super.onCreate, then the content view, then the action bar. Up navigation starts the
 * first entry of getParentClassNamesArray by class name and clears the screens above it. The class
 * also carries a quiet stream-closing helper and a feature check against a string-array resource.
 */
package com.mivorio.dev685734.app784589;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import java.io.Closeable;
import java.io.IOException;
import java.util.Arrays;

/**
 * Base of both screens: theme, content view, action bar and the Up navigation to the parent
 * screen named by getParentClassNamesArray.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setTheme has to run before super.onCreate and setContentView, or the inflated views keep
        // the manifest theme.
        if (isDetailActivity()) {
            setTheme(getDetailOverridesResId());
        }
        super.onCreate(savedInstanceState);
        setContentView();

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // With the toolbar off, the bar is hidden outright. The Up arrow appears only when a
            // parent is reachable and this activity is not itself the first parent, so the root
            // screen gets no Up arrow pointing at itself.
            if (!isToolbarEnabled()) {
                actionBar.hide();
            } else if (isParentReachable() && !getClass().getName().equals(getParentClassNamesArray()[0])) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            try {
                // The parent is resolved by name through reflection. An unknown class name is only
                // logged, and handling falls through to the default.
                Intent intent = new Intent(this, Class.forName(getParentClassNamesArray()[0]));
                // CLEAR_TOP reuses the parent instance if it is already in the task and finishes
                // the screens above it; finish() then drops this screen as well.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                return true;
            } catch (ClassNotFoundException exception) {
                exception.printStackTrace();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    protected void setToolbarTitle(int titleResId) {
        setTitle(titleResId);
    }

    protected int getDetailOverridesResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    /**
     * Closes a stream that was only read from; a failure to close is logged, not thrown.
     */
    protected static void closeQuietly(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException closeError) {
                closeError.printStackTrace();
            }
        }
    }

    protected abstract void setContentView();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract boolean getHandleCustomWindowColor();

    public abstract String[] getParentClassNamesArray();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isParentReachable();

    protected abstract boolean isToolbarEnabled();

    public static class FeatureChecker {
        public boolean isEnabled(Context context, String feature) {
            // Exact, case-sensitive match against the enabled_features array; a feature missing
            // from the array counts as off.
            return Arrays.asList(context.getResources().getStringArray(R.array.enabled_features)).contains(feature);
        }
    }
}
