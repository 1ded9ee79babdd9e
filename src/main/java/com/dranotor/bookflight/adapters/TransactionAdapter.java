/*
 * A RecyclerView adapter that lists EntityTransaction rows. clearAndAddAll replaces the whole
 * list, and setData appends a page and announces only the inserted range. onBindViewHolder fills
 * each row with a formatted debit line, a balance line whose last five characters are shrunk, a
 * converted date taken from the first ten characters of the created-date text, the time from
 * characters 11 to 16, and the document text. getItemViewType returns TRANSACTION for every
 * position, so rows are always inflated from row_tarakonesh with the full set of views.
 */
package com.dranotor.bookflight.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.transactions.EntityTransaction;
import com.dranotor.bookflight.models.transactions.ResultObjectTransaction;

import java.util.ArrayList;
import java.util.List;

public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.FlightViewHolder> {

    /**
     * View type codes that onCreateViewHolder uses to pick a layout and that FlightViewHolder uses
     * to decide which views to look up.
     */
    private final int TRANSACTION = 0;
    private final int TRANSACTION_CREDIT = 1;
    private final int LOAD_MORE = 2;
    public final String TRANSACTION_CREDIT_CHARGE_TEXT = "\u0634\u0627\u0631\u0698 \u0627\u0639\u062a\u0628\u0627\u0631";
    public final String TRANSACTION_CREDIT_TEXT = "\u0627\u0639\u062a\u0628\u0627\u0631";
    public final String TRANSACTION_TEXT = "\u062e\u0631\u064a\u062f \u0628\u0644\u064a\u0637";
    public final String REFUND_TEXT = "\u0627\u0633\u062a\u0631\u062f\u0627\u062f";
    public final String LOAD_MORE_TEXT = "LoadMore";
    /**
     * Backing list indexed by adapter position; the adapter fills it by copying entities in, so
     * callers' lists are not held.
     */
    private List<EntityTransaction> entityTransactions = new ArrayList<>();
    private String tomanText;
    /**
     * Scratch value written by bindDepositAmount and read straight after it in onBindViewHolder,
     * so those two steps must stay in that order.
     */
    private String availableMoneyText;
    private String creditAmount;
    private String priceText;
    /**
     * Last result object passed to clearAndAddAll; starts as an empty instance rather than null.
     */
    ResultObjectTransaction transactions = new ResultObjectTransaction();
    private int dp55;
    Context mContext;

    public TransactionAdapter(Context context) {
        mContext = context;
        // 55 dp converted to whole pixels, e.g. density 2.0 gives 110 and density 1.5 gives 82
        // after the int cast truncates 82.5.
        dp55 = (int) (55 * context.getResources().getDisplayMetrics().density);
        extractStringResources();
    }

    /**
     * Resolves the two strings once so binding does not look them up per row; bindDepositAmount
     * concatenates creditAmount and tomanText, so this must run before any bind.
     */
    private void extractStringResources() {
        tomanText = mContext.getString(R.string.toman);
        creditAmount = mContext.getString(R.string.inventory);
    }

    public interface FlightsSelectedListener {
        public void onItemClicked(int itemPosition);
    }

    public void addNewTransactiones(List<ResultObjectTransaction> transactionList) {
        notifyDataSetChanged();
    }

    /**
     * Swaps the held result object and shows its rows in place of the ones shown.
     */
    public void clearAndAddAll(ResultObjectTransaction transactions) {
        // clear then addAll copies the new entities into the adapter's own list, so a later
        // setData appends after them.
        this.transactions = transactions;
        entityTransactions.clear();
        entityTransactions.addAll(transactions.getEntities());
        notifyDataSetChanged();
    }

    //ViewHolder Class
    class FlightViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ResultObjectTransaction transaction;
        private TextView txtShamsi;
        private ImageView airLineLogo;
        private TextView airLineName;
        private TextView textTypeNumber;
        private TextView textPrice;
        private TextView textAvailableMoney;


        /**
         * Only TRANSACTION rows get the click listener and the airline and type-number views; for
         * other types those fields stay null, while onBindViewHolder writes airLineName and
         * textTypeNumber, so binding relies on every row being TRANSACTION.
         */
        FlightViewHolder(View rowView, int viewType) {
            super(rowView);
            if (viewType == TRANSACTION) {
                rowView.setOnClickListener(this);
                airLineLogo = rowView.findViewById(R.id.img_airLine);
                airLineName = rowView.findViewById(R.id.text_airLine);
                airLineName.setTypeface(Utils.getBoldFont(mContext));
                txtShamsi = rowView.findViewById(R.id.date);
                txtShamsi.setTypeface(Utils.getBoldFont(mContext));
                textTypeNumber = rowView.findViewById(R.id.text_type_number);
                textTypeNumber.setTypeface(Utils.getBoldFont(mContext));
                textPrice = rowView.findViewById(R.id.text_price_with_discount);
                textPrice.setTypeface(Utils.getBoldFont(mContext));
                textAvailableMoney = rowView.findViewById(R.id.text_available);
                textAvailableMoney.setTypeface(Utils.getBoldFont(mContext));
            } else {
                txtShamsi = rowView.findViewById(R.id.date);
                txtShamsi.setTypeface(Utils.getBoldFont(mContext));
                textAvailableMoney = rowView.findViewById(R.id.text_available);
                textAvailableMoney.setTypeface(Utils.getBoldFont(mContext));
                textPrice = rowView.findViewById(R.id.text_price_with_discount);
                textPrice.setTypeface(Utils.getBoldFont(mContext));
            }
        }

        @Override
        public void onClick(View v) {

        }
    }

    @Override
    public FlightViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // For a viewType other than the three codes, no case matches and the holder is built with
        // a null view.
        View view = null;
        switch (viewType) {
            case TRANSACTION:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_tarakonesh, parent, false);
                break;
            case TRANSACTION_CREDIT:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_tarakonesh_credit, parent, false);
                break;
            case LOAD_MORE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_load_more, parent, false);
                break;
        }
        return new FlightViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(FlightViewHolder holder, int position) {
        EntityTransaction transaction = entityTransactions.get(position);
        holder.textAvailableMoney.setText(mContext.getString(R.string.inventory) + transaction.getDebit());
        bindTransactionAmount(holder, transaction);
        bindDepositAmount(holder, transaction);
        // bindDepositAmount above has just set availableMoneyText; setSpan marks its last five
        // characters, e.g. indices 15 to 20 of a 20-character text, and a text shorter than five
        // characters gives a negative start that setSpan rejects.
        holder.textAvailableMoney.setText(decreaseFont(availableMoneyText, availableMoneyText.length() - 5, availableMoneyText.length()));

        priceText = transaction.getUserTransactionTypeName() + ": " + transaction.getDebit() + mContext.getString(R.string.toman);

        // The created-date text is read by position as yyyy-MM-ddTHH:mm..., so characters 0 to 10
        // are the date and 11 to 16 are the hour and minute; a shorter string throws
        // StringIndexOutOfBoundsException.
        holder.txtShamsi.setText(Utils.setTimeFromMiladi2(transaction.getCreatedDate().substring(0, 10)));
        // The hour and minute go into the airLineName view.
        holder.airLineName.setText(transaction.getCreatedDate().substring(11, 16));
        holder.textTypeNumber.setText(transaction.getDocument());
    }

    private void bindDepositAmount(FlightViewHolder holder, EntityTransaction transaction) {
        // Builds the balance line from the credit amount between the inventory label and the
        // currency word; it only computes text and does not touch the holder.
        availableMoneyText = creditAmount + Utils.formattedPrice(transaction.getCredit()) + tomanText;
    }

    private void bindTransactionAmount(FlightViewHolder holder, EntityTransaction transaction) {
        // The debit is boxed, so longValue drops any fraction before formatting, and a null debit
        // throws; a fixed one-character suffix follows the amount.
        holder.textPrice.setText(transaction.getUserTransactionTypeName() + ": " + Utils.formattedPrice(transaction.getDebit().longValue()) + "\u062a");
    }

    /**
     * Appends and notifies only the new range: with 20 rows shown and 10 added, positions 20 to 29
     * are inserted.
     */
    public void setData(List<EntityTransaction> data) {
        int positionStart = entityTransactions.size();
        entityTransactions.addAll(data);
        notifyItemRangeInserted(positionStart, data.size());
    }

    @Override
    public int getItemCount() {
        return entityTransactions.size();
    }

    /**
     * SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the range from taking the 80%
     * size.
     */
    private Spannable decreaseFont(String name, int start, int end) {
        Spannable wordToSpan = new SpannableString(name);
        wordToSpan.setSpan(new RelativeSizeSpan(.8f), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return wordToSpan;
    }

    @Override
    public int getItemViewType(int position) {
        return TRANSACTION;
    }
}
