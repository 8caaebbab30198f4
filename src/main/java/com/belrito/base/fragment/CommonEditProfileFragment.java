package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.belrito.base.activity.ThemeBaseActivity;

import app.dispatch.DispatchRunnable;
import app.handlers.ViewClickHandler;
import app.shop.R;
import app.shop.callback.CustomerSession;
import app.shop.flow.ModelStore;
import io.realm.Realm;

/**
 * Edit profile. The photo button (ViewClickHandler kind 25) opens the photo picker; save updates
 * the customer's name, a failed update is shown by DispatchRunnable type 24. The shipping button
 * opens the shipping address over this page.
 */
public class CommonEditProfileFragment extends BaseFragment {
    public static final int profileRequestCode = 101;

    public final PhotoPicker photoPicker = new PhotoPicker();
    private ImageView profileImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_edit_profile, container, false);
        profileImage = view.findViewById(R.id.profileImage);
        view.findViewById(R.id.changePhotoButton).setOnClickListener(new ViewClickHandler(this));
        EditText firstNameInput = view.findViewById(R.id.firstNameInput);
        EditText lastNameInput = view.findViewById(R.id.lastNameInput);
        view.findViewById(R.id.saveButton).setOnClickListener(v -> CustomerSession.save(
                query -> query.customerUpdate(ModelStore.getCurrentUser(Realm.getDefaultInstance()).getToken(), firstNameInput.getText().toString(), lastNameInput.getText().toString()),
                (success, results) -> {
                    if (!success) {
                        view.post(new DispatchRunnable(this, results));
                    }
                }));
        view.findViewById(R.id.shippingButton).setOnClickListener(v ->
                ((ThemeBaseActivity) getHostActivity()).showFragment(R.id.container, getHostActivity(), new CommonShippingFragment(), null, (short) 1));
        return view;
    }

    /** Picks a profile photo from the device and shows it. */
    public final class PhotoPicker {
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
