/*
 * Feeds a RecyclerView with international flight proposals and narrows them through a stack of
 * user filters. The adapter keeps a full list and a filtered list, and the isFilterd flag decides
 * which one getItemCount, onBindViewHolder and the row taps read. Each filterBasedOn… and
 * on…Checked toggle stores its flag in a slot of filterItems and then reruns filter. filter
 * rebuilds the filtered list stage by stage: airline, charter or system, class, depart and return
 * time window, depart and return stops, then price. Binding first sets the shared tempProposal
 * field, which every bind helper reads. Results and taps reach the host through
 * FlightChooseListener.
 */
package adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranotor.bookflight.essetials.UserData;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.Airline;
import com.dranotor.bookflight.models.FilterModels.FilterAirlineRow;
import com.dranotor.bookflight.models.InternationalCity.Airport;
import com.dranotor.bookflight.models.InternationalCity.InternationalAirportsResponse;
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
 * Each row's layout follows UserData.isRounded(). getItemViewType reads that flag for every row,
 * and each HolderView constructor reads it again to decide whether to look up the return views.
 * The two reads must agree, because only round-trip holders have return views to fill.
 */
public class ForeignFlightAdapter extends RecyclerView.Adapter<ForeignFlightAdapter.HolderView> {


    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder. No other
     * value has a layout to inflate.
     */
    private final int TWO_WAY_FLIGHT_VIEW_TYPE = 2;
    private final int ONE_WAY_FLIGHT_VIEW_TYPE = 1;
    /**
     * Indexes into a proposal's flight group list. Group 0 fills the depart views and group 1
     * fills the return views. Each bind helper picks its views by comparing its index with
     * DEPART_FLIGHT.
     */
    private int RETURN_FLIGHT = 1;
    private int DEPART_FLIGHT = 0;
    /**
     * Result of the last filter run, shown instead of flightProposals whenever isFilterd is true.
     * Each filter run starts it empty, and each stage then narrows it or refills it.
     */
    private ArrayList<FlightProposal> flightProposalsFilter;
    private Context context;
    /**
     * The adapter's own copy of the proposals passed to the constructor or to showAll. filter only
     * reads it, while the sort methods reorder it in place.
     */
    private ArrayList<FlightProposal> flightProposals;
    /**
     * Code and name pairs parsed once from the asset in the constructor. bindAirlineName searches
     * them one by one.
     */
    private List<Airline> airlines;
    private FlightChooseListener listener;
    /**
     * Chooses which list getItemCount, binding and row taps use. Every toggle method sets it,
     * clearFilters clears it, and filter clears it when no slot in filterItems is set.
     */
    private boolean isFilterd;
    private View.OnClickListener clickListener;
    /**
     * Twenty flags, one per filter toggle, replayed as filter's boolean arguments on every toggle.
     * Slots: 0 airline, 1 charter, 2 system, 3 first class, 4 business, 5 economy. Slots 6 to 8
     * are depart morning, afternoon and night, and 9 is the price range. Slots 10 to 12 are return
     * morning, afternoon and night, 13 to 15 are depart zero, one and two stops, 16 to 18 are
     * return zero, one and two stops, and 19 is premium.
     */
    private List<Boolean> filterItems;
    /**
     * The proposal being bound. onBindViewHolder sets it before calling the helpers, which read it
     * instead of taking it as a parameter. A helper called on its own therefore binds whatever
     * proposal was bound last.
     */
    private FlightProposal tempProposal;
    /**
     * Airline rows added through filterBasedOnAirlines. filter keeps the proposals whose first
     * group carries any of these codes.
     */
    private List<FilterAirlineRow> filterAirlineRows;
    /**
     * Inclusive bounds of the price stage. They stay 0 until filterBasedOnPrice sets them, and
     * every toggle method passes them to filter.
     */
    private long minPrice;
    private long maxPrice;
    /**
     * The shared UserData instance; only its round-trip flag is read here.
     */
    private UserData userData;

    /**
     * Copies the given proposals into the adapter's own list, so adding to or removing from the
     * caller's list later does not change the rows until showAll is called.
     */
    public ForeignFlightAdapter(Context context, List<FlightProposal> flightProposals) {
        this.flightProposalsFilter = new ArrayList<>();
        this.flightProposals = new ArrayList<>();
        this.airlines = new ArrayList<>();
        this.listener = null;
        this.isFilterd = false;
        this.filterItems = new ArrayList<>();
        this.filterAirlineRows = new ArrayList<>();
        // Reads the row position from the clicked view's tag, which must hold an Integer. It hands
        // the proposal at that position in the list isFilterd selects to the listener, and does
        // nothing while no listener is set.
        this.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();
                if (listener != null) {
                    if (!isFilterd)
                        listener.onFlightPicked(ForeignFlightAdapter.this.flightProposals.get(pos));
                    else listener.onFlightPicked(ForeignFlightAdapter.this.flightProposalsFilter.get(pos));
                }
            }
        };
        this.context = context;
        this.flightProposals.addAll(flightProposals);
        // Kept here so getItemViewType can ask for the round-trip flag on every call without
        // looking the instance up again.
        userData = UserData.getInstance();

        // Fills all twenty filter slots with false, so the fixed get calls in the toggle methods
        // always find an element up to index 19.
        for (int i = 0; i < 20; i++) {
            this.filterItems.add(i, false);
        }
        // Runs after the airlines list is created, since the parser appends to it.
        extractAirlineNames(context);
    }

    /**
     * Reads the whole asset, decodes it as UTF-8 and splits it into entries. An IOException is
     * only printed and leaves the list empty, so every row then shows the placeholder name.
     */
    private void extractAirlineNames(Context context) {
        // asset holds comma-separated code:name pairs
        try {
            InputStream inputStream = context.getAssets().open("InternationalAirlinesListFa.js");

            // The buffer is sized from available() and filled by one read call, so the whole asset
            // has to arrive in that single read.
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();

            String text = new String(buffer, "UTF-8");

            // Entries are split on commas and then on colons, so an entry "XX:Name" yields code XX
            // and name Name. An entry with no colon throws ArrayIndexOutOfBoundsException, which
            // the IOException handler does not catch. A name that itself contains a comma is split
            // into two entries.
            String[] airlineArray = text.split(",");
            for (int i = 0; i < airlineArray.length; i++) {
                Airline airline = new Airline();
                String[] airlinePairArray = airlineArray[i].split(":");
                // Codes are stored untrimmed, so whitespace before an entry stays in its code, and
                // the equals test in bindAirlineName must match that text exactly. Only names are
                // trimmed, and only when they are shown.
                airline.setAirline_code(airlinePairArray[0]);
                airline.setAirline_name(airlinePairArray[1]);
                airlines.add(airline);
            }

        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Inflates the one-way or two-way row layout for the view type. attachToRoot is false so the
     * RecyclerView adds the view itself, while layout params still come from the parent.
     */
    @Override
    public HolderView onCreateViewHolder(ViewGroup parent, int viewType) {

        View viewItem = null;
        switch (viewType) {
            case ONE_WAY_FLIGHT_VIEW_TYPE:
                viewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.foreign_flight_row_one_way_tmp,
                        parent, false);
                break;
            case TWO_WAY_FLIGHT_VIEW_TYPE:
                viewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.foreign_flight_row_two_way_tmp,
                        parent, false);
                break;
        }
        return new HolderView(viewItem);
    }

    /**
     * Returns the same type for every position. The type comes from the global round-trip flag
     * rather than from the proposal, so every row in one list uses the same layout.
     */
    @Override
    public int getItemViewType(int position) {
        if (!userData.isRounded())
            return ONE_WAY_FLIGHT_VIEW_TYPE;
        else
            return TWO_WAY_FLIGHT_VIEW_TYPE;
    }


    /**
     * Picks the proposal from the active list, reports the empty-state visibility on every bind,
     * then fills the row. The listener is called without a null check here, so it must be set
     * before the first bind.
     */
    @Override
    public void onBindViewHolder(final HolderView holder, int position) {

        if (!isFilterd) {
            listener.onZeroFilteredItems(View.GONE);
            tempProposal = flightProposals.get(position);
        } else {

            // An empty filtered list only reports VISIBLE and does not reassign tempProposal, so
            // the helpers below read the proposal set by the previous bind.
            if (isFilterd && flightProposalsFilter.size() == 0)
                listener.onZeroFilteredItems(View.VISIBLE);
            else {
                listener.onZeroFilteredItems(View.GONE);
                tempProposal = flightProposalsFilter.get(position);
            }
        }

        // Logo and name both come from the first group's airline code, so a round trip shows one
        // airline even if its return group lists another.
        FlightGroup group_0 = tempProposal.getFlightGroups().get(0);

        bindAirlineLogo(holder, group_0.getAirlineCode());

        // airline name
        bindAirlineName(holder, group_0.getAirlineCode());

        // The group count, not the view type, decides whether the return views are filled: one
        // group binds only the depart views, and more than one binds both. A proposal with two
        // groups therefore needs a holder built in round-trip mode, because only such a holder has
        // looked up the return views.
        if (tempProposal.getFlightGroups().size() == 1)
            bindOneWayFlightInfo(holder);
        else
            bindTwoWayFlightInfo(holder);

        // set price
        bindFlightPrice(holder, tempProposal);

        // system_charter_status
        bindFlightSystemCharterInfo(holder, tempProposal.getIsCharter());

        //flightClass: Economic...
        bindFlightClassType(holder, tempProposal.getFlightGroups().get(DEPART_FLIGHT).getClassTypeName());


    }

    /**
     * Searches the parsed asset for an exact code match, stops at the first hit and shows its
     * trimmed name. A code that Utils.isStringValid rejects, or one that is missing from the
     * asset, shows "---".
     */
    private void bindAirlineName(HolderView holder, String airlineCode) {

        if (Utils.isStringValid(airlineCode)) {
            boolean isFound = false;
            for (Airline airline : airlines) {
                if (airline.getAirline_code().equals(airlineCode)) {
                    holder.airline_name.setText(airline.getAirline_name().trim());
                    isFound = true;
                    break;
                }
            }
            if (!isFound)
                holder.airline_name.setText("---");
        } else
            holder.airline_name.setText("---");
    }

    /**
     * Shows the visible total with the currency suffix. The second price view, fed from
     * getTotalPrice, is shown only when the website discount is nonzero and hidden when it is 0.
     * Only pricing entry 0 is read, so every proposal needs at least one pricing entry.
     */
    private void bindFlightPrice(HolderView holder, FlightProposal tempProposal) {

        if (tempProposal.getPricing().get(0).getWebsite_discount() == 0) {
            holder.flightPriceWithoutDiscount.setVisibility(View.GONE);
        } else {
            holder.flightPriceWithoutDiscount.setVisibility(View.VISIBLE);
        }

        holder.flightPriceWithDiscount.setText(tempProposal.getPricing().get(0).getVisibleTotal() + " تومان");
        holder.flightPriceWithoutDiscount.setText(tempProposal.getPricing().get(0).getTotalPrice() + " تومان");
    }

    /**
     * First tries the logo cached in app-private files under the airline code. If Picasso cannot
     * load that file, onError falls back to the network download, which also writes the cache for
     * later rows with the same code.
     */
    private void bindAirlineLogo(final HolderView holder, final String airlineCode) {

        Picasso.with(context).load(context.getFileStreamPath(airlineCode))
                .into(holder.airlineLogo, new Callback() {
                    // Nothing to do here: Picasso has already put the cached image into the view.
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError() {
                        // This path also runs the first time a code is shown, because no cached
                        // file exists yet.
                        getAndSaveAirlineLogo(airlineCode, holder);
                    }
                });
    }

    // fetch the logo remotely and cache it under the airline code
    private void getAndSaveAirlineLogo(String airlineCode, HolderView holder) {
        // The address ends in the airline code plus ".png". The image goes through the Target
        // instead of straight into the ImageView, so it is saved to a file before it is shown.
        String url = "https://airline-logos.example/Content/Images/airlineslogo/" + airlineCode + ".png";
        Picasso.with(context).load(url).into(getTargetAndBindImage(airlineCode, holder));
    }

    /**
     * Builds a Target for one airline code and one holder. When the bitmap arrives, it is written
     * as a PNG to the private file named after the code, the same name bindAirlineLogo reads, and
     * then set on that holder's logo view.
     */
    private Target getTargetAndBindImage(final String airlineCode, final HolderView holder) {

        return new Target() {

            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

                try {
                    // MODE_PRIVATE replaces any existing file of this name, so a new download
                    // overwrites the cached logo.
                    FileOutputStream out = context.openFileOutput(airlineCode, Context.MODE_PRIVATE);
                    // PNG is a lossless format, so the quality value of 100 has no effect on the
                    // output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                    out.close();
                    // The bitmap is shown only after the file is written. An IOException from
                    // opening, flushing or closing the file skips this line, and the view keeps
                    // what it showed before.
                    holder.airlineLogo.setImageBitmap(bitmap);

                } catch (IOException e) {
                }
            }

            // A failed download leaves the logo view unchanged and writes no file, so the next
            // bind of this code tries the network again.
            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
            }

            // No placeholder is shown while the download runs.
            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
    }

    /**
     * Called when the proposal has more than one group. It fills the depart views from group 0,
     * then the same eight fields from group 1 into the return views. Groups after index 1 are
     * never shown.
     */
    private void bindTwoWayFlightInfo(HolderView holder) {

        bindOneWayFlightInfo(holder);
        // for return flight
        bindFlightDepartureTime(holder, RETURN_FLIGHT);
        bindFlightDuration(holder, RETURN_FLIGHT);
        bindFlightArrivalTime(holder, RETURN_FLIGHT);
        bindFlightNumberOfStops(holder, RETURN_FLIGHT);
        bindFlightSourceName(holder, RETURN_FLIGHT);
        bindFlightSourceCode(holder, RETURN_FLIGHT);
        bindFlightDestination(holder, RETURN_FLIGHT);
        bindFlightDestinationCode(holder, RETURN_FLIGHT);
    }

    /**
     * Fills the eight depart fields from group 0. Each helper shows "---" for a missing value,
     * except the stop count, which must parse as an integer.
     */
    private void bindOneWayFlightInfo(HolderView holder) {

        // for depart flight
        bindFlightDepartureTime(holder, DEPART_FLIGHT);
        bindFlightDuration(holder, DEPART_FLIGHT);
        bindFlightArrivalTime(holder, DEPART_FLIGHT);
        bindFlightNumberOfStops(holder, DEPART_FLIGHT);
        bindFlightSourceName(holder, DEPART_FLIGHT);
        bindFlightSourceCode(holder, DEPART_FLIGHT);
        bindFlightDestination(holder, DEPART_FLIGHT);
        bindFlightDestinationCode(holder, DEPART_FLIGHT);

    }

    /**
     * For a count above 0, shows the count followed by a space and the stops string, such as "2 "
     * plus that string. Zero or less shows the without-stop string instead. Integer.valueOf throws
     * NumberFormatException on a null or non-numeric count, so every group has to carry a numeric
     * value.
     */
    private void bindFlightNumberOfStops(HolderView holder, int flight) {
        String stop = tempProposal.getFlightGroups().get(flight).getNumberOfStops();
        if (Integer.valueOf(stop) > 0) {
            stop += " " + context.getResources().getString(R.string.stops);
        } else {
            stop = context.getString(R.string.without_stop);
        }

        if (flight == DEPART_FLIGHT)
            holder.departFlightNumberOfStops.setText(stop);
        else
            holder.returnFlightNumberOfStops.setText(stop);

    }

    /**
     * Sets visibility on both branches because a recycled holder may still have the label hidden
     * from an earlier row whose class name was invalid.
     */
    private void bindFlightClassType(HolderView holder, String classType) {

        if (Utils.isStringValid(classType)) {
            holder.flightClass.setVisibility(View.VISIBLE);
            holder.flightClass.setText(classType);
        } else {
            holder.flightClass.setVisibility(View.GONE);
        }
    }

    /**
     * A null isCharter throws when unboxed. Charter rows get the charter background with white
     * text and the charter label; all other rows get the system background with black text and the
     * system label.
     */
    private void bindFlightSystemCharterInfo(HolderView holder, Boolean isCharter) {

        // Background and text colour are set on both branches, so a recycled row never keeps the
        // style of the other kind of flight.
        if (isCharter) {
            holder.flightSystemCharterInfo.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.charter_background));
            holder.flightSystemCharterInfo.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.flightSystemCharterInfo.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.system_background));
            holder.flightSystemCharterInfo.setTextColor(context.getResources().getColor(R.color.black));
        }
        // The ternary picks a string resource id, and setText(int) looks up that resource's text.
        holder.flightSystemCharterInfo.setText(isCharter ? R.string.charter : R.string.system);
    }

    /**
     * Shows the raw destination field as the code, or "---" when Utils.isStringValid rejects it.
     * bindFlightDestination reads the same field and turns it into a city name.
     */
    private void bindFlightDestinationCode(HolderView holder, int index) {
        String destinationCode = tempProposal.getFlightGroups().get(index).getDestination();
        if (!Utils.isStringValid(destinationCode))
            destinationCode = "---";
        if (index == DEPART_FLIGHT)
            holder.departFlightDestinationCode.setText(destinationCode);
        else
            holder.returnFlightDestinationCode.setText(destinationCode);

    }

    /**
     * Turns the destination code into a city name through getCityName. An invalid code shows
     * "---", but a valid code that matches no airport shows an empty string, because getCityName
     * returns "" in that case.
     */
    private void bindFlightDestination(HolderView holder, int index) {
        String destination = tempProposal.getFlightGroups().get(index).getDestination();
        String destinationName = "---";
        if (Utils.isStringValid(destination))
            destinationName = getCityName(destination);

        if (index == DEPART_FLIGHT)
            holder.departFlightDestination.setText(destinationName);
        else
            holder.returnFlightDestination.setText(destinationName);

    }

    /**
     * Works like bindFlightDestinationCode, but reads the origin field.
     */
    private void bindFlightSourceCode(HolderView holder, int index) {

        String sourceCode = tempProposal.getFlightGroups().get(index).getOrigin();
        if (!Utils.isStringValid(sourceCode))
            sourceCode = "---";
        if (index == DEPART_FLIGHT)
            holder.departFlightSourceCode.setText(sourceCode);
        else
            holder.returnFlightSourceCode.setText(sourceCode);

    }

    /**
     * Works like bindFlightDestination, but for the origin. The local holds the origin code that
     * getCityName looks up.
     */
    private void bindFlightSourceName(HolderView holder, int index) {

        String sourceCode = tempProposal.getFlightGroups().get(index).getOrigin();
        String sourceName = "---";
        if (Utils.isStringValid(sourceCode))
            sourceName = getCityName(sourceCode);

        if (index == DEPART_FLIGHT)
            holder.departFlightSource.setText(sourceName);
        else
            holder.returnFlightSource.setText(sourceName);

    }

    /**
     * Keeps the five characters at indexes 11 to 15 of the arrival string; in text shaped like
     * yyyy-MM-ddTHH:mm:ss, those are the hour and minute. A valid string shorter than 16
     * characters throws StringIndexOutOfBoundsException.
     */
    private void bindFlightArrivalTime(HolderView holder, int index) {
        String arrivalTime = tempProposal.getFlightGroups().get(index).getArrival();
        if (Utils.isStringValid(arrivalTime))
            arrivalTime = arrivalTime.substring(11, 16);
        else
            arrivalTime = "---";
        if (index == DEPART_FLIGHT)
            holder.departFlightArrivalTime.setText(arrivalTime);
        else
            holder.returnFlightArrivalTime.setText(arrivalTime);
    }

    /**
     * A total of 0 minutes shows "---". Any other value goes through tripTimeFormatter, so 95
     * minutes is shown as "01h : 35m".
     */
    private void bindFlightDuration(HolderView holder, Integer index) {

        int duration = tempProposal.getFlightGroups().get(index).getDurationTotalMinutes();
        String durationMinute = "---";
        if (duration != 0)
            durationMinute = tripTimeFormatter(duration);

        if (index == DEPART_FLIGHT)
            holder.departFlightDurationTime.setText(durationMinute);
        else
            holder.returnFlightDurationTime.setText(durationMinute);
    }

    /**
     * Uses the same slicing as bindFlightArrivalTime, applied to the group's departure string.
     */
    private void bindFlightDepartureTime(HolderView holder, int index) {

        String departureTime = tempProposal.getFlightGroups().get(index).getDeparture();
        if (Utils.isStringValid(departureTime))
            departureTime = departureTime.substring(11, 16);
        else
            departureTime = "---";

        if (index == DEPART_FLIGHT)
            holder.departFlightDepartureTime.setText(departureTime);
        else
            holder.returnFlightDepartureTime.setText(departureTime);
    }

    /**
     * Splits the minutes into hours and remaining minutes and pads each to two digits with an h or
     * m suffix, so 125 gives "02h : 05m" and 615 gives "10h : 15m". Under one hour the text starts
     * with a space, as in 45 giving " 00h : 45m", and exactly 0 gives "0". Hour counts of 100 or
     * more keep all their digits, so 6000 gives "100h : 00m".
     */
    private String tripTimeFormatter(Integer tripTime) {
        String tripTimeText = "";

        // Integer division drops the remainder, which the modulo keeps, so 125 gives hour 2 and
        // minute 5.
        Integer hour = tripTime / 60;
        Integer minute = tripTime % 60;
        if (hour == 0) {
            if (minute == 0) {
                tripTimeText = "0";
            } else {
                if (minute < 10) {
                    tripTimeText = " 0" + 0 + "h : " + 0 + minute + "m";
                } else {
                    tripTimeText = " 0" + 0 + "h : " + minute + "m";
                }
            }

        } else if (hour < 10) {
            if (minute == 0) {
                // 0 + "" turns the leading zero into text, so the remaining pieces are joined as
                // strings rather than added. For example, 120 minutes gives "02h : 00m".
                tripTimeText = 0 + "" + hour + 'h' + " : " + 0 + "" + 0 + 'm';
            } else {
                if (minute < 10) {
                    tripTimeText = 0 + "" + hour + 'h' + " : " + 0 + "" + minute + 'm';
                } else {
                    tripTimeText = 0 + "" + hour + 'h' + " : " + minute + 'm';
                }
            }
        } else {
            if (minute == 0) {
                tripTimeText = hour + "" + 'h' + " : " + 0 + "" + 0 + 'm';
            } else {
                if (minute < 10) {
                    tripTimeText = hour + "" + 'h' + " : " + 0 + "" + minute + 'm';
                } else {
                    tripTimeText = hour + "" + 'h' + " : " + minute + 'm';
                }
            }
        }
        return tripTimeText;
    }

    /**
     * Replaces the filtered list with the elements of filterList but neither sets isFilterd nor
     * notifies. The rows change only while filtered mode is on and after the caller redraws.
     */
    public void setFlightProposalFilter(List<FlightProposal> filterList) {
        flightProposalsFilter.clear();
        flightProposalsFilter.addAll(filterList);
    }

    /**
     * Sorts the list now shown by the first group's departure string with its colons removed,
     * compared as text. For example, "07:30" becomes "0730" and sorts before "10:15" as "1015".
     * Equal departures are ordered by total. The sort works in place and then notifies, and the
     * list not being shown keeps its order.
     */
    public void sortOnTime() {
        if (!isFilterd) {
            Collections.sort(this.flightProposals, new Comparator<FlightProposal>() {
                @Override
                public int compare(FlightProposal i1, FlightProposal i2) {
                    // Both totals go through String.valueOf and Long.parseLong and are cast to int
                    // before the subtraction. Totals 900 and 1200 give -300, so the cheaper flight
                    // comes first.
                    if (i1.getFlightGroups().get(0).getDeparture().replace(":", "").equals(i2.getFlightGroups().get(0).getDeparture().replace(":", "")))
                        return (int) Long.parseLong(String.valueOf(i1.getTotal())) - (int) Long.parseLong(String.valueOf(i2.getTotal()));
                    else
                        return (i1.getFlightGroups().get(0).getDeparture().replace(":", "").compareTo(i2.getFlightGroups().get(0).getDeparture().replace(":", "")));
                }

            });
            notifyDataSetChanged();
        } else {
            // The same comparator applied to the filtered list. The next filter run rebuilds that
            // list in source order, so this order lasts only until the next toggle.
            Collections.sort(this.flightProposalsFilter, new Comparator<FlightProposal>() {
                @Override
                public int compare(FlightProposal i1, FlightProposal i2) {
                    if (i1.getFlightGroups().get(0).getDeparture().replace(":", "").equals(i2.getFlightGroups().get(0).getDeparture().replace(":", "")))
                        return (int) Long.parseLong(String.valueOf(i1.getTotal())) - (int) Long.parseLong(String.valueOf(i2.getTotal()));
                    else
                        return (i1.getFlightGroups().get(0).getDeparture().replace(":", "").compareTo(i2.getFlightGroups().get(0).getDeparture().replace(":", "")));
                }

            });
            notifyDataSetChanged();
        }
    }

    /**
     * Sorts the list now shown by the total of each proposal's first pricing entry, lowest first.
     * On a tie, the string comparison returns 0 for totals whose text is also equal, and
     * Collections.sort is stable, so those proposals keep their relative order.
     */
    public void sortOnCost() {
        if (!isFilterd) {
            Collections.sort(this.flightProposals, new Comparator<FlightProposal>() {
                @Override
                public int compare(FlightProposal i1, FlightProposal i2) {
                    // Example: totals 2500000 and 1800000 differ by 700000, a positive result, so
                    // the second proposal sorts before the first.
                    if (((int) Long.parseLong(String.valueOf(i1.getPricing().get(0).getTotal())) - (int) Long.parseLong(String.valueOf(i2.getPricing().get(0).getTotal()))) == 0)
                        return (String.valueOf(i1.getPricing().get(0).getTotal()).replace(":", "").compareTo(String.valueOf(i2.getPricing().get(0).getTotal()).replace(":", "")));
                    else
                        return (int) Long.parseLong(String.valueOf(i1.getPricing().get(0).getTotal())) - (int) Long.parseLong(String.valueOf(i2.getPricing().get(0).getTotal()));
                }

            });
            notifyDataSetChanged();
        } else {
            // The same comparator applied to the filtered list, which the next filter run rebuilds
            // in source order.
            Collections.sort(this.flightProposalsFilter, new Comparator<FlightProposal>() {

                @Override
                public int compare(FlightProposal i1, FlightProposal i2) {
                    if (((int) Long.parseLong(String.valueOf(i1.getPricing().get(0).getTotal())) - (int) Long.parseLong(String.valueOf(i2.getPricing().get(0).getTotal()))) == 0)
                        return (String.valueOf(i1.getPricing().get(0).getTotal()).replace(":", "").compareTo(String.valueOf(i2.getPricing().get(0).getTotal()).replace(":", "")));
                    else
                        return (int) Long.parseLong(String.valueOf(i1.getPricing().get(0).getTotal())) - (int) Long.parseLong(String.valueOf(i2.getPricing().get(0).getTotal()));
                }
            });
            notifyDataSetChanged();
        }
    }

    /**
     * Sorts whichever list is shown; the two variants read the duration from different fields of
     * the first group.
     */
    public void sortOnShortestFlightTime() {
        if (isFilterd) {
            sortOnShortestFlightTimeWhenFiltered();
        } else {
            sortOnShortestFlightTimeNormalMode();
        }
    }

    /**
     * Orders by the first group's getDurationTotalMinutes, shortest first. -(right - left) equals
     * left - right, so 95 and 130 minutes give -35 and the 95-minute flight leads.
     */
    private void sortOnShortestFlightTimeNormalMode() {

        Collections.sort(this.flightProposals, new Comparator<FlightProposal>() {
            // These live on the comparator instance, so when reading a duration throws, the number
            // from the previous comparison is used and the sort carries on.
            private int rightTime;
            private int leftTime;

            @Override
            public int compare(FlightProposal i1, FlightProposal i2) {

                try {
                    leftTime = i1.getFlightGroups().get(0).getDurationTotalMinutes();
                    rightTime = i2.getFlightGroups().get(0).getDurationTotalMinutes();

                } catch (Exception ignored) {
                }
                return -(rightTime - leftTime);
            }

        });
        notifyDataSetChanged();
    }

    /**
     * Gives the same shortest-first order for the filtered list, but takes the minutes by parsing
     * getDuration() as text. A value that fails to parse falls back to the previous comparison's
     * number through the caught exception.
     */
    private void sortOnShortestFlightTimeWhenFiltered() {

        Collections.sort(this.flightProposalsFilter, new Comparator<FlightProposal>() {
            private int rightTime;
            private int leftTime;

            @Override
            public int compare(FlightProposal i1, FlightProposal i2) {

                try {
                    leftTime = Integer.parseInt(i1.getFlightGroups().get(0).getDuration());
                    rightTime = Integer.parseInt(i2.getFlightGroups().get(0).getDuration());
                } catch (Exception ignored) {
                }
                return -(rightTime - leftTime);
            }

        });
        notifyDataSetChanged();
    }


    /**
     * Counts the list that isFilterd selects. filter and clearFilters pass this count to
     * onFlightProposalFilterChanged.
     */
    @Override
    public int getItemCount() {

        if (!isFilterd)
            return flightProposals.size();
        else
            return flightProposalsFilter.size();
    }


    /**
     * Replaces the source list and redraws. It does not touch isFilterd or the filtered list, so
     * in filtered mode the rows stay as they were until the next toggle rebuilds the filtered list
     * from the new source.
     */
    public void showAll(List<FlightProposal> flightProposalList) {
        flightProposals.clear();
        flightProposals.addAll(flightProposalList);
        notifyDataSetChanged();
    }

    /**
     * Whether the group's class is one of the checked classes.
     */
    private static boolean isCheckedClass(FlightGroup group, boolean economy, boolean business, boolean first, boolean premium) {
        // Example: with economy and business checked, a group whose isEconomy() or isBusiness() is
        // true passes. A premium group fails because the premium flag is off.
        return (economy && group.isEconomy()) || (business && group.isBusiness()) || (first && group.isFirstClass()) || (premium && group.isPremium());
    }

    /**
     * Rebuilds the filtered list from the source list through eight stages in a fixed order:
     * airline, charter or system, class, depart window, return window, depart stops, return stops,
     * price. A stage narrows the filtered list when it holds items. When the list is empty, the
     * stage starts again from the full source list, so a stage that matched nothing is followed by
     * stages that see every proposal.
     */
    public void filter(List<FilterAirlineRow> filterAirlineRows, boolean isAirlineChecked, boolean isCharterChecked,
                       boolean isSystemChecked, boolean isFirstClassChecked, boolean isBusinessChecked,
                       boolean isEconomyChecked, boolean isMorningChecked, boolean isAfternoonChecked,
                       boolean isNightChecked, boolean isRangeChecked, long low, long high,
                       boolean returnMorning, boolean returnAfternoon, boolean returnNight,
                       boolean departNoStop, boolean departOneStop, boolean departTwoStop,
                       boolean returnNoStop, boolean returnOneStop, boolean returnTwoStop, boolean isPremiumClassChecked
    ) {

        // Any set slot turns on this run's filtering. With no slot set, isFilterd goes false and
        // the rows fall back to the full list. The stop and price stages lie outside this branch
        // and run either way, but getItemCount ignores their result while isFilterd is false.
        boolean checkFilter = false;
        for (boolean checked : filterItems) {
            if (checked) {
                checkFilter = true;
                break;
            }
        }

        if (!checkFilter) {
            isFilterd = false;
        } else {
            // Each run starts from an empty list, so nothing kept by an earlier run carries over.
            flightProposalsFilter.clear();
            if (isAirlineChecked) {
                // Rows are visited in order, and the contains check adds each proposal only once
                // even if two rows share a code. The result is grouped by row, and within a row it
                // follows source order.
                for (FilterAirlineRow airlineRow : filterAirlineRows) {
                    for (FlightProposal proposal : flightProposals) {
                        // Only the first group's airline code is compared.
                        if (proposal.getFlightGroups().get(0).getAirlineCode().equals(airlineRow.getAirlineCode())) {
                            if (!flightProposalsFilter.contains(proposal))
                                flightProposalsFilter.add(proposal);
                        }
                    }
                }
            } else {
                flightProposalsFilter.clear();
            }

            // With both kinds checked, nothing is removed. An empty list is filled with every
            // proposal so later stages have a base to narrow.
            if (isCharterChecked && isSystemChecked) {
                if (flightProposalsFilter.size() <= 0) {
                    flightProposalsFilter.addAll(flightProposals);
                }
            } else if (isCharterChecked) {
                // Charter only: narrows to charter proposals, or collects them from the source
                // when nothing is selected yet.
                if (flightProposalsFilter.size() > 0) {
                    Iterator<FlightProposal> iter = flightProposalsFilter.iterator();
                    while (iter.hasNext()) {
                        FlightProposal flightProposal = iter.next();
                        if (!flightProposal.getIsCharter()) {
                            iter.remove();
                        }
                    }
                } else {
                    for (FlightProposal proposal : flightProposals) {
                        if (proposal.getIsCharter()) {
                            flightProposalsFilter.add(proposal);
                        }
                    }
                }
            } else if (isSystemChecked) {
                // System only: the same as the charter case, but it keeps the proposals whose
                // charter flag is false.
                if (flightProposalsFilter.size() > 0) {
                    Iterator<FlightProposal> iter = flightProposalsFilter.iterator();
                    while (iter.hasNext()) {
                        FlightProposal flightProposal = iter.next();
                        if (flightProposal.getIsCharter()) {
                            iter.remove();
                        }
                    }
                } else {
                    for (FlightProposal proposal : flightProposals) {
                        if (!proposal.getIsCharter()) {
                            flightProposalsFilter.add(proposal);
                        }
                    }
                }
            }

            // Only the size of classItems drives the loop, and each case reads a flag parameter
            // directly. Checked classes add up: each case keeps the flights of any checked class,
            // so the first one applied narrows the current selection and the rest keep it.
            List<Boolean> classItems = new ArrayList<>();
            classItems.add(isEconomyChecked);
            classItems.add(isBusinessChecked);
            classItems.add(isFirstClassChecked);
            classItems.add(isPremiumClassChecked);

            for (int i = 0; i < classItems.size(); i++) {
                switch (i) {
                    case 0:
                        // Example: with economy and first class checked, this pass narrows to
                        // groups of either class. The first-class pass after it then finds every
                        // proposal already passing and removes nothing.
                        if (isEconomyChecked) {
                            if (flightProposalsFilter.size() > 0) {
                                Iterator<FlightProposal> iter = flightProposalsFilter.iterator();
                                while (iter.hasNext()) {
                                    FlightProposal flightProposal = iter.next();
                                    if (!isCheckedClass(flightProposal.getFlightGroups().get(0), isEconomyChecked, isBusinessChecked, isFirstClassChecked, isPremiumClassChecked)) {
                                        iter.remove();
                                    }
                                }
                            } else {
                                // An empty list here means no earlier stage kept anything, so this
                                // pass collects the proposals of every checked class from the full
                                // source.
                                for (FlightProposal proposal : flightProposals) {
                                    if (isCheckedClass(proposal.getFlightGroups().get(0), isEconomyChecked, isBusinessChecked, isFirstClassChecked, isPremiumClassChecked)) {
                                        flightProposalsFilter.add(proposal);
                                    }
                                }
                            }
                        }
                        break;
                    // Index 1 reads the first-class flag and index 2 the business flag, so the
                    // passes run economy, first class, business, premium. Each pass applies the
                    // same test, so this order does not change which proposals are kept.
                    case 1:
                        if (isFirstClassChecked) {
                            if (flightProposalsFilter.size() > 0) {
                                Iterator<FlightProposal> iter = flightProposalsFilter.iterator();
                                while (iter.hasNext()) {
                                    FlightProposal flightProposal = iter.next();
                                    if (!isCheckedClass(flightProposal.getFlightGroups().get(0), isEconomyChecked, isBusinessChecked, isFirstClassChecked, isPremiumClassChecked)) {
                                        iter.remove();
                                    }
                                }
                            } else {
                                for (FlightProposal proposal : flightProposals) {
                                    if (isCheckedClass(proposal.getFlightGroups().get(0), isEconomyChecked, isBusinessChecked, isFirstClassChecked, isPremiumClassChecked)) {
                                        flightProposalsFilter.add(proposal);
                                    }
                                }
                            }
                        }
                        break;
                    case 2:
                        if (isBusinessChecked) {
                            if (flightProposalsFilter.size() > 0) {
                                Iterator<FlightProposal> iter = flightProposalsFilter.iterator();
                                while (iter.hasNext()) {
                                    FlightProposal flightProposal = iter.next();
                                    if (!isCheckedClass(flightProposal.getFlightGroups().get(0), isEconomyChecked, isBusinessChecked, isFirstClassChecked, isPremiumClassChecked)) {
                                        iter.remove();
                                    }
                                }
                            } else {
                                for (FlightProposal proposal : flightProposals) {
                                    if (isCheckedClass(proposal.getFlightGroups().get(0), isEconomyChecked, isBusinessChecked, isFirstClassChecked, isPremiumClassChecked)) {
                                        flightProposalsFilter.add(proposal);
                                    }
                                }
                            }
                        }
                        break;
                    case 3:
                        if (isPremiumClassChecked) {
                            if (flightProposalsFilter.size() > 0) {
                                Iterator<FlightProposal> iter = flightProposalsFilter.iterator();
                                while (iter.hasNext()) {
                                    FlightProposal flightProposal = iter.next();
                                    if (!isCheckedClass(flightProposal.getFlightGroups().get(0), isEconomyChecked, isBusinessChecked, isFirstClassChecked, isPremiumClassChecked)) {
                                        iter.remove();
                                    }
                                }
                            } else {
                                for (FlightProposal proposal : flightProposals) {
                                    if (isCheckedClass(proposal.getFlightGroups().get(0), isEconomyChecked, isBusinessChecked, isFirstClassChecked, isPremiumClassChecked)) {
                                        flightProposalsFilter.add(proposal);
                                    }
                                }
                            }
                        }
                        break;
                }
            }

            // Pair flags are tested only after the all-three case fails, and single windows only
            // when no pair holds. Checking morning and night, for example, takes the
            // morning-and-night branch.
            boolean isMorningAndAfternoonCheck = isMorningChecked && isAfternoonChecked;
            boolean isMorningAndNightCheck = isMorningChecked && isNightChecked;
            boolean isAfternoonAndNightCheck = isAfternoonChecked && isNightChecked;
            List<FlightProposal> timeBase = new ArrayList<>(flightProposalsFilter.size() > 0 ? flightProposalsFilter : flightProposals);

            // The three windows together cover every hour, so this case only refills an empty
            // list.
            if (isMorningChecked && isAfternoonChecked && isNightChecked) {
                if (flightProposalsFilter.size() <= 0) {
                    flightProposalsFilter.addAll(flightProposals);
                }
            } else if (isMorningAndAfternoonCheck) {
                if (flightProposalsFilter.size() > 0) {
                    Iterator<FlightProposal> iter = flightProposalsFilter.iterator();
                    while (iter.hasNext()) {
                        FlightProposal flightProposal = iter.next();

                        // The depart time comes from the first flight detail of group 0. The text
                        // is split on colons, the first two pieces are parsed as hour and minute,
                        // and a string without a colon throws at strings[1].
                        String departureTime = flightProposal.getFlightGroups().get(0).getFlightDetails().get(0).getDepartureTime();
                        String[] strings = departureTime.split(":");
                        int hour = Integer.parseInt(strings[0]);
                        int min = Integer.parseInt(strings[1]);
                        // Morning runs from 04:00 through 12:00: hours 4 to 11 at any minute, plus
                        // exactly 12:00. So 12:00 stays and 12:01 is removed.
                        if (!((hour >= 4 && hour < 12) || (hour == 12 && min == 0))) {
                            iter.remove();
                        }
                    }
                } else {
                    // With nothing selected yet, the same morning bounds pick proposals from the
                    // source, so 06:00 is added and 13:30 is not.
                    for (FlightProposal proposal : flightProposals) {
                        String departureTime = proposal.getFlightGroups().get(0).getFlightDetails().get(0).getDepartureTime();
                        String[] strings = departureTime.split(":");
                        int hour = Integer.parseInt(strings[0]);
                        int minute = Integer.parseInt(strings[1]);

                        if (((hour >= 4 && hour < 12) || (hour == 12 && minute == 0))) {
                            flightProposalsFilter.add(proposal);
                        }
                    }
                }
                // With two windows checked, the first window is applied as a normal stage.
                // Proposals of the second window are then appended from the ones this stage
                // started with, skipping those already kept on the shared bound.
                for (FlightProposal proposal : timeBase) {
                    String departureTime = proposal.getFlightGroups().get(0).getFlightDetails().get(0).getDepartureTime();
                    String[] strings = departureTime.split(":");
                    int hour = Integer.parseInt(strings[0]);
                    int minute = Integer.parseInt(strings[1]);

                    // Afternoon runs from 12:00 through 18:00. The morning step already kept
                    // 12:00, and the contains check stops it from being added twice.
                    if (((hour >= 12 && hour < 18) || (hour == 18 && minute == 0)) && !flightProposalsFilter.contains(proposal)) {
                        flightProposalsFilter.add(proposal);
                    }
                }

            } else if (isMorningAndNightCheck) {
                if (flightProposalsFilter.size() > 0) {
                    Iterator<FlightProposal> iter = flightProposalsFilter.iterator();
                    while (iter.hasNext()) {
                        FlightProposal flightProposal = iter.next();

                        String departureTime = flightProposal.getFlightGroups().get(0).getFlightDetails().get(0).getDepartureTime();
                        String[] strings = departureTime.split(":");
                        int hour = Integer.parseInt(strings[0]);
                        int min = Integer.parseInt(strings[1]);
                        if (!((hour >= 4 && hour < 12) || (hour == 12 && min == 0))) {
                            iter.remove();
                        }
                    }
                } else {
                    for (FlightProposal proposal : flightProposals) {
                        String departureTime = proposal.getFlightGroups().get(0).getFlightDetails().get(0).getDepartureTime();
                        String[] strings = departureTime.split(":");
                        int hour = Integer.parseInt(strings[0]);
                        int minute = Integer.parseInt(strings[1]);

                        if (((hour >= 4 && hour < 12) || (hour == 12 && minute == 0))) {
                            flightProposalsFilter.add(proposal);
                        }
                    }
                }
                for (FlightProposal proposal : timeBase) {
                    String departureTime = proposal.getFlightGroups().get(0).getFlightDetails().get(0).getDepartureTime();
                    String[] strings = departureTime.split(":");
                    int hour = Integer.parseInt(strings[0]);
                    int min = Integer.parseInt(strings[1]);
                    // Night runs from 18:00 round to 04:00: any hour of 18 or more, any hour below
                    // 4, plus exactly 04:00. The morning step already kept 04:00, so the contains
                    // check skips it.
                    if ((hour >= 18 || hour < 4 || (hour == 4 && min == 0)) && !flightProposalsFilter.contains(proposal)) {
                        flightProposalsFilter.add(proposal);
                    }
                }

            } else if (isAfternoonAndNightCheck) {
                if (flightProposalsFilter.size() > 0) {
                    Iterator<FlightProposal> iter = flightProposalsFilter.iterator();
                    while (iter.hasNext()) {
                        FlightProposal flightProposal = iter.next();
                        String departureTime = flightProposal.getFlightGroups().get(0).getFlightDetails().get(0).getDepartureTime();
                        String[] strings = departureTime.split(":");
                        int hour = Integer.parseInt(strings[0]);
                        int min = Integer.parseInt(strings[1]);
                        // 18:00 fits both windows. It is kept here as afternoon, and the contains
                        // check below skips it when night proposals are appended.
                        if (!((hour >= 12 && hour < 18) || (hour == 18 && min == 0))) {
                            iter.remove();
                        }
                    }
                } else {
                    for (FlightProposal proposal : flightProposals) {
                        String departureTime = proposal.getFlightGroups().get(0).getFlightDetails().get(0).getDepartureTime();
                        String[] strings = departureTime.split(":");
                        int hour = Integer.parseInt(strings[0]);
                        int minute = Integer.parseInt(strings[1]);
                        if (((hour >= 12 && hour < 18) || (hour == 18 && minute == 0))) {
                            flightProposalsFilter.add(proposal);
                        }
                    }
                }
                for (FlightProposal proposal : timeBase) {
                    String departureTime = proposal.getFlightGroups().get(0).getFlightDetails().get(0).getDepartureTime();
                    String[] strings = departureTime.split(":");
                    int hour = Integer.parseInt(strings[0]);
                    int min = Integer.parseInt(strings[1]);
                    if ((hour >= 18 || hour < 4 || (hour == 4 && min == 0)) && !flightProposalsFilter.contains(proposal)) {
                        flightProposalsFilter.add(proposal);
                    }
                }

            } else if (isMorningChecked) {
                if (flightProposalsFilter.size() > 0) {
                    Iterator<FlightProposal> iter = flightProposalsFilter.iterator();
                    while (iter.hasNext()) {
                        FlightProposal flightProposal = iter.next();
                        String departureTime = flightProposal.getFlightGroups().get(0).getFlightDetails().get(0).getDepartureTime();
                        String[] strings = departureTime.split(":");
                        int hour = Integer.parseInt(strings[0]);
                        int min = Integer.parseInt(strings[1]);
                        if (!((hour >= 4 && hour < 12) || (hour == 12 && min == 0))) {
                            iter.remove();
                        }
                    }
                } else {
                    for (FlightProposal proposal : flightProposals) {
                        String departureTime = proposal.getFlightGroups().get(0).getFlightDetails().get(0).getDepartureTime();
                        String[] strings = departureTime.split(":");
                        int hour = Integer.parseInt(strings[0]);
                        int minute = Integer.parseInt(strings[1]);

                        if (((hour >= 4 && hour < 12) || (hour == 12 && minute == 0))) {
                            flightProposalsFilter.add(proposal);
                        }
                    }
                }

            } else if (isAfternoonChecked) {
                if (flightProposalsFilter.size() > 0) {
                    Iterator<FlightProposal> iter = flightProposalsFilter.iterator();
                    while (iter.hasNext()) {
                        FlightProposal flightProposal = iter.next();

                        String departureTime = flightProposal.getFlightGroups().get(0).getFlightDetails().get(0).getDepartureTime();
                        String[] strings = departureTime.split(":");
                        int hour = Integer.parseInt(strings[0]);
                        int min = Integer.parseInt(strings[1]);
                        // Afternoon alone keeps 12:00 through 18:00, so 17:59 and 18:00 stay and
                        // 18:01 is removed.
                        if (!((hour >= 12 && hour < 18) || (hour == 18 && min == 0))) {
                            iter.remove();
                        }
                    }
                } else {
                    for (FlightProposal proposal : flightProposals) {
                        String departureTime = proposal.getFlightGroups().get(0).getFlightDetails().get(0).getDepartureTime();
                        String[] strings = departureTime.split(":");
                        int hour = Integer.parseInt(strings[0]);
                        int minute = Integer.parseInt(strings[1]);

                        if (((hour >= 12 && hour < 18) || (hour == 18 && minute == 0))) {
                            flightProposalsFilter.add(proposal);
                        }
                    }
                }

            } else if (isNightChecked) {
                if (flightProposalsFilter.size() > 0) {
                    Iterator<FlightProposal> iter = flightProposalsFilter.iterator();
                    while (iter.hasNext()) {
                        FlightProposal flightProposal = iter.next();

                        String departureTime = flightProposal.getFlightGroups().get(0).getFlightDetails().get(0).getDepartureTime();
                        String[] strings = departureTime.split(":");
                        int hour = Integer.parseInt(strings[0]);
                        int min = Integer.parseInt(strings[1]);
                        // Narrowing removes any departure with an hour from 4 to 17, so 03:45 and
                        // 22:10 stay while 04:00 and 17:59 are removed.
                        if ((hour < 18 && hour >= 4) || (hour == 4 && min == 0)) {
                            iter.remove();
                        }
                    }
                } else {
                    for (FlightProposal proposal : flightProposals) {
                        String departureTime = proposal.getFlightGroups().get(0).getFlightDetails().get(0).getDepartureTime();
                        String[] strings = departureTime.split(":");
                        int hour = Integer.parseInt(strings[0]);
                        int min = Integer.parseInt(strings[1]);
                        // Rebuilding from the source keeps hours 18 to 23 and 0 to 3, plus exactly
                        // 04:00.
                        if (hour >= 18 || hour < 4 || (hour == 4 && min == 0)) {
                            flightProposalsFilter.add(proposal);
                        }
                    }
                }
            }

            //returnMorning, boolean returnAfternoon, boolean returnNight
            boolean isReturnMorningAndAfternoonCheck = returnMorning && returnAfternoon;
            boolean isReturnMorningAndNightCheck = returnMorning && returnNight;
            boolean isReturnAfternoonAndNightCheck = returnAfternoon && returnNight;
            // Taken again after the depart windows, so the return-window appends read the list as
            // the depart stage left it.
            timeBase = new ArrayList<>(flightProposalsFilter.size() > 0 ? flightProposalsFilter : flightProposals);

            // The return windows use the same bounds but apply them to group 1, so any proposal
            // these branches read must have a second group; a one-way proposal throws at get(1).
            if (returnMorning && returnAfternoon && returnNight) {
                if (flightProposalsFilter.size() <= 0) {
                    flightProposalsFilter.addAll(flightProposals);
                }
            } else if (isReturnMorningAndAfternoonCheck) {
                if (flightProposalsFilter.size() > 0) {
                    Iterator<FlightProposal> iter = flightProposalsFilter.iterator();
                    while (iter.hasNext()) {
                        FlightProposal flightProposal = iter.next();

                        // The return time is read from the group's own departure string rather
                        // than from its first flight detail. The text before the first colon is
                        // parsed as the hour.
                        String departureTime = flightProposal.getFlightGroups().get(1).getDepartureTime();
                        String[] strings = departureTime.split(":");
                        int hour = Integer.parseInt(strings[0]);
                        int min = Integer.parseInt(strings[1]);
                        if (!((hour >= 4 && hour < 12) || (hour == 12 && min == 0))) {
                            iter.remove();
                        }
                    }
                } else {
                    for (FlightProposal proposal : flightProposals) {
                        String departureTime = proposal.getFlightGroups().get(1).getDepartureTime();
                        String[] strings = departureTime.split(":");
                        int hour = Integer.parseInt(strings[0]);
                        int minute = Integer.parseInt(strings[1]);

                        if (((hour >= 4 && hour < 12) || (hour == 12 && minute == 0))) {
                            flightProposalsFilter.add(proposal);
                        }
                    }
                }
                for (FlightProposal proposal : timeBase) {
                    String departureTime = proposal.getFlightGroups().get(1).getDepartureTime();
                    String[] strings = departureTime.split(":");
                    int hour = Integer.parseInt(strings[0]);
                    int minute = Integer.parseInt(strings[1]);

                    if (((hour >= 12 && hour < 18) || (hour == 18 && minute == 0)) && !flightProposalsFilter.contains(proposal)) {
                        flightProposalsFilter.add(proposal);
                    }
                }

            } else if (isReturnMorningAndNightCheck) {
                if (flightProposalsFilter.size() > 0) {
                    Iterator<FlightProposal> iter = flightProposalsFilter.iterator();
                    while (iter.hasNext()) {
                        FlightProposal flightProposal = iter.next();

                        String departureTime = flightProposal.getFlightGroups().get(1).getDepartureTime();
                        String[] strings = departureTime.split(":");
                        int hour = Integer.parseInt(strings[0]);
                        int min = Integer.parseInt(strings[1]);
                        if (!((hour >= 4 && hour < 12) || (hour == 12 && min == 0))) {
                            iter.remove();
                        }
                    }
                } else {
                    for (FlightProposal proposal : flightProposals) {
                        String departureTime = proposal.getFlightGroups().get(1).getDepartureTime();
                        String[] strings = departureTime.split(":");
                        int hour = Integer.parseInt(strings[0]);
                        int minute = Integer.parseInt(strings[1]);

                        if (((hour >= 4 && hour < 12) || (hour == 12 && minute == 0))) {
                            flightProposalsFilter.add(proposal);
                        }
                    }
                }
                for (FlightProposal proposal : timeBase) {
                    String departureTime = proposal.getFlightGroups().get(1).getDepartureTime();
                    String[] strings = departureTime.split(":");
                    int hour = Integer.parseInt(strings[0]);
                    int min = Integer.parseInt(strings[1]);
                    if ((hour >= 18 || hour < 4 || (hour == 4 && min == 0)) && !flightProposalsFilter.contains(proposal)) {
                        flightProposalsFilter.add(proposal);
                    }
                }

            } else if (isReturnAfternoonAndNightCheck) {
                if (flightProposalsFilter.size() > 0) {
                    Iterator<FlightProposal> iter = flightProposalsFilter.iterator();
                    while (iter.hasNext()) {
                        FlightProposal flightProposal = iter.next();
                        String departureTime = flightProposal.getFlightGroups().get(1).getDepartureTime();
                        String[] strings = departureTime.split(":");
                        int hour = Integer.parseInt(strings[0]);
                        int min = Integer.parseInt(strings[1]);
                        if (!((hour >= 12 && hour < 18) || (hour == 18 && min == 0))) {
                            iter.remove();
                        }
                    }
                } else {
                    for (FlightProposal proposal : flightProposals) {
                        String departureTime = proposal.getFlightGroups().get(1).getDepartureTime();
                        String[] strings = departureTime.split(":");
                        int hour = Integer.parseInt(strings[0]);
                        int minute = Integer.parseInt(strings[1]);
                        if (((hour >= 12 && hour < 18) || (hour == 18 && minute == 0))) {
                            flightProposalsFilter.add(proposal);
                        }
                    }
                }
                for (FlightProposal proposal : timeBase) {
                    String departureTime = proposal.getFlightGroups().get(1).getDepartureTime();
                    String[] strings = departureTime.split(":");
                    int hour = Integer.parseInt(strings[0]);
                    int min = Integer.parseInt(strings[1]);
                    if ((hour >= 18 || hour < 4 || (hour == 4 && min == 0)) && !flightProposalsFilter.contains(proposal)) {
                        flightProposalsFilter.add(proposal);
                    }
                }

            } else if (returnMorning) {
                if (flightProposalsFilter.size() > 0) {
                    Iterator<FlightProposal> iter = flightProposalsFilter.iterator();
                    while (iter.hasNext()) {
                        FlightProposal flightProposal = iter.next();
                        String departureTime = flightProposal.getFlightGroups().get(1).getDepartureTime();
                        String[] strings = departureTime.split(":");
                        int hour = Integer.parseInt(strings[0]);
                        int min = Integer.parseInt(strings[1]);
                        if (!((hour >= 4 && hour < 12) || (hour == 12 && min == 0))) {
                            iter.remove();
                        }
                    }
                } else {
                    for (FlightProposal proposal : flightProposals) {
                        String departureTime = proposal.getFlightGroups().get(1).getDepartureTime();
                        String[] strings = departureTime.split(":");
                        int hour = Integer.parseInt(strings[0]);
                        int minute = Integer.parseInt(strings[1]);

                        if (((hour >= 4 && hour < 12) || (hour == 12 && minute == 0))) {
                            flightProposalsFilter.add(proposal);
                        }
                    }
                }

            } else if (returnAfternoon) {
                if (flightProposalsFilter.size() > 0) {
                    Iterator<FlightProposal> iter = flightProposalsFilter.iterator();
                    while (iter.hasNext()) {
                        FlightProposal flightProposal = iter.next();
                        String departureTime = flightProposal.getFlightGroups().get(1).getDepartureTime();
                        String[] strings = departureTime.split(":");
                        int hour = Integer.parseInt(strings[0]);
                        int min = Integer.parseInt(strings[1]);
                        if (!((hour >= 12 && hour < 18) || (hour == 18 && min == 0))) {
                            iter.remove();
                        }
                    }
                } else {
                    for (FlightProposal proposal : flightProposals) {
                        String departureTime = proposal.getFlightGroups().get(1).getDepartureTime();
                        String[] strings = departureTime.split(":");
                        int hour = Integer.parseInt(strings[0]);
                        int minute = Integer.parseInt(strings[1]);
                        if (((hour >= 12 && hour < 18) || (hour == 18 && minute == 0))) {
                            flightProposalsFilter.add(proposal);
                        }
                    }
                }

            } else if (returnNight) {
                if (flightProposalsFilter.size() > 0) {
                    Iterator<FlightProposal> iter = flightProposalsFilter.iterator();
                    while (iter.hasNext()) {
                        FlightProposal flightProposal = iter.next();
                        String departureTime = flightProposal.getFlightGroups().get(1).getDepartureTime();
                        String[] strings = departureTime.split(":");
                        int hour = Integer.parseInt(strings[0]);
                        int min = Integer.parseInt(strings[1]);
                        // Uses the same bounds as the depart night narrowing, applied to the
                        // return group's departure.
                        if ((hour < 18 && hour >= 4) || (hour == 4 && min == 0)) {
                            iter.remove();
                        }
                    }
                } else {
                    for (FlightProposal proposal : flightProposals) {
                        String departureTime = proposal.getFlightGroups().get(1).getDepartureTime();
                        String[] strings = departureTime.split(":");
                        int hour = Integer.parseInt(strings[0]);
                        int min = Integer.parseInt(strings[1]);
                        if (hour >= 18 || hour < 4 || (hour == 4 && min == 0)) {
                            flightProposalsFilter.add(proposal);
                        }
                    }
                }
            }
        }

        // Stop counts come from the first group's getNumberOfStops text parsed as an int, so a
        // null or non-numeric count throws NumberFormatException.
        boolean isNoStopAndOneStopFilter = departNoStop && departOneStop;
        boolean isNoStopAndTwoStopFilter = departNoStop && departTwoStop;
        boolean isOneStopAndTwoStopFilter = departOneStop && departTwoStop;
        List<FlightProposal> stopBase = new ArrayList<>(flightProposalsFilter.size() > 0 ? flightProposalsFilter : flightProposals);

        // With all three counts checked, nothing is removed, so proposals with three or more stops
        // stay here. Every narrower choice drops them.
        if (departNoStop && departOneStop && departTwoStop) {
            if (flightProposalsFilter.size() <= 0) {
                flightProposalsFilter.addAll(flightProposals);
            }
        } else if (isNoStopAndOneStopFilter) {
            if (flightProposalsFilter.size() > 0) {
                Iterator<FlightProposal> iter = flightProposalsFilter.iterator();
                while (iter.hasNext()) {
                    FlightProposal flightProposal = iter.next();
                    // A proposal whose first group reports "1" is removed here and can come back
                    // through the one-stop append below.
                    int numberOfStops = Integer.parseInt(flightProposal.getFlightGroups().get(0).getNumberOfStops());
                    if (!(numberOfStops == 0)) {
                        iter.remove();
                    }
                }
            } else {
                for (FlightProposal proposal : flightProposals) {
                    int numberOfStops = Integer.parseInt(proposal.getFlightGroups().get(0).getNumberOfStops());
                    if (numberOfStops == 0) {
                        flightProposalsFilter.add(proposal);
                    }
                }
            }
            // The second count of a pair is appended from the flights this stage started with. For
            // example, zero plus one keeps the direct flights from the current selection and then
            // adds its one-stop flights.
            for (FlightProposal proposal : stopBase) {
                int numberOfStops = Integer.parseInt(proposal.getFlightGroups().get(0).getNumberOfStops());
                if (numberOfStops == 1) {
                    // No contains check is needed here: the first step kept only zero-stop
                    // proposals, so none of the one-stop proposals appended here can already be
                    // present.
                    flightProposalsFilter.add(proposal);
                }
            }

        } else if (isNoStopAndTwoStopFilter) {

            if (flightProposalsFilter.size() > 0) {
                Iterator<FlightProposal> iter = flightProposalsFilter.iterator();
                while (iter.hasNext()) {
                    FlightProposal flightProposal = iter.next();
                    int numberOfStops = Integer.parseInt(flightProposal.getFlightGroups().get(0).getNumberOfStops());
                    if (!(numberOfStops == 0)) {
                        iter.remove();
                    }
                }
            } else {
                for (FlightProposal proposal : flightProposals) {
                    int numberOfStops = Integer.parseInt(proposal.getFlightGroups().get(0).getNumberOfStops());
                    if (numberOfStops == 0) {
                        flightProposalsFilter.add(proposal);
                    }
                }
            }
            // Zero plus two keeps direct flights, then appends the two-stop flights from the
            // stage's input, so one-stop flights are dropped.
            for (FlightProposal proposal : stopBase) {
                int numberOfStops = Integer.parseInt(proposal.getFlightGroups().get(0).getNumberOfStops());
                if (numberOfStops == 2) {
                    flightProposalsFilter.add(proposal);
                }
            }
        } else if (isOneStopAndTwoStopFilter) {

            if (flightProposalsFilter.size() > 0) {
                Iterator<FlightProposal> iter = flightProposalsFilter.iterator();
                while (iter.hasNext()) {
                    FlightProposal flightProposal = iter.next();
                    int numberOfStops = Integer.parseInt(flightProposal.getFlightGroups().get(0).getNumberOfStops());
                    if (!(numberOfStops == 1)) {
                        iter.remove();
                    }
                }
            } else {
                for (FlightProposal proposal : flightProposals) {
                    int numberOfStops = Integer.parseInt(proposal.getFlightGroups().get(0).getNumberOfStops());
                    if (numberOfStops == 1) {
                        flightProposalsFilter.add(proposal);
                    }
                }
            }
            // One plus two works the same way: one-stop flights are kept first, then two-stop
            // flights are appended.
            for (FlightProposal proposal : stopBase) {
                int numberOfStops = Integer.parseInt(proposal.getFlightGroups().get(0).getNumberOfStops());
                if (numberOfStops == 2) {
                    flightProposalsFilter.add(proposal);
                }
            }
        } else if (departNoStop) {

            if (flightProposalsFilter.size() > 0) {
                Iterator<FlightProposal> iter = flightProposalsFilter.iterator();
                while (iter.hasNext()) {
                    FlightProposal flightProposal = iter.next();
                    int numberOfStops = Integer.parseInt(flightProposal.getFlightGroups().get(0).getNumberOfStops());
                    if (!(numberOfStops == 0)) {
                        iter.remove();
                    }
                }
            } else {
                for (FlightProposal proposal : flightProposals) {
                    int numberOfStops = Integer.parseInt(proposal.getFlightGroups().get(0).getNumberOfStops());
                    if (numberOfStops == 0) {
                        flightProposalsFilter.add(proposal);
                    }
                }
            }
        } else if (departOneStop) {

            if (flightProposalsFilter.size() > 0) {
                Iterator<FlightProposal> iter = flightProposalsFilter.iterator();
                while (iter.hasNext()) {
                    FlightProposal flightProposal = iter.next();
                    int numberOfStops = Integer.parseInt(flightProposal.getFlightGroups().get(0).getNumberOfStops());
                    if (!(numberOfStops == 1)) {
                        iter.remove();
                    }
                }
            } else {
                for (FlightProposal proposal : flightProposals) {
                    int numberOfStops = Integer.parseInt(proposal.getFlightGroups().get(0).getNumberOfStops());
                    if (numberOfStops == 1) {
                        flightProposalsFilter.add(proposal);
                    }
                }
            }
        } else if (departTwoStop) {

            if (flightProposalsFilter.size() > 0) {
                Iterator<FlightProposal> iter = flightProposalsFilter.iterator();
                while (iter.hasNext()) {
                    FlightProposal flightProposal = iter.next();
                    int numberOfStops = Integer.parseInt(flightProposal.getFlightGroups().get(0).getNumberOfStops());
                    if (!(numberOfStops == 2)) {
                        iter.remove();
                    }
                }
            } else {
                for (FlightProposal proposal : flightProposals) {
                    int numberOfStops = Integer.parseInt(proposal.getFlightGroups().get(0).getNumberOfStops());
                    if (numberOfStops == 2) {
                        flightProposalsFilter.add(proposal);
                    }
                }
            }
        }

        //returnNoStop, boolean returnOneStop, boolean returnTwoStop
        boolean isReturnNoStopAndOneStopFilter = returnNoStop && returnOneStop;
        boolean isReturnNoStopAndTwoStopFilter = returnNoStop && returnTwoStop;
        boolean isReturnOneStopAndTwoStopFilter = returnOneStop && returnTwoStop;
        // Taken after the depart stop stage, so the return appends build on its result.
        stopBase = new ArrayList<>(flightProposalsFilter.size() > 0 ? flightProposalsFilter : flightProposals);

        // The return stop stages read group 1, so any return stop choice needs every proposal it
        // reads to be a round trip.
        if (returnNoStop && returnOneStop && returnTwoStop) {
            if (flightProposalsFilter.size() <= 0) {
                flightProposalsFilter.addAll(flightProposals);
            }
        } else if (isReturnNoStopAndOneStopFilter) {
            if (flightProposalsFilter.size() > 0) {
                Iterator<FlightProposal> iter = flightProposalsFilter.iterator();
                while (iter.hasNext()) {
                    FlightProposal flightProposal = iter.next();
                    int numberOfStops = Integer.parseInt(flightProposal.getFlightGroups().get(1).getNumberOfStops());
                    if (!(numberOfStops == 0)) {
                        iter.remove();
                    }
                }
            } else {
                for (FlightProposal proposal : flightProposals) {
                    int numberOfStops = Integer.parseInt(proposal.getFlightGroups().get(1).getNumberOfStops());
                    if (numberOfStops == 0) {
                        flightProposalsFilter.add(proposal);
                    }
                }
            }
            for (FlightProposal proposal : stopBase) {
                int numberOfStops = Integer.parseInt(proposal.getFlightGroups().get(1).getNumberOfStops());
                if (numberOfStops == 1) {
                    flightProposalsFilter.add(proposal);
                }
            }

        } else if (isReturnNoStopAndTwoStopFilter) {

            if (flightProposalsFilter.size() > 0) {
                Iterator<FlightProposal> iter = flightProposalsFilter.iterator();
                while (iter.hasNext()) {
                    FlightProposal flightProposal = iter.next();
                    int numberOfStops = Integer.parseInt(flightProposal.getFlightGroups().get(1).getNumberOfStops());
                    if (!(numberOfStops == 0)) {
                        iter.remove();
                    }
                }
            } else {
                for (FlightProposal proposal : flightProposals) {
                    int numberOfStops = Integer.parseInt(proposal.getFlightGroups().get(1).getNumberOfStops());
                    if (numberOfStops == 0) {
                        flightProposalsFilter.add(proposal);
                    }
                }
            }
            for (FlightProposal proposal : stopBase) {
                int numberOfStops = Integer.parseInt(proposal.getFlightGroups().get(1).getNumberOfStops());
                if (numberOfStops == 2) {
                    flightProposalsFilter.add(proposal);
                }
            }
        } else if (isReturnOneStopAndTwoStopFilter) {

            if (flightProposalsFilter.size() > 0) {
                Iterator<FlightProposal> iter = flightProposalsFilter.iterator();
                while (iter.hasNext()) {
                    FlightProposal flightProposal = iter.next();
                    int numberOfStops = Integer.parseInt(flightProposal.getFlightGroups().get(1).getNumberOfStops());
                    if (!(numberOfStops == 1)) {
                        iter.remove();
                    }
                }
            } else {
                for (FlightProposal proposal : flightProposals) {
                    int numberOfStops = Integer.parseInt(proposal.getFlightGroups().get(1).getNumberOfStops());
                    if (numberOfStops == 1) {
                        flightProposalsFilter.add(proposal);
                    }
                }
            }
            for (FlightProposal proposal : stopBase) {
                int numberOfStops = Integer.parseInt(proposal.getFlightGroups().get(1).getNumberOfStops());
                if (numberOfStops == 2) {
                    flightProposalsFilter.add(proposal);
                }
            }
        } else if (returnNoStop) {

            if (flightProposalsFilter.size() > 0) {
                Iterator<FlightProposal> iter = flightProposalsFilter.iterator();
                while (iter.hasNext()) {
                    FlightProposal flightProposal = iter.next();
                    int numberOfStops = Integer.parseInt(flightProposal.getFlightGroups().get(1).getNumberOfStops());
                    if (!(numberOfStops == 0)) {
                        iter.remove();
                    }
                }
            } else {
                for (FlightProposal proposal : flightProposals) {
                    int numberOfStops = Integer.parseInt(proposal.getFlightGroups().get(1).getNumberOfStops());
                    if (numberOfStops == 0) {
                        flightProposalsFilter.add(proposal);
                    }
                }
            }
        } else if (returnOneStop) {

            if (flightProposalsFilter.size() > 0) {
                Iterator<FlightProposal> iter = flightProposalsFilter.iterator();
                while (iter.hasNext()) {
                    FlightProposal flightProposal = iter.next();
                    int numberOfStops = Integer.parseInt(flightProposal.getFlightGroups().get(1).getNumberOfStops());
                    if (!(numberOfStops == 1)) {
                        iter.remove();
                    }
                }
            } else {
                for (FlightProposal proposal : flightProposals) {
                    int numberOfStops = Integer.parseInt(proposal.getFlightGroups().get(1).getNumberOfStops());
                    if (numberOfStops == 1) {
                        flightProposalsFilter.add(proposal);
                    }
                }
            }
        } else if (returnTwoStop) {

            if (flightProposalsFilter.size() > 0) {
                Iterator<FlightProposal> iter = flightProposalsFilter.iterator();
                while (iter.hasNext()) {
                    FlightProposal flightProposal = iter.next();
                    int numberOfStops = Integer.parseInt(flightProposal.getFlightGroups().get(1).getNumberOfStops());
                    if (!(numberOfStops == 2)) {
                        iter.remove();
                    }
                }
            } else {
                for (FlightProposal proposal : flightProposals) {
                    int numberOfStops = Integer.parseInt(proposal.getFlightGroups().get(1).getNumberOfStops());
                    if (numberOfStops == 2) {
                        flightProposalsFilter.add(proposal);
                    }
                }
            }
        }

        // The price stage runs last and reads getTotalPriceInt of the first pricing entry. Both
        // bounds are inclusive, so with low 1000000 and high 3000000 a price of exactly 3000000
        // stays and 3000001 is removed.
        if (isRangeChecked) {
            if (flightProposalsFilter.size() > 0) {
                Iterator<FlightProposal> iter = flightProposalsFilter.iterator();
                while (iter.hasNext()) {
                    FlightProposal flightProposal = iter.next();
                    // The price is widened to double, and the long bounds are compared against
                    // that double.
                    double currentPrice = flightProposal.getPricing().get(0).getTotalPriceInt();
                    if (!((currentPrice >= low && currentPrice <= high)))
                        iter.remove();
                }
            } else {
                for (FlightProposal proposal : flightProposals) {
                    if (proposal.getPricing().get(0).getTotalPriceInt() >= low && proposal.getPricing().get(0).getTotalPriceInt() <= high)
                        flightProposalsFilter.add(proposal);
                }
            }
        }

        // An empty result shows the empty-state view through the listener. Otherwise the empty
        // view is hidden. Either way the list is redrawn. The listener is called unchecked, so it
        // must be set before any filter call. It then hears how many flights are left to show.
        if (isFilterd && flightProposalsFilter.size() == 0)
            listener.onZeroFilteredItems(View.VISIBLE);
        else {
            listener.onZeroFilteredItems(View.GONE);
        }
        notifyDataSetChanged();
        // Reports the size of the list now shown: the filtered list in filtered mode, or the full
        // list after a run with no slot set.
        listener.onFlightProposalFilterChanged(getItemCount());
    }


    /**
     * Leaves filtered mode and resets every flag, the airline rows and the filtered list, so the
     * next toggle call starts from no filter. No notify is sent here; the caller redraws. The
     * listener hears that every flight shows again, and the empty-state view is hidden.
     */
    public void clearFilters() {

        isFilterd = false;
        filterAirlineRows.clear();
        // Slots are set back to false in place rather than removed, so filterItems keeps its
        // twenty entries for the fixed get calls.
        for (int i = 0; i < filterItems.size(); i++) {
            filterItems.set(i, false);
        }
        // minPrice and maxPrice keep their values, but with slot 9 false the price stage does not
        // run.
        flightProposalsFilter.clear();
        listener.onZeroFilteredItems(View.GONE);
        listener.onFlightProposalFilterChanged(getItemCount());

    }

    /**
     * Adds or removes one airline row before rerunning the filter. Removal uses equals(), so the
     * row passed in must equal the one that was added. Slot 0 stays set while any row is left.
     */
    public void filterBasedOnAirlines(FilterAirlineRow filterAirlineRow, boolean isAirlineFilter) {

        // Filtered mode is turned on before the call, so even removing the last row runs one pass
        // with isFilterd true. filter itself turns the mode off when no slot is left set.
        isFilterd = true;

        if (isAirlineFilter) {
            filterAirlineRows.add(filterAirlineRow);
        } else {
            filterAirlineRows.remove(filterAirlineRow);
        }
        filterItems.set(0, !filterAirlineRows.isEmpty());

        // The slots are passed in index order, with minPrice and maxPrice inserted after slot 9 to
        // match filter's low and high parameters.
        filter(filterAirlineRows, filterItems.get(0), filterItems.get(1), filterItems.get(2), filterItems.get(3)
                , filterItems.get(4), filterItems.get(5), filterItems.get(6), filterItems.get(7), filterItems.get(8)
                , filterItems.get(9), minPrice, maxPrice, filterItems.get(10), filterItems.get(11)
                , filterItems.get(12), filterItems.get(13), filterItems.get(14), filterItems.get(15),
                filterItems.get(16), filterItems.get(17), filterItems.get(18), filterItems.get(19));
    }

    /**
     * Toggles slot 1. The charter stage reads it together with slot 2, so charter alone keeps
     * charter proposals and both together keep all of them.
     */
    public void filterBasedOnCharter(boolean isCharter) {

        isFilterd = true;
        filterItems.set(1, isCharter);

        filter(filterAirlineRows, filterItems.get(0), filterItems.get(1), filterItems.get(2), filterItems.get(3)
                , filterItems.get(4), filterItems.get(5), filterItems.get(6), filterItems.get(7), filterItems.get(8)
                , filterItems.get(9), minPrice, maxPrice, filterItems.get(10), filterItems.get(11)
                , filterItems.get(12), filterItems.get(13), filterItems.get(14), filterItems.get(15),
                filterItems.get(16), filterItems.get(17), filterItems.get(18), filterItems.get(19));

    }

    /**
     * Toggles slot 2, the system half of the charter stage.
     */
    public void filterBasedOnSystem(boolean isSystem) {

        isFilterd = true;
        filterItems.set(2, isSystem);

        filter(filterAirlineRows, filterItems.get(0), filterItems.get(1), filterItems.get(2), filterItems.get(3)
                , filterItems.get(4), filterItems.get(5), filterItems.get(6), filterItems.get(7), filterItems.get(8)
                , filterItems.get(9), minPrice, maxPrice, filterItems.get(10), filterItems.get(11)
                , filterItems.get(12), filterItems.get(13), filterItems.get(14), filterItems.get(15),
                filterItems.get(16), filterItems.get(17), filterItems.get(18), filterItems.get(19));

    }

    /**
     * Toggles slot 3, which filter receives as isFirstClassChecked and tests in the second class
     * pass.
     */
    public void filterBasedOnFirstClass(boolean isFirstClass) {
        System.out.println("FlightAdapter.filterBasedOnFirstClass");
        isFilterd = true;
        filterItems.set(3, isFirstClass);
        filter(filterAirlineRows, filterItems.get(0), filterItems.get(1), filterItems.get(2), filterItems.get(3)
                , filterItems.get(4), filterItems.get(5), filterItems.get(6), filterItems.get(7), filterItems.get(8)
                , filterItems.get(9), minPrice, maxPrice, filterItems.get(10), filterItems.get(11)
                , filterItems.get(12), filterItems.get(13), filterItems.get(14), filterItems.get(15),
                filterItems.get(16), filterItems.get(17), filterItems.get(18), filterItems.get(19));
    }

    /**
     * Toggles slot 4, which filter receives as isBusinessChecked. The argument list is wrapped
     * differently but keeps the same slot order.
     */
    public void filterBasedOnBusinessClass(boolean isBusinessClass) {

        System.out.println("FlightAdapter.filterBasedOnBusinessClass");

        isFilterd = true;
        filterItems.set(4, isBusinessClass);

        filter(filterAirlineRows, filterItems.get(0), filterItems.get(1)
                , filterItems.get(2), filterItems.get(3), filterItems.get(4)
                , filterItems.get(5), filterItems.get(6), filterItems.get(7)
                , filterItems.get(8), filterItems.get(9), minPrice, maxPrice
                , filterItems.get(10), filterItems.get(11), filterItems.get(12)
                , filterItems.get(13), filterItems.get(14), filterItems.get(15)
                , filterItems.get(16), filterItems.get(17), filterItems.get(18)
                , filterItems.get(19));

    }

    /**
     * Toggles slot 5, which filter receives as isEconomyChecked and tests in the first class pass.
     */
    public void filterBasedOnEconomy(boolean isEconomy) {

        isFilterd = true;
        filterItems.set(5, isEconomy);

        filter(filterAirlineRows, filterItems.get(0), filterItems.get(1), filterItems.get(2), filterItems.get(3)
                , filterItems.get(4), filterItems.get(5), filterItems.get(6), filterItems.get(7), filterItems.get(8)
                , filterItems.get(9), minPrice, maxPrice, filterItems.get(10), filterItems.get(11)
                , filterItems.get(12), filterItems.get(13), filterItems.get(14), filterItems.get(15),
                filterItems.get(16), filterItems.get(17), filterItems.get(18), filterItems.get(19));
    }

    /**
     * Toggles slot 19, filter's last argument, which feeds the premium class pass.
     */
    public void filterBasedOnPremiumClassChecked(boolean premiumClassChecked) {
        System.out.println("ForeignFlightAdapter.filterBasedOnPremiumClassChecked");
        isFilterd = true;
        filterItems.set(19, premiumClassChecked);
        filter(filterAirlineRows,
                filterItems.get(0), filterItems.get(1), filterItems.get(2), filterItems.get(3)
                , filterItems.get(4), filterItems.get(5), filterItems.get(6), filterItems.get(7)
                , filterItems.get(8), filterItems.get(9), minPrice, maxPrice, filterItems.get(10)
                , filterItems.get(11), filterItems.get(12), filterItems.get(13), filterItems.get(14)
                , filterItems.get(15), filterItems.get(16), filterItems.get(17), filterItems.get(18)
                , filterItems.get(19));
    }

    /**
     * isReturn picks the slot: 6 for the depart window, or 10 for the return window, which filter
     * tests against group 1's departure.
     */
    public void filterBasedOnMorningTimeChecked(boolean isMorningCheck, boolean isReturn) {
        System.out.println("FlightAdapter.filterBasedOnMorningTimeChecked");
        isFilterd = true;
        if (!isReturn) {
            filterItems.set(6, isMorningCheck);
        } else {
            filterItems.set(10, isMorningCheck);
        }

        filter(filterAirlineRows, filterItems.get(0), filterItems.get(1), filterItems.get(2), filterItems.get(3)
                , filterItems.get(4), filterItems.get(5), filterItems.get(6), filterItems.get(7), filterItems.get(8)
                , filterItems.get(9), minPrice, maxPrice, filterItems.get(10), filterItems.get(11)
                , filterItems.get(12), filterItems.get(13), filterItems.get(14), filterItems.get(15)
                , filterItems.get(16), filterItems.get(17), filterItems.get(18), filterItems.get(19));
    }

    /**
     * Slot 7 holds the depart afternoon window and slot 11 the return afternoon window.
     */
    public void filterBasedOnAfterNoonTimeChecked(boolean isAfterNoonCheck, boolean isReturn) {
        System.out.println("FlightAdapter.filterBasedOnAfterNoonTimeChecked");
        isFilterd = true;
        if (!isReturn) {
            filterItems.set(7, isAfterNoonCheck);
        } else {
            filterItems.set(11, isAfterNoonCheck);
        }

        filter(filterAirlineRows, filterItems.get(0), filterItems.get(1), filterItems.get(2), filterItems.get(3)
                , filterItems.get(4), filterItems.get(5), filterItems.get(6), filterItems.get(7), filterItems.get(8)
                , filterItems.get(9), minPrice, maxPrice, filterItems.get(10), filterItems.get(11)
                , filterItems.get(12), filterItems.get(13), filterItems.get(14), filterItems.get(15)
                , filterItems.get(16), filterItems.get(17), filterItems.get(18), filterItems.get(19));
    }

    /**
     * Slot 8 holds the depart night window and slot 12 the return night window.
     */
    public void filterBasedOnNightTimeChecked(boolean isNightCheck, boolean isReturn) {
        System.out.println("FlightAdapter.filterBasedOnNightTimeChecked");
        isFilterd = true;
        if (!isReturn) {
            filterItems.set(8, isNightCheck);
        } else {
            filterItems.set(12, isNightCheck);
        }

        filter(filterAirlineRows, filterItems.get(0), filterItems.get(1), filterItems.get(2), filterItems.get(3)
                , filterItems.get(4), filterItems.get(5), filterItems.get(6), filterItems.get(7), filterItems.get(8)
                , filterItems.get(9), minPrice, maxPrice, filterItems.get(10), filterItems.get(11)
                , filterItems.get(12), filterItems.get(13), filterItems.get(14), filterItems.get(15)
                , filterItems.get(16), filterItems.get(17), filterItems.get(18), filterItems.get(19));
    }

    /**
     * Stores the bounds before rerunning the filter so the other toggle methods pass the same
     * range. Only clearFilters sets slot 9 back to false.
     */
    public void filterBasedOnPrice(long minPrice, long maxPrice) {
        System.out.println("FlightAdapter.filterBasedOnPrice");
        isFilterd = true;
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;

        isFilterd = true;
        // Slot 9 is set on every call, whatever the bounds are, so after any price call the price
        // stage stays active.
        filterItems.set(9, true);
        filter(filterAirlineRows, filterItems.get(0), filterItems.get(1), filterItems.get(2), filterItems.get(3)
                , filterItems.get(4), filterItems.get(5), filterItems.get(6), filterItems.get(7), filterItems.get(8)
                , filterItems.get(9), this.minPrice, this.maxPrice, filterItems.get(10), filterItems.get(11)
                , filterItems.get(12), filterItems.get(13), filterItems.get(14), filterItems.get(15)
                , filterItems.get(16), filterItems.get(17), filterItems.get(18), filterItems.get(19));

    }

    /**
     * Slot 13 holds depart direct flights and slot 16 return direct flights, both read by the stop
     * stages that follow the time windows.
     */
    public void onNoneStoppedChecked(boolean isNoneStopped, boolean isReturn) {
        System.out.println("ForeignFlightAdapter.onNoneStoppedChecked");
        isFilterd = true;
        if (!isReturn) {
            filterItems.set(13, isNoneStopped);
        } else {
            filterItems.set(16, isNoneStopped);
        }

        filter(filterAirlineRows, filterItems.get(0), filterItems.get(1), filterItems.get(2), filterItems.get(3)
                , filterItems.get(4), filterItems.get(5), filterItems.get(6), filterItems.get(7), filterItems.get(8)
                , filterItems.get(9), minPrice, maxPrice, filterItems.get(10), filterItems.get(11)
                , filterItems.get(12), filterItems.get(13), filterItems.get(14), filterItems.get(15)
                , filterItems.get(16), filterItems.get(17), filterItems.get(18), filterItems.get(19));
    }

    /**
     * Slot 14 holds depart one-stop flights and slot 17 return one-stop flights.
     */
    public void onOneStoppedChecked(boolean isOneStopped, boolean isReturn) {
        System.out.println("ForeignFlightAdapter.onOneStoppedChecked");
        isFilterd = true;
        if (!isReturn) {
            filterItems.set(14, isOneStopped);
        } else {
            filterItems.set(17, isOneStopped);
        }

        filter(filterAirlineRows, filterItems.get(0), filterItems.get(1), filterItems.get(2), filterItems.get(3)
                , filterItems.get(4), filterItems.get(5), filterItems.get(6), filterItems.get(7), filterItems.get(8)
                , filterItems.get(9), minPrice, maxPrice, filterItems.get(10), filterItems.get(11)
                , filterItems.get(12), filterItems.get(13), filterItems.get(14), filterItems.get(15)
                , filterItems.get(16), filterItems.get(17), filterItems.get(18), filterItems.get(19));
    }

    /**
     * Slot 15 holds depart two-stop flights and slot 18 return two-stop flights.
     */
    public void onTwoStoppedChecked(boolean isTwoStopped, boolean isReturn) {
        System.out.println("ForeignFlightAdapter.onTwoStoppedChecked");
        isFilterd = true;
        if (!isReturn) {
            filterItems.set(15, isTwoStopped);
        } else {
            filterItems.set(18, isTwoStopped);
        }

        filter(filterAirlineRows, filterItems.get(0), filterItems.get(1), filterItems.get(2), filterItems.get(3)
                , filterItems.get(4), filterItems.get(5), filterItems.get(6), filterItems.get(7), filterItems.get(8)
                , filterItems.get(9), minPrice, maxPrice, filterItems.get(10), filterItems.get(11)
                , filterItems.get(12), filterItems.get(13), filterItems.get(14), filterItems.get(15)
                , filterItems.get(16), filterItems.get(17), filterItems.get(18), filterItems.get(19));
    }

    /**
     * Must be called before the adapter binds or filters. onBindViewHolder, filter, clearFilters
     * and the row tap all call the listener without a null check.
     */
    public void setListener(FlightChooseListener listener) {
        this.listener = listener;
    }

    /**
     * Holds one row's views. Which views are looked up depends on the round-trip flag when the
     * holder is built, and the adapter's bind helpers write to them directly.
     */
    public class HolderView extends RecyclerView.ViewHolder {

        private TextView flightPriceWithoutDiscount;
        private TextView airline_name;
        private ImageView airlineLogo;
        private TextView flightPriceWithDiscount;
        private View layoutFlight;
        private TextView flightClass;
        private TextView flightSystemCharterInfo;
        private TextView departFlightSource;
        private TextView departFlightDestination;
        private TextView departFlightSourceCode;
        private TextView departFlightDestinationCode;
        private TextView departFlightDepartureTime;
        private TextView departFlightArrivalTime;
        private TextView departFlightDurationTime;
        private TextView departFlightNumberOfStops;
        private TextView returnFlightSourceCode;
        private TextView returnFlightDestinationCode;
        private TextView returnFlightArrivalTime;
        private TextView returnFlightDepartureTime;
        private TextView returnFlightDestination;
        private TextView returnFlightSource;
        private TextView returnFlightNumberOfStops;
        private TextView returnFlightDurationTime;

        public HolderView(View itemView) {
            super(itemView);
            // These seven views exist in both layouts, so every holder looks them up.
            flightPriceWithoutDiscount = itemView.findViewById(R.id.txtFlightPriceWithoutDiscount);
            airline_name = itemView.findViewById(R.id.airline_name);
            airlineLogo = itemView.findViewById(R.id.company_photo);
            flightPriceWithDiscount = itemView.findViewById(R.id.txtFlightPrice);
            layoutFlight = itemView.findViewById(R.id.flight);
            flightClass = itemView.findViewById(R.id.txtClassType);
            flightSystemCharterInfo = itemView.findViewById(R.id.txtSystemCharter);
            // A tap on the flight container passes the proposal at getAdapterPosition, taken from
            // whichever list isFilterd selects at the moment of the tap.
            layoutFlight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isFilterd)
                        listener.onFlightPicked(flightProposalsFilter.get(getAdapterPosition()));
                    else
                        listener.onFlightPicked(flightProposals.get(getAdapterPosition()));
                }
            });

            // In one-way mode the return views stay null, so only the depart helpers may run on
            // such a holder.
            if (!UserData.getInstance().isRounded()) {
                getDepartViews();
            } else {
                getBothDepartAndReturnViews();
            }
        }

        /**
         * Looks up the depart views, then the eight Back-suffixed return views that exist only in
         * the two-way layout.
         */
        private void getBothDepartAndReturnViews() {
            getDepartViews();
            returnFlightDestination = itemView.findViewById(R.id.txtDestinationBack);
            returnFlightSource = itemView.findViewById(R.id.txtSourceBack);
            returnFlightDestinationCode = itemView.findViewById(R.id.txtDestinationCodeBack);
            returnFlightSourceCode = itemView.findViewById(R.id.txtSourceCodeBack);
            returnFlightDepartureTime = itemView.findViewById(R.id.txtDepartureTimeBack);
            returnFlightArrivalTime = itemView.findViewById(R.id.txtArrivalTimeBack);
            returnFlightNumberOfStops = itemView.findViewById(R.id.txtNumberOfStopsBack);
            returnFlightDurationTime = itemView.findViewById(R.id.txtFlightDurationBack);
        }

        /**
         * Looks up the eight depart views present in both layouts.
         */
        private void getDepartViews() {

            departFlightNumberOfStops = itemView.findViewById(R.id.txtNumberOfStops);
            departFlightDestination = itemView.findViewById(R.id.txtDestination);
            departFlightSource = itemView.findViewById(R.id.txtSource);
            departFlightDestinationCode = itemView.findViewById(R.id.txtDestinationCode);
            departFlightSourceCode = itemView.findViewById(R.id.txtSourceCode);
            departFlightDepartureTime = itemView.findViewById(R.id.txtDepartureTime);
            departFlightArrivalTime = itemView.findViewById(R.id.txtArrivalTime);
            departFlightDurationTime = itemView.findViewById(R.id.txtFlightDuration);
        }
    }

    /**
     * Scans every airport and keeps the city name of the last one whose code contains the given
     * code as a substring. A name with a comma is cut before its first comma, so "A, B" gives "A".
     * No match returns an empty string.
     */
    private String getCityName(String code) {

        Iterator it = InternationalAirportsResponse.getInstance(context).getResultObject().iterator();
        String cityPersianName = "";
        while (it.hasNext()) {
            Airport airport = (Airport) it.next();
            if (airport.getCode().contains(code)) {
                cityPersianName = airport.getAirportCityPersianName();
                if (cityPersianName.contains(","))
                    cityPersianName = cityPersianName.split(",")[0];
            }
        }
        return cityPersianName;
    }

    /**
     * Callbacks to the screen that hosts the list: the count shown after each filter or clear, the
     * proposal a row tap picked, and whether the empty-state view should be VISIBLE or GONE.
     */
    public interface FlightChooseListener {

        /**
         * Receives getItemCount after filter or clearFilters, which is the full list's size
         * whenever filtered mode is off.
         */
        void onFlightProposalFilterChanged(int flightsCount);

        void onFlightPicked(FlightProposal result);

        /**
         * Receives View.VISIBLE or View.GONE. It is called on every bind, not only after
         * filtering.
         */
        void onZeroFilteredItems(int visibility);


    }

}
