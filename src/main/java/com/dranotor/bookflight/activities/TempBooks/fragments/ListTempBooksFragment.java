/*
 * Shows the user's temporary bookings in a list. onCreateView builds the view holder and adapter,
 * then starts the fetch: the progress bar appears, a loading fragment is added through the child
 * fragment manager, and the provider's callbacks remove it and either fill the adapter or show the
 * empty-list text. An expired token triggers a credential request, and its success repeats the
 * fetch. Clicks on a booking and changes in hidden state go to the host activity, which onAttach
 * requires to implement OnTempBooksFragmentListener.
 */
package com.dranotor.bookflight.activities.TempBooks.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.activities.TempBooks.ViewHolders.ListTempBooksFragment_VH;
import com.dranotor.bookflight.activities.TempBooks.adapters.MyTempBooksAdapter;
import com.dranotor.bookflight.essetials.SharedPrefManager;
import com.dranotor.bookflight.fragments.GeneralLoadingFragment;
import com.dranotor.bookflight.models.TempBook.ListOfTempBookResponse;
import com.dranotor.bookflight.models.TempBook.TempBookProvider;
import com.dranotor.bookflight.models.TokenModelGetter;
import com.dranotor.bookflight.models.ticket.Entity;
import com.dranotor.bookflight.models.ticket.TicketRequest;
import com.dranotor.bookflight.requests.RawRequest;

public class ListTempBooksFragment extends Fragment implements TempBookProvider.OnListOfTempBooksListener ,
        MyTempBooksAdapter.OnTempBookListener , RawRequest.TokenListener {

    public static final String TAG = ListTempBooksFragment.class.getSimpleName();
    private OnTempBooksFragmentListener mListener;
    private MyTempBooksAdapter myTempBookAdapter;
    private ListTempBooksFragment_VH viewHolder;
    private View rootView;
    /**
     * Stays null until the first fetch with a valid token, then keeps the same provider and its
     * listener for every later fetch.
     */
    private TempBookProvider provider = null;
    private SharedPrefManager manager;


    /**
     * Builds the fragment with an empty argument bundle; param1 and param2 are not read.
     */
    public static ListTempBooksFragment newInstance(String param1, String param2) {
        ListTempBooksFragment fragment = new ListTempBooksFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_temp_books, container, false);
        viewHolder = new ListTempBooksFragment_VH(rootView);
        myTempBookAdapter = new MyTempBooksAdapter(getActivity());
        myTempBookAdapter.setOnTempBookListener(this);
        viewHolder.setAdapter(myTempBookAdapter);
        // Must be assigned before getTempBooks, because provideTempBook reads the token state and
        // credentials from it.
        manager = new SharedPrefManager(getActivity());
        getTempBooks();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds whatever is missing and attaches this fragment to the adapter again, because
        // onDetach clears the adapter's listener and clicks would otherwise go nowhere.
        if (viewHolder == null) {
            viewHolder = new ListTempBooksFragment_VH(rootView);
            myTempBookAdapter = new MyTempBooksAdapter(getActivity());
            myTempBookAdapter.setOnTempBookListener(this);
            viewHolder.setAdapter(myTempBookAdapter);
        } else {
            if (myTempBookAdapter == null) {
                myTempBookAdapter = new MyTempBooksAdapter(getActivity());
                myTempBookAdapter.setOnTempBookListener(this);
                viewHolder.setAdapter(myTempBookAdapter);
            } else {
                myTempBookAdapter.setOnTempBookListener(this);
            }
        }
    }

    private void getTempBooks() {
        // The progress bar is hidden again only in onTempBookSuccess.
        viewHolder.setProgressbarVisibilityStatus(View.VISIBLE);
        provideTempBook();
    }

    /**
     * With a valid token the list is requested. The provider is created once and reused on later
     * calls, such as the retry in onTokenSuccess. With an expired token, new credentials are
     * requested with this fragment as listener; the host activity is finished only if they fail.
     */
    private void provideTempBook() {
        if (!manager.isExpired()) {
            if (provider == null) {
                provider = new TempBookProvider();
                provider.setOnListOfTempBookListener(this);
            }
            provider.getListOfTempBook(getActivity(), new TicketRequest());
            openLoadingFragment();
        } else {
            RawRequest request = new RawRequest(getActivity(), manager.getEmail(),manager.getPassword());
            request.setListener(this);
            request.execute();

        }

    }
    private void openLoadingFragment() {
        // commitNow adds the loading fragment at once, so closeLoadingFragment can find it by tag
        // as soon as a callback arrives.
        getChildFragmentManager().beginTransaction().setCustomAnimations(R.anim.in_right, R.anim.out_right)
                .add(R.id.fragment_temp_books, new GeneralLoadingFragment(),GeneralLoadingFragment.TAG)
                .commitNow();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnTempBooksFragmentListener) {
            mListener = (OnTempBooksFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnTempBooksFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        // Clears the adapter's callback so clicks are not delivered to a detached fragment;
        // onResume sets it again.
        if(myTempBookAdapter!=null) {
            myTempBookAdapter.setListenerNull();

        }
    }

    @Override
    public void onTempBookClicked(Entity entity) {
        System.out.println("ListTempBooksFragment.onTempBookClicked");
        mListener.onTempBookClicked(entity);
    }

    @Override
    public void onTempBookSuccess(ListOfTempBookResponse response) {
        Log.d(TAG, "onTempBookSuccess: ");
        closeLoadingFragment();
        viewHolder.setProgressbarVisibilityStatus(View.GONE);
        // An empty list leaves the adapter unchanged and shows the no-ticket text instead.
        if (response.getResultObject().getEntities().size() > 0)
            myTempBookAdapter.setData(response.getResultObject().getEntities());
        else viewHolder.setNoTicketTextVisibilityStatus(View.VISIBLE);
    }

    private void closeLoadingFragment() {
        // Skips the transaction when the host is gone or closing, because a late callback can
        // arrive then; the fragment to remove is the one tagged in openLoadingFragment.
        if (getActivity() != null && !getActivity().isFinishing()) {
            getChildFragmentManager().beginTransaction().setCustomAnimations(R.anim.in_right, R.anim.out_right)
                    .remove(getChildFragmentManager().findFragmentByTag(GeneralLoadingFragment.TAG)).commitNow();
        }
    }
    @Override
    public void onTempBookServerError() {
        System.out.println("ListTempBooksFragment.onTempBookServerError");
        closeLoadingFragment();
        Toast.makeText(getActivity(), "مشکلی پیش آمده است", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTempBookHasError(String message) {
        System.out.println("ListTempBooksFragment.onTempBookHasError");
        closeLoadingFragment();
        Toast.makeText(getActivity(),"در حال حاضر، امکان ارائه سرویس وجود ندارد",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTokenSuccess(TokenModelGetter tokenModelGetter) {
        // Retries the whole fetch; provideTempBook checks expiry again, so a token that is still
        // expired asks for credentials once more.
        provideTempBook();
    }

    @Override
    public void onTokenFailed(String result) {
        // The host may already be gone when this callback arrives, hence the null check.
        if (getActivity() != null)
            getActivity().finish();
    }


    public interface OnTempBooksFragmentListener {
        void onTempBookClicked(Entity entity);
        void onListOfTempsHiddenChanged(boolean hidden);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Passes every show or hide of this fragment on to the host.
        mListener.onListOfTempsHiddenChanged(hidden);
    }
}
