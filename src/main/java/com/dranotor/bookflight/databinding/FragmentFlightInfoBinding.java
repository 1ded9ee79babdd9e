/*
 * Binds the fragment_flight_info layout to typed view fields and holds an optional
 * FlightDetailViewModel. The static table gives each layout view id a slot index, and the
 * constructor asks the data binding base class to resolve those views into an 18-slot array, then
 * casts each slot into its field. invalidateAll sets a dirty bit and schedules a rebind, and
 * executeBindings later clears the flags without writing anything to the views, so the view model
 * is only stored and handed back. Instances come from the inflate overloads or from bind, which
 * throws for a view whose tag is not this layout's marker.
 */
package com.dranotor.bookflight.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.activities.test.viewmodels.FlightDetailViewModel;

public class FragmentFlightInfoBinding extends android.databinding.ViewDataBinding {

    /**
     * The layout has no included sub-layouts, so mapBindings gets null here.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 17 are view ids. Slot 0 is the root view, so the array passed to mapBindings
        // needs 18 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.airlineLogo, 1);
        sViewsWithIds.put(R.id.txtAirline, 2);
        sViewsWithIds.put(R.id.txtAirlineName, 3);
        sViewsWithIds.put(R.id.txtDepartureTimeText, 4);
        sViewsWithIds.put(R.id.txtDepartureTime, 5);
        sViewsWithIds.put(R.id.txtFlightPriceText, 6);
        sViewsWithIds.put(R.id.txtFlightPrice, 7);
        sViewsWithIds.put(R.id.txtFlightNumberText, 8);
        sViewsWithIds.put(R.id.txtFlightNumber, 9);
        sViewsWithIds.put(R.id.txtFlightTypeText, 10);
        sViewsWithIds.put(R.id.txtFlightType, 11);
        sViewsWithIds.put(R.id.txtFlightCapacityText, 12);
        sViewsWithIds.put(R.id.txtFlightCapacity, 13);
        sViewsWithIds.put(R.id.txtFlightClassTypeText, 14);
        sViewsWithIds.put(R.id.txtFlightClass, 15);
        sViewsWithIds.put(R.id.txtAirplaneTypeText, 16);
        sViewsWithIds.put(R.id.txtAirplaneType, 17);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @NonNull
    public final android.widget.ImageView airlineLogo;
    @NonNull
    public final com.dranotor.bookflight.customView.LightTextView txtAirline;
    @NonNull
    public final com.dranotor.bookflight.customView.LightTextView txtAirlineName;
    @NonNull
    public final com.dranotor.bookflight.customView.LightTextView txtAirplaneType;
    @NonNull
    public final com.dranotor.bookflight.customView.LightTextView txtAirplaneTypeText;
    @NonNull
    public final com.dranotor.bookflight.customView.LightTextView txtDepartureTime;
    @NonNull
    public final com.dranotor.bookflight.customView.LightTextView txtDepartureTimeText;
    @NonNull
    public final com.dranotor.bookflight.customView.LightTextView txtFlightCapacity;
    @NonNull
    public final com.dranotor.bookflight.customView.LightTextView txtFlightCapacityText;
    @NonNull
    public final com.dranotor.bookflight.customView.LightTextView txtFlightClass;
    @NonNull
    public final com.dranotor.bookflight.customView.LightTextView txtFlightClassTypeText;
    @NonNull
    public final android.widget.TextView txtFlightNumber;
    @NonNull
    public final com.dranotor.bookflight.customView.LightTextView txtFlightNumberText;
    @NonNull
    public final com.dranotor.bookflight.customView.LightTextView txtFlightPrice;
    @NonNull
    public final com.dranotor.bookflight.customView.LightTextView txtFlightPriceText;
    @NonNull
    public final com.dranotor.bookflight.customView.LightTextView txtFlightType;
    @NonNull
    public final com.dranotor.bookflight.customView.LightTextView txtFlightTypeText;
    // variables
    @Nullable
    private FlightDetailViewModel mFlightDetailInfoViewModel;
    /**
     * All bits start set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll narrows the flags.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentFlightInfoBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 18 is the root slot plus the 17 id slots. Each index below must match the number stored
        // for that id in sViewsWithIds, or the cast picks the wrong view.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.airlineLogo = (android.widget.ImageView) bindings[1];
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        // Clears the layout marker tag that bind checked on the root. setRootTag below then
        // attaches this binding to the root so it can be looked up from the view.
        this.mboundView0.setTag(null);
        this.txtAirline = (com.dranotor.bookflight.customView.LightTextView) bindings[2];
        this.txtAirlineName = (com.dranotor.bookflight.customView.LightTextView) bindings[3];
        this.txtAirplaneType = (com.dranotor.bookflight.customView.LightTextView) bindings[17];
        this.txtAirplaneTypeText = (com.dranotor.bookflight.customView.LightTextView) bindings[16];
        this.txtDepartureTime = (com.dranotor.bookflight.customView.LightTextView) bindings[5];
        this.txtDepartureTimeText = (com.dranotor.bookflight.customView.LightTextView) bindings[4];
        this.txtFlightCapacity = (com.dranotor.bookflight.customView.LightTextView) bindings[13];
        this.txtFlightCapacityText = (com.dranotor.bookflight.customView.LightTextView) bindings[12];
        this.txtFlightClass = (com.dranotor.bookflight.customView.LightTextView) bindings[15];
        this.txtFlightClassTypeText = (com.dranotor.bookflight.customView.LightTextView) bindings[14];
        this.txtFlightNumber = (android.widget.TextView) bindings[9];
        this.txtFlightNumberText = (com.dranotor.bookflight.customView.LightTextView) bindings[8];
        this.txtFlightPrice = (com.dranotor.bookflight.customView.LightTextView) bindings[7];
        this.txtFlightPriceText = (com.dranotor.bookflight.customView.LightTextView) bindings[6];
        this.txtFlightType = (com.dranotor.bookflight.customView.LightTextView) bindings[11];
        this.txtFlightTypeText = (com.dranotor.bookflight.customView.LightTextView) bindings[10];
        setRootTag(root);
        // Marks the binding dirty and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only flag bit this binding uses, and any nonzero value means work is
                // pending.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The check is made under the same lock that executeBindings uses to reset the flags,
            // so it sees a consistent value. After a pass it returns false until invalidateAll
            // runs again.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 1 is accepted, and it is cast to FlightDetailViewModel, so an object of
     * another type throws ClassCastException. Any other id returns false so the caller knows
     * nothing was stored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setFlightDetailInfoViewModel((FlightDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the reference and neither sets a dirty flag nor requests a rebind, so the views
     * do not change when it is called.
     */
    public void setFlightDetailInfoViewModel(@Nullable FlightDetailViewModel FlightDetailInfoViewModel) {
        this.mFlightDetailInfoViewModel = FlightDetailInfoViewModel;
    }
    @Nullable
    public FlightDetailViewModel getFlightDetailInfoViewModel() {
        return mFlightDetailInfoViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases because no observable fields are registered, so every change
        // notification is reported as unhandled.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and reset in one synchronized step, so an invalidateAll that runs
        // at the same time is not lost between the read and the reset.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * Uses the default binding component and forwards to the four-argument overload.
     */
    @NonNull
    public static FragmentFlightInfoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentFlightInfoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into root, attaching it only when attachToRoot is
        // true, and builds the binding.
        return android.databinding.DataBindingUtil.<FragmentFlightInfoBinding>inflate(inflater, R.layout.fragment_flight_info, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentFlightInfoBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentFlightInfoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the XML root's layout parameters are not resolved against a
        // container, then checks and binds the result through bind.
        return bind(inflater.inflate(R.layout.fragment_flight_info, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentFlightInfoBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentFlightInfoBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The tag check confirms the view was inflated from this layout. A mismatch throws a
        // RuntimeException that quotes the actual tag, which may be null.
        if (!"layout/fragment_flight_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentFlightInfoBinding(bindingComponent, view);
    }
}
