/*
 * Feeds a RecyclerView with one row per flight proposal and lets the screen sort, filter and pick
 * flights. The adapter keeps three lists. flightProposals is the base list. mainFlightProposal
 * holds the unfiltered rows, and updateDataSet extends it with the extra list passed to the
 * constructor. flightProposalsFilter holds the filter result. isFilterd chooses which of the last
 * two backs getItemCount, binding and clicks. Each filterBasedOn* call stores one flag in
 * filterItems and reruns filter, which rebuilds the result from the base list through airline,
 * charter/system, class, departure-time and price stages. setListener must run before any bind or
 * filter call, because both call the listener.
 */
package adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranotor.bookflight.customView.SnackController;
import com.dranotor.bookflight.essetials.UserData;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.Airline;
import com.dranotor.bookflight.models.FilterModels.FilterAirlineRow;
import com.dranotor.bookflight.models.searchModel.FlightDetail;
import com.dranotor.bookflight.models.searchModel.FlightGroup;
import com.dranotor.bookflight.models.searchModel.FlightProposal;
import com.dranotor.bookflight.models.searchModel.Pricing;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import ir.blitmarket.R;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Rows come from whichever list isFilterd selects. The position stored in each row's tag indexes
 * that same list when the row is clicked, so neither list should change between a bind and a click
 * without a notify.
 */
@SuppressWarnings("unchecked")
public class FlightAdapter extends RecyclerView.Adapter<FlightAdapter.HolderView> {
    private static final String TAG = "FlightAdapter";
    /**
     * The colors are read once in the constructor, so each bind reuses them instead of looking up
     * resources.
     */
    private int redColor;
    private int blackColor;
    private int lightGray;
    private int whiteColor;
    /**
     * fullCapactity is compared with a flight group's status name by equals in bindParentCard, so
     * a status only greys a row when it matches this resource text exactly.
     */
    private String nonRefundable;
    private String fullCapactity;
    /**
     * Starts empty and is filled only by extractJsonToListAirlines.
     */
    private List<Airline> airlineNamesList;
    private Context context;
    /**
     * The base list copied in the constructor. Every filter stage draws from it, and sortOnTime
     * and sortOnCost reorder it in place when no filter is active.
     */
    private ArrayList<FlightProposal> flightProposals = new ArrayList<>();
    /**
     * Copy of the constructor's extra list. updateDataSet appends it after the given proposals, so
     * its rows come last in the unfiltered view.
     */
    private ArrayList<FlightProposal> fullFlights = new ArrayList<>();
    /**
     * onBindViewHolder sets this before the bind helpers run. bindCharter_or_System and
     * bindNonRefundableText read it instead of taking a parameter, so it must hold the row being
     * bound when they are called.
     */
    private FlightProposal tempProposal;
    /**
     * Its isRounded flag decides whether charter rows and rows with system "M" get a blocking tag
     * in onBindViewHolder.
     */
    private UserData userData;
    /**
     * Price bounds last given to filterBasedOnPrice. Every filterBasedOn* setter passes them into
     * filter again, so the range survives changes to other filters.
     */
    private long minPrice;
    private long maxPrice;
    /**
     * Null until setListener. onBindViewHolder, filter and clearFilters call it without a null
     * check; only the click handler checks it.
     */
    private FlightChooseListener listener = null;
    /**
     * Result of the latest filter run. The rows are drawn from it while isFilterd is true.
     */
    private ArrayList<FlightProposal> flightProposalsFilter = new ArrayList<>();
    /**
     * Rows shown while isFilterd is false. It starts as a copy of flightProposals alone;
     * updateDataSet and showAvailable rebuild it.
     */
    private ArrayList<FlightProposal> mainFlightProposal = new ArrayList<>();
    /**
     * Every filterBasedOn* method sets this to true before calling filter. filter sets it back to
     * false when no flag in filterItems is on, and clearFilters resets it.
     */
    private boolean isFilterd = false;
    /**
     * Refund-method value that bindNonRefundableText compares with getRefundMethod.
     */
    private final int NON_REFUNDABLE = 2;
    /**
     * Ten flags whose indices are listed in the constructor. filter reads this list, not its
     * boolean parameters, to decide whether any filter is active.
     */
    private List<Boolean> filterItems = new ArrayList<>();
    /**
     * Airline rows currently selected. filterBasedOnAirlines keeps it up to date and passes it to
     * filter.
     */
    private List<FilterAirlineRow> filterAirlineRows = new ArrayList<>();

    /**
     * The incoming lists are copied into the adapter's own lists; the proposal objects themselves
     * are shared. The extra list is not added to mainFlightProposal here, so its rows appear only
     * after updateDataSet.
     */
    public FlightAdapter(Context context, List<FlightProposal> flightProposals, ArrayList<FlightProposal> fullFlightsList) {
        this.context = context;
        this.flightProposals.addAll(flightProposals);
        this.fullFlights.addAll(fullFlightsList);
        mainFlightProposal.addAll(this.flightProposals);
        userData = UserData.getInstance();
        // The order of these flags must match the indices used by the filterBasedOn* setters and
        // the argument order of the filter call they make.
        filterItems.add(false);//airline names
        filterItems.add(false);//charter
        filterItems.add(false);//system
        filterItems.add(false);//first class
        filterItems.add(false);//business class
        filterItems.add(false);//economy
        filterItems.add(false);//morning time
        filterItems.add(false);//afternoonTime
        filterItems.add(false);//night time
        filterItems.add(false);//price range

        airlineNamesList = new ArrayList<>();
        // These run after context is assigned, because both helpers read resources through it.
        extractColorResources();
        extractStringResources();
    }

    private void extractStringResources() {
        nonRefundable = context.getResources().getString(R.string.non_refundable);
        fullCapactity = context.getResources().getString(R.string.full_capacity);
    }

    private void extractColorResources() {
        redColor = context.getResources().getColor(R.color.red);
        blackColor = context.getResources().getColor(R.color.black);
        whiteColor = context.getResources().getColor(R.color.white);
        lightGray = context.getResources().getColor(R.color.light_gray);
    }

    /**
     * Reads the whole asset into one buffer sized by available(), decodes it as UTF-8, splits it
     * on commas and splits each piece on a colon into code and name. Example: the text
     * "AB:Name1,CD:Name2" gives two Airline entries with codes AB and CD. A piece without a colon
     * throws ArrayIndexOutOfBoundsException when index 1 is read, and the IOException handler does
     * not catch that.
     */
    private void extractJsonToListAirlines(Context context) {
        //airline list
        try {
            InputStream ims = context.getAssets().open("InternationalAirlinesListFa.js");
            byte buffer[] = new byte[ims.available()];
            ims.read(buffer);
            ims.close();
            String result = new String(buffer, "UTF-8");
            String array[] = result.split(",");
            for (int i = 0; i < array.length; i++) {
                String singleItem[] = array[i].split(":");
                Airline airline = new Airline();
                airline.setAirline_code(singleItem[0]);
                airline.setAirline_name(singleItem[1]);
                airlineNamesList.add(airline);
            }
        } catch (IOException e) {
            // Every IOException here comes from opening, reading or decoding, which happen before
            // the loop, so on failure the list stays as it was.
            e.printStackTrace();
        }

    }

    @Override
    public HolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because the RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_flight, parent, false);
        return new HolderView(view);
    }

    /**
     * Order matters here: tempProposal is chosen first, then the helpers that read it run, then
     * the click tag is set and possibly overwritten.
     */
    @Override
    public void onBindViewHolder(final HolderView holder, int position) {
        // The proposal comes from the same list that getItemCount counted, and the listener is
        // told whether to show the empty-state view on each bind.
        if (!isFilterd) {
            listener.onZeroFilteredItems(View.GONE);
            tempProposal = mainFlightProposal.get(position);
        } else if (isFilterd && flightProposalsFilter.size() == 0) {
            listener.onZeroFilteredItems(View.VISIBLE);

        } else {
            listener.onZeroFilteredItems(View.GONE);
            tempProposal = flightProposalsFilter.get(position);
        }
        // Only the first flight group is shown, so a proposal with no groups throws here.
        FlightGroup flightGroup = tempProposal.getFlightGroups().get(0);
        // Characters 11 to 15 of the departure string are shown as the time. The string must have
        // at least 16 characters, or substring throws.
        holder.flightTime.setText(flightGroup.getDeparture().substring(11, 16));
        // Each of these three helpers sets every property it touches in both of its branches, so a
        // recycled row keeps nothing from its previous flight.
        bindClass(holder, flightGroup);
        bindParentCard(holder, flightGroup);
        bindCharter_or_System(holder);
        // The tag starts as the adapter position, which clickListener uses as an index into the
        // list this bind read from.
        holder.layoutFlight.setTag(position);
        holder.layoutFlight.setOnClickListener(clickListener);
        // On a round trip, a proposal whose system is "M" is tagged -2, so a click shows a snack
        // bar instead of picking the flight.
        if (tempProposal.getSystem().equals("M") && userData.isRounded())
            holder.layoutFlight.setTag(-2);
        // This check runs after the -2 check, so a charter whose system is also "M" ends up tagged
        // -1.
        if (tempProposal.getIsCharter() && userData.isRounded()) {
            holder.layoutFlight.setTag(-1);
        }
        //Airline logo
        bindAirlineLogo(holder, flightGroup.getAirlineCode());
        // getNumberOfStops is parsed as an int. Any count above zero shows the stops label, and a
        // value that is not a number throws NumberFormatException.
        int numberOfStops = Integer.valueOf(flightGroup.getNumberOfStops());
        if (numberOfStops > 0) {
            holder.textViewNumberOfStops.setVisibility(View.VISIBLE);
        } else holder.textViewNumberOfStops.setVisibility(View.GONE);
        bindTicketPrice(holder, tempProposal);
        binAirlineName(holder,flightGroup.getAirlineCode());
    }

    /**
     * Shows "---" when Utils.isStringValid rejects the code; otherwise the text comes from
     * Utils.getAirLineName.
     */
    private void binAirlineName(final HolderView holder ,final String airlineCode) {
        String airline_name = "---";
        if (Utils.isStringValid(airlineCode))
            airline_name = Utils.getAirLineName(airlineCode);
        holder.airline_name.setText(airline_name);

    }

    /**
     * Both branches set the background, text color and label, so a recycled row never keeps the
     * other style.
     */
    private void bindCharter_or_System(HolderView holder) {
        if (tempProposal.getIsCharter()) {
            holder.textSystem.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.charter_background));
            holder.textSystem.setTextColor(whiteColor);
        } else {
            holder.textSystem.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.system_background));
            holder.textSystem.setTextColor(blackColor);
        }
        holder.textSystem.setText(tempProposal.getIsCharter() ? R.string.charter : R.string.system);
    }


    /**
     * First tries the private file named by the airline code, the same name getAndSaveAirlineLogo
     * writes after a download. Only when Picasso fails to load that file does onError start the
     * download, so once a logo has been saved, later binds load it from the file.
     */
    private void bindAirlineLogo(final HolderView holder, final String airlineCode) {
        Picasso.with(context).load(context.getFileStreamPath(airlineCode)).into(holder.imageLogo, new Callback() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "onSuccess ");
            }

            @Override
            public void onError() {
                Log.d(TAG, "onError ");
                getAndSaveAirlineLogo(airlineCode,holder);
            }
        });
    }

    /**
     * The remote address is built from the airline code plus a .png suffix. The result goes to a
     * Target instead of the ImageView, so the bitmap can be written to a file before it is shown.
     */
    private void getAndSaveAirlineLogo(String airlineCode, HolderView holder) {
        Log.d(TAG, "getAndSaveAirlineLogo ");
       String url= "https://travelhost.example/Content/Images/airlineslogo/"+airlineCode+".png";
        Picasso.with(context).load(url).into(getTargetAndBindImage(airlineCode,holder));
    }

    private Target getTargetAndBindImage(final String airlineCode, final HolderView holder) {
        Log.d(TAG, "getTargetAndBindImage ");
        return new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                try {
                    FileOutputStream fos=context.openFileOutput(airlineCode,Context.MODE_PRIVATE);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                    fos .close();
                    holder.imageLogo.setImageBitmap(bitmap);
                } catch (IOException e) {
                    // A write failure is only logged. setImageBitmap comes after the stream calls
                    // inside the try, so the bitmap is not shown either.
                    Log.e("IOException", e.getLocalizedMessage());
                }

            }

            // A failed download does nothing. With no file saved, the next bind of this airline
            // tries the file again and then the download again.
            @Override
            public void onBitmapFailed(Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        };
    }

    /**
     * Changes the class label only when the proposal is not a charter and its refund method equals
     * NON_REFUNDABLE; otherwise the label stays as bindClass set it.
     */
    private void bindNonRefundableText(HolderView holder) {
        if (tempProposal != null)
            if (!tempProposal.getIsCharter() && tempProposal.getRefundMethod() == NON_REFUNDABLE) {
                holder.textClass.setTextColor(redColor);
                holder.textClass.setText(nonRefundable);
            }
    }

    /**
     * When a status is present, a row whose status equals the full-capacity string is disabled and
     * greyed, so clicks do not fire. Any other status, or none, re-enables the row and sets it
     * white, so a recycled row does not stay disabled.
     */
    private void bindParentCard(HolderView holder, FlightGroup flightGroup) {
        if (flightGroup.getStatusName() != null && !TextUtils.isEmpty(flightGroup.getStatusName())) {
            holder.textStatus.setVisibility(View.VISIBLE);
            holder.textStatus.setText(flightGroup.getStatusName());
            if (flightGroup.getStatusName().equals(fullCapactity)) {
                holder.layoutFlight.setEnabled(false);
                holder.layoutFlight.setBackgroundColor(lightGray);
            } else {
                holder.layoutFlight.setEnabled(true);
                holder.layoutFlight.setBackgroundColor(whiteColor);
            }
        } else {
            holder.textStatus.setVisibility(View.GONE);
            holder.layoutFlight.setEnabled(true);
            holder.layoutFlight.setBackgroundColor(whiteColor);
        }
    }

    /**
     * Reads only the first pricing entry. A website discount of zero hides the without-discount
     * view and any other value shows it. textDiscountedPrice and textDsicountLessPrice are the
     * same views as textPriceWithDiscount and textPriceWithoutDiscount, because HolderView looks
     * them up by the same ids.
     */
    private void bindTicketPrice(HolderView holder, FlightProposal flightProposal) {
        int webSiteDiscount = flightProposal.getPricing().get(0).getWebsite_discount();
        if (webSiteDiscount == 0) {
            holder.withoutDiscountView.setVisibility(View.GONE);
        } else holder.withoutDiscountView.setVisibility(View.VISIBLE);
        holder.textDiscountedPrice.setText(flightProposal.getPricing().get(0).getVisibleTotal());
        holder.textDsicountLessPrice.setText(flightProposal.getPricing().get(0).getTotalPrice());
    }

    /**
     * The label is the class type name, or the economy-class string resource when that name is not
     * valid, followed by the fare id in parentheses when one is present. Example: class "X" and
     * fare id "Y" give "X( Y )", and an invalid fare id gives just "X". The color is set in both
     * cases, red or black, so a recycled row loses the red.
     */
    private void bindClass(HolderView holder, FlightGroup flightGroup) {
        StringBuilder classAndFareId = new StringBuilder()
                .append(appendClassTypeName(flightGroup._getClassTypeName()))
                .append(appendFlightFareId(flightGroup.getClass_()));
        holder.textClass.setTextColor(isFlightNonRefundable(flightGroup._getClassTypeName()) ? redColor : blackColor);
        holder.textClass.setText(classAndFareId);
    }

    /**
     * Looks up R.string.non_refundable again here, the same resource cached in the nonRefundable
     * field.
     */
    private boolean isFlightNonRefundable(String value) {
        return context.getString(R.string.non_refundable).equals(value);
    }

    private String appendFlightFareId(String fareId) {
        // Example: "Y" gives "( Y )". An invalid id gives an empty string, so bindClass appends
        // nothing.
        return Utils.isStringValid(fareId) ? "( " + fareId + " )" : "";
    }

    private String appendClassTypeName(String className) {
        return Utils.isStringValid(className) ? className : context.getString(R.string.economy_class_fa);
    }

    /**
     * Replaces the unfiltered rows with the given proposals followed by the extra list, then
     * redraws. Example: 3 proposals and 2 extra flights give 5 rows, and the extra 2 come last.
     * The base list is not changed, so filter keeps drawing from flightProposals.
     */
    public void updateDataSet(List<FlightProposal> flightProposals) {
        mainFlightProposal.clear();
        mainFlightProposal.addAll(flightProposals);
        mainFlightProposal.addAll(fullFlights);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own base list, not a copy, so a caller's edits change what sorting and
     * filtering work on.
     */
    public List<FlightProposal> getDataSet() {
        return flightProposals;
    }

    /**
     * Replaces the filter result without changing isFilterd or redrawing. The rows show it only
     * once isFilterd is true and a notify happens.
     */
    public void setFlightProposalFilter(List<FlightProposal> currentFlight) {
        flightProposalsFilter.clear();
        flightProposalsFilter.addAll(currentFlight);
    }

    /**
     * Orders by the first group's departure string with colons removed, compared as text, so text
     * order matches time order only when all strings share one fixed-width layout. Equal
     * departures fall back to ascending getTotal. Example: "0830" sorts before "1405", and two
     * flights at "0830" with totals 300 and 200 put the 200 first. Unfiltered, the base list is
     * sorted and updateDataSet rebuilds the rows with the extra list appended unsorted. Filtered,
     * only the result list is sorted.
     */
    public void sortOnTime() {
        if (!isFilterd) {
            Collections.sort(flightProposals, new Comparator<FlightProposal>() {
                @Override
                public int compare(FlightProposal o1, FlightProposal o2) {
                    if (o1.getFlightGroups().get(0).getDeparture().replace(":", "").equals(o2.getFlightGroups().get(0).getDeparture().replace(":", ""))) {
                        return Integer.parseInt(String.valueOf(o1.getTotal())) - Integer.parseInt(String.valueOf(o2.getTotal()));
                    }
                    return o1.getFlightGroups().get(0).getDeparture().replace(":", "")
                            .compareTo(
                                    o2.getFlightGroups().get(0).getDeparture().replace(":", ""));

                }
            });
            updateDataSet(flightProposals);
        } else {
            Collections.sort(flightProposalsFilter, new Comparator<FlightProposal>() {
                @Override
                public int compare(FlightProposal o1, FlightProposal o2) {
                    if (o1.getFlightGroups().get(0).getDeparture().replace(":", "").equals(o2.getFlightGroups().get(0).getDeparture().replace(":", ""))) {
                        return Integer.parseInt(String.valueOf(o1.getTotal())) - Integer.parseInt(String.valueOf(o2.getTotal()));
                    }
                    return o1.getFlightGroups().get(0).getDeparture().replace(":", "")
                            .compareTo(
                                    o2.getFlightGroups().get(0).getDeparture().replace(":", ""));

                }
            });

            // The base list keeps its old order in this branch, so the next filter run rebuilds
            // the result in that order, not in sorted order.
            notifyDataSetChanged();
        }
    }

    /**
     * Orders ascending by the first pricing entry's total cast to int, so fractions are dropped
     * before comparing. Example: totals 150.9 and 150.2 both become 150 and tie. Ties then fall
     * back to comparing the totals as text. The unfiltered and filtered branches split the same
     * way as in sortOnTime.
     */
    public void sortOnCost() {
        if (!isFilterd) {
            Collections.sort(flightProposals, new Comparator<FlightProposal>() {
                @Override
                public int compare(FlightProposal o1, FlightProposal o2) {
                    if (Integer.parseInt(String.valueOf((int) o1.getPricing().get(0).getTotal()))
                            - Integer.parseInt(String.valueOf((int) o2.getPricing().get(0).getTotal())) == 0) {

                        return String.valueOf(o1.getPricing().get(0).getTotal()).replace(":", "")
                                .compareTo(
                                        String.valueOf((int) o2.getPricing().get(0).getTotal()).replace(":", ""));
                    }
                    return Integer.parseInt(String.valueOf((int) o1.getPricing().get(0).getTotal())) - Integer.parseInt(String.valueOf((int) o2.getPricing().get(0).getTotal()));
                }
            });

            updateDataSet(flightProposals);
        } else {
            Collections.sort(flightProposalsFilter, new Comparator<FlightProposal>() {
                @Override
                public int compare(FlightProposal o1, FlightProposal o2) {
                    if (Integer.parseInt(String.valueOf((int) o1.getPricing().get(0).getTotal()))
                            - Integer.parseInt(String.valueOf((int) o2.getPricing().get(0).getTotal())) == 0) {

                        return String.valueOf(o1.getPricing().get(0).getTotal()).replace(":", "")
                                .compareTo(
                                        String.valueOf((int) o2.getPricing().get(0).getTotal()).replace(":", ""));
                    }
                    return Integer.parseInt(String.valueOf((int) o1.getPricing().get(0).getTotal()))
                            - Integer.parseInt(String.valueOf((int) o2.getPricing().get(0).getTotal()));
                }
            });

            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // The count follows the same list that onBindViewHolder and clickListener index, so every
        // bound position is inside it.
        if (!isFilterd) return mainFlightProposal.size();
        else return flightProposalsFilter.size();

    }

    /**
     * When unfiltered, the rows are reset to the base list alone, which drops the extra list that
     * updateDataSet appended. When filtered, it only redraws.
     */
    public void showAvailable() {
        if (!isFilterd) {
            mainFlightProposal.clear();
            mainFlightProposal.addAll(flightProposals);
        }
        notifyDataSetChanged();

    }

    /**
     * Rebuilds flightProposalsFilter from scratch in five stages: airline, charter/system, class,
     * departure time and price. Each stage narrows the current result when it has entries, or
     * builds it from flightProposals when it is empty. An empty result after an earlier stage is
     * therefore treated the same as no earlier stage. Example: if no flight matches the selected
     * airline, the charter stage starts again from every base flight.
     */
    public void filter(List<FilterAirlineRow> filterAirlineRows, boolean isFilterChecked,
                       boolean filterBasedOnCharterChecked, boolean filterBasedOnSystemChecked,
                       boolean filterBasedOnFirstClass, boolean filterBasedOnBusinessClass,
                       boolean filterBasedOnEconomyClass, boolean filterBasedOnMorningTimeChecked,
                       boolean filterBasedOnAfterNoonTimeChecked, boolean filterBasedOnNightTimeChecked,
                       boolean filterPriceRange, long minPrice, long maxPrice) {
        //does any of the filters checked ?
        boolean isAtLeastOneChecked = false;
        // Reads the stored flags, not the parameters, so a caller must update filterItems before
        // calling.
        for (Boolean checked : filterItems) {
            if (checked) {
                isAtLeastOneChecked = true;
                break;
            }
        }

        // With no flag on, the old result stays in flightProposalsFilter but is not shown, because
        // isFilterd false makes the rows come from mainFlightProposal.
        if (!isAtLeastOneChecked) isFilterd = false;
        else {
            flightProposalsFilter.clear();
            //have airline names bean checked ?
            if (isFilterChecked) {
                //filter
                //check for similarity
                for (FilterAirlineRow filterAirlineRow : filterAirlineRows) {
                    // The outer loop runs over the selected rows, so matches are grouped in row
                    // order. The contains check keeps a flight once even when two selected rows
                    // share its name. Matching compares the first group's airline name with
                    // equals.
                    for (FlightProposal flightProposal : flightProposals) {
                        FlightGroup flightGroup = flightProposal.getFlightGroups().get(0);
                        if (flightGroup.getAirlineName().equals(filterAirlineRow.getAirlineName())) {
                            if (!flightProposalsFilter.contains(flightProposal))
                                flightProposalsFilter.add(flightProposal);
                        }
                    }
                }
            } else {
                flightProposalsFilter.clear();
            }
            //////////////// filtering charter && system
            //both charter and system checked
            if (filterBasedOnCharterChecked && filterBasedOnSystemChecked) {
                if (flightProposalsFilter.size() <= 0)
                    flightProposalsFilter.addAll(flightProposals);
            } else if (filterBasedOnCharterChecked) {
                // Items are removed through the iterator, which lets an ArrayList drop items
                // during iteration without a ConcurrentModificationException.
                if (flightProposalsFilter.size() > 0) {
                    Iterator<FlightProposal> iterator = flightProposalsFilter.iterator();
                    while (iterator.hasNext()) {
                        if (!iterator.next().getIsCharter()) {
                            iterator.remove();
                        }

                    }
                } else {
                    for (FlightProposal flightProposal : flightProposals) {
                        if (flightProposal.getIsCharter()) flightProposalsFilter.add(flightProposal);
                    }
                }

            } else if (filterBasedOnSystemChecked) {
                // Mirror of the charter branch: system here means any proposal whose getIsCharter
                // is false.
                if (flightProposalsFilter.size() > 0) {
                    Iterator<FlightProposal> iterator = flightProposalsFilter.iterator();
                    while (iterator.hasNext()) {
                        if (iterator.next().getIsCharter()) {
                            iterator.remove();
                        }

                    }
                } else {

                    for (FlightProposal flightProposal : flightProposals) {
                        if (!flightProposal.getIsCharter())
                            flightProposalsFilter.add(flightProposal);
                    }
                }
            }
            ///////////////////////////////// End of charter and system checking

            //////////////////////////////////filtering first, business , economy class
            boolean firstAndEconomy = filterBasedOnFirstClass && filterBasedOnEconomyClass;
            boolean firstAndBusiness = filterBasedOnFirstClass && filterBasedOnBusinessClass;
            // The three-class case below is tested first, so these pair flags matter only when
            // exactly two classes are on. Pairs are tried in the order first and economy, first
            // and business, economy and business.
            boolean economyAndBusiness = filterBasedOnEconomyClass && filterBasedOnBusinessClass;
            // Two classes add up: the second is taken from the flights this stage starts with.
            List<FlightProposal> classBase = new ArrayList<>(flightProposalsFilter.size() > 0 ? flightProposalsFilter : flightProposals);

            //all 3 types class checked
            if (filterBasedOnFirstClass && filterBasedOnEconomyClass && filterBasedOnBusinessClass) {
                // With all three classes on, every flight is kept, as in the charter-and-system
                // case.
                if (flightProposalsFilter.size() <= 0)
                    flightProposalsFilter.addAll(flightProposals);
            } else if (firstAndEconomy) {
                //check first class
                if (flightProposalsFilter.size() > 0) {
                    //there are some members
                    Iterator<FlightProposal> iterator = flightProposalsFilter.iterator();
                    while (iterator.hasNext()) {
                        FlightProposal flightProposal = iterator.next();
                        // First half of a pair: the result is narrowed to the first named class,
                        // matched by exact equality with the class-type literal.
                        if (!flightProposal.getFlightGroups().get(0)._getClassTypeName().equals("فرست کلاس")) {
                            iterator.remove();
                        }
                    }

                } else {
                    //first time investigation
                    for (FlightProposal flightProposal : flightProposals) {
                        if (flightProposal.getFlightGroups().get(0)._getClassTypeName().equals("فرست کلاس"))
                            flightProposalsFilter.add(flightProposal);
                    }
                }

                //check second part of the conditional operation

                for (FlightProposal flightProposal : classBase) {
                    // Second half: matches from classBase are appended without a duplicate check.
                    // None can already be in the result, which now holds only the other class.
                    // Example: a base of A first-class, B economy and C business is narrowed to
                    // [A], then becomes [A, B].
                    if (flightProposal.getFlightGroups().get(0)._getClassTypeName().equals("اکونومی"))
                        flightProposalsFilter.add(flightProposal);
                }

            }
            else if (firstAndBusiness) {
                //check first class
                if (flightProposalsFilter.size() > 0) {
                    //there are some members
                    Iterator<FlightProposal> iterator = flightProposalsFilter.iterator();
                    while (iterator.hasNext()) {
                        FlightProposal flightProposal = iterator.next();
                        if (!flightProposal.getFlightGroups().get(0)._getClassTypeName().equals("فرست کلاس")) {
                            iterator.remove();
                        }
                    }

                } else {
                    //first time investigation
                    for (FlightProposal flightProposal : flightProposals) {
                        if (flightProposal.getFlightGroups().get(0)._getClassTypeName().equals("فرست کلاس"))
                            flightProposalsFilter.add(flightProposal);
                    }
                }

                //check second part of the conditional operation

                for (FlightProposal flightProposal : classBase) {
                    // Business-class flights from the snapshot are appended after the first-class
                    // ones, so the two groups keep separate runs in the result.
                    if (flightProposal.getFlightGroups().get(0)._getClassTypeName().equals("بیزنس"))
                        flightProposalsFilter.add(flightProposal);
                }
            }
            else if (economyAndBusiness) {
                //check economy class
                if (flightProposalsFilter.size() > 0) {
                    //there are some members
                    Iterator<FlightProposal> iterator = flightProposalsFilter.iterator();
                    while (iterator.hasNext()) {
                        FlightProposal flightProposal = iterator.next();
                        if (!flightProposal.getFlightGroups().get(0)._getClassTypeName().equals("اکونومی")) {
                            iterator.remove();
                        }
                    }

                } else {
                    //first time investigation
                    for (FlightProposal flightProposal : flightProposals) {
                        if (flightProposal.getFlightGroups().get(0)._getClassTypeName().equals("اکونومی"))
                            flightProposalsFilter.add(flightProposal);
                    }
                }

                //check second part of the conditional operation

                for (FlightProposal flightProposal : classBase) {
                    // Business flights are appended after the economy ones, and neither group can
                    // contain a flight of the other.
                    if (flightProposal.getFlightGroups().get(0)._getClassTypeName().equals("بیزنس"))
                        flightProposalsFilter.add(flightProposal);
                }
            }
            else if (filterBasedOnFirstClass) {

                // Single class: narrow the current result to that class, or build it from the base
                // list when it is empty.
                if (flightProposalsFilter.size() > 0) {
                    //there are some members
                    Iterator<FlightProposal> iterator = flightProposalsFilter.iterator();
                    while (iterator.hasNext()) {
                        FlightProposal flightProposal = iterator.next();
                        if (!flightProposal.getFlightGroups().get(0)._getClassTypeName().equals("فرست کلاس")) {
                            iterator.remove();
                        }
                    }

                } else {
                    //first time investigation
                    for (FlightProposal flightProposal : flightProposals) {
                        if (flightProposal.getFlightGroups().get(0)._getClassTypeName().equals("فرست کلاس"))
                            flightProposalsFilter.add(flightProposal);
                    }
                }
            }
            else if (filterBasedOnBusinessClass) {
                if (flightProposalsFilter.size() > 0) {
                    //there are some members
                    Iterator<FlightProposal> iterator = flightProposalsFilter.iterator();
                    while (iterator.hasNext()) {
                        FlightProposal flightProposal = iterator.next();
                        if (!flightProposal.getFlightGroups().get(0)._getClassTypeName().equals("بیزنس")) {
                            iterator.remove();
                        }
                    }

                } else {
                    //first time investigation
                    for (FlightProposal flightProposal : flightProposals) {
                        if (flightProposal.getFlightGroups().get(0)._getClassTypeName().equals("بیزنس"))
                            flightProposalsFilter.add(flightProposal);
                    }
                }

            } else if (filterBasedOnEconomyClass) {
                if (flightProposalsFilter.size() > 0) {
                    //there are some members
                    Iterator<FlightProposal> iterator = flightProposalsFilter.iterator();
                    while (iterator.hasNext()) {
                        FlightProposal flightProposal = iterator.next();
                        if (!flightProposal.getFlightGroups().get(0)._getClassTypeName().equals("اکونومی")) {
                            iterator.remove();
                        }
                    }

                } else {
                    //first time investigation
                    for (FlightProposal flightProposal : flightProposals) {
                        if (flightProposal.getFlightGroups().get(0)._getClassTypeName().equals("اکونومی"))
                            flightProposalsFilter.add(flightProposal);
                    }
                }
            }
            //////////////////////// End of first , business and economy class checking

            /////////////////////////////////checking departure time
            boolean filterBasedOnMorningAndAfterNoon = filterBasedOnMorningTimeChecked && filterBasedOnAfterNoonTimeChecked;
            boolean filterBasedOnMorningAndNight = filterBasedOnMorningTimeChecked && filterBasedOnNightTimeChecked;
            // The morning band is 04:00 through 12:00 and the afternoon band 12:00 through 18:00,
            // both ends included. Example: 12:00 is in both bands, while 12:01 is only in the
            // afternoon band.
            boolean filterBasedOnAfterNoonAndNight = filterBasedOnAfterNoonTimeChecked && filterBasedOnNightTimeChecked;
            // Two bands add up: the second is taken from the flights this stage starts with, and a
            // flight on the shared bound is listed once.
            List<FlightProposal> timeBase = new ArrayList<>(flightProposalsFilter.size() > 0 ? flightProposalsFilter : flightProposals);


            //all 3 types of departure time has been checked
            if (filterBasedOnMorningTimeChecked && filterBasedOnAfterNoonTimeChecked && filterBasedOnNightTimeChecked) {
                // With all three bands on, every flight is kept, as in the other all-checked
                // cases.
                if (flightProposalsFilter.size() <= 0)
                    flightProposalsFilter.addAll(flightProposals);
            } else if (filterBasedOnMorningAndAfterNoon) {
                //check for morning departure time
                if (flightProposalsFilter.size() > 0) {
                    //there are some members
                    Iterator<FlightProposal> iterator = flightProposalsFilter.iterator();
                    while (iterator.hasNext()) {
                        FlightProposal flightProposal = iterator.next();
                        // The time comes from the first flight detail of the first group, not from
                        // the group departure used for display and sorting. It must split on ':'
                        // into at least two integer parts; for example "13:45" gives hour 13 and
                        // minute 45. Otherwise indexing or parseInt throws.
                        String currentDepartureTime = flightProposal.getFlightGroups().get(0).getFlightDetails().get(0).getDepartureTime();
                        String[] tempDepartureTime = currentDepartureTime.split(":");
                        int hour = Integer.parseInt(tempDepartureTime[0]);
                        int min = Integer.parseInt(tempDepartureTime[1]);
                        // Morning means hours 4 through 11, plus exactly 12:00.
                        if ((hour >= 4 && hour < 12) || (hour == 12 && min == 0)) {
                            //remained on the list
                        } else {
                            iterator.remove();
                        }

                    }

                } else {
                    //first time investigation
                    for (FlightProposal flightProposal : flightProposals) {
                        String currentDepartureTime = flightProposal.getFlightGroups().get(0).getFlightDetails().get(0).getDepartureTime();
                        String[] tempDepartureTime = currentDepartureTime.split(":");
                        int hour = Integer.parseInt(tempDepartureTime[0]);
                        int min = Integer.parseInt(tempDepartureTime[1]);
                        if ((hour >= 4 && hour < 12) || (hour == 12 && min == 0)) {
                            flightProposalsFilter.add(flightProposal);
                        }
                    }
                }

                //check for afternoon time
                for (FlightProposal flightProposal : timeBase) {
                    String currentDepartureTime = flightProposal.getFlightGroups().get(0).getFlightDetails().get(0).getDepartureTime();
                    String[] tempDepartureTime = currentDepartureTime.split(":");
                    int hour = Integer.parseInt(tempDepartureTime[0]);
                    int min = Integer.parseInt(tempDepartureTime[1]);
                    // Afternoon flights from the snapshot are added only if absent. 12:00 is in
                    // both bands, and this check keeps such a flight from being listed twice.
                    if (((hour >= 12 && hour < 18) || (hour == 18 && min == 0)) && !flightProposalsFilter.contains(flightProposal)) {
                        flightProposalsFilter.add(flightProposal);
                    }
                }


            } else if (filterBasedOnMorningAndNight) {

                //check for morning departure time
                if (flightProposalsFilter.size() > 0) {
                    //there are some members
                    Iterator<FlightProposal> iterator = flightProposalsFilter.iterator();
                    while (iterator.hasNext()) {
                        FlightProposal flightProposal = iterator.next();
                        String currentDepartureTime = flightProposal.getFlightGroups().get(0).getFlightDetails().get(0).getDepartureTime();
                        String[] tempDepartureTime = currentDepartureTime.split(":");
                        int hour = Integer.parseInt(tempDepartureTime[0]);
                        int min = Integer.parseInt(tempDepartureTime[1]);
                        if ((hour >= 4 && hour < 12) || (hour == 12 && min == 0)) {
                            //remained on the list
                        } else {
                            iterator.remove();
                        }

                    }

                } else {
                    //first time investigation
                    for (FlightProposal flightProposal : flightProposals) {
                        String currentDepartureTime = flightProposal.getFlightGroups().get(0).getFlightDetails().get(0).getDepartureTime();
                        String[] tempDepartureTime = currentDepartureTime.split(":");
                        int hour = Integer.parseInt(tempDepartureTime[0]);
                        int min = Integer.parseInt(tempDepartureTime[1]);
                        if ((hour >= 4 && hour < 12) || (hour == 12 && min == 0)) {
                            flightProposalsFilter.add(flightProposal);
                        }
                    }
                }

                //check for night
                for (FlightProposal flightProposal : timeBase) {
                    String currentDepartureTime = flightProposal.getFlightGroups().get(0).getFlightDetails().get(0).getDepartureTime();
                    String[] tempDepartureTime = currentDepartureTime.split(":");
                    int hour = Integer.parseInt(tempDepartureTime[0]);
                    int min = Integer.parseInt(tempDepartureTime[1]);
                    //night
                    if ((!(hour < 18 && hour >= 4) || (hour == 4 && min == 0)) && !flightProposalsFilter.contains(flightProposal)) {
                        flightProposalsFilter.add(flightProposal);
                    }

                }


            } else if (filterBasedOnAfterNoonAndNight) {
                //check for noon departure time
                if (flightProposalsFilter.size() > 0) {
                    //there are some members
                    Iterator<FlightProposal> iterator = flightProposalsFilter.iterator();
                    while (iterator.hasNext()) {
                        FlightProposal flightProposal = iterator.next();
                        String currentDepartureTime = flightProposal.getFlightGroups().get(0).getFlightDetails().get(0).getDepartureTime();
                        String[] tempDepartureTime = currentDepartureTime.split(":");
                        int hour = Integer.parseInt(tempDepartureTime[0]);
                        int min = Integer.parseInt(tempDepartureTime[1]);
                        // Afternoon means hours 12 through 17, plus exactly 18:00.
                        if ((hour >= 12 && hour < 18) || (hour == 18 && min == 0)) {
                            //remained on the list
                        } else {
                            iterator.remove();
                        }

                    }
                } else {
                    //first time investigation
                    for (FlightProposal flightProposal : flightProposals) {
                        String currentDepartureTime = flightProposal.getFlightGroups().get(0).getFlightDetails().get(0).getDepartureTime();
                        String[] tempDepartureTime = currentDepartureTime.split(":");
                        int hour = Integer.parseInt(tempDepartureTime[0]);
                        int min = Integer.parseInt(tempDepartureTime[1]);
                        //Noon

                        if ((hour >= 12 && hour < 18) || (hour == 18 && min == 0)) {
                            flightProposalsFilter.add(flightProposal);
                        }

                    }
                }
                //check for night
                for (FlightProposal flightProposal : timeBase) {
                    String currentDepartureTime = flightProposal.getFlightGroups().get(0).getFlightDetails().get(0).getDepartureTime();
                    String[] tempDepartureTime = currentDepartureTime.split(":");
                    int hour = Integer.parseInt(tempDepartureTime[0]);
                    int min = Integer.parseInt(tempDepartureTime[1]);
                    //night
                    if ((!(hour < 18 && hour >= 4) || (hour == 4 && min == 0)) && !flightProposalsFilter.contains(flightProposal)) {
                        flightProposalsFilter.add(flightProposal);
                    }

                }

            } else if (filterBasedOnMorningTimeChecked) {
                //check for morning departure time
                if (flightProposalsFilter.size() > 0) {
                    //there are some members
                    Iterator<FlightProposal> iterator = flightProposalsFilter.iterator();
                    while (iterator.hasNext()) {
                        FlightProposal flightProposal = iterator.next();
                        String currentDepartureTime = flightProposal.getFlightGroups().get(0).getFlightDetails().get(0).getDepartureTime();
                        String[] tempDepartureTime = currentDepartureTime.split(":");
                        int hour = Integer.parseInt(tempDepartureTime[0]);
                        int min = Integer.parseInt(tempDepartureTime[1]);
                        if ((hour >= 4 && hour < 12) || (hour == 12 && min == 0)) {
                            //remained on the list
                        } else {
                            iterator.remove();
                        }

                    }

                } else {
                    //first time investigation
                    for (FlightProposal flightProposal : flightProposals) {
                        String currentDepartureTime = flightProposal.getFlightGroups().get(0).getFlightDetails().get(0).getDepartureTime();
                        String[] tempDepartureTime = currentDepartureTime.split(":");
                        int hour = Integer.parseInt(tempDepartureTime[0]);
                        int min = Integer.parseInt(tempDepartureTime[1]);
                        //morning
                        if ((hour >= 4 && hour < 12) || (hour == 12 && min == 0)) {
                            flightProposalsFilter.add(flightProposal);
                        }

                    }
                }
            }
            else if (filterBasedOnAfterNoonTimeChecked) {
                //check for noon departure time
                if (flightProposalsFilter.size() > 0) {
                    //there are some members
                    Iterator<FlightProposal> iterator = flightProposalsFilter.iterator();
                    while (iterator.hasNext()) {
                        FlightProposal flightProposal = iterator.next();
                        String currentDepartureTime = flightProposal.getFlightGroups().get(0).getFlightDetails().get(0).getDepartureTime();
                        String[] tempDepartureTime = currentDepartureTime.split(":");
                        int hour = Integer.parseInt(tempDepartureTime[0]);
                        int min = Integer.parseInt(tempDepartureTime[1]);
                        if ((hour >= 12 && hour < 18) || (hour == 18 && min == 0)) {
                            //remained on the list
                        } else {
                            iterator.remove();
                        }

                    }
                } else {
                    //first time investigation
                    for (FlightProposal flightProposal : flightProposals) {
                        String currentDepartureTime = flightProposal.getFlightGroups().get(0).getFlightDetails().get(0).getDepartureTime();
                        String[] tempDepartureTime = currentDepartureTime.split(":");
                        int hour = Integer.parseInt(tempDepartureTime[0]);
                        int min = Integer.parseInt(tempDepartureTime[1]);
                        //Noon

                        if ((hour >= 12 && hour < 18) || (hour == 18 && min == 0)) {
                            flightProposalsFilter.add(flightProposal);
                        }

                    }
                }

            } else if (filterBasedOnNightTimeChecked) {
                //check for night departure time
                if (flightProposalsFilter.size() > 0) {
                    //there are some members
                    Iterator<FlightProposal> iterator = flightProposalsFilter.iterator();
                    while (iterator.hasNext()) {
                        FlightProposal flightProposal = iterator.next();
                        String currentDepartureTime = flightProposal.getFlightGroups().get(0).getFlightDetails().get(0).getDepartureTime();
                        String[] tempDepartureTime = currentDepartureTime.split(":");
                        int hour = Integer.parseInt(tempDepartureTime[0]);
                        int min = Integer.parseInt(tempDepartureTime[1]);
                        // Narrowing drops every flight whose hour is 4 through 17.
                        if ((hour < 18 && hour >= 4) || (hour == 4 && min == 0)) {
                            iterator.remove();
                        }

                    }
                } else {
                    //first time investigation
                    for (FlightProposal flightProposal : flightProposals) {
                        String currentDepartureTime = flightProposal.getFlightGroups().get(0).getFlightDetails().get(0).getDepartureTime();
                        String[] tempDepartureTime = currentDepartureTime.split(":");
                        int hour = Integer.parseInt(tempDepartureTime[0]);
                        int min = Integer.parseInt(tempDepartureTime[1]);
                        //night

                        if (!(hour < 18 && hour >= 4) || (hour == 4 && min == 0)) {
                            flightProposalsFilter.add(flightProposal);
                        }
                    }
                }
            }
            ////////////////////////////////////////// End of Departure time section

            //////////////////////////////////////////checking for minimum and maximum price
            if (filterPriceRange) {
                if (flightProposalsFilter.size() > 0) {
                    //there are some members
                    Iterator<FlightProposal> iterator = flightProposalsFilter.iterator();
                    while (iterator.hasNext()) {
                        FlightProposal flightProposal = iterator.next();
                        double currentPrice = flightProposal.getPricing().get(0).getTotalPriceInt();
                        // Both bounds are inclusive. With min 100 and max 500, a price of 500
                        // stays and 501 is removed.
                        if (currentPrice < minPrice || maxPrice < currentPrice) {
                            iterator.remove();
                        }
                    }
                } else {
                    //first time investigation
                    for (FlightProposal flightProposal : flightProposals) {
                        // The same inclusive range test, applied while building the result from
                        // the base list.
                        if (flightProposal.getPricing().get(0).getTotalPriceInt() >= minPrice && flightProposal.getPricing().get(0).getTotalPriceInt() <= maxPrice)
                            flightProposalsFilter.add(flightProposal);
                    }
                }

            }

            ///////////////////////////////////////// End of price range section


        }

        // An empty result while filtered shows the empty-state view. Any other result hides that
        // view. Either way the list redraws. The listener must already be set, because it is called
        // without a null check.
        if (isFilterd && flightProposalsFilter.size() == 0) {
            listener.onZeroFilteredItems(View.VISIBLE);

        } else {
            listener.onZeroFilteredItems(View.GONE);
        }
        notifyDataSetChanged();
    }

    /**
     * The row list grows or shrinks by this one row. Flag 0 stays set while any row is left.
     */
    public void filterBasedOnAirlines(FilterAirlineRow filterAirlineRow, boolean isChecked) {
        Log.d(TAG, "filterBasedOnAirlines ");
        // Marked as filtered before filter runs. If this unchecks the last flag, filter sets
        // isFilterd back to false.
        isFilterd = true;
        if (isChecked) {
            filterAirlineRows.add(filterAirlineRow);
        } else {
            // remove relies on FilterAirlineRow equality, so the unchecked row must equal one that
            // was added; otherwise the list is left unchanged.
            filterAirlineRows.remove(filterAirlineRow);
        }
        filterItems.set(0, !filterAirlineRows.isEmpty());
        filter(filterAirlineRows, filterItems.get(0), filterItems.get(1), filterItems.get(2), filterItems.get(3), filterItems.get(4), filterItems.get(5), filterItems.get(6), filterItems.get(7), filterItems.get(8), filterItems.get(9), minPrice, maxPrice);
    }

    public void filterBasedOnCharter(boolean isChecked) {
        Log.d(TAG, "filterBasedOnCharter ");
        // Like the other single-flag setters, this writes one index of filterItems and replays
        // every stored flag, the selected airline rows and the stored price range, so filters
        // combine across calls.
        isFilterd = true;
        filterItems.set(1, isChecked);
        filter(filterAirlineRows, filterItems.get(0), filterItems.get(1), filterItems.get(2), filterItems.get(3), filterItems.get(4), filterItems.get(5), filterItems.get(6), filterItems.get(7), filterItems.get(8), filterItems.get(9), minPrice, maxPrice);
    }

    public void filterBasedOnSystem(boolean isChecked) {
        Log.d(TAG, "filterBasedOnSystem ");
        isFilterd = true;
        // Index 2 is the system flag. With index 1 also on, the charter/system stage keeps every
        // flight.
        filterItems.set(2, isChecked);
        filter(filterAirlineRows, filterItems.get(0), filterItems.get(1), filterItems.get(2), filterItems.get(3), filterItems.get(4), filterItems.get(5), filterItems.get(6), filterItems.get(7), filterItems.get(8), filterItems.get(9), minPrice, maxPrice);
    }

    /**
     * This resets every flag and the filter result and hides the empty-state view, but does not
     * notify, so the caller must trigger a redraw.
     */
    public void clearFilters() {
        isFilterd = false;
        filterAirlineRows.clear();
        for (int i = 0; i < filterItems.size(); i++) {
            filterItems.set(i, false);
        }
        // minPrice and maxPrice keep their values, but flag 9 is now off, so they are ignored
        // until filterBasedOnPrice sets new bounds.
        flightProposalsFilter.clear();
        listener.onZeroFilteredItems(View.GONE);
    }

    /**
     * Always turns flag 9 on. None of the setters turns it off, so the price range stays active
     * until clearFilters.
     */
    public void filterBasedOnPrice(long min, long max) {
        isFilterd = true;
        minPrice = min;
        maxPrice = max;
        isFilterd = true;
        filterItems.set(9, true);
        filter(filterAirlineRows, filterItems.get(0), filterItems.get(1), filterItems.get(2),
                filterItems.get(3), filterItems.get(4), filterItems.get(5),
                filterItems.get(6), filterItems.get(7), filterItems.get(8), filterItems.get(9), minPrice, maxPrice);
    }

    public void filterBasedOnFirstClass(boolean isChecked) {
        System.out.println("FlightAdapter.filterBasedOnFirstClass");
        isFilterd = true;
        // Index 3 is first class. Turning on two of indices 3 to 5 shows both classes together,
        // not only flights in both.
        filterItems.set(3, isChecked);
        filter(filterAirlineRows, filterItems.get(0), filterItems.get(1), filterItems.get(2),
                filterItems.get(3), filterItems.get(4), filterItems.get(5),
                filterItems.get(6), filterItems.get(7), filterItems.get(8), filterItems.get(9), minPrice, maxPrice);
    }

    public void filterBasedOnBusinessClass(boolean isChecked) {
        System.out.println("FlightAdapter.filterBasedOnBusinessClass");
        isFilterd = true;
        filterItems.set(4, isChecked);
        filter(filterAirlineRows, filterItems.get(0), filterItems.get(1), filterItems.get(2), filterItems.get(3),
                filterItems.get(4), filterItems.get(5),
                filterItems.get(6), filterItems.get(7), filterItems.get(8), filterItems.get(9), minPrice, maxPrice);

    }

    public void filterBasedOnEconomy(boolean isChecked) {
        System.out.println("FlightAdapter.filterBasedOnEconomy");
        isFilterd = true;
        // Index 5 is economy. With indices 3 and 4 also on, the class stage keeps every flight.
        filterItems.set(5, isChecked);
        filter(filterAirlineRows, filterItems.get(0), filterItems.get(1), filterItems.get(2), filterItems.get(3),
                filterItems.get(4), filterItems.get(5), filterItems.get(6),
                filterItems.get(7), filterItems.get(8), filterItems.get(9), minPrice, maxPrice);
    }

    public void filterBasedOnMorningTimeChecked(boolean isChecked) {
        System.out.println("FlightAdapter.filterBasedOnMorningTimeChecked");
        isFilterd = true;
        // Index 6 is morning. With another time flag on, the bands add up instead of narrowing
        // each other.
        filterItems.set(6, isChecked);
        filter(filterAirlineRows, filterItems.get(0), filterItems.get(1), filterItems.get(2), filterItems.get(3),
                filterItems.get(4), filterItems.get(5), filterItems.get(6),
                filterItems.get(7), filterItems.get(8), filterItems.get(9), minPrice, maxPrice);
    }

    public void filterBasedOnAfterNoonTimeChecked(boolean isChecked) {
        System.out.println("FlightAdapter.filterBasedOnAfterNoonTimeChecked");
        isFilterd = true;
        filterItems.set(7, isChecked);
        filter(filterAirlineRows, filterItems.get(0), filterItems.get(1), filterItems.get(2), filterItems.get(3),
                filterItems.get(4), filterItems.get(5), filterItems.get(6),
                filterItems.get(7), filterItems.get(8), filterItems.get(9), minPrice, maxPrice);
    }

    public void filterBasedOnNightTimeChecked(boolean isChecked) {
        System.out.println("FlightAdapter.filterBasedOnNightTimeChecked");
        isFilterd = true;
        // Index 8 is night. With both other time flags on, the time stage keeps every flight.
        filterItems.set(8, isChecked);
        filter(filterAirlineRows, filterItems.get(0), filterItems.get(1), filterItems.get(2), filterItems.get(3),
                filterItems.get(4), filterItems.get(5), filterItems.get(6),
                filterItems.get(7), filterItems.get(8), filterItems.get(9), minPrice, maxPrice);
    }

    /**
     * Must be called before the first bind or filter call, because those call the listener without
     * a null check.
     */
    public void setListener(FlightChooseListener listener) {
        this.listener = listener;
    }

    /**
     * Tags -1 and -2 each show their own blocked-flight message string through the shared
     * SnackController; any other tag shows nothing.
     */
    private void showSnack(int tag) {
        SnackController controller = SnackController.getInstance();
        switch (tag) {
            case -1:
                controller.init(context, context.getResources().getString(R.string.charterBanned));
                controller.showSnackBar();
                break;
            case -2:
                controller.init(context, context.getResources().getString(R.string.mahanBanned));
                controller.showSnackBar();
                break;
        }

    }

    /**
     * One listener is shared by every row. It finds the row from the view's tag, not from the
     * holder position, so the tag set at bind time must still match the list when the click
     * arrives.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // onBindViewHolder always stores an Integer tag, so this unboxing cast holds for every
            // bound row.
            int tag = (int) v.getTag();
            switch (tag) {
                case -1:
                case -2:
                    showSnack(tag);
                    break;
                default:
                    // Without a listener a normal click does nothing, while blocked rows still
                    // show their snack bar. Non-negative tags index mainFlightProposal or
                    // flightProposalsFilter, depending on isFilterd at click time.
                    if (listener != null) {
                        if (!isFilterd) {
                            listener.onFlightPicked(mainFlightProposal.get(tag));
                        } else listener.onFlightPicked(flightProposalsFilter.get(tag));
                    }
                    break;
            }

        }
    };

    /**
     * onZeroFilteredItems receives View.VISIBLE when the filtered result is empty and View.GONE
     * otherwise, ready to pass to setVisibility.
     */
    public interface FlightChooseListener {
        void onFlightPicked(FlightProposal flightProposal);

        void onZeroFilteredItems(int visibility);
    }

    /**
     * A non-static inner class, so it can use the adapter's context to load the font. Views are
     * looked up once per holder and reused on every bind.
     */
    public class HolderView extends RecyclerView.ViewHolder {
        private final TextView textPriceWithDiscount;
        private final View withoutDiscountView;
        private final TextView textPriceWithoutDiscount;
        private final ImageView imageLogo;
        private final TextView textClass;
        private final TextView textSystem;
        private final TextView textStatus;
        private final TextView textDiscountedPrice;
        private final TextView textDsicountLessPrice;
        private final TextView flightTime;
        private final TextView textViewNumberOfStops;
        private final RelativeLayout layoutFlight;
        private TextView airline_name;
        private TextView airline_text;

        public HolderView(View itemView) {
            super(itemView);
            withoutDiscountView = itemView.findViewById(R.id.viewWithoutDiscount);
            airline_name = itemView.findViewById(R.id.airlineName);
            textPriceWithDiscount = itemView.findViewById(R.id.text_price_with_discount);
            textPriceWithoutDiscount = itemView.findViewById(R.id.text_price_without_discount);
            imageLogo = itemView.findViewById(R.id.company_photo);
            textClass = itemView.findViewById(R.id.text_class_type);
            textClass.setTypeface(Utils.getFontIranSans(context));
            textSystem = itemView.findViewById(R.id.text_system_charter);
            textSystem.setTypeface(Utils.getFontIranSans(context));
            textStatus = itemView.findViewById(R.id.text_status);
            textStatus.setTypeface(Utils.getFontIranSans(context));
            // Same id as textPriceWithDiscount, so both fields hold one view; bindTicketPrice
            // writes through this field.
            textDiscountedPrice = itemView.findViewById(R.id.text_price_with_discount);
            // Same id as textPriceWithoutDiscount, so both fields refer to a single view.
            textDsicountLessPrice = itemView.findViewById(R.id.text_price_without_discount);
            flightTime = itemView.findViewById(R.id.text_flightTime);
            flightTime.setTypeface(Utils.getFontIranSans(context));
            textViewNumberOfStops = itemView.findViewById(R.id.text_number_stops);
            // The clickable row container: bindParentCard enables, disables and colors it, and
            // onBindViewHolder sets its tag and click listener.
            layoutFlight = itemView.findViewById(R.id.flight);
        }
    }
}
