/*
 * Acts as one click listener shared by thirty screens and widgets. Each public constructor takes
 * one host object and tags it with a kind from 0 to 29. onClick switches on that kind, casts the
 * host back and runs that host's click action. Most actions are a back press, a dismiss or the
 * start of another activity. A few carry more logic: turning off text tracks in a video player,
 * stepping a quantity down, forwarding product extras to sign-up, and validating a chat form
 * before sending. Only the full-screen button kind uses the clicked view; every other kind acts on
 * its host alone.
 */
package app.handlers

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View

import org.greenrobot.eventbus.EventBus
import com.facebook.internal.WebDialog
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerControlView
import com.google.common.collect.ImmutableSet
import com.belrito.BelritoApplication
import com.belrito.base.activity.BlogArticleDetailActivity
import com.belrito.base.activity.ChooseVariantActivity
import com.belrito.base.activity.CommonCheckoutActivity
import com.belrito.base.activity.CommonCreateReviewListActivity
import com.belrito.base.activity.CommonLoginActivity
import com.belrito.base.activity.CommonLoyaltyActivity
import com.belrito.base.activity.CommonOrderNoteActivity
import com.belrito.base.activity.CommonPickUpActivity
import com.belrito.base.activity.CommonPreviewLoginActivity
import com.belrito.base.activity.CommonPreviewWebViewActivity
import com.belrito.base.activity.CommonReviewListActivity
import com.belrito.base.activity.CommonSearchFilterActivity
import com.belrito.base.activity.CommonShowcaseUrlActivity
import com.belrito.base.activity.CommonSignUpActivity
import com.belrito.base.activity.CommonWebCheckoutActivity
import com.belrito.base.activity.CustomizeProductDetailActivity
import com.belrito.base.activity.ExternalVideoActivity
import com.belrito.base.activity.IntegrationSearchFilterActivity
import com.belrito.base.activity.BelritoBaseActivity
import com.belrito.base.activity.ScanActivity
import com.belrito.base.activity.VideoFullscreenActivity
import com.belrito.base.activity.chat.MessageScreenActivity
import com.belrito.base.adapter.CommonBasketAdapter2
import com.belrito.base.fragment.AllCollectionType3Fragment
import com.belrito.base.fragment.CommonEditProfileFragment
import com.belrito.base.fragment.CommonReviewFragment
import com.belrito.base.fragment.VariantType2InfoBottomSheetFragment
import com.belrito.base.fragment.filters.FilterColorTypeFragment
import com.belrito.base.fragment.filters.FilterListTypeFragment
import com.belrito.base.util.Utils
import events.SearchFilterEvent
import app.shop.flow.ModelStore
import app.shop.flow.ActivityInitializer
import resources.R
import tracking.TrackingEvent

import java.util.Locale

/**
 * kind and target are paired only through the constructors, so the overload picked at the call
 * site decides the action. Kotlin resolves that overload from the argument's static type.
 */
class ViewClickHandler: android.view.View.OnClickListener {
    private val kind: Int
    /**
     * Non-null and never replaced, so every click acts on the same host.
     */
    private val target: Any

    private constructor(kind: Int, target: Any) {
        this.kind = kind
        this.target = target
    }

    constructor(target: WebDialog) : this(0, target)

    constructor(target: StyledPlayerControlView) : this(1, target)

    constructor(target: StyledPlayerControlView.TextTrackSelectionAdapter) : this(2, target)

    constructor(target: BlogArticleDetailActivity) : this(3, target)

    constructor(target: ChooseVariantActivity) : this(4, target)

    constructor(target: CommonCheckoutActivity) : this(5, target)

    constructor(target: CommonLoginActivity) : this(6, target)

    constructor(target: CommonLoyaltyActivity) : this(7, target)

    constructor(target: CommonOrderNoteActivity) : this(8, target)

    constructor(target: CommonPickUpActivity) : this(9, target)

    constructor(target: CommonPreviewLoginActivity) : this(10, target)

    constructor(target: CommonPreviewWebViewActivity) : this(11, target)

    constructor(target: CommonReviewListActivity) : this(12, target)

    constructor(target: CommonSearchFilterActivity) : this(13, target)

    constructor(target: CommonShowcaseUrlActivity) : this(14, target)

    constructor(target: CommonSignUpActivity) : this(15, target)

    constructor(target: CommonWebCheckoutActivity) : this(16, target)

    constructor(target: CustomizeProductDetailActivity) : this(17, target)

    constructor(target: ExternalVideoActivity) : this(18, target)

    constructor(target: IntegrationSearchFilterActivity) : this(19, target)

    constructor(target: ScanActivity) : this(20, target)

    constructor(target: VideoFullscreenActivity) : this(21, target)

    constructor(target: MessageScreenActivity) : this(22, target)

    constructor(target: CommonBasketAdapter2) : this(23, target)

    constructor(target: AllCollectionType3Fragment) : this(24, target)

    constructor(target: CommonEditProfileFragment) : this(25, target)

    constructor(target: CommonReviewFragment) : this(26, target)

    constructor(target: VariantType2InfoBottomSheetFragment) : this(27, target)

    constructor(target: FilterColorTypeFragment) : this(28, target)

    constructor(target: FilterListTypeFragment) : this(29, target)

    override fun onClick(view: android.view.View) {
        when (this.kind) {
            0 -> {
                val castedTarget = target as WebDialog
                // cancel() on a Dialog notifies its cancel listener and then dismisses it.
                castedTarget.cancel()
            }
            1 -> {
                // This is the only kind that passes the clicked view on.
                StyledPlayerControlView.onFullScreenButtonClicked(target as StyledPlayerControlView, view)
            }
            2 -> {
                val castedTarget = target as StyledPlayerControlView.TextTrackSelectionAdapter
                val player: Player? = castedTarget.controlView.player
                // With no player attached, the click does nothing and the settings window stays
                // open.
                if (player != null) {
                    // Adds track type 3 (text) to the disabled track types of the player
                    val parameters = player.getTrackSelectionParameters()
                    // The builder starts from the current parameters, so other selections are
                    // kept. The existing disabled types are copied before 3 is added. If 3 is
                    // already there, the set stays the same because ImmutableSet drops duplicates.
                    val currentPlayer = castedTarget.controlView.player
                    val parametersBuilder = parameters.buildUpon()
                    val disabledTypesBuilder = ImmutableSet.Builder<Int>()
                    val disabledTypes = parameters.disabledTrackTypes
                    disabledTypesBuilder.addAll(disabledTypes)
                    disabledTypesBuilder.add(3)
                    currentPlayer.setTrackSelectionParameters(parametersBuilder.setDisabledTrackTypes(disabledTypesBuilder.build()).build())
                    // The settings window closes only after the new parameters have been applied.
                    castedTarget.controlView.settingsWindow.dismiss()
                }
            }
            3 -> {
                (target as BlogArticleDetailActivity).apply {
                    // The URL is opened with a generic VIEW intent. If no installed app can handle
                    // it, startActivity throws ActivityNotFoundException.
                    startActivity(Intent("android.intent.action.VIEW", Uri.parse(article.getUrl())))
                }
            }
            4 -> {
                (target as ChooseVariantActivity).apply {
                    // parseInt throws NumberFormatException if the field is empty or not a whole
                    // number.
                    var quantity: Int = Integer.parseInt(quantityText.getText().toString())
                    // This button never lowers the quantity below 1: 3 becomes 2 and 1 stays 1. A
                    // value of 0 or less is written back unchanged.
                    if (quantity > 1) {
                        --quantity
                    }
                    quantityText.setText(quantity.toString())
                }
            }
            5 -> {
                (target as CommonCheckoutActivity).onBackPressed()
            }
            6 -> {
                (target as CommonLoginActivity).apply {
                    // The button is disabled before sign-up starts, so further taps on it do
                    // nothing.
                    signUpButton.setEnabled(false)

                    val signUpIntent: Intent = Intent(this, CommonSignUpActivity::class.java)
                    signUpIntent.putExtra("from", source)
                    // Only when source is "serviceManager" are the four product and variant ids
                    // copied from this screen's intent. A missing extra is copied as null.
                    if ("serviceManager".equals(source)) {
                        signUpIntent.putExtra("productId", getIntent().getStringExtra("productId"))
                        signUpIntent.putExtra("categoryId", getIntent().getStringExtra("categoryId"))
                        signUpIntent.putExtra("shopifyProductId", getIntent().getStringExtra("shopifyProductId"))
                        signUpIntent.putExtra("shopifyVariantId", getIntent().getStringExtra("shopifyVariantId"))
                    }
                    // The result comes back to this activity under
                    // CommonSignUpActivity.signUpRequestCode.
                    startActivityForResult(signUpIntent, CommonSignUpActivity.signUpRequestCode)
                }
            }
            7 -> {
                (target as CommonLoyaltyActivity).onBackPressed()
            }
            8 -> {
                (target as CommonOrderNoteActivity).onBackPressed()
            }
            9 -> {
                (target as CommonPickUpActivity).apply {
                    // Presses the third button of the shipping address section on the checkout page
                    webView.loadUrl("javascript:document.querySelector('body > div > div > div > main > div.step > form > div.step__sections > div.section.section--shipping-address > div.section__content > div > ul > li:nth-child(3) > button').click()")
                }
            }
            10 -> {
                (target as CommonPreviewLoginActivity).onBackPressed()
            }
            11 -> {
                (target as CommonPreviewWebViewActivity).apply {
                    // The activity starts another instance of itself with
                    // from=create_push_notification and request code 1.
                    startActivityForResult(Intent(this, CommonPreviewWebViewActivity::class.java).putExtra("from", "create_push_notification"), 1)
                }
            }
            12 -> {
                (target as CommonReviewListActivity).apply {
                    // The current productId is passed on, so the new review is for the same
                    // product.
                    startActivity(Intent(this, CommonCreateReviewListActivity::class.java).putExtra("productId", productId))
                }
            }
            13 -> {
                (target as CommonSearchFilterActivity).onBackPressed()
            }
            14 -> {
                (target as CommonShowcaseUrlActivity).onBackPressed()
            }
            15 -> {
                (target as CommonSignUpActivity).onBackPressed()
            }
            16 -> {
                (target as CommonWebCheckoutActivity).apply {
                    // The page moves forward only when the history allows it; otherwise the click
                    // does nothing.
                    if (webView.canGoForward()) {
                        webView.goForward()
                    }
                }
            }
            17 -> {
                (target as CustomizeProductDetailActivity).onBackPressed()
            }
            18 -> {
                (target as ExternalVideoActivity).onBackPressed()
            }
            19 -> {
                (target as IntegrationSearchFilterActivity).apply {
                    // Focus moves to the search input before the keyboard is hidden. The filter
                    // request is then posted as an event carrying the current filterParams, not
                    // made as a direct call.
                    searchInput.requestFocus()
                    Utils.hideKeyboard(this)
                    EventBus.getDefault().post(SearchFilterEvent("FILTER").apply { params = filterParams })
                }
            }
            20 -> {
                (target as ScanActivity).startScan()
            }
            21 -> {
                (target as VideoFullscreenActivity).apply {
                    // getPlayer()!! throws if there is no player. The playback position is
                    // returned under media_position with RESULT_OK before the screen finishes.
                    val intent: Intent = Intent().putExtra("media_position", getPlayer()!!.getCurrentPosition())
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
            22 -> {
                (target as MessageScreenActivity).apply {
                    // The name is stored before any check runs, so it is kept even when the form
                    // is rejected.
                    Utils.hideKeyboard(this)
                    userName = (nameInput.getText().toString())
                    // Logged-out users must first give a valid email. An invalid one shows the
                    // error and stops. A valid one hides the error, is saved in preferences as
                    // "email", and is logged as an event on each such click.
                    if (!BelritoApplication.instance.loggedIn) {
                        if (!Utils.isValidEmail(emailInput.getText().toString())) {
                            emailErrorText.setVisibility(View.VISIBLE)
                            return
                        }
                        emailErrorText.setVisibility(View.GONE)
                        BelritoApplication.instance.preferences.edit().putString("email", emailInput.getText().toString()).apply()
                        onEmailEntered()
                        Utils.logEvent(BelritoApplication.instance.analyticsTracker, TrackingEvent.EMAIL_ENTERED)
                    }
                    // Name and message are checked after trimming, so whitespace alone counts as
                    // empty. Either one being empty shows the same fill-in alert, and nothing is
                    // sent.
                    if (TextUtils.isEmpty(nameInput.getText().toString().trim())) {
                        ActivityInitializer(this).showMessage(getString(R.string.application_alert_message_please_fill),
                                getString(R.string.button_title_ok).uppercase(Locale.getDefault()), null, false)
                    } else if (TextUtils.isEmpty(messageInput.getText().toString().trim())) {
                        ActivityInitializer(this).showMessage(getString(R.string.application_alert_message_please_fill),
                                getString(R.string.button_title_ok).uppercase(Locale.getDefault()), null, false)
                    } else {
                        // Reached only when both fields have text and, for logged-out users, the
                        // email has passed validation.
                        sendMessage()
                    }
                }
            }
            // The adapter's context must be a BelritoBaseActivity or the cast throws; the click
            // backs out of that activity.
            23 -> {
                (target as CommonBasketAdapter2).apply {
                    (context as BelritoBaseActivity).onBackPressed()
                }
            }
            24 -> {
                (target as AllCollectionType3Fragment).apply {
                    // With a null or unknown categoryId, the product list opens with a null
                    // Shopify id. Otherwise the category is looked up twice and its Shopify id is
                    // passed.
                    Utils.openProductList(getHostActivity(), "TYPE1", null, if (categoryId != null && ModelStore.getCategory(categoryId) != null) {
                        ModelStore.getCategory(categoryId).getShopifyId()
                    } else {
                        null
                    }, null, null, com.belrito.base.util.Constants.ItemType.PRODUCT.toString())
                }
            }
            25 -> {
                (target as CommonEditProfileFragment).photoPicker.open(null)
            }
            26 -> {
                (target as CommonReviewFragment).apply {
                    // The host activity is checked first, so a fragment with no activity ignores
                    // the click.
                    if (activity != null) {
                        getActivity()!!.onBackPressed()
                    }
                }
            }
            27 -> {
                (target as VariantType2InfoBottomSheetFragment).dismiss()
            }
            28 -> {
                (target as FilterColorTypeFragment).apply {
                    // Clearing the selection and then redrawing the whole list removes every
                    // highlight. The adapter must be set, or the !! throws.
                    selectedColors.clear()
                    recyclerView.adapter!!.notifyDataSetChanged()
                }
            }
            29 -> {
                (target as FilterListTypeFragment).apply {
                    // Same as the color filter: the selection is emptied and the whole list is
                    // redrawn, and the !! throws if no adapter is set.
                    selectedItems.clear()
                    recyclerView.adapter!!.notifyDataSetChanged()
                }
            }
        }
    }
}
