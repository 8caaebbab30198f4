/*
 * Inflates the shipping address form and, when a customer is signed in, queries the Storefront for
 * that customer. A default address that is found is posted as a DispatchRunnable to fill the
 * fields. The address's province is kept first, so that setRegionAdapter can preselect it when it
 * later gets a country's regions. Without a signed-in customer or a default address, the form
 * stays empty.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.belrito.BelritoApplication;
import com.belrito.base.util.Utils;
import com.hbb20.CountryCodePicker;
import com.shopify.buy3.Storefront;

import app.dispatch.DispatchRunnable;
import app.shop.R;
import app.shop.callback.QueryCallback;
import app.shop.callback.StorefrontQueryBuilder;
import app.shop.flow.ModelStore;
import app.shop.graphql.GraphResponse;
import io.realm.Realm;
import models.Customer;
import query.RealQueryCall;
import models.RegionListAdapter;

/**
 * The shipping address form; the customer's default address (Storefront customer query) fills it
 * through DispatchRunnable type 29.
 */
public class CommonShippingFragment extends BaseFragment {

    public EditText companyInput;
    public EditText address1Input;
    public EditText address2Input;
    public EditText cityInput;
    public EditText zipInput;
    public EditText firstNameInput;
    public EditText lastNameInput;
    public EditText phoneInput;
    public CountryCodePicker countryPicker;
    public TextView countryText;
    public String countryCode;
    public String countryName;
    private Spinner regionSpinner;
    /**
     * The default address's province, stored from the query callback; it stays null until an
     * address arrives, and then setRegionAdapter selects the first entry.
     */
    private String province;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_shipping, container, false);
        companyInput = view.findViewById(R.id.companyInput);
        address1Input = view.findViewById(R.id.address1Input);
        address2Input = view.findViewById(R.id.address2Input);
        cityInput = view.findViewById(R.id.cityInput);
        zipInput = view.findViewById(R.id.zipInput);
        firstNameInput = view.findViewById(R.id.firstNameInput);
        lastNameInput = view.findViewById(R.id.lastNameInput);
        phoneInput = view.findViewById(R.id.phoneInput);
        countryPicker = view.findViewById(R.id.countryPicker);
        countryText = view.findViewById(R.id.countryText);
        regionSpinner = view.findViewById(R.id.regionSpinner);
        Customer customer = ModelStore.getCurrentUser(Realm.getDefaultInstance());
        // No query is sent at all without a signed-in customer, unlike the orders page, which
        // sends one with a null token.
        if (customer != null) {
            Storefront.QueryRootQuery query = Storefront.query(Utils.getQueryContext(), new StorefrontQueryBuilder(null, customer.getToken(), 2));
            ((RealQueryCall) BelritoApplication.instance.graphClient().queryGraph(query)).enqueue(new QueryCallback((success, results) -> {
                GraphResponse found = success ? (GraphResponse) ((Storefront.QueryRoot) results[0]).get("customer") : null;
                // Both checks are needed: a customer without a saved default address leaves the
                // form untouched.
                if (found != null && found.get("defaultAddress") != null) {
                    // Stored before the post, so it is already set when the runnable runs and when
                    // any region adapter it leads to is applied.
                    province = (String) ((GraphResponse) found.get("defaultAddress")).get("province");
                    view.post(new DispatchRunnable(this, (Storefront.MailingAddress) found.get("defaultAddress")));
                }
            }, query));
        }
        return view;
    }

    /** Shows the regions of the chosen country, the address's province selected. */
    public void setRegionAdapter(RegionListAdapter adapter) {
        regionSpinner.setAdapter(adapter);
        // A position below zero, as for a null province or one missing from the list, is raised to
        // 0; for example, a province at index 8 selects 8, and an unknown one selects the first
        // region.
        regionSpinner.setSelection(Math.max(0, adapter.getPosition(province)));
    }
}
