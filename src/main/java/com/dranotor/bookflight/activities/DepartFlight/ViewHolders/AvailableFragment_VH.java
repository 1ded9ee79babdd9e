/*
 * Builds and drives one screen that lists available flights. The constructor looks up the widgets
 * and caches them in fields. It fills the toolbar title and subtitle from the UserData singleton
 * according to typeRaftOrBargasht, and attaches click listeners. The owner then switches between
 * the loading, list, empty, filtered-empty and failed states by calling setters that pass View
 * visibility constants. The inner listener classes forward user taps to one
 * OnDepartAvailableViewHolderClickListener. That listener must be registered through its setter
 * before the user can tap close, filter, sort or the day buttons.
 */
package com.dranotor.bookflight.activities.DepartFlight.ViewHolders;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dranotor.bookflight.BuildConfig;
import com.dranotor.bookflight.R;
import com.dranotor.bookflight.customView.CustomRecyclerView;
import com.dranotor.bookflight.essetials.UserData;
import com.dranotor.bookflight.essetials.Utils;
import com.felipecsl.gifimageview.library.GifImageView;
import com.tuyenmonkey.mkloader.MKLoader;

import org.apache.commons.io.IOUtils;

import java.io.InputStream;

/**
 * Wraps a whole screen layout rather than a single row; the flight rows live in the nested
 * available_recycler_view, whose adapter comes from setAvailableAdapter.
 */
public class AvailableFragment_VH extends RecyclerView.ViewHolder {

    private static final String TAG = "AvailableFragment_VH";
    private final Toolbar myToolbar;
    private final ImageButton toolbarNavigation;
    private final TextView toolbarSubtitle;
    private final TextView toolbarTitle;
    private View footer;
    private View filter;
    private View sort;
    private CustomRecyclerView available_recycler_view;
    private MKLoader progressBar;
    private TextView not_available_flight_text;
    private View nextDayView;
    private View prevDayView;
    private Button nextDayButton;
    private Button prevDayButton;
    private TextView nextDayText;
    private TextView prevDaytext;
    private TextView sortTextView;
    private TextView farous_text;
    private final TextView filterText;
    private View zero_filtered_items;
    private View failedResponseView;
    private WebView arzaneBelitBanner;
    /**
     * Single receiver for every action on this screen; the setter replaces it, so only the most
     * recently registered listener gets callbacks.
     */
    private OnDepartAvailableViewHolderClickListener onDepartAvailableViewHolderClickListener;

    /**
     * Most widgets are looked up once here; only the loading-layout binders,
     * setAdMottoVisibilityStatus and setNavButtonGoneForSaatraap search itemView again on each
     * call.
     */
    public AvailableFragment_VH(View itemView, int typeRaftOrBargasht) {
        super(itemView);
        failedResponseView = itemView.findViewById(R.id.failedLayout);
        zero_filtered_items = itemView.findViewById(R.id.zero_filtered_items);

        // Origin, destination and the round-trip flag are read from the shared UserData instance
        // at construction, so they must already be set when this holder is built; later changes do
        // not update the title.
        UserData userData = UserData.getInstance();
        filterText = itemView.findViewById(R.id.filterText);
        myToolbar = itemView.findViewById(R.id.available_toolbar);
        // The navigation button is looked up inside the toolbar rather than itemView, and a tap on
        // it reports onCloseClicked.
        toolbarNavigation = myToolbar.findViewById(R.id.toolbar_navigation_btn);
        toolbarNavigation.setImageResource(R.drawable.ic_back);
        toolbarNavigation.setOnClickListener(new OnCloseIconCLickListener());
        toolbarSubtitle = itemView.findViewById(R.id.toolbar_subtitle);

        // Example: for type 1 on a round trip the title is the origin, the "to" string and the
        // destination, then two spaces and the oneWay string. For any other type on a round trip
        // the tail becomes "-", the oneWay string, a space and text_return. On a one-way search
        // every branch leaves the tail empty.
        toolbarTitle = myToolbar.findViewById(R.id.text_toolbar_flight);
        // typeRaftOrBargasht: 1 = depart leg, 2 = return leg, anything else = both legs together
        if (typeRaftOrBargasht == 1)
            toolbarTitle.setText(userData.getOrigin().getName() + " " + itemView.getContext().getResources().getString(R.string.to) + " " + userData.getDestination().getName() + "  " +
                    (userData.isRounded() ? itemView.getContext().getResources().getString(R.string.oneWay) : ""));
        else if (typeRaftOrBargasht == 2)
            toolbarTitle.setText(userData.getDestination().getName() + " " + itemView.getContext().getResources().getString(R.string.to) + " " + userData.getOrigin().getName() + "  " +
                    (userData.isRounded() ? itemView.getContext().getResources().getString(R.string.text_return) : ""));
        else
            toolbarTitle.setText(userData.getOrigin().getName() + " " + itemView.getContext().getResources().getString(R.string.to) + " " + userData.getDestination().getName() + "  " +
                    (userData.isRounded() ? "-" + itemView.getContext().getResources().getString(R.string.oneWay) + " " + itemView.getContext().getResources().getString(R.string.text_return) : ""));
        // The subtitle follows the same typeRaftOrBargasht rule as the title: 1 shows the depart date, 2 the
        // return date, anything else the combined dates.
        if (typeRaftOrBargasht == 1)
            toolbarSubtitle.setText(Utils.getDepartDateLong());
        else if (typeRaftOrBargasht == 2)
            toolbarSubtitle.setText(Utils.getReturnDateLong());
        else {
            // The combined subtitle joins each long date with its Miladi variant using "-". A
            // round trip appends the return pair the same way, giving four parts.
            String departDate = Utils.getDepartDateLong() + "-" + Utils.getDepartDateLongMiladi();
            toolbarSubtitle.setText(userData.isRounded() ? departDate + "-" + Utils.getReturnDateLong() + "-" + Utils.getReturnDateLongMiladi() : departDate);
            // Only the combined subtitle is shrunk to 11 (sp, the default unit of
            // setTextSize(float)); the single-date branches keep the layout's size.
            toolbarSubtitle.setTextSize(11);
        }
        footer = itemView.findViewById(R.id.depart_flight_activity_footer);

        filter = itemView.findViewById(R.id.view_filter);
        filter.setOnClickListener(new OnFilterClickListener());
        sort = itemView.findViewById(R.id.view_sort);
        sort.setOnClickListener(new OnSortClickListener());
        available_recycler_view = itemView.findViewById(R.id.available_recycler_view);
        // Vertical list; its rows come from whatever adapter setAvailableAdapter is given later.
        available_recycler_view.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        progressBar = itemView.findViewById(R.id.progressBar);
        not_available_flight_text = itemView.findViewById(R.id.warning);
        /* set next and prev day fonts & click listeners */
        nextDayView = itemView.findViewById(R.id.next_day);
        prevDayView = itemView.findViewById(R.id.back_day);

        nextDayButton = itemView.findViewById(R.id.next_day_available_btn);
        // FontAwesome renders this button's text as an icon glyph.
        nextDayButton.setTypeface(Utils.getFontAwesome(itemView.getContext()));
        // The click listener sits on the enclosing next_day view, not on the button.
        // setNextDayEnabled toggles this same view, and the prev-day side is wired the same way.
        nextDayView.setOnClickListener(new OnNextDayClickListener());

        prevDayButton = itemView.findViewById(R.id.prev_day_available_btn);
        prevDayButton.setTypeface(Utils.getFontAwesome(itemView.getContext()));
        prevDayView.setOnClickListener(new OnPrevDayClickListener());

        nextDayText = itemView.findViewById(R.id.next_day_available_text);
        prevDaytext = itemView.findViewById(R.id.prev_day_available_text);

        sortTextView = itemView.findViewById(R.id.sortText);


        farous_text = itemView.findViewById(R.id.text_farous);

        // the banner only exists in the arzanbelit build
        if (BuildConfig.FLAVOR.equals("arzanbelit")) {
            // The banner is looked up, shown and loaded only in this flavor; in any other flavor
            // arzaneBelitBanner stays null.
            arzaneBelitBanner = itemView.findViewById(R.id.arzanBelitBanner);
            arzaneBelitBanner.setVisibility(View.VISIBLE);
            arzaneBelitBanner.setWebViewClient(new WebViewClient());
            // Cache and history are cleared before loading, so the banner image is fetched again
            // each time a holder is created.
            arzaneBelitBanner.clearCache(true);
            arzaneBelitBanner.clearHistory();
            arzaneBelitBanner.getSettings().setJavaScriptEnabled(true);
            arzaneBelitBanner.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            arzaneBelitBanner.loadUrl("https://banner-host.example/banner/banner.gif");
            // Banner taps are reported through the touch listener below, not through a click
            // listener.
            arzaneBelitBanner.setOnTouchListener(new OnArzanBelitTouchEventListener());
        }
    }

    /**
     * On VISIBLE, reads loading.gif from the assets into memory and starts its animation before
     * the layout is shown. If the asset cannot be read, the exception is caught and the layout is
     * still made visible, without animation. Other values only set the layout's visibility.
     */
    public void bindAzarBelitLoadingLayout(int onVisibility) {
        View azarBelitProgressBarLayout = itemView.findViewById(R.id.azarbelitProgressBarLayout);
        if (onVisibility == View.VISIBLE) {
            GifImageView gifImageView = azarBelitProgressBarLayout.findViewById(R.id.loading);
            // try-with-resources closes the asset stream once IOUtils has copied all of its bytes.
            try (InputStream inputStream = itemView.getContext().getAssets().open("loading.gif")) {
                byte[] bytes = IOUtils.toByteArray(inputStream);
                gifImageView.setBytes(bytes);
                gifImageView.startAnimation();
            } catch (Exception e) {
            }
        }
        azarBelitProgressBarLayout.setVisibility(onVisibility);
    }

    /**
     * Same flow as bindAzarBelitLoadingLayout, applied to the baahamro layout and its own child
     * with id loading.
     */
    public void bindBaahamroLoadingLayout(int onVisibility) {
        View baahamroProgressBarLayout = itemView.findViewById(R.id.baahamroProgressBarLayout);
        if (onVisibility == View.VISIBLE) {
            GifImageView gifImageView = baahamroProgressBarLayout.findViewById(R.id.loading);
            try (InputStream inputStream = itemView.getContext().getAssets().open("loading.gif")) {
                byte[] bytes = IOUtils.toByteArray(inputStream);
                gifImageView.setBytes(bytes);
                gifImageView.startAnimation();
            } catch (Exception e) {
            }
        }
        baahamroProgressBarLayout.setVisibility(onVisibility);
    }

    /**
     * Unlike the other two loading binders, this one loads no GIF and only toggles visibility.
     */
    public void bindSaatraapLoadingLayout(int onVisibility) {
        View saaatraapProgressBarLayout = itemView.findViewById(R.id.saatraapProgressBarLayout);
        saaatraapProgressBarLayout.setVisibility(onVisibility);
    }

    /**
     * This and the setters below apply View.VISIBLE, INVISIBLE or GONE to one cached view each.
     * The owner combines them to move between the loading, list, empty, filtered-empty and failed
     * states.
     */
    public void setFailedResponseViewVS(int visibility) {
        failedResponseView.setVisibility(visibility);
    }

    public void setFarousTextVisibilityStatus(int visibility) {
        farous_text.setVisibility(visibility);
    }

    public void setToolbarSubtitleText(String text) {
        toolbarSubtitle.setText(text);
    }

    public void setBannerVisibility(int visibility) {
        arzaneBelitBanner.setVisibility(visibility);
    }

    public void setFilterLayoutVisibilityStatus(int visibility) {
        filter.setVisibility(visibility);
    }

    public void setSortLayoutVisibilityStatus(int visibility) {
        sort.setVisibility(visibility);
    }

    /**
     * A disabled View does not perform clicks, so turning this off stops onNextDayClicked until it
     * is enabled again.
     */
    public void setNextDayEnabled(boolean enabled) {
        nextDayView.setEnabled(enabled);
    }

    public void setPrevDayEnabled(boolean enabled) {
        prevDayView.setEnabled(enabled);
    }

    public void setAvailableAdapter(RecyclerView.Adapter availableAdapter) {
        available_recycler_view.setAdapter(availableAdapter);
    }

    public void setProgressBarVisibilityStatus(int visibility) {
        progressBar.setVisibility(visibility);
    }

    public void setNotAvailableFlightVisibilitystatus(int visibility) {
        not_available_flight_text.setVisibility(visibility);
    }

    public void setZeroFilteredItemMessageVS(int visibility) {
        zero_filtered_items.setVisibility(visibility);
    }

    public void setAvailableListVisibilityStatus(int visibility) {
        available_recycler_view.setVisibility(visibility);
    }

    public void setOnDepartAvailableViewHolderClickListener(OnDepartAvailableViewHolderClickListener onDepartAvailableViewHolderClickListener) {
        this.onDepartAvailableViewHolderClickListener = onDepartAvailableViewHolderClickListener;
    }

    public void setFooterVisibilityStatus(int visibility) {
        footer.setVisibility(visibility);
    }

    /**
     * Looked up on each call because the ads motto view is not cached in a field.
     */
    public void setAdMottoVisibilityStatus(int adMottoVisibilityStatus) {
        itemView.findViewById(R.id.ads_motto_captan).setVisibility(adMottoVisibilityStatus);
    }

    public void setRecyclerViewAnimation(boolean animate) {
        available_recycler_view.setAnimate(animate);
    }

    /**
     * Uses INVISIBLE rather than GONE, so the three_dots view keeps its space in the header.
     */
    public void setNavButtonGoneForSaatraap() {
        View header = itemView.findViewById(R.id.header);
        View dots = header.findViewById(R.id.three_dots);
        dots.setVisibility(View.INVISIBLE);
    }

    /**
     * Each inner click listener calls the registered listener directly, one callback per widget.
     * setOnDepartAvailableViewHolderClickListener must therefore have run before the first tap.
     */
    private class OnCloseIconCLickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            onDepartAvailableViewHolderClickListener.onCloseClicked();
        }
    }

    private class OnFilterClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            onDepartAvailableViewHolderClickListener.onFilterClicked();
        }
    }

    private class OnPrevDayClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            onDepartAvailableViewHolderClickListener.onPrevDayClicked();
        }
    }

    private class OnNextDayClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            onDepartAvailableViewHolderClickListener.onNextDayClicked();
        }
    }

    private class OnSortClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            onDepartAvailableViewHolderClickListener.onSortClicked();
        }
    }

    private class OnFilterActionListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            onDepartAvailableViewHolderClickListener.onFilterButtonClicked();
        }
    }

    /**
     * Implemented by the screen's owner, with one method per user action on this screen.
     */
    public interface OnDepartAvailableViewHolderClickListener {

        void onCloseClicked();

        void onFilterClicked();

        void onPrevDayClicked();

        void onNextDayClicked();

        void onSortClicked();

        void onFilterButtonClicked();

        void onOpenArzaneBelitBanner();
    }

    /**
     * Returning false leaves the touch unconsumed, so the WebView still handles it. The listener
     * sees every MotionEvent of a gesture (down, moves, up); onOpenArzaneBelitBanner fires once per
     * tap, on the up.
     */
    private class OnArzanBelitTouchEventListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Checks for null first, so a banner tap before a listener is registered is simply
            // ignored.
            if (event.getAction() == MotionEvent.ACTION_UP && onDepartAvailableViewHolderClickListener != null)
                onDepartAvailableViewHolderClickListener.onOpenArzaneBelitBanner();
            return false;
        }
    }
}
