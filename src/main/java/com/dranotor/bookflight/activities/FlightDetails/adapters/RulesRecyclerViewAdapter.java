/*
 * Lists the ticket rules of one type, filtering a private copy of the given list by category. Type
 * 1 keeps categories containing "Baggage", type 2 removes them, and any other type keeps
 * everything. An empty filtered list becomes one placeholder row from no_rule_row; its holder
 * looks up no views and is never filled in. RulesVH is an inner class so it can read the adapter's
 * list and context.
 */
package com.dranotor.bookflight.activities.FlightDetails.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.ticket.TicketRules.TicketRule;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RulesRecyclerViewAdapter extends RecyclerView.Adapter<RulesRecyclerViewAdapter.RulesVH> {


    /**
     * The two type values must match the ones the fragments pass in.
     */
    private final int FLIGHT_RULE_TYPE = 2;

    private final int BAGGAGE_RULE_TYPE = 1;

    private List<TicketRule> ticketRules;

    private int adapter_type;

    private Context context;

    public RulesRecyclerViewAdapter(Context context, int adapter_type ){
        this.context = context;
        this.adapter_type = adapter_type;
        ticketRules = new ArrayList<>();
    }

    /**
     * Copies into the adapter's own list, so the caller's list is not changed. Rules that are null
     * or have a null category are kept by both filters. Example: categories "Baggage Allowance",
     * "Refund" and null give type 1 "Baggage Allowance" plus the null one, and type 2 "Refund"
     * plus the null one. The match is case-sensitive.
     */
    public void setDataSet( List<TicketRule> ticketRules ){
        this.ticketRules.clear();
        this.ticketRules.addAll(ticketRules);
        Iterator<TicketRule> iter = this.ticketRules.iterator();
        if( adapter_type == BAGGAGE_RULE_TYPE ){
            //remove all rows that category is not baggage
            while( iter.hasNext()){
                TicketRule ticketRule = iter.next();
                if (ticketRule != null && ticketRule.getCategory() != null && !ticketRule.getCategory().contains("Baggage")) {
                    iter.remove();
                }
            }

        } else if( adapter_type == FLIGHT_RULE_TYPE ){
            //remove all rows that category is baggage
            while( iter.hasNext()){
                TicketRule ticketRule = iter.next();
                if (ticketRule != null && ticketRule.getCategory() != null && ticketRule.getCategory().contains("Baggage")) {
                    iter.remove();
                }
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public RulesVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view ;
        // The layout depends on the list size when the holder is created, not on viewType.
        if( ticketRules.size() > 0 ){
            view = LayoutInflater.from( context ).inflate( R.layout.rules_row, parent, false );
        } else {
            view = LayoutInflater.from( context ).inflate( R.layout.no_rule_row, parent, false );
        }

        return new RulesVH(view);
    }

    @Override
    public void onBindViewHolder(RulesVH holder, int position) {

        // Skips the placeholder row and null entries, whose holder has no text views.
        if( hasDataSetData(position) ){

            if( ticketRules.get(position).getCategory() != null ){
                holder.rulesCategory.setVisibility( View.VISIBLE );
                holder.rulesCategory.setText( ticketRules.get(position).getCategory() );
            } else {
                holder.rulesCategory.setVisibility( View.GONE );
            }

            if( ticketRules.get(position).getText() != null ){
                holder.rulesCatDesc.setText( ticketRules.get(position).getText().toString());
            } else {
                // A rule without text shows dashes in place of a description.
                holder.rulesCatDesc.setText("------");
            }
        }
    }

    private boolean hasDataSetData( int postition ){
         // The size test comes first so get is never called on an empty list.
         return ticketRules.size() > 0 && ticketRules.get( postition ) != null;
    }

    @Override
    public int getItemCount() {
        if( ticketRules.size() > 0 ){
            return ticketRules.size();
        }
        // One extra item on an empty list, so the placeholder row gets drawn.
        return 1;
    }

    public final class RulesVH extends RecyclerView.ViewHolder{

        private TextView rulesCategory;
        private TextView rulesCatDesc;

        public RulesVH(View itemView) {
            super(itemView);
            // Views are looked up only for real rows; on the placeholder layout the fields stay
            // null.
            if( ticketRules.size() > 0 ){
                rulesCategory = itemView.findViewById(R.id.rulesCategory);
                // Both text views get the font returned by Utils.getFont.
                rulesCategory.setTypeface( Utils.getFont(context));
                rulesCatDesc = itemView.findViewById(R.id.rulesCategoryDesc);
                rulesCatDesc.setTypeface( Utils.getFont(context));
            }
        }
    }
}
