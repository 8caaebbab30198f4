/*
 * Builds the edit-profile form. On creation the signed-in customer's token is sent to
 * CustomerSession.loginWithToken, and the customer it returns fills the first and last name
 * inputs. Save sends those inputs, with the stored customer's token, through CustomerSession.save,
 * then posts either a toast or a DispatchRunnable onto the view's thread. The photo button reaches
 * PhotoPicker through ViewClickHandler, and a picked photo only changes profileImage on screen.
 * The shipping button pushes CommonShippingFragment into the host activity's container.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.belrito.base.activity.ThemeBaseActivity;

import app.dispatch.DispatchRunnable;
import app.handlers.ViewClickHandler;
import app.shop.R;
import app.shop.callback.CustomerSession;
import app.shop.flow.ModelStore;
import app.shop.graphql.GraphResponse;
import io.realm.Realm;
import models.Customer;

/**
 * Edit profile. The photo button (ViewClickHandler kind 25) opens the photo picker; save updates
 * the customer's name, a failed update is shown by DispatchRunnable type 24. The shipping button
 * opens the shipping address over this page. The fields show the signed-in customer; a save is confirmed.
 */
public class CommonEditProfileFragment extends BaseFragment {

    /**
     * Created together with the fragment, so its launcher is registered during construction; the
     * Activity Result API requires registration before the fragment is created, and a field
     * initializer meets that.
     */
    public final PhotoPicker photoPicker = new PhotoPicker();
    /**
     * Set in onCreateView; the picker's result is drawn into this view.
     */
    private ImageView profileImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_edit_profile, container, false);
        profileImage = view.findViewById(R.id.profileImage);
        view.findViewById(R.id.changePhotoButton).setOnClickListener(new ViewClickHandler(this));
        EditText firstNameInput = view.findViewById(R.id.firstNameInput);
        EditText lastNameInput = view.findViewById(R.id.lastNameInput);
        // With nobody signed in, a null token is passed on; the fields are filled only when the
        // callback reports success with a customer object.
        Customer signedIn = ModelStore.getCurrentUser(Realm.getDefaultInstance());
        CustomerSession.loginWithToken(signedIn == null ? null : signedIn.getToken(), (success, results) -> {
            // results[0] is expected to be a GraphResponse with a "customer" entry; a failed login
            // or a missing customer leaves both inputs as the layout set them.
            GraphResponse customer = success ? (GraphResponse) ((GraphResponse) results[0]).get("customer") : null;
            if (customer != null) {
                firstNameInput.setText((String) customer.get("firstName"));
                lastNameInput.setText((String) customer.get("lastName"));
            }
        });
        // The token is read again at click time rather than taken from signedIn, so the customer
        // stored at that moment is updated. Both outcomes go through view.post, so the toast or
        // the DispatchRunnable with the results runs on the view's UI thread whichever thread
        // answers.
        view.findViewById(R.id.saveButton).setOnClickListener(v -> CustomerSession.save(
                query -> query.customerUpdate(ModelStore.getCurrentUser(Realm.getDefaultInstance()).getToken(), firstNameInput.getText().toString(), lastNameInput.getText().toString()),
                (success, results) -> view.post(success ? () -> Toast.makeText(getContext(), R.string.frag_profile_saved, Toast.LENGTH_SHORT).show()
                        : new DispatchRunnable(this, results))));
        // The host activity must be a ThemeBaseActivity or the cast throws; the shipping page is
        // placed in its R.id.container.
        view.findViewById(R.id.shippingButton).setOnClickListener(v ->
                ((ThemeBaseActivity) getHostActivity()).showFragment(R.id.container, getHostActivity(), new CommonShippingFragment(), null, (short) 1));
        return view;
    }

    /** Picks a profile photo from the device and shows it. */
    public final class PhotoPicker {
        /**
         * GetContent hands back null when the user backs out, so a cancelled pick keeps the
         * current image.
         */
        private final ActivityResultLauncher<String> launcher = registerForActivityResult(new ActivityResultContracts.GetContent(), uri -> {
            if (uri != null) {
                profileImage.setImageURI(uri);
            }
        });

        /** Opens the picker for the given MIME type, any image when null. */
        public void open(String mimeType) {
            launcher.launch(mimeType != null ? mimeType : "image/*");
        }
    }
}
