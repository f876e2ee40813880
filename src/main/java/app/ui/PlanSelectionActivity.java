/*
 * Abstract purchase screen that lists up to three plans (monthly, yearly, lifetime) and buys the
 * selected one through billingManager. Store results arrive through onPurchase, which fills the
 * plan rows, reveals the buy button and, once any purchase is owned, switches to a single
 * three-year row paid through PaymentHelper instead of the store. PlanAdapter keeps the row state
 * and calls updateStatus whenever the selection changes, so the note, info text and button label
 * follow the selected plan. The product ids, hasTrial and billingManager are not assigned in this
 * class and must be set before the callbacks that use them run.
 */
package app.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bolts.Task;

import java.util.ArrayList;
import java.util.List;

import app.AppDimens;
import app.AppDrawables;
import app.prefs.AppPrefs;
import app.AppStrings;
import app.IdRes;
import app.LayoutRes;

import app.billing.BillingBase;
import app.billing.PurchaseManager;
import app.billing.PurchaseInfo;
import app.billing.SubscriptionInfo;

import cloud.CloudAccount;
import cloud.PaymentHelper;

import app.common.ColorUtils;
import app.common.DrawableUtils;
import app.common.FeatureFlags;
import app.common.LocaleManager;

public abstract class PlanSelectionActivity extends EdgeToEdgeActivity implements View.OnClickListener, BillingBase.PurchaseListener
{

    /**
     * Product ids matched against each purchase in onPurchase; lifetimeId, and monthlyId and
     * yearlyId outside the premium trial path, are dereferenced there, so they must be non-null.
     */
    protected String monthlyId, yearlyId, lifetimeId, trialId;

    protected String productId;

    /**
     * When true, the lifetime row stays hidden after its product arrives, unless subscribed mode
     * forces it visible.
     */
    protected boolean hasTrial;

    private TextView buyButton;

    private TextView infoText;

    private TextView statusText;

    private PlanAdapter adapter;

    /**
     * Set once any delivered purchase counts as purchased and never cleared; it switches the
     * screen to the three-year payment mode and gates the onResume refresh and PaymentHelper
     * results.
     */
    private boolean subscribed;

    private TextView trialNote;

    private TextView manageButton;

    protected String storeId;

    protected PurchaseManager billingManager;

    private PaymentHelper paymentHelper;

    private void showDialog(String message)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setNegativeButton("Ok", (dialog, which) -> {});
        builder.show();
    }

    /**
     * Called by PlanAdapter with the newly selected index. Lifetime shows the one-time note and a
     * plain buy label; other rows show the subscription note, plus the info text and a start-trial
     * label only when the selected purchase is a subscription with a free trial.
     */
    private void updateStatus(int index)
    {
        statusText.setVisibility(View.VISIBLE);
        String text = getString(AppStrings.oneTimeNote);
        if (index != PlanAdapter.LIFETIME) {
            PurchaseInfo purchase = adapter.getSelectedPurchase();
            if (purchase instanceof SubscriptionInfo && ((SubscriptionInfo) purchase).hasFreeTrial()) {
                infoText.setVisibility(View.VISIBLE);
                buyButton.setText(AppStrings.startTrial);
            } else {
                infoText.setVisibility(View.GONE);
                buyButton.setText(AppStrings.buy);
            }
            text = getString(AppStrings.subscriptionNote);
            // Under the trial flag the store name in the note is swapped.
            if (FeatureFlags.isTrial()) text = text.replace("Google Play", "RuStore");
        } else {
            buyButton.setText(AppStrings.buy);
            infoText.setVisibility(View.GONE);
        }
        statusText.setText(text);
    }

    @Override
    public void onPurchase(PurchaseInfo purchase)
    {
        // Purchases that are not owned still fill rows below; only owned ones flip subscribed.
        if (PurchaseManager.isPurchased(purchase)) subscribed = true;
        String productId = purchase.getProductId();
        // With the premium flag and a trialId, only the trial product fills the subscription rows,
        // placed by its billing period; monthlyId and yearlyId are then ignored.
        if (FeatureFlags.isPremium() && trialId != null) {
            if (trialId.equals(productId)) {
                if (((SubscriptionInfo) purchase).isMonthly()) adapter.setPurchase(PlanAdapter.MONTHLY, purchase);
                else if (((SubscriptionInfo) purchase).isYearly()) adapter.setPurchase(PlanAdapter.YEARLY, purchase);
            }
        } else {
            if (monthlyId.equals(productId)) adapter.setPurchase(PlanAdapter.MONTHLY, purchase);
            else if (yearlyId.equals(productId)) adapter.setPurchase(PlanAdapter.YEARLY, purchase);
        }
        if (lifetimeId.equals(productId)) {
            adapter.setPurchase(PlanAdapter.LIFETIME, purchase);
            adapter.setRowVisible(PlanAdapter.LIFETIME, !hasTrial);
        }
        buyButton.setEnabled(true);
        buyButton.setVisibility(View.VISIBLE);
        // Once subscribed, the list collapses to the lifetime row shown as a three-year plan and
        // selected, and the manage button replaces the buy button, so clicks go to PaymentHelper
        // instead of the store.
        if (subscribed) {
            adapter.setThreeYearMode(true);
            adapter.setRowVisible(PlanAdapter.MONTHLY, false);
            adapter.setRowVisible(PlanAdapter.YEARLY, false);
            adapter.setRowVisible(PlanAdapter.LIFETIME, true);
            adapter.selectRow(PlanAdapter.LIFETIME);
            infoText.setVisibility(View.GONE);
            trialNote.setVisibility(View.VISIBLE);
            manageButton.setVisibility(View.VISIBLE);
            manageButton.setOnClickListener(this);
            buyButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        billingManager.onActivityResult(requestCode, resultCode, data);
        // PaymentHelper only receives results in subscribed mode, which is when the manage button
        // can start a payment.
        if (subscribed) paymentHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed()
    {
        // PaymentHelper gets the first chance to consume back; only when it declines does the
        // activity go back normally.
        if (!paymentHelper.handleBack()) super.onBackPressed();
    }

    @Override
    public void onClick(View view)
    {
        PurchaseInfo purchase = adapter.getSelectedPurchase();
        // With no purchase in the selected row, clicks do nothing; this covers the time before the
        // store has delivered any product.
        if (purchase != null) {
            if (view.equals(buyButton)) {
                billingManager.launchPurchaseFlow(this, purchase);
            } else if (view.equals(manageButton)) {
                // the price is given in micros
                paymentHelper.startPayment(productId, (int) purchase.getPriceMicros() / 1000000);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activityPlans);
        Toolbar toolbar = (Toolbar) findViewById(IdRes.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            try {
                PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
                actionBar.setSubtitle(info.versionName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        infoText = findViewById(IdRes.infoText);
        // The adapter calls updateStatus on selection, which reads buyButton, infoText and
        // statusText, so selectRow below must come after those views are found.
        adapter = new PlanAdapter(this::updateStatus);
        RecyclerView list = findViewById(IdRes.planList);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        buyButton = findViewById(IdRes.buyButton);
        statusText = findViewById(IdRes.statusText);
        buyButton.setOnClickListener(this);
        trialNote = findViewById(IdRes.trialNote);
        manageButton = findViewById(IdRes.manageButton);
        // Yearly is selected first, before any purchase arrives, so the list stays empty until
        // onPurchase makes rows visible.
        adapter.selectRow(PlanAdapter.YEARLY);
        paymentHelper = new PaymentHelper(findViewById(IdRes.paymentContainer), getPackageName(), this);
    }

    @Override
    protected void onDestroy()
    {
        // Detaching first, then clearing the fields, releases the billing manager and adapter
        // along with the activity.
        if (billingManager != null) billingManager.detachListener();
        billingManager = null;
        adapter = null;
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        billingManager.onIntent(intent);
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
    protected void onResume()
    {
        super.onResume();
        // Each resume in subscribed mode re-reads purchases from the cloud and, on the UI thread,
        // treats the result as a completed query via onPurchasesSynced.
        if (subscribed) CloudAccount.refreshPurchases(getPackageName()).onSuccess(task -> {
            onPurchasesSynced();
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }


    /** Purchases restored from the cloud are checked like a finished store query. */
    protected void onPurchasesSynced()
    {
        onComplete();
    }

    @Override
    public void onError(String error)
    {
        showDialog(error);
    }

    protected void addInfoResource(int stringId)
    {
        addInfoRow(getString(stringId));
    }

    protected void addInfoRow(String text)
    {
        LinearLayout container = (LinearLayout) findViewById(IdRes.infoContainer);
        TextView textView = new TextView(this);
        textView.setText(text);
        textView.setCompoundDrawablesRelative(DrawableUtils.getTinted(AppDrawables.infoIcon, ColorUtils.getTextColor()), null, null, null);
        textView.setTextColor(ColorUtils.getTextColor());
        // getDimension returns pixels, and dividing by density gives the value passed as sp; for
        // example 42 px at density 3 gives 14 sp. The int cast drops any fraction before the
        // division.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (int) getResources().getDimension(AppDimens.infoTextSize) / getResources().getDisplayMetrics().density);
        textView.setCompoundDrawablePadding((int) getResources().getDimension(AppDimens.infoIconPadding));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMarginEnd((int) getResources().getDimension(AppDimens.infoMarginEnd));
        textView.setLayoutParams(params);
        container.addView(textView);
        container.setVisibility(View.VISIBLE);
    }

    protected void finishWithSuccess()
    {
        setResult(RESULT_OK);
        // The toast takes its context from AppPrefs rather than this activity, which finishes
        // right after.
        Toast.makeText(AppPrefs.getContext(), AppStrings.purchaseSuccess, Toast.LENGTH_LONG).show();
        finish();
    }

    /**
     * Holds a fixed row for each plan index and lists only the visible ones, in index order. Every
     * row starts hidden and unselected; setPurchase or setRowVisible shows a row, and each change
     * rebuilds visibleRows and redraws the whole list.
     */
    private static class PlanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {

        static final int MONTHLY = 0;
        static final int YEARLY = 1;
        static final int LIFETIME = 2;

        private static class PlanViewHolder extends RecyclerView.ViewHolder
        {
            final ImageView checkIcon;
            final TextView titleText;
            final TextView subtitleText;
            final TextView priceText;

            PlanViewHolder(View itemView)
            {
                super(itemView);
                checkIcon = itemView.findViewById(IdRes.checkIcon);
                titleText = itemView.findViewById(IdRes.title);
                subtitleText = itemView.findViewById(IdRes.subtitle);
                priceText = itemView.findViewById(IdRes.price);
            }
        }

        private static class PlanRow
        {
            final int index;
            PurchaseInfo purchase;
            boolean selected;
            boolean visible;

            PlanRow(int index)
            {
                this.index = index;
            }
        }

        private final PlanRow[] rows = new PlanRow[3];
        private final List<PlanRow> visibleRows = new ArrayList<>();
        private final OnPlanSelectedListener listener;
        private boolean threeYearMode;

        interface OnPlanSelectedListener
        {
            void onSelected(int index);
        }

        PlanAdapter(OnPlanSelectedListener listener)
        {
            this.listener = listener;
            for (int i = 0; i < rows.length; i++) rows[i] = new PlanRow(i);
        }

        /**
         * Positions given to onBindViewHolder index this list, not rows, so it must be rebuilt
         * after any visibility change.
         */
        private void refreshVisibleRows()
        {
            visibleRows.clear();
            for (PlanRow row : rows) {
                if (row.visible) visibleRows.add(row);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount()
        {
            return visibleRows.size();
        }

        void selectRow(int index)
        {
            for (PlanRow row : rows) row.selected = false;
            rows[index].selected = true;
            // The listener runs before the redraw, so updateStatus already sees the new selection
            // through getSelectedPurchase.
            listener.onSelected(index);
            refreshVisibleRows();
        }

        int getSelectedIndex()
        {
            for (int i = 0; i < rows.length; i++) {
                if (rows[i].selected) return i;
            }
            // With no row selected the monthly index is returned.
            return 0;
        }

        PurchaseInfo getSelectedPurchase()
        {
            return rows[getSelectedIndex()].purchase;
        }

        void setPurchase(int index, PurchaseInfo purchase)
        {
            PlanRow row = rows[index];
            row.purchase = purchase;
            row.visible = true;
            // Re-notifies when the selected row's purchase changes, so updateStatus can pick up a
            // trial on the new product.
            if (index == getSelectedIndex()) listener.onSelected(index);
            refreshVisibleRows();
        }

        void setThreeYearMode(boolean active)
        {
            threeYearMode = active;
            notifyDataSetChanged();
        }

        void setRowVisible(int index, boolean visible)
        {
            rows[index].visible = visible;
            refreshVisibleRows();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            PlanRow row = visibleRows.get(position);
            PlanViewHolder item = (PlanViewHolder) holder;
            item.subtitleText.setVisibility(View.VISIBLE);
            // Subscription rows are titled by their billing period and priced per period; any
            // other row, including one with no purchase yet, is drawn as the lifetime or
            // three-year row with a one-time price.
            if (row.purchase instanceof SubscriptionInfo) {
                SubscriptionInfo purchase = (SubscriptionInfo) row.purchase;
                if (purchase.isMonthly()) {
                    item.titleText.setText(AppStrings.monthly);
                } else if (purchase.isYearly()) {
                    item.titleText.setText(AppStrings.yearly);
                }
                item.priceText.setText(LocaleManager.formatString("%s / %s", purchase.getFormattedPrice(), purchase.getBillingPeriodText(holder.itemView.getContext())));
                if (purchase.hasFreeTrial()) {
                    item.subtitleText.setText(AppStrings.freeTrial);
                } else {
                    item.subtitleText.setVisibility(View.GONE);
                }
            } else {
                if (threeYearMode) item.titleText.setText("На три года"); else item.titleText.setText(AppStrings.lifetime);
                item.subtitleText.setText(AppStrings.oneTimePayment);
                item.priceText.setText(row.purchase != null ? row.purchase.getFormattedPrice() : "$$$");
            }
            item.checkIcon.setVisibility(row.selected ? View.VISIBLE : View.INVISIBLE);
            item.itemView.setBackgroundTintList(ColorStateList.valueOf(ColorUtils.getAccentColor(row.selected ? 1f : 0.4f)));
            // Selection uses the row's fixed index, since its position shifts as other rows are
            // hidden.
            item.itemView.setOnClickListener(v -> selectRow(row.index));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.itemPlan, parent, false);
            return new PlanViewHolder(view);
        }

    }
}
