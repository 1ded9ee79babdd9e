/*
 * Shows the user's saved passengers in a searchable list, taking them from the UserData cache when
 * one is held or else fetching them through PeopleProvider, whose callbacks switch the screen
 * between loading, list and failure views. When the launching intent carries a PassengerItems
 * index, tapping a person returns that person as JSON, with the index, to the caller. Each row's
 * popup offers edit or delete. Edit and add open EditPrevPaxActivity for a result that updates the
 * local list, and delete runs after a confirm dialog through DeletePreviousPaxProvider. The
 * persons list is handed to UserData as its person list, and the singlePerson and previousPaxUtils
 * fields track the row whose popup was opened last.
 */
package com.dranotor.bookflight.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.activities.editprevpax.EditPrevPaxActivity;
import com.dranotor.bookflight.activities.editprevpax.PreviousPaxUtils;
import com.dranotor.bookflight.adapters.PopUpMenuAdapter;
import com.dranotor.bookflight.adapters.PreviousPassengerAdapter;
import com.dranotor.bookflight.controller.PeopleProvider;
import com.dranotor.bookflight.controller.deletepreviouspax.DeletePreviousPaxProvider;
import com.dranotor.bookflight.customView.CustomToolbar;
import com.dranotor.bookflight.customView.CustomToolbarContract;
import com.dranotor.bookflight.dialogs.AlertDialogueBuilder;
import com.dranotor.bookflight.dialogs.ConfirmDialogueBuilder;
import com.dranotor.bookflight.essetials.UserData;
import com.dranotor.bookflight.models.PopupMenuItem;
import com.dranotor.bookflight.models.passengers.SinglePerson;
import com.dranotor.bookflight.viewholders.FailedResponse_VH;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PreviousPassengersActivity extends AppCompatActivity implements PeopleProvider.PeopleListener,
        PreviousPassengerAdapter.PersonPicked, FailedResponse_VH.OnFailedResponseClickListener,
        PreviousPassengerAdapter.OnEditPreviousPaxListener, DeletePreviousPaxProvider.OnDeletePreviousPaxListener,
        AlertDialogueBuilder.OnAlertConfirmListener,
        CustomToolbarContract.NormalContract, CustomToolbarContract.SearchSupportContract, PreviousPaxUtils.OnPreviousPaxUtilsCallBack, ConfirmDialogueBuilder.OnConfirmDialogueListener {
    private PeopleProvider provider;
    private FailedResponse_VH failedResponseVh;
    private PreviousPassengerAdapter adapter;
    private UserData userData;
    private List<SinglePerson> persons = new ArrayList<>();
    /**
     * Index of the passenger slot the caller wants filled, read in onResume; -1 turns picking off,
     * and onPersonPicked then returns nothing.
     */
    private int passengerItem = -1;
    private PopupWindow passengerEditPopUpWindow;
    /**
     * Set when a row's popup opens, and cleared when one of its items is tapped or back is
     * pressed; onBackPressed uses it to choose between closing the popup and closing the screen.
     */
    private boolean isPopUpMenuShowing;
    /**
     * Person whose popup was opened last. The confirmed delete sends its phone book id, and a
     * successful delete removes it from the cached list.
     */
    private SinglePerson singlePerson;
    /**
     * Built on the first popup and only retargeted with setSinglePerson afterwards, so its
     * callback is registered once.
     */
    private PreviousPaxUtils previousPaxUtils;

    private final String TAG = "PreviousPassengersAc";

    /**
     * This activity never reads TO_BE_EDITED_PAX from its own intent; it reads that key only from
     * returned results in onActivityResult.
     */
    public static Intent createIntent(Context context, SinglePerson singlePerson) {
        Intent i = new Intent(context, PreviousPassengersActivity.class);
        i.putExtra("TO_BE_EDITED_PAX", singlePerson);
        return i;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_previous_passengers);
        overridePendingTransition(R.anim.in_right, R.anim.out_right);
        setToolbar();
        setViews();
    }

    private void setToolbar() {
        CustomToolbar customToolbar = findViewById(R.id.customToolbar);
        // Registers the activity for the toolbar's search callbacks; onSearchQuery filters the
        // adapter.
        customToolbar.setSearchSupportContract(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            Bundle bundle = getIntent().getExtras();
            // With no extras at all, bundle is null and the catch sets -1; with extras but no
            // "PassengerItems" key (as from createIntent), getInt returns the default -1.
            passengerItem = bundle.getInt("PassengerItems", -1);
        } catch (Exception e) {
            passengerItem = -1;
        }
    }

    /**
     * Chooses between the cached list and a server fetch. The cached branch hides the loading view
     * itself and creates no PeopleProvider, which is why onDestroy calls refrshPeopleProvider
     * before touching provider.
     */
    private void setViews() {
        failedResponseVh = new FailedResponse_VH(findViewById(R.id.activity_all_passengers));
        failedResponseVh.setOnFailedResponseClickListener(this);

        userData = UserData.getInstance();

        adapter = new PreviousPassengerAdapter();
        adapter.setListener(this);

        adapter.setOnEditPreviousPaxListener(this);

        RecyclerView recyclerView = findViewById(R.id.passengersRecycler);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        if (userData.getPersonList() != null) {
            findViewById(R.id.customToolbar).setVisibility(View.VISIBLE);
            findViewById(R.id.txtAddPax).setVisibility(View.VISIBLE);
            adapter.addPersons(userData.getPersonList());
            // After the copy, persons becomes UserData's person list, so later changes made here
            // and removals in removeSinglePerson work on the list UserData was given.
            persons.addAll(userData.getPersonList());
            userData.setPersonList(persons);
            recyclerView.setVisibility(View.VISIBLE);
            findViewById(R.id.previous_passengers_loading).setVisibility(View.GONE);
        } else {
            provider = new PeopleProvider();
            provider.setListener(this);
            // The result arrives through one of the four onPeople callbacks below, and each of
            // them hides the loading view.
            provider.getPeopleAction(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // provider is still null if the cached branch ran, so one is created here; without it the
        // next line's setListener(null) would have no receiver.
        refrshPeopleProvider();
        provider.setListener(null);
    }

    // ▽ ▽ ▽ ▽ ▽ Callbacks after getting people described here ▽ ▽ ▽ ▽ ▽

    @Override
    public void onPeopleSuccess(List<SinglePerson> singlePerson) {
        // Toolbar, add button and list are revealed whatever the result size.
        findViewById(R.id.customToolbar).setVisibility(View.VISIBLE);
        findViewById(R.id.txtAddPax).setVisibility(View.VISIBLE);
        findViewById(R.id.previous_passengers_loading).setVisibility(View.GONE);
        findViewById(R.id.passengersRecycler).setVisibility(View.VISIBLE);
        // An empty result leaves the UserData list null, so the next visit to this screen fetches
        // from the server again. The cached list is this screen's own, so adding, editing and
        // deleting keep it current.
        if (singlePerson.size() > 0) {
            adapter.addPersons(singlePerson);
            persons.addAll(singlePerson);
            userData.setPersonList(persons);
        }
    }

    @Override
    public void onPeopleHasError(String message) {
        // Shows the provider's own message, with the retry button hidden.
        findViewById(R.id.previous_passengers_loading).setVisibility(View.GONE);
        findViewById(R.id.failedLayout).setVisibility(View.VISIBLE);
        failedResponseVh.setRetryButton_VS(View.GONE);
        failedResponseVh.setFailedMessageText(message);
    }

    @Override
    public void onPeopleServerError() {
        // Fixed server-unavailable message, again without a retry button.
        findViewById(R.id.previous_passengers_loading).setVisibility(View.GONE);
        findViewById(R.id.failedLayout).setVisibility(View.VISIBLE);
        failedResponseVh.setRetryButton_VS(View.GONE);
        failedResponseVh.setFailedMessageText(" با عرض پوزش، سرور در حال حاضر قادر به پاسخگویی نیست.");
    }

    @Override
    public void onPeopleNotReceived() {
        findViewById(R.id.previous_passengers_loading).setVisibility(View.GONE);
        findViewById(R.id.failedLayout).setVisibility(View.VISIBLE);
        failedResponseVh.setRetryButton_VS(View.VISIBLE);
        failedResponseVh.setFailedMessageText("مشکلی پیش آمده است! لطفا مجددا تلاش کنید");
    }

    // ▽ ▽ ▽ ▽ ▽ Callbacks on passengers adapter listener ▽ ▽ ▽ ▽ ▽

    @Override
    public void onPersonPicked(String personJsonModel) {
        // Only a screen opened for a slot returns a result: the JSON plus the same slot index,
        // echoed back. Otherwise a tap does nothing.
        if (passengerItem != -1) {
            Intent intent = new Intent();
            intent.putExtra("personPicked", personJsonModel);
            intent.putExtra("PassengerItems", passengerItem);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    // ▽ ▽ ▽ ▽ ▽ Callback for clicking on failedLayout's button ▽ ▽ ▽ ▽ ▽

    @Override
    public void onFailedResponseClicked() {
        // The retry button is made visible only in onPeopleNotReceived; retrying hides the failure
        // view and shows loading before refetching.
        findViewById(R.id.failedLayout).setVisibility(View.GONE);
        findViewById(R.id.previous_passengers_loading).setVisibility(View.VISIBLE);
        provider.getPeopleAction(this);
    }

    // ▽ ▽ ▽ ▽ ▽ Callbacks for searchable toolbar ▽ ▽ ▽ ▽ ▽

    @Override
    public void onSearchQuery(CharSequence query) {
        // android.widget.Filter runs the filtering off the UI thread and publishes the results
        // afterwards.
        adapter.getFilter().filter(query);
    }

    @Override
    public void onBackClicked() {
        Log.d(TAG, "onBackClicked ");
        // Goes through onBackPressed, so an open popup is closed before the screen is.
        onBackPressed();
    }

    // ▽ ▽ ▽ ▽ ▽ Callbacks for edit previous Pax popup ▽ ▽ ▽ ▽ ▽

    @Override
    public void onShowPopUp(SinglePerson singlePerson, View anchorView) {
        isPopUpMenuShowing = true;
        this.singlePerson = singlePerson;
        // The helper is created once and then pointed at each new person, keeping the callback set
        // by the first call.
        if (previousPaxUtils == null) {
            previousPaxUtils = new PreviousPaxUtils(singlePerson);
            previousPaxUtils.setOnPreviousPaxUtilsCallBack(this);
        } else {
            previousPaxUtils.setSinglePerson(singlePerson);
        }
        showPopUpWindow(anchorView, singlePerson);
    }

    // ▽ ▽ ▽ ▽ ▽ Callbacks for delete previous Pax click ▽ ▽ ▽ ▽ ▽

    @Override
    public void onDeletePreviousPaxSuccess(boolean response) {
        // The person leaves the cached list at once, but its adapter row is removed only when this
        // alert is confirmed, in onAlertConfirmClicked.
        findViewById(R.id.deletePreviousPaxLoading).setVisibility(View.GONE);
        SpannableStringBuilder message = previousPaxUtils.getPaxDeleteMessage();
        AlertDialogueBuilder alertDialogue = new AlertDialogueBuilder(PreviousPassengersActivity.this,
                message, 1);
        alertDialogue.setOnAlertConfirmListener(this, "SUCCESSFUL_ALERT_DIALOG_TAG");
        alertDialogue.show();

        removeSinglePerson(singlePerson);
    }

    @Override
    public void onDeletePreviousPaxFailed(String message) {
        findViewById(R.id.deletePreviousPaxLoading).setVisibility(View.GONE);
        AlertDialogueBuilder alertDialogue = new AlertDialogueBuilder(PreviousPassengersActivity.this,
                "مشکلی پیش آمده است! لطفا بعدا مجددا تلاش کنید", 3);
        // Failure alerts use a tag that onAlertConfirmClicked does not match, so confirming them
        // changes nothing.
        alertDialogue.setOnAlertConfirmListener(this, "FAILED_ALERT_DIALOG_TAG");

        alertDialogue.show();
    }

    @Override
    public void onDeletePreviousPaxServerError() {
        findViewById(R.id.deletePreviousPaxLoading).setVisibility(View.GONE);
        AlertDialogueBuilder alertDialogue = new AlertDialogueBuilder(PreviousPassengersActivity.this,
                " با عرض پوزش، سرور در حال حاضر قادر به پاسخگویی نیست.", 2);
        alertDialogue.setOnAlertConfirmListener(this, "FAILED_ALERT_DIALOG_TAG");

        alertDialogue.show();
    }

    @Override
    public void onAlertConfirmClicked(String dialogTag) {
        // Only the success tag has work to do; any other tag falls through the switch.
        switch (dialogTag) {
            case "SUCCESSFUL_ALERT_DIALOG_TAG": {
                adapter.removeSelectedPax();
                break;
            }
        }
    }

    //▽ PassengerEditPopUp code ▽////////////////////////////////////////////////////////////////////////////

    public void addPassenger(View v) {
        // Request code 200 with no extras; the result is handled as a newly added passenger.
        startActivityForResult(new Intent(PreviousPassengersActivity.this, EditPrevPaxActivity.class), 200);
    }

    @Override
    public void onOpenEditPreviousPaxActivity(SinglePerson singlePerson) {
        // The person goes out as Gson JSON and comes back as a Serializable under TO_BE_EDITED_PAX
        // with request code 100.
        startActivityForResult(EditPrevPaxActivity.createIntent
                (this, new Gson().toJson(singlePerson)), 100);
    }

    @Override
    public void onOpenAlertDialog(SinglePerson singlePerson, SpannableStringBuilder builder) {
        // Deleting waits for the positive button, and the person deleted is taken from the
        // singlePerson field, not from this method's argument.
        ConfirmDialogueBuilder dialogue = new ConfirmDialogueBuilder(PreviousPassengersActivity.this, builder,
                getString(R.string.yes), getString(R.string.no));
        dialogue.setOnConfirmDialogueListener(this);
        dialogue.show();
    }

    /**
     * Declining changes nothing.
     */
    @Override
    public void onConfirmDialogueNegativeClicked() {

    }

    @Override
    public void onConfirmDialoguePositiveClicked() {
        // The loading view stays up until one of the three delete callbacks hides it.
        findViewById(R.id.deletePreviousPaxLoading).setVisibility(View.VISIBLE);
        // A new local provider per confirmation; it shadows the provider field, so the
        // PeopleProvider is untouched.
        DeletePreviousPaxProvider provider = new DeletePreviousPaxProvider();
        provider.getDeletePreviousPaxAction(this, singlePerson.getPhoneBookId());
        provider.setOnDeletePreviousPaxListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. Both request codes read the person from the same
        // TO_BE_EDITED_PAX key.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100: {
                    SinglePerson person = (SinglePerson) data.getSerializableExtra("TO_BE_EDITED_PAX");
                    getEditedSinglePersonPosition(person);
                    break;
                }
                case 200: {
                    SinglePerson justAddedSinglePerson = (SinglePerson) data.getSerializableExtra
                            ("TO_BE_EDITED_PAX");
                    addJustAddedPassenger(justAddedSinglePerson);
                    break;
                }
            }
        }
    }

    private void addJustAddedPassenger(SinglePerson justAddedSinglePerson) {
        // The new person is appended to the local list, then the whole list goes to the adapter;
        // it becomes the cached list if the server had sent none.
        persons.add(justAddedSinglePerson);
        adapter.addPersons(persons);
        userData.setPersonList(persons);
    }

    /**
     * Linear scan by phone book id; for example, with persons [A, B, C] and an edited B, the loop
     * stops with position 1. The edited person is expected to be in the list, since a miss leaves
     * position equal to persons.size().
     */
    private void getEditedSinglePersonPosition(SinglePerson editedPerson) {
        int position = 0;
        for (Iterator<SinglePerson> iter = persons.iterator(); iter.hasNext(); ) {
            SinglePerson singlePerson = iter.next();
            if (singlePerson.getPhoneBookId().equals(editedPerson.getPhoneBookId())) {
                break;
            }
            position += 1;
        }
        updateSinglePersonList(position, editedPerson);
    }

    /**
     * Replacing in place keeps the row at its position, then the whole list is sent to the adapter
     * again.
     */
    private void updateSinglePersonList(int position, SinglePerson person) {
        persons.set(position, person);
        adapter.addPersons(persons);
    }

    /**
     * Uses the Iterator's remove so the entry can be taken out during the loop without a
     * ConcurrentModificationException. Only the first matching phone book id is removed, and
     * nothing happens when UserData holds no list.
     */
    private void removeSinglePerson(SinglePerson singlePerson) {
        if (userData.getPersonList() != null) {
            for (Iterator<SinglePerson> iter = userData.getPersonList().iterator(); iter.hasNext(); ) {
                SinglePerson listSinglePerson = iter.next();
                if (singlePerson.getPhoneBookId().equals(listSinglePerson.getPhoneBookId())) {
                    iter.remove();
                    break;
                }
            }
        }

    }

    public void showPopUpWindow(final View anchorView, SinglePerson singlePerson) {
        // A new PopupWindow is built on every call; setWidth takes pixels, so the width is 500
        // pixels on any screen density.
        passengerEditPopUpWindow = new PopupWindow(this);
        List<PopupMenuItem> popupItems = createPopUpMenuItems();
        ListView contentLayout = setUpPopUpWindowContentView(singlePerson, popupItems);
        passengerEditPopUpWindow.setWidth(500);
        passengerEditPopUpWindow.setContentView(contentLayout);
        passengerEditPopUpWindow.setOutsideTouchable(true);
        passengerEditPopUpWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Context.getDrawable(int) exists only from API 21; older versions use the Resources call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            passengerEditPopUpWindow.setBackgroundDrawable(getDrawable(R.drawable.gray));
        } else {
            passengerEditPopUpWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray));
        }
        // Posting queues showAsDropDown on the anchor's message queue, so it runs after the
        // current click handling returns and the popup opens just below the anchor.
        anchorView.post(new Runnable() {
            @Override
            public void run() {
                passengerEditPopUpWindow.showAsDropDown(anchorView);
            }
        });

    }

    private ListView setUpPopUpWindowContentView(final SinglePerson singlePerson, List<PopupMenuItem> popupItems) {
        ListView listView = new ListView(this);
        listView.setDivider(null);
        listView.setVerticalScrollBarEnabled(false);
        listView.setItemsCanFocus(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the order in createPopUpMenuItems: 0 is edit and 1 is delete,
                // so reordering one means changing the other.
                switch (position) {
                    case 0: {
                        previousPaxUtils.openEditPaxActivity(singlePerson);
                        break;
                    }
                    case 1: {
                        previousPaxUtils.openAlertDialog(singlePerson);
                        break;
                    }
                }
                // Any tap closes the popup and clears the flag, so the next back press closes the
                // screen.
                passengerEditPopUpWindow.dismiss();
                isPopUpMenuShowing = false;
            }
        });
        PopUpMenuAdapter popUpMenuAdapter = new PopUpMenuAdapter(this, popupItems);
        listView.setAdapter(popUpMenuAdapter);
        return listView;
    }

    private List<PopupMenuItem> createPopUpMenuItems() {
        List<PopupMenuItem> popupItems = new ArrayList<>();
        PopupMenuItem editMenuItem = new PopupMenuItem(getString(R.string.edit), R.drawable.ic_edit);
        PopupMenuItem deleteMenuItem = new PopupMenuItem(getString(R.string
                .delete_passenger), R.drawable.ic_delete);
        popupItems.add(editMenuItem);
        popupItems.add(deleteMenuItem);
        return popupItems;
    }

    @Override
    public void onBackPressed() {
        // While the flag is set, back only dismisses the popup.
        if (isPopUpMenuShowing()) {
            isPopUpMenuShowing = false;
            passengerEditPopUpWindow.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    public boolean isPopUpMenuShowing() {
        return isPopUpMenuShowing;
    }

    /**
     * Creates a listener-bound PeopleProvider only when none exists and starts no request.
     */
    public void refrshPeopleProvider() {
        if (provider == null) {
            provider = new PeopleProvider();
            provider.setListener(this);
        }
    }
}
