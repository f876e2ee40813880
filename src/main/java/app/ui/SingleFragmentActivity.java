/*
 * Base activity that shows one fragment at a time in the container from getContainerId, chosen by
 * a class name in the intent extra "fragment" with arguments in the "params" bundle. On a fresh
 * start onPostCreate opens either the intent's fragment or the default one as the root; later
 * intents arrive through onNewIntent. Back presses go first to handleBackPressed, then to the back
 * stack, and a back stack listener shows the up arrow only while entries remain. Each onStart also
 * starts a cloud sync unless preferences disable it.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.prefs.AppPrefs;

import cloud.CloudAccount;

public abstract class SingleFragmentActivity extends EdgeToEdgeActivity
{

    private final FragmentManager.OnBackStackChangedListener backStackListener = new FragmentManager.OnBackStackChangedListener()
    {
        @Override
        public void onBackStackChanged()
        {
            updateActionBar();
        }
    };

    protected abstract int getContainerId();

    protected abstract String getDefaultFragmentName();

    protected abstract boolean handleBackPressed(Fragment fragment);

    private void handleIntent(Intent intent)
    {
        try {
            String fragmentName = intent.getStringExtra("fragment");
            // A fragment name without a params bundle is ignored, and a bad class name or failed
            // cast is only logged.
            if (!TextUtils.isEmpty(fragmentName)) {
                Bundle params = intent.getBundleExtra("params");
                if (params != null) showFragment((Class<? extends Fragment>) Class.forName(fragmentName), params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showFragment(Class<? extends Fragment> fragmentClass, Bundle params)
    {
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            // skip_stack names the entry so onBackPressed passes over it; clear_stack pops every
            // entry and then skips addToBackStack, so the new fragment becomes the root that back
            // exits from.
            boolean skipOnBack = params != null && params.getBoolean("skip_stack", false);
            boolean clearStack = params != null && params.getBoolean("clear_stack", false);
            if (clearStack && fragmentManager.getBackStackEntryCount() > 0) fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            Fragment fragment = fragmentClass.newInstance();
            fragment.setArguments(params);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(getContainerId(), fragment);
            if (!clearStack) transaction.addToBackStack(skipOnBack ? "SKIP_ON_BACK_PRESSED" : null);
            // Allowing state loss lets a fragment be shown after the state was saved, and
            // executing pending transactions applies it at once.
            transaction.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateActionBar()
    {
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar == null) return;
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowHomeEnabled(true);
        } else {
            supportActionBar.setDisplayHomeAsUpEnabled(false);
            supportActionBar.setDisplayShowHomeEnabled(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed()
    {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (handleBackPressed(fragmentManager.findFragmentById(getContainerId()))) return;
        if (fragmentManager.getBackStackEntryCount() > 0) {
            // If an entry named SKIP_ON_BACK_PRESSED exists, this pops it with everything above
            // it, so the screen shown with skip_stack is passed over; the plain pop then removes
            // one more entry if any remain.
            fragmentManager.popBackStack("SKIP_ON_BACK_PRESSED", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            fragmentManager.popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().addOnBackStackChangedListener(backStackListener);
    }

    @Override
    protected void onDestroy()
    {
        getSupportFragmentManager().removeOnBackStackChangedListener(backStackListener);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // A null savedInstanceState means a first start; after recreation the fragment manager
            // restores the fragments itself.
            if (getIntent().getSerializableExtra("fragment") == null) {
                Intent intent = new Intent();
                Bundle params = new Bundle();
                params.putBoolean("clear_stack", true);
                intent.putExtra("fragment", getDefaultFragmentName());
                intent.putExtra("params", params);
                handleIntent(intent);
            } else {
                handleIntent(getIntent());
            }
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Sync runs on every start, not only the first.
        if (AppPrefs.isCloudSyncDisabled()) return;
        CloudAccount.sync();
    }
}
