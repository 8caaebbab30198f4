/*
 * Packs six different deferred actions into one Runnable. Each public constructor stores its
 * arguments in the six generic fields along with a fixed kind from 0 to 5. run() switches on that
 * kind, casts the fields back to the types that constructor took, and carries out the action. The
 * actions are: deliver a downloaded profile picture; open the order screen or the login screen;
 * pick the app language from a server list before passing initial data on; report loaded
 * collection products; apply translated texts to products; and toggle a product's favorite after
 * closing a dialog. Every field is fixed at construction and nothing is shared between instances.
 */
package app.handlers

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap

import app.shop.callback.ShopRequest
import app.shop.callback.ResultCallback
import app.shop.flow.ThreadUtils
import app.shop.flow.ModelStore

import com.facebook.login.widget.ProfilePictureView
import com.belrito.BelritoApplication
import com.belrito.base.activity.CommonLoginActivity
import com.belrito.base.activity.ThemeBaseActivity
import com.belrito.base.fragment.BaseFragment
import com.belrito.base.util.ActionTracker
import com.belrito.base.util.Utils
import com.belrito.base.view.ShopneyFavoriteView
import com.belrito.theme8.adapter.Theme8ItemListAdapter

import io.swagger.client.model.CategoryDto
import io.swagger.client.model.InitialDataConfigDto

import java.util.ArrayList
import java.util.Locale

import listeners.ProductListListener

import models.FeatureFlags
import data.MenuItem
import models.Product
import model.VariantInfo
import model.VariantOption
import model.VariantType

import org.json.JSONObject

import resources.R

/**
 * The kind decides how the other five fields are read, so one field means different things for
 * different kinds. A TaskRunnable built through the private constructor must pair kind and field
 * types the way the public constructors do, or run() fails with ClassCastException.
 */
class TaskRunnable: Runnable {
    /**
     * Set only by the public constructors: 0 image response, 1 order screen, 2 initial data, 3
     * collection products, 4 translations, 5 favorite toggle.
     */
    private val kind: Int
    private val target: Any?
    private val flag: Boolean
    private val payload: Any?
    private val data: Any?
    private val extra: Any?

    private constructor(kind: Int, target: Any?, flag: Boolean, payload: Any?, data: Any?, extra: Any?) {
        // Fields are assigned once here and never changed, so every call to run() sees the values
        // given at construction.
        this.kind = kind
        this.target = target
        this.flag = flag
        this.payload = payload
        this.data = data
        this.extra = extra
    }

    /**
     * Argument order differs between constructors (here the exception comes before the flag), so a
     * call must match its signature exactly. The exception and the bitmap may both be null.
     */
    constructor(target: ImageLoadRequest, payload: Exception?, flag: Boolean, data: Bitmap?, extra: ImageLoadRequest.Callback) : this(0, target, flag, payload, data, extra)

    /**
     * Kind 1: data is the context used only to build the login intent, and the optional Short in
     * extra goes only to showFragment.
     */
    constructor(target: ThemeBaseActivity, flag: Boolean, payload: MenuItem, data: Context, extra: Short?) : this(1, target, flag, payload, data, extra)

    /**
     * Kind 2: when flag is true, payload must be non-null and its first element must be the list
     * of language codes.
     */
    constructor(target: ShopRequest, flag: Boolean, payload: Array<Any>?, data: List<Any>?, extra: InitialDataConfigDto?) : this(2, target, flag, payload, data, extra)

    /**
     * Kind 3: the flag comes first here, and data must be a mutable list because run() appends to
     * it before handing it to the listener.
     */
    constructor(flag: Boolean, target: com.shopify.buy3.Storefront.Collection?, payload: Array<Any>?, data: io.realm.RealmList<*>?, extra: ProductListListener) : this(3, target, flag, payload, data, extra)

    /**
     * Kind 4: target holds the server response as its first element, payload is the local list
     * that changes are parsed against, and data holds the products that receive them.
     */
    constructor(flag: Boolean, target: Array<Any>?, payload: ArrayList<Any>?, data: List<Any>?, extra: ResultCallback) : this(4, target, flag, payload, data, extra)

    /**
     * Kind 5: payload is the dialog that run() dismisses first, whatever the flag is.
     */
    constructor(target: Theme8ItemListAdapter, payload: AlertDialog, flag: Boolean, data: Product, extra: ShopneyFavoriteView) : this(5, target, flag, payload, data, extra)

    override fun run() {
        // A kind outside 0 to 5 matches no branch and does nothing; the public constructors only
        // produce 0 to 5.
        when (this.kind) {
            0 -> {
                val request = this.target as ImageLoadRequest
                // extra is cast to ProfilePictureView.DownloadCallback at run time, so the callback passed in
                // must be that type or this throws ClassCastException.
                val response = ImageLoadResponse(request, this.payload as Exception?, this.flag, this.data as Bitmap?)
                // processResponse receives the view taken from the callback and a response built
                // from the request, error, flag and bitmap.
                ProfilePictureView.processResponse((this.extra as ProfilePictureView.DownloadCallback).view, response)
            }
            1 -> {
                (this.target as ThemeBaseActivity).apply {
                    val menuItem = this@TaskRunnable.payload as MenuItem
                    // With flag false the tag is null, so showFragment gets no menu id as its tag.
                    val tag = if (this@TaskRunnable.flag) menuItem.getId() else null
                    // Logged-out users go to the login screen with from=order and the menu id. On
                    // this path the tag and the Short in extra are not used.
                    if (!BelritoApplication.instance.loggedIn) {
                        val intent = Intent(this@TaskRunnable.data as Context, CommonLoginActivity::class.java)
                        intent.putExtra("from", "order")
                        intent.putExtra("menuId", menuItem.getId())
                        startActivity(intent)
                    } else {
                        // The fragment is created with this activity as its host and shown in
                        // R.id.container.
                        val fragment: BaseFragment = Utils.createFragment("order", false, this, null)
                        showFragment(R.id.container, this, fragment, tag, this@TaskRunnable.extra as Short?)
                    }
                }
            }
            2 -> {
                val shopRequest: ShopRequest = target as ShopRequest
                val success: Boolean = flag

                val results = payload as Array<Any?>?
                val items = data as List<Any>?
                val productConfigs = extra as InitialDataConfigDto?


                if (success) {
                    // The !! and the cast throw unless results is non-null and its first element
                    // is an ArrayList of strings.
                    val languageCodes = results!![0] as ArrayList<String>
                    // The full list is stored on the application before matching, so it is kept
                    // even when no code matches the device.
                    BelritoApplication.instance.availableLanguages = languageCodes

                    // Picks the app language that matches the device locale
                    var foundLanguage = ""
                    // With regional codes, "pt-BR" matches a device language of "pt" and stores
                    // the full code "pt-BR".
                    val useFlags = FeatureFlags.useRegionalLanguageCodes()

                    // The loop has no break, so each matching code is set in turn and the last
                    // match wins. For example, with device language "pt" and codes ["pt-BR",
                    // "pt"], "pt-BR" is set first and then replaced by "pt".
                    if (useFlags) {
                        for (code in languageCodes) {
                            // Only the part before the dash is compared, so "pt-PT" also matches a
                            // device whose language is "pt", whatever its country.
                            if (code.contains("-") && code.split("-")[0] == Utils.getLocale().language) {
                                ModelStore.setLanguage(code)
                                foundLanguage = code
                            } else if (code == Utils.getLocale().language) {
                                ModelStore.setLanguage(code)
                                foundLanguage = code
                            }
                        }
                    } else {
                        // The same last-match-wins loop, without regional handling. A code such as
                        // "pt-BR" never matches here, because only exact equality with the device
                        // language is tested.
                        for (code in languageCodes) {
                            // The "tw" mapping is checked only when regional codes are off, and
                            // only for a "zh" device whose lowercased country is "tw".
                            if (Utils.getLocale().language == "zh" &&
                                Utils.getLocale().country.lowercase(Locale.getDefault()) == "tw" &&
                                code == "tw"
                            ) {
                                ModelStore.setLanguage("tw")
                                foundLanguage = code
                            } else if (code == Utils.getLocale().language) {
                                ModelStore.setLanguage(code)
                                foundLanguage = code
                            }
                        }
                    }

                    // True only when a code matched, a stored language exists, and they differ.
                    // For example, stored "en" and matched "de" gives true. No match leaves
                    // foundLanguage empty and gives false.
                    ModelStore.setLanguageChanged(
                        foundLanguage.isNotEmpty() &&
                                ModelStore.getStoreConfig(io.realm.Realm.getDefaultInstance()).getLanguage() != null &&
                                ModelStore.getStoreConfig(io.realm.Realm.getDefaultInstance()).getLanguage() != foundLanguage
                    )
                } else {
                    // A failed request never marks the language as changed and leaves the language
                    // in ModelStore as it was.
                    ModelStore.setLanguageChanged(false)
                }

                // Runs for both outcomes and only after the language flag has been set. items and
                // productConfigs may be null.
                shopRequest.handleInitialData(items, productConfigs)
            }
            3 -> {
                // The listener is called exactly once, on whichever branch runs.
                val listener = (this.extra as ProductListListener)
                if (this.flag) {
                    val collection = (this.target as com.shopify.buy3.Storefront.Collection)
                    // Starts from the collection title. A category whose extracted Shopify
                    // collection id equals the collection's extracted id replaces it with its own
                    // name. If several categories match, the last one decides, and an empty name
                    // falls back to the title.
                    var categoryName = collection.getTitle()
                    if ((BelritoApplication.instance.categories).isNotEmpty()) {
                        for (categoryObject in BelritoApplication.instance.categories as List<CategoryDto>) {
                            // The !! on the category and on the collection id throws if either is
                            // null.
                            if (Utils.extractId(categoryObject!!.getShopifyCollectionId()).equals(Utils.extractId(collection.getId()!!.toString()))) {
                                if (categoryObject.getName().toString().isNotEmpty()) {
                                    categoryName = categoryObject.getName().toString()
                                } else {
                                    categoryName = collection.getTitle()
                                }
                            }
                        }
                    }
                    // The first element of payload is the fetched product list. Its entries are
                    // appended to data, and data itself, not the fetched list, goes to the
                    // listener.
                    val realmResults = (this.payload as Array<Any?>)[0] as io.realm.RealmList<*>?
                    if (realmResults != null) {
                        (this.data as MutableList<Any?>).addAll(realmResults as Collection<Any?>)
                    }
                    listener.onProductsLoaded(this.data as io.realm.RealmList<*>?, categoryName)
                } else {
                    // A failed load reports null products and a null category name.
                    listener.onProductsLoaded(null, null)
                }
            }
            4 -> {
                // Both branches report true to the callback. The flag only decides whether
                // translations are applied to data first.
                if (this.flag) {
                    // Applies the translated texts to the matching products and variants
                    val responseObject = (this.target as Array<Any?>)[0] as JSONObject
                    val localList = this.payload as ArrayList<Any>
                    // Each change carries listIndex into data and, for variant changes, index and
                    // optionIndex. An index out of range throws.
                    val changeItems = ThreadUtils.parseChanges(responseObject, localList)
                    for (changeItem in changeItems) {
                        if (changeItem.type.equals("product")) {
                            // Only changes of type "product" are applied. keyName sets the name
                            // and keyDesc sets the description. keyVariantType renames the variant
                            // type at index, and keyVariantInfo renames option optionIndex of the
                            // variant info at index. Any other key is skipped.
                            if (changeItem.key.equals("keyName")) {
                                ((this.data as List<Any>)[changeItem.listIndex] as Product).setName(changeItem.value)
                            } else if (changeItem.key.equals("keyDesc")) {
                                ((this.data as List<Any>)[changeItem.listIndex] as Product).setDescription(changeItem.value)
                            } else if (changeItem.key.equals("keyVariantType")) {
                                (((this.data as List<Any>)[changeItem.listIndex] as Product).getVariantTypes()[changeItem.index] as VariantType).setTypeName(changeItem.value)
                            } else if (changeItem.key.equals("keyVariantInfo")) {
                                ((((this.data as List<Any>)[changeItem.listIndex] as Product).getVariantInfos()[changeItem.index] as VariantInfo).getOptions()[changeItem.optionIndex] as VariantOption).setOptionName(changeItem.value)
                            }
                        }
                    }

                    (this.extra as ResultCallback).onResult(true, (this.data as List<Any>?))
                } else {

                    (this.extra as ResultCallback).onResult(true, (this.data as List<Any>?))
                }
            }
            5 -> {
                (this.payload as AlertDialog).apply {
                    // The dialog is closed before anything else, so a false flag only closes it.
                    dismiss()
                    if (this@TaskRunnable.flag) {
                        // The product is looked up again in Realm by id and its stored favorite
                        // state is flipped. The Product in data is used only for its id and for
                        // tracking.
                        val product = ModelStore.findProduct(io.realm.Realm.getDefaultInstance(), (this@TaskRunnable.data as Product).getId())
                        ModelStore.setFavorite(io.realm.Realm.getDefaultInstance(), product, !product.isFavorite())
                        // Tracking, the view refresh and the adapter update all come after
                        // setFavorite has flipped the stored state.
                        ActionTracker.getInstance().trackFavorite(this@TaskRunnable.data as Product)
                        (this@TaskRunnable.extra as ShopneyFavoriteView).refreshState()
                        (this@TaskRunnable.target as Theme8ItemListAdapter).updateFavorite(product.getId(), false)
                    }
                }
            }
        }

    }
}
