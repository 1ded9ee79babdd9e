/*
 * Holds the views of the ticket rules screen: a toolbar with a title and a back button, a tabbed
 * ViewPager of rules, a loader and two error messages. The owner toggles each part through the
 * visibility setters, passing View visibility constants, and gives the pager its adapter through
 * setAdapter. A press on the back button is forwarded to the registered
 * OnTicketRulesFragmentVHListener, and setListenerNull detaches that listener so later presses do
 * nothing.
 */
package com.dranotor.bookflight.activities.FlightDetails;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.activities.FlightDetails.adapters.TicketRulesPagerAdapter;
import com.dranotor.bookflight.essetials.Utils;
import com.tuyenmonkey.mkloader.MKLoader;

public class ParentTicketRulesFragmentVH extends RecyclerView.ViewHolder {
    private View toolbar_view;
    private TextView toolbar_title, error_message, serverErrorMessage;
    private ImageButton backButton;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private MKLoader progressBar;
    private OnTicketRulesFragmentVHListener onTicketRulesFragmentVHListener;

    public ParentTicketRulesFragmentVH(View itemView) {
        super(itemView);
        toolbar_view = itemView.findViewById(R.id.ticket_rules_toolbar);
        // The title is looked up inside the toolbar view rather than the whole item view.
        toolbar_title = toolbar_view.findViewById(R.id.text_toolbar_ticket_rules);
        toolbar_title.setTypeface(Utils.getFont(itemView.getContext()));
        backButton = itemView.findViewById(R.id.toolbar_navigation_btn);
        backButton.setOnClickListener(new OnCloseButtonClickListener());
        viewPager = itemView.findViewById(R.id.ticket_rules_viewpager);
        tabLayout = itemView.findViewById(R.id.ticket_rules_tabs);
        progressBar = itemView.findViewById(R.id.ticketRulesProgressBar);
        error_message = itemView.findViewById(R.id.txtNoRules);
        serverErrorMessage = itemView.findViewById(R.id.txtNoRulesServerError);
    }

    public void setErrorMessageVisibilityStatus(int status) {
        error_message.setVisibility(status);

    }

    public void setServerErrorMessageVisibilityStatus(int status) {
        serverErrorMessage.setVisibility(status);

    }

    public void setProgressBarVisibilityStatus(int status) {
        progressBar.setVisibility(status);
    }

    public void setViewPagerVisibilityStatus(int status) {
        viewPager.setVisibility(status);
    }

    public void setTablayoutVisibilityStatus(int status) {
        tabLayout.setVisibility(status);
    }

    public void setOnTicketRulesFragmentVHListener(OnTicketRulesFragmentVHListener onTicketRulesFragmentVHListener) {
        this.onTicketRulesFragmentVHListener = onTicketRulesFragmentVHListener;
    }

    /**
     * setupWithViewPager creates one tab per page from the adapter's titles, and the loop then
     * replaces each tab with an inflated TextView in the app font. Tab 1 is selected afterwards,
     * so the adapter needs at least two pages.
     */
    public void setAdapter(TicketRulesPagerAdapter ticketRulesPagerAdapter) {
        viewPager.setAdapter(ticketRulesPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        LayoutInflater inflater = (LayoutInflater) itemView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (viewPager != null && viewPager.getAdapter() != null) {
            for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
                TextView textView = (TextView) inflater.inflate(R.layout.text_tab_layout, null);
                textView.setTypeface(Utils.getFont(itemView.getContext()));
                textView.setText(tabLayout.getTabAt(i).getText());
                tabLayout.getTabAt(i).setCustomView(textView);
            }
            tabLayout.getTabAt(1).select();
        }

    }

    /**
     * After this call, back presses are ignored until a new listener is set.
     */
    public void setListenerNull() {
        this.onTicketRulesFragmentVHListener = null;
    }

    private class OnCloseButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // With no listener registered, the press does nothing.
            if (onTicketRulesFragmentVHListener != null)
                onTicketRulesFragmentVHListener.onCloseClicked();

        }
    }

    /**
     * Implemented by the owner to learn that the close button was pressed.
     */
    public interface OnTicketRulesFragmentVHListener {
        void onCloseClicked();
    }

}
