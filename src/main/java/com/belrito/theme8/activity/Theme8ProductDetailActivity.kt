/*
 * Runs a product detail screen: onCreate reads the "productId" extra, loads that product from
 * ModelStore and finishes at once if it is absent, then fills the views, the review rating, the
 * info tabs, the variant selector, the size chart, the media pager, the customize button and the
 * recommended and recently viewed lists. Fields set in onCreate, chiefly product, variant,
 * imagePagerAdapter and webView, are shared with the lifecycle methods and the @Subscribe
 * handlers, so onCreate must finish before any of them run. onResume logs analytics for the
 * product each time the screen comes back. onPause and onStop pause the video players, and
 * onDestroy destroys the WebView and releases the players.
 */
package com.belrito.theme8.activity

import android.content.Intent
import android.graphics.Paint
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import network.PageLoader
import network.ReviewSummaryCallback

import app.shop.flow.HideOnAnimationEnd
import app.shop.flow.ModelStore

import com.airbnb.lottie.LottieAnimationView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.appsflyer.AppsFlyerLib
import com.fatboyindustrial.gsonjodatime.DateTimeConverter
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.belrito.BelritoApplication
import com.belrito.base.CommonVariant
import com.belrito.base.activity.BaseProductDetailActivity
import com.belrito.base.activity.VideoFullscreenActivity
import com.belrito.base.adapter.ProductDetailImagePagerAdapter
import com.belrito.base.adapter.RecommendedProductsAdapter
import com.belrito.base.model.FontType
import com.belrito.base.util.ActionTracker
import com.belrito.base.util.ActivityFunction
import com.belrito.base.util.NavigationHelper
import com.belrito.base.util.Utils
import com.belrito.base.view.BelritoTextView
import com.belrito.base.view.ShopneyFavoriteView
import com.viewpagerindicator.CirclePageIndicator

import app.shop.callback.QueryCallback
import app.productdetail.listeners.ReviewsClickListener
import appdata.RatingSummary
import detail.FeedbackClickListener
import detail.FavoriteClickListener
import app.shop.flow.PriceTextBinder
import app.productdetail.listeners.MediaPageChangeListener
import app.productdetail.listeners.ProductShareListener
import app.productdetail.listeners.QuantityDecrementListener
import app.productdetail.listeners.QuantityIncrementListener
import app.productdetail.listeners.RatingLoadCallback
import app.productdetail.listeners.ScrollAlphaListener
import app.productdetail.listeners.VariantClickListener

import theme.ThemeColors
import theme.ThemeDrawables
import theme.ThemeIds
import theme.ThemeLayouts
import theme.ThemeStrings

import tabs.PageServicesOnComplete
import tabs.PagesLoadedCallback

import io.realm.Realm
import io.swagger.client.ApiClient
import io.swagger.client.api.IntegrationEndpointsApi
import io.swagger.client.model.ThemeConfigDTO

import java.lang.reflect.Field
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.HashMap
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger

import base.BaseAnims
import base.SizeChartClickListener

import kotlin.jvm.internal.Ref

import callbacks.RecommendedProductsCallback
import callbacks.TabArticleCallback

import me.zhanghai.android.materialratingbar.MaterialRatingBar

import graph.QueryCall

import query.RealQueryCall

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

import com.bumptech.glide.Glide

import models.FeatureFlags
import models.Product
import models.ProductDetailModel
import models.Variant
import models.VariantImage
import models.VariantStockInfo

import events.CartUpdatedEvent
import events.HideIndicatorEvent
import events.ImageSelectEvent
import events.VariantDeselectEvent
import events.VariantSelectEvent
import events.VideoFullscreenEvent

import actions.QuickAddEvent
import org.greenrobot.eventbus.EventBus
import tracking.AnalyticsTracker
import tracking.CustomerProperties
import tracking.Product_Properties
import sizechart.SizeChart
import com.fatboyindustrial.gsonjodatime.Converters
import kiwi.KiwiErrorListener
import kiwi.KiwiSizeChartCallback
import tasks.PagerPositionTask
import variants.VariantOptionsBinder
import requests.KiwiResponseListener
import requests.ArticleQuery
import requests.RecommendationsQuery
import navigation.BackClickListener
import providers.TrackerProvider
import trackers.EventTracker
import support.GraphId

/**
 * Most view fields are lateinit and are assigned only in onCreate. When the product is missing,
 * onCreate returns after the rating setup, so the views assigned later in it (the customize views,
 * the stock texts and the variant) stay unassigned.
 */
@ActivityFunction
class Theme8ProductDetailActivity : BaseProductDetailActivity() {

    companion object {
        const val defaultValue = 0
    }

    lateinit var productInfoTabs: LinearLayout
    lateinit var variantLayout: FrameLayout
    lateinit var variantBg: ViewGroup
    /**
     * The variant chosen in the selector. onVariantSelectEvent sets it and onVariantDeselectEvent
     * clears it; null means no variant is chosen.
     */
    @JvmField
    var selectedVariant: Variant? = null
    lateinit var detailScroll: NestedScrollView
    @JvmField
    var addToCartAnimation: LottieAnimationView? = null
    lateinit var addToCartRoot: ViewGroup
    lateinit var feedbackLayout: ViewGroup
    @JvmField
    var favoriteView: ShopneyFavoriteView? = null
    lateinit var shareLabel: BelritoTextView
    lateinit var feedbackLabel: BelritoTextView
    @JvmField
    var model: ProductDetailModel? = null
    @JvmField
    var pendingStatus: RatingSummary? = null
    lateinit var customizeLabel: BelritoTextView
    lateinit var customizeIcon: ImageView
    lateinit var customizeLayout: LinearLayout
    lateinit var relatedProductsRecycler: RecyclerView
    @JvmField
    var relatedProductsLayoutManager: LinearLayoutManager? = null
    lateinit var relatedProductsAdapter: RecommendedProductsAdapter
    lateinit var recommendedTitle: BelritoTextView
    lateinit var noRecommendedView: View
    lateinit var quantityText: BelritoTextView
    lateinit var amountText: BelritoTextView
    lateinit var plusButton: ImageView
    lateinit var minusButton: ImageView
    @JvmField
    var variantStockFlag: VariantStockInfo? = null
    lateinit var instalmentLayout: LinearLayout
    lateinit var instalmentTitle: BelritoTextView
    lateinit var instalmentImage: ImageView
    @JvmField
    var imagePagerAdapter: ProductDetailImagePagerAdapter? = null
    /**
     * Registered near the end of onCreate and launched by onEvent(VideoFullscreenEvent). The
     * result's "media_position" extra is used to seek the player of the page that is on screen.
     */
    lateinit var videoResultLauncher: ActivityResultLauncher<Intent>
    lateinit var variantQuantityText: BelritoTextView
    lateinit var variantQuantityIcon: ImageView
    /**
     * Built in onCreate with references to the price, stock, vendor and add-to-cart views, and
     * with the two tinted button drawables. The variant selector created afterwards works through
     * this instance.
     */
    lateinit var variant: CommonVariant
    lateinit var price: BelritoTextView
    lateinit var salePrice: BelritoTextView
    lateinit var unitPrice: BelritoTextView
    lateinit var productName: BelritoTextView
    lateinit var vendorText: BelritoTextView
    lateinit var addToCartButton: BelritoTextView
    lateinit var imagePager: ViewPager
    lateinit var pageIndicator: CirclePageIndicator
    /**
     * Comes from the "productId" intent extra and stays null when the extra is missing. onCreate
     * passes it to ModelStore.findProduct and to the review summary request.
     */
    @JvmField
    var productId: String? = null
    /**
     * Created only when the product is found. It is handed to the tab builders, follows onPause
     * and onResume, and is destroyed and set to null in onDestroy.
     */
    @JvmField
    var webView: WebView? = null
    lateinit var toolbarAlphaView: View
    @JvmField
    var product: Product? = null
    /**
     * onActivityResult compares incoming codes with this value. A matching OK result restores a
     * pager position, and a separate hard-coded code 2 retriggers add to cart.
     */
    @JvmField
    var requestCode: Int = 1
    /**
     * This same list object is given to relatedProductsAdapter when it is created, so the adapter
     * shows whatever this list holds.
     */
    @JvmField
    var relatedProducts: ArrayList<Product> = ArrayList()
    /**
     * Read from the theme config when the activity object is constructed, which is before
     * onCreate. When it is true, onCreate hides the quantity row and its divider.
     */
    @JvmField
    var instalmentDefault: Boolean = ModelStore.getThemeConfig(Realm.getDefaultInstance()).isQuantityHidden()

    /**
     * Shows the size-chart row for a chart outside Kiwi mode. The chart image loads with Glide
     * only if the chart has an image URL, and the icon is hidden otherwise. The label keeps its
     * layout text unless the chart has a title. A click goes to SizeChartClickListener with the
     * chart. The label and icon are found by id on the whole activity, not inside sizeChartLy.
     */
    fun bindSizeChart(sizeChartLy: ViewGroup, kiwiSizeChart: SizeChart) {
        val sizeChartTv = findViewById<BelritoTextView>(ThemeIds.sizeChartTv)
        val sizeChartIv = findViewById<ImageView>(ThemeIds.sizeChartIv)

        if (!TextUtils.isEmpty(kiwiSizeChart.getImageUrl())) {
            Glide.with(this)
                .load(kiwiSizeChart.getImageUrl())
                .into(sizeChartIv)
        } else {
            sizeChartIv.visibility = View.GONE
        }
        sizeChartTv
            .setFont(
                this,
                Utils.getFont(this, FontType.LIGHT.toString())
            )
        // OR-ing in the underline flag keeps the paint flags that are already set, such as
        // anti-aliasing.
        sizeChartTv.paintFlags = sizeChartTv.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        sizeChartLy.visibility = View.VISIBLE

        if (!TextUtils.isEmpty(kiwiSizeChart.getTitle())) {
            sizeChartTv.text = kiwiSizeChart.getTitle()
        }

        sizeChartLy.setOnClickListener(SizeChartClickListener(this, kiwiSizeChart))
    }

    /**
     * Handles two kinds of result. A code equal to requestCode (1) with RESULT_OK reads
     * "lastPosition" (0 if absent) and runs PagerPositionTask 100 ms later. Code 2 with RESULT_OK
     * clicks the add-to-cart button in code, so the add-to-cart listener runs again. Any other
     * code, or a result that is not OK, does nothing here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            // The !! means a code-1 OK result must carry an Intent. Without one, this line throws.
            val lastPosition = data!!.getIntExtra("lastPosition", 0)
            // Handler() binds to the current thread's Looper, here the main thread. The task
            // therefore runs on the UI thread after the delay rather than inline.
            Handler().postDelayed(PagerPositionTask(this, lastPosition), 100)
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            addToCartButton.performClick()
        }
    }

    override fun onBackPressed() {
        // The transition is overridden after super.onBackPressed() has started finishing, so the
        // fade-in/slide-down pair replaces the default exit animation. It mirrors the entry pair
        // set in onCreate.
        super.onBackPressed()
        overridePendingTransition(BaseAnims.fade_in, BaseAnims.slide_out_down)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The entry transition is set before super.onCreate and before the content view, so it
        // applies to this activity's opening animation.
        overridePendingTransition(BaseAnims.slide_in_top, BaseAnims.fade_out)
        super.onCreate(savedInstanceState)
        setContentView(ThemeLayouts.activity_product_detail_theme8)

        productId = intent.getStringExtra("productId")
        quantityText = findViewById(ThemeIds.quantity_tv)
        PriceTextBinder.bindPrice(FontType.LIGHT, this, quantityText, this)
        quantityText.setSpacing(0.125f)
        val quantityRoot = findViewById<ViewGroup>(ThemeIds.quantityRoot)
        // instalmentDefault was read from isQuantityHidden(). When it is true, the whole quantity
        // row and the divider under it are removed from layout.
        if (instalmentDefault) {
            quantityRoot.visibility = View.GONE
            findViewById<View>(ThemeIds.quantityDivider).visibility = View.GONE
        }
        amountText = findViewById(ThemeIds.amount)
        // The amount display starts at 1. The plus and minus listeners attached at the end of the
        // product setup change it from there.
        amountText.text = "1"
        PriceTextBinder.bindPrice(FontType.LIGHT, this, amountText, this)
        plusButton = findViewById(ThemeIds.plus)
        minusButton = findViewById(ThemeIds.minus)
        addToCartRoot = findViewById(ThemeIds.addToCartRootLy)
        relatedProductsRecycler = findViewById(ThemeIds.relatedProductsRecycler)
        recommendedTitle = findViewById(ThemeIds.recommendedProductsRecyclerTitle)
        feedbackLayout = findViewById(ThemeIds.feedback_ly)
        PriceTextBinder.bindPrice(FontType.MEDIUM, this, recommendedTitle, this)
        recommendedTitle.text =
            Utils.formatTitle(resources.getString(ThemeStrings.recommended_products_title))
        // A horizontal, non-reversed list, so recommended products scroll sideways.
        relatedProductsLayoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        relatedProductsAdapter = RecommendedProductsAdapter(this, relatedProducts)
        noRecommendedView = findViewById(ThemeIds.noRecommendedView)

        relatedProductsRecycler.layoutManager = relatedProductsLayoutManager
        relatedProductsRecycler.adapter = relatedProductsAdapter

        shareLabel = findViewById(ThemeIds.shareLbl)
        feedbackLabel = findViewById(ThemeIds.feedbackLbl)
        vendorText = findViewById(ThemeIds.vendorTv)
        PriceTextBinder.bindPrice(FontType.DEFAULT, this, vendorText, this)
        PriceTextBinder.bindPrice(FontType.LIGHT, this, shareLabel, this)
        PriceTextBinder.bindPrice(FontType.LIGHT, this, feedbackLabel, this)
        addToCartAnimation = findViewById(ThemeIds.addToCartAnimation)
        favoriteView = findViewById(ThemeIds.favoriteLv)
        price = findViewById(ThemeIds.price)
        instalmentLayout = findViewById(ThemeIds.instalment_layout)
        instalmentTitle = findViewById(ThemeIds.instalment_title)
        instalmentImage = findViewById(ThemeIds.instalment_image)
        // The favorite view plays a bundled animation asset. The !! is needed because the field is
        // a nullable @JvmField, though findViewById has just assigned it.
        favoriteView!!.setAnimation("favorite.json")
        salePrice = findViewById(ThemeIds.salePrice)
        unitPrice = findViewById(ThemeIds.unitPrice)
        findViewById<ViewGroup>(ThemeIds.summaryLy)
        productName = findViewById(ThemeIds.product_name)
        val share = findViewById<ImageView>(ThemeIds.share)
        val backBtn = findViewById<FrameLayout>(ThemeIds.backBtn)
        val menuButton = findViewById<FrameLayout>(ThemeIds.menu_button)
        imagePager = findViewById(ThemeIds.image_pager)
        pageIndicator = findViewById(ThemeIds.titles)
        addToCartButton = findViewById(ThemeIds.addtoCart)
        val feedback = findViewById<ImageView>(ThemeIds.feedback)
        productInfoTabs = findViewById(ThemeIds.product_info_tabs)
        variantLayout = findViewById(ThemeIds.variant_layout)
        variantBg = findViewById(ThemeIds.variant_bg)
        detailScroll = findViewById(ThemeIds.detail_scroll)

        productName.setFont(
            this,
            Utils.getFont(this, FontType.MEDIUM.toString())
        )
        productName.setSpacing(0.05f)
        PriceTextBinder.bindPrice(FontType.DEFAULT, this, salePrice, this)
        PriceTextBinder.bindPrice(FontType.DEFAULT, this, unitPrice, this)
        PriceTextBinder.bindPrice(FontType.DEFAULT, this, price, this)
        addToCartButton.setTextColor(Utils.getButtonTextColor())
        PriceTextBinder.bindPrice(FontType.MEDIUM, this, addToCartButton, this)
        addToCartButton.setSpacing(0.125f)

        favoriteView!!.setOnClickListener(FavoriteClickListener(this))

        // The same listener class is built with argument 1 for the add-to-cart button, so the
        // integer chooses what this listener does for each view.
        share.setOnClickListener(ProductShareListener(this, 0))
        backBtn.visibility = View.VISIBLE

        // The feedback entry is shown only when chat is enabled in the store config. Otherwise it
        // is GONE and takes no space.
        if (ModelStore.getStoreConfig(Realm.getDefaultInstance()).isChatEnabled()) {
            feedbackLayout.visibility = View.VISIBLE
        } else {
            feedbackLayout.visibility = View.GONE
        }

        feedback.setOnClickListener(FeedbackClickListener(this))

        backBtn.setOnClickListener(BackClickListener(this))

        toolbarAlphaView = findViewById(ThemeIds.toolbarAlphaView)
        // The toolbar backdrop starts fully transparent. ScrollAlphaListener is attached to every
        // scroll change of the detail scroll view.
        toolbarAlphaView.alpha = 0f
        detailScroll.viewTreeObserver.addOnScrollChangedListener(ScrollAlphaListener(this))

        val topCommentNumber = findViewById<BelritoTextView>(ThemeIds.top_comment_number)
        PriceTextBinder.bindPrice(FontType.LIGHT, this@Theme8ProductDetailActivity, topCommentNumber, this@Theme8ProductDetailActivity)

        val topRatingBarLn = findViewById<LinearLayout>(ThemeIds.topRatingBarLinearLayoutRB)
        val topRatingBar = findViewById<MaterialRatingBar>(ThemeIds.topRatingBar)
        val ratingBar = findViewById<MaterialRatingBar>(ThemeIds.rating)

        // Both rating bars are indicator-only, with a 0.1 step so that a fractional average such
        // as 4.3 can show. They start at 0. The top bar row starts hidden, and RatingLoadCallback
        // is given that row, the comment count and both bars.
        topRatingBarLn.visibility = View.GONE
        topRatingBar.setIsIndicator(true)
        topRatingBar.isActivated = false
        topRatingBar.setStepSize(0.1f)
        topRatingBar.rating = 0f

        ratingBar.setIsIndicator(true)
        ratingBar.isActivated = false
        ratingBar.setStepSize(0.1f)
        ratingBar.rating = 0f

        // Requests the review summary asynchronously through the application's shared ApiClient.
        // It first sets the base path from a string resource and adds an "x-storeapp-request-id"
        // default header holding a fresh random UUID. The same id goes to ReviewSummaryCallback.
        // Any exception is swallowed, which leaves the bars at 0 and the top row hidden.
        if (FeatureFlags.isReviewsEnabled()) {
            val reviewProductId = productId
            val ratingCallback = RatingLoadCallback(
                this@Theme8ProductDetailActivity,
                topRatingBarLn,
                topCommentNumber,
                ratingBar,
                topRatingBar
            )
            try {
                val application = BelritoApplication.instance
                val apiClient: ApiClient = application.apiClient
                val api = IntegrationEndpointsApi(apiClient)
                apiClient.setBasePath(application.getString(app.shop.R.string.api_base_url))
                val requestId = UUID.randomUUID().toString()
                apiClient.addDefaultHeader("x-storeapp-request-id", requestId)
                api.getReviewSummaryAsync(reviewProductId, ReviewSummaryCallback(reviewProductId, requestId, ratingCallback))
            } catch (e: Exception) {
            }
        }

        // The lower rating row is hidden by default. With reviews enabled it is shown with the
        // "write review" title, and a click goes to ReviewsClickListener.
        val ratingBarLayout = findViewById<LinearLayout>(ThemeIds.ratingBarLinearLayoutRB)

        ratingBarLayout.visibility = View.GONE

        if (FeatureFlags.isReviewsEnabled()) {
            val tvCommentNumber =
                findViewById<BelritoTextView>(ThemeIds.comment_number)
            tvCommentNumber.setFont(
                this,
                Utils.getFont(this, FontType.LIGHT.toString())
            )

            ratingBarLayout.visibility = View.VISIBLE
            tvCommentNumber.text =
                BelritoApplication.instance.resources
                    .getString(ThemeStrings.review_list_action_button_title_write)

            ratingBarLayout.setOnClickListener(ReviewsClickListener(this))
        }

        // A missing product finishes the activity and returns from onCreate, so nothing below this
        // branch runs. In particular the media, customize and recently viewed code that follows is
        // never reached with a null product.
        product = ModelStore.findProduct(Realm.getDefaultInstance(), productId)
        if (product == null) {
            finish()
            return
        } else {
            val tabsCollection: ViewGroup = productInfoTabs
            val productWebView = WebView(this)
            webView = productWebView
            val tabsProduct = product!!
            // With page tabs enabled, tabs are built only after every missing page and tab article
            // has been fetched. The two BooleanRef flags are shared with the callbacks. Whichever
            // side finishes second calls pageServicesOnComplete.onComplete(true). With page tabs
            // disabled, showProductTabs builds the tabs right away.
            if (ModelStore.getThemeConfig(Realm.getDefaultInstance()).isPageTabsEnabled()) {
                tabsCollection.setPadding(0, 0, 0, Utils.dpToPx(this, 8))
                val pageServicesOnComplete =
                    PageServicesOnComplete(this, tabsProduct, productWebView, tabsCollection)
                // Tabs are built once both the pages and the tab articles are loaded
                val pagesLoaded = Ref.BooleanRef()
                val tabsLoaded = Ref.BooleanRef()
                val pageIds = ArrayList<String>()
                val tabConfig = ModelStore.getThemeConfig(Realm.getDefaultInstance()).getProductTabConfig()
                if (tabConfig?.getTabs() != null && !tabConfig.getTabs()!!.isEmpty()) {
                    val tabs = ModelStore.getThemeConfig(Realm.getDefaultInstance())
                        .getProductTabConfig()?.getTabs()
                    if (tabs != null) {
                        for (tab in tabs) {
                            if ("PAGEID" == tab.getType()) {
                                val pageGid = "gid://shopify/Page/" + tab.getContent()!!.getPageId().toString()
                                if (ModelStore.getPage(pageGid) == null) {
                                    pageIds.add(pageGid)
                                }
                                continue
                            }
                            // A PAGEREF_METAFIELD tab reads the page global id from the product
                            // metafield with the tab's namespace and key. An empty value is
                            // skipped, and a page that is already stored is not fetched again.
                            if ("PAGEREF_METAFIELD" == tab.getType()) {
                                val namespace: String = tab.getContent()!!.getNamespace()!!
                                val key: String = tab.getContent()!!.getKey()!!
                                val pageGid = getMetafieldValue(tabsProduct, namespace, key)
                                if (!TextUtils.isEmpty(pageGid) && ModelStore.getPage(pageGid) == null) {
                                    pageIds.add(pageGid)
                                }
                            }
                        }
                    }
                }
                // With pages to fetch, PageLoader gets a callback that holds both flags. With
                // none, pagesLoaded is set now. tabsLoaded is still false at this point, so
                // completion is left to the article step below.
                if (!pageIds.isEmpty()) {
                    PageLoader.loadPages(
                        pageIds,
                        PagesLoadedCallback(this, pagesLoaded, tabsLoaded, pageServicesOnComplete)
                    )
                } else {
                    pagesLoaded.element = true
                    if (tabsLoaded.element) {
                        pageServicesOnComplete.onComplete(true)
                    }
                }
                val articleIds = ArrayList<String>()
                // A tag counts as a tab article when it contains both "__tab" and ":". The article
                // id is the piece after the first colon; for example "__tab:555" gives "555" and
                // "__tab:7:x" gives "7". Articles already in ModelStore are not fetched.
                for (tag in tabsProduct.getTags()) {
                    if (tag.contains("__tab") && tag.contains(":")) {
                        val articleId = tag.split(":")[1]
                        if (ModelStore.findArticle(articleId) == null) {
                            articleIds.add(articleId)
                        }
                    }
                }
                if (!articleIds.isEmpty()) {
                    // One AtomicInteger counter, starting at the number of missing articles, is
                    // shared by every TabArticleCallback, together with both flags and the same
                    // completion object. Each article is fetched by its own enqueued graph query.
                    val remaining = Ref.ObjectRef<AtomicInteger>()
                    remaining.element = AtomicInteger(articleIds.size)
                    for (articleId in articleIds) {
                        val articleCallback =
                            TabArticleCallback(this, remaining, tabsLoaded, pagesLoaded, pageServicesOnComplete)
                        val articleQuery = com.shopify.buy3.Storefront.query(
                            Utils.getQueryContext(),
                            ArticleQuery(articleId, 3)
                        )
                        val articleCall: QueryCall =
                            BelritoApplication.instance.graphClient().queryGraph(articleQuery)
                        (articleCall as RealQueryCall).enqueue(QueryCallback(articleCallback, articleQuery))
                    }
                } else {
                    // With no articles to fetch, tabsLoaded is set. If the pages were also already
                    // available, the tabs are completed immediately. Otherwise
                    // PagesLoadedCallback, which holds both flags, is left to finish them.
                    tabsLoaded.element = true
                    if (pagesLoaded.element) {
                        pageServicesOnComplete.onComplete(true)
                    }
                }
            } else {
                showProductTabs(tabsProduct, productWebView, tabsCollection)
            }

            // Instalments are first shown for the product price and currency. onVariantSelectEvent
            // shows them again with the chosen variant's price.
            showInstalments(
                instalmentLayout,
                product!!.getPriceAmount(),
                product!!.getCurrency(),
                instalmentTitle,
                instalmentImage
            )

            val variants =
                product!!.getVariants()
            val stockInfo = VariantStockInfo()
            ModelStore
                .getThemeConfig(Realm.getDefaultInstance())
                .getInventoryTracking()
            // Scans every variant. A single variant with a non-empty stock message is enough to
            // set hasStockMessage.
            for (itemVariant in variants) {
                if (itemVariant.getQuantityAvailable() != null) {
                    itemVariant
                        .getQuantityAvailable().toInt()
                }

                if (!TextUtils.isEmpty(
                        itemVariant
                            .getStockMessage()
                    )
                ) {
                    stockInfo.hasStockMessage = true
                }
            }
            variantStockFlag = stockInfo

            val variantQuantityLy =
                findViewById<ViewGroup>(ThemeIds.variant_quantity_layout)
            val novariantQuantityLy =
                findViewById<ViewGroup>(ThemeIds.no_variant_stock_layout)

            // The product is treated as having no variants when it has exactly one variant whose
            // first selected option has an empty value, or when Utils.isVariantSelectionHidden
            // says so. That case uses the no-variant stock layout. The same test is repeated twice
            // more below, and all three copies must stay in step.
            if (product!!
                    .getVariants().size == 1 && product!!.getVariants()[0].getSelectedOptions() != null && product!!
                    .getVariants()[0].getSelectedOptions().size > 0 && TextUtils.isEmpty(
                    product!!
                        .getVariants()[0].getSelectedOptions()[0].getValue()
                )
                || Utils.isVariantSelectionHidden(product!!)
            ) {
                novariantQuantityLy.visibility = View.VISIBLE
                variantQuantityText = novariantQuantityLy.findViewById(ThemeIds.variantQuantityTv)
                variantQuantityIcon = novariantQuantityLy.findViewById(ThemeIds.variantQuantityIv)
            } else {
                variantQuantityLy.visibility = View.VISIBLE
                variantQuantityText = variantQuantityLy.findViewById(ThemeIds.variantQuantityTv)
                variantQuantityIcon = variantQuantityLy.findViewById(ThemeIds.variantQuantityIv)
            }

            PriceTextBinder.bindPrice(
                FontType.DEFAULT,
                this,
                variantQuantityText,
                this
            )

            if (!TextUtils.isEmpty(
                    product!!.getTitle()
                )
            ) {
                productName.text =
                    product!!.getTitle()
            }

            // With a compare-at price, the original price is shown struck through and the sale
            // price gets the pink color. Without one, the original price is hidden and the sale
            // price is start-aligned in the neutral color.
            if (!TextUtils.isEmpty(
                    product!!.getCompareAtPriceText()
                )
            ) {
                price.visibility = View.VISIBLE
                price.text =
                    product!!.getCompareAtPriceText()
                price.paintFlags =
                    price.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                salePrice.setTextColor(resources.getColor(ThemeColors.base_dark_pink))
            } else {
                price.visibility = View.GONE
                salePrice.gravity = Gravity.START
                salePrice.setTextColor(resources.getColor(ThemeColors.color_69))
            }

            // An empty price text hides the sale price view entirely instead of showing an empty
            // field.
            if (!TextUtils.isEmpty(
                    product!!.getPriceText()
                )
            ) {
                salePrice.visibility = View.VISIBLE
                salePrice.text =
                    product!!.getPriceText()
            } else {
                salePrice.visibility = View.GONE
            }

            favoriteView!!.setFavorite(
                product!!
                    .isFavorite()
            )

            val addToCartDrawable = resources.getDrawable(ThemeDrawables.addtocard_button_theme8)
            Utils.tintDrawable(addToCartDrawable, Utils.getThemeColor())
            val notifyMeDrawable = resources.getDrawable(ThemeDrawables.notify_me_button_bg)
            Utils.tintDrawable(notifyMeDrawable, Utils.getButtonTextColor())

            // Every view and drawable reference is set on CommonVariant before a selector is
            // built, because refreshVariantViews and createVariantSelector work through this same
            // instance.
            variant = CommonVariant(getActivityContext(), product!!)
            variant.addToCartView = addToCartButton
            variant.salePriceView = salePrice
            variant.unitPriceView = unitPrice
            variant.priceView = price
            variant.addToCartDrawable = addToCartDrawable
            variant.notifyMeDrawable = notifyMeDrawable
            variant.variantQuantityView = variantQuantityText
            variant.variantQuantityIcon = variantQuantityIcon
            variant.vendorView = vendorText
            // The !! holds because variantStockFlag was assigned just above, in this same branch.
            variant.hasStockMessage = variantStockFlag!!.hasStockMessage
            if (product!!
                    .getVariants().size == 1 && product!!.getVariants()[0].getSelectedOptions() != null && product!!
                    .getVariants()[0].getSelectedOptions().size > 0 && TextUtils.isEmpty(
                    product!!.getVariants()[0].getSelectedOptions()[0].getValue()
                )
                || Utils.isVariantSelectionHidden(product!!)
            ) {
                // The stock layout given to CommonVariant matches the layout that was made visible
                // above. Both use the no-variant test.
                variant.stockLayout = findViewById(ThemeIds.no_variant_stock_layout)
            } else {
                variant.stockLayout = findViewById(ThemeIds.variant_quantity_layout)
            }

            val commonVariant = variant
            val rootVariantLayout: ViewGroup = variantLayout
            val selectorType: String =
                ModelStore.getThemeConfig(Realm.getDefaultInstance()).getVariantSelectorType()!!
            // The BLOCK selector is built here as a vertical container that starts with a divider,
            // then has one row per variant type, each row holding a horizontal RecyclerView. Each
            // row's options are bound by VariantOptionsBinder, posted 200 ms later on the main
            // looper. refreshVariantViews therefore runs before any binder has. Every other
            // selector type is left to createVariantSelector.
            if (selectorType == ThemeConfigDTO.VariantSelectorTypeEnum.BLOCK.getValue()) {
                commonVariant.selectorType = "type1"
                val rootLinearLayout = LinearLayout(commonVariant.context)
                rootLinearLayout.orientation = LinearLayout.VERTICAL
                rootLinearLayout.gravity = Gravity.CENTER
                val divider = LayoutInflater.from(commonVariant.context)
                    .inflate(ThemeLayouts.layout_divider, rootLinearLayout, false)
                // The divider was inflated with rootLinearLayout as its parent but not attached.
                // That gives it LinearLayout params, so the cast to MarginLayoutParams works, and
                // changing the margin after addView still takes effect at layout.
                rootVariantLayout.addView(rootLinearLayout)
                rootLinearLayout.addView(divider)
                (divider.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin =
                    Utils.dpToPx(commonVariant.context, 10)
                for (variantType in commonVariant.product.getVariantTypes()) {
                    val variantTypeLayout = LayoutInflater.from(commonVariant.context)
                        .inflate(ThemeLayouts.item_variant_type_1, rootLinearLayout, false) as LinearLayout
                    val variantTypeTv = variantTypeLayout.findViewById<BelritoTextView>(ThemeIds.variantTypeTv)
                    val typeContext = commonVariant.context
                    variantTypeTv.setFont(typeContext, Utils.getFont(typeContext, FontType.LIGHT.toString()))
                    variantTypeTv.text = variantType.getName()
                    val variantInfoRv = variantTypeLayout.findViewById<RecyclerView>(ThemeIds.variantInfoRv)
                    variantInfoRv.layoutManager =
                        LinearLayoutManager(commonVariant.context, LinearLayoutManager.HORIZONTAL, false)
                    Handler(Looper.getMainLooper()).postDelayed(
                        VariantOptionsBinder(variantInfoRv, commonVariant, variantType, rootLinearLayout, variantTypeLayout),
                        200L
                    )
                }
                commonVariant.refreshVariantViews()
            } else {
                commonVariant.createVariantSelector(rootVariantLayout)
            }

            // Products with no variants hide both the variant area and the size-chart row. All
            // other products show the variant area and then decide on a size chart.
            if (product!!
                    .getVariants().size == 1 && product!!.getVariants()[0].getSelectedOptions() != null && product!!
                    .getVariants()[0].getSelectedOptions().size > 0 && TextUtils.isEmpty(
                    product!!
                        .getVariants()[0].getSelectedOptions()[0].getValue()
                )
                || Utils.isVariantSelectionHidden(product!!)
            ) {
                variantLayout.visibility = View.GONE
                findViewById<View>(ThemeIds.sizeChartLy).visibility =
                    View.GONE
            } else {
                variantLayout.visibility = View.VISIBLE
                val sizeChartLy =
                    findViewById<ViewGroup>(ThemeIds.sizeChartLy)

                if (FeatureFlags.isIntegrationEnabled("sizechart")) {
                    val chartProduct = product
                    var kiwiSizeChart: SizeChart? = null
                    if (!(chartProduct != null && (chartProduct.getVariants() != null && chartProduct.getVariants().size == 1
                                && chartProduct.getVariants()[0].getSelectedOptions() != null
                                && chartProduct.getVariants()[0].getSelectedOptions().size > 0
                                && TextUtils.isEmpty(chartProduct.getVariants()[0].getSelectedOptions()[0].getValue())))
                    ) {
                        // The chart list is JSON stored under the sizechart integration. It is
                        // parsed with a Gson that has a Joda DateTime adapter registered. An empty
                        // JSON string leaves the list empty, so no chart is chosen.
                        val sizeChartsJson = FeatureFlags.getIntegrationValue("sizechart", "sizeCharts")
                        var sizeCharts: ArrayList<SizeChart>? = ArrayList()
                        if (!TextUtils.isEmpty(sizeChartsJson)) {
                            // A parse failure means no size chart
                            sizeCharts = try {
                                val listType: Type = object : TypeToken<ArrayList<SizeChart>>() {}.type
                                val gsonBuilder = GsonBuilder()
                                gsonBuilder.registerTypeAdapter(Converters.DATE_TIME_TYPE, DateTimeConverter())
                                gsonBuilder.create().fromJson(sizeChartsJson, listType)
                            } catch (e: Exception) {
                                null
                            }
                            // In Kiwi mode the first chart is taken without any filtering.
                            // Otherwise the first chart whose filter and filter type match the
                            // product, checked by FeatureFlags.matchesProduct, is used. When no
                            // chart matches, kiwiSizeChart stays null.
                            if (sizeCharts != null && sizeCharts.size != 0) {
                                if (FeatureFlags.isKiwiSizingEnabled()) {
                                    kiwiSizeChart = sizeCharts[0]
                                } else {
                                    for (sizeChart in sizeCharts) {
                                        if (FeatureFlags.matchesProduct(
                                                chartProduct,
                                                null,
                                                sizeChart.getFilter(),
                                                sizeChart.getFilterType()
                                            )
                                        ) {
                                            kiwiSizeChart = sizeChart
                                            break
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // With no chart, the row is hidden and its click listener is removed.
                    if (kiwiSizeChart == null) {
                        sizeChartLy.visibility = View.GONE
                        sizeChartLy.setOnClickListener(null)
                    } else if (FeatureFlags.isKiwiSizingEnabled()) {
                        val kiwiProduct = product!!
                        val shopDomain = ModelStore.getShopInfo(Realm.getDefaultInstance()).getDomain()
                        // Kiwi mode ignores any URL in the stored chart and builds one from the
                        // product. The query carries shop, collections, tags, the numeric product
                        // id, vendor, type and source=storeapp. Uri.Builder percent-encodes each
                        // value. The address is the sizechart integration's kiwiUrl if set.
                        val kiwiUrl = Uri.parse(FeatureFlags.getIntegrationValue("sizechart", "kiwiUrl")
                            ?: "https://app.kiwisizing.com/size").buildUpon().appendQueryParameter("shop", shopDomain)
                            .appendQueryParameter("collections", joinToQuery(kiwiProduct.getCollections()))
                            .appendQueryParameter("tags", joinToQuery(kiwiProduct.getTags()))
                            .appendQueryParameter(
                                "product",
                                Utils.decodeId(GraphId(kiwiProduct.getId())).toString()
                            )
                            .appendQueryParameter("vendor", kiwiProduct.getVendor())
                            .appendQueryParameter("type", kiwiProduct.getProductType())
                            .appendQueryParameter("source", "storeapp").build().toString()
                        // The built URL is stored on the chart and then read back as the address
                        // for the GET request. KiwiSizeChartCallback receives the row and the
                        // chart for both the response and the error.
                        kiwiSizeChart.setUrl(kiwiUrl)
                        val kiwiCallback =
                            KiwiSizeChartCallback(this, sizeChartLy, kiwiSizeChart)
                        val kiwiRequest: Request<String> = StringRequest(
                            Request.Method.GET,
                            kiwiSizeChart.getUrl(), KiwiResponseListener(kiwiCallback),
                            KiwiErrorListener(kiwiCallback)
                        )
                        // Volley's policy here is a 30000 ms timeout, one retry and a backoff
                        // multiplier of 1.0. The retry timeout grows by timeout × multiplier, so
                        // the second attempt waits 60000 ms, and the worst case is about 90 s
                        // before the error listener runs.
                        kiwiRequest.retryPolicy = DefaultRetryPolicy(
                            30000, 1, 1.0f
                        )
                        // The request queue is created once, on the first Kiwi request, and then
                        // reused.
                        if (requestQueue == null) {
                            requestQueue = Volley.newRequestQueue(getActivityContext())
                        }
                        requestQueue?.add(kiwiRequest)
                    } else {
                        bindSizeChart(sizeChartLy, kiwiSizeChart)
                    }
                } else {
                    sizeChartLy.visibility = View.GONE
                }
            }

            // The add-to-cart animation gets its asset and a listener that hides the view when the
            // animation ends. It is skipped if the layout has no such view.
            val animationView = addToCartAnimation
            if (animationView != null) {
                animationView.setAnimation("addtocart.json")
                animationView.addAnimatorListener(HideOnAnimationEnd(animationView))
            }

            addToCartButton.setOnClickListener(ProductShareListener(this, 1))
            plusButton.setOnClickListener(QuantityIncrementListener(this))
            minusButton.setOnClickListener(QuantityDecrementListener(this))
        }

        // get video Availability
        var videoAvailable = false
        // The product counts as having video if at least one media item has type exactly "Video".
        // The loop stops at the first one.
        for (med in product!!.getMedia()) {
            if ("Video" == med.getType()) {
                videoAvailable = true
                break
            }
        }

        // Sets the pager height from the screen width. Square images make it exactly the width;
        // otherwise it is 1.25 times the width, for example 1080 px wide gives 1350 px. The params
        // object is changed before the first layout pass, so no extra layout request is made.
        val param: ViewGroup.LayoutParams = imagePager.layoutParams
        if ("SQUARE" == ModelStore.getImageRatio()) {
            param.height = Utils.getScreenWidth(getActivityContext())
        } else {
            param.height = (Utils.getScreenWidth(getActivityContext()) * 1.25).toInt()
        }
        product!!.getImages()

        //set proudct images
        imagePagerAdapter = ProductDetailImagePagerAdapter(
            this@Theme8ProductDetailActivity,
            product!!
        )
        imagePager.adapter = imagePagerAdapter

        if (videoAvailable) {
            imagePager.offscreenPageLimit = 1
        }
        // MediaPageChangeListener is attached after the adapter is set, so it receives page
        // changes from then on.
        imagePager.addOnPageChangeListener(MediaPageChangeListener(this@Theme8ProductDetailActivity))

        // A single variant opens the pager on that variant's first image
        val pagerProduct = product!!
        val pager = imagePager
        // Only a single-variant product that has variant images jumps to an image. Its first image
        // id is looked up in the adapter's mediaList.
        if (pagerProduct.getVariants().size == 1
            && pagerProduct.getVariants()[0]!!.getImages() != null
            && pagerProduct.getVariants()[0]!!.getImages().size > 0
        ) {
            if ((pager.adapter as ProductDetailImagePagerAdapter).mediaList != null) {
                val variantImage: VariantImage = pagerProduct.getVariants()[0]!!.getImages()[0]!!
                val imageId: String = variantImage.getId()
                var position = 0
                // The loop keeps the last match, and indexOf gives the first equal item. If the id
                // is found at index 2, the pager opens on page 2; if it is not found, position
                // stays 0.
                for (media in (pager.adapter as ProductDetailImagePagerAdapter).mediaList) {
                    if (media.getId() == imageId) {
                        position = (pager.adapter as ProductDetailImagePagerAdapter).mediaList.indexOf(media)
                    }
                }
                pager.currentItem = position
            }
        }

        pageIndicator.setViewPager(imagePager)
        pageIndicator.setFillColor(Utils.getThemeColor())
        pageIndicator.setPageColor(resources.getColor(ThemeColors.base_indicator))
        pageIndicator.strokeWidth = 0f

        // The dots are hidden when there are fewer than two media items. A null media list leaves
        // them visible.
        if (product!!.getMedia() != null && product!!.getMedia().size < 2) {
            pageIndicator.visibility = View.GONE
        }

        //set cutomize

        customizeLayout = findViewById(ThemeIds.customizeLy)
        customizeLabel = findViewById(ThemeIds.customizeTv)
        customizeIcon = findViewById(ThemeIds.customizeIv)

        customizeLabel.setFont(
            this,
            Utils.getFont(this, FontType.MEDIUM.toString())
        )
        customizeLabel.setSpacing(0.075f)

        customizeLabel.setTextColor(Utils.getThemeColor())
        // SRC_IN keeps the icon's shape and replaces its color with the theme color, to match the
        // label.
        customizeIcon.setColorFilter(Utils.getThemeColor(), PorterDuff.Mode.SRC_IN)

        // Customize for Zakeke
        if (FeatureFlags.isIntegrationEnabled("zakeke")) {
            val tagList: List<String?> = product!!.getTags()

            // The customize path applies only to products tagged "zakeke-product-tag" and not
            // "zakeke-design-tag". When such a product is for sale, the button keeps the
            // visibility the layout gives it, since the variant events change it later. When the
            // product is not for sale, or the path does not apply, add to cart stays visible and
            // customize is hidden.
            if (tagList.contains("zakeke-product-tag") && !tagList.contains("zakeke-design-tag")) {
                if (product!!.isAvailableForSale()) {
                    //Hide add to cart button as per configuration
                    if ("true" == FeatureFlags.getIntegrationValue("zakeke", "hideAddToCart")) {
                        addToCartRoot.visibility = View.GONE
                    }

                    // This local val shadows the field. It holds the numeric id decoded from the
                    // product's global id, which is what VariantClickListener receives.
                    val productId: String =
                        Utils.decodeId(GraphId(product!!.getId())).toString()
                    customizeLayout.setOnClickListener(VariantClickListener(this, productId))
                } else {
                    addToCartRoot.visibility = View.VISIBLE
                    customizeLayout.visibility = View.GONE
                }
            } else {
                addToCartRoot.visibility = View.VISIBLE
                customizeLayout.visibility = View.GONE
            }
        } else {
            addToCartRoot.visibility = View.VISIBLE
            customizeLayout.visibility = View.GONE
        }

        if (product == null) {
            finish()
        } else if (ModelStore.getThemeConfig(Realm.getDefaultInstance()).isRecommendedProductsEnabled()) {
            //Load RecommendedProducts
            val productId = product!!.getId()
            val gid = GraphId(productId)
            val recommendedCallback = RecommendedProductsCallback(this@Theme8ProductDetailActivity)
            val query = com.shopify.buy3.Storefront.query(Utils.getQueryContext(), RecommendationsQuery(gid))
            val call: QueryCall =
                BelritoApplication.instance.graphClient()
                    .queryGraph(query)
            (call as RealQueryCall).enqueue(QueryCallback(recommendedCallback, query))
        } else {
            findViewById<View>(ThemeIds.recommendedLy).visibility = View.GONE
        }

        // The section is shown when the application holds at least one recently viewed product.
        // The current product is removed from a copy of that list, and the copy is cut to 20
        // entries.
        if (ModelStore.getStoreConfig(Realm.getDefaultInstance()).isRecentlyViewedEnabled()) {
            BelritoApplication.instance.getRecentlyViewedProducts()
            if (BelritoApplication.instance.getRecentlyViewedProducts().size > 0) {
                val recommendedProductsRecyclerRecentlyViewed =
                    findViewById<RecyclerView>(ThemeIds.recentlyViewedRecycler)
                recommendedProductsRecyclerRecentlyViewed.layoutManager =
                    LinearLayoutManager(
                        this@Theme8ProductDetailActivity,
                        LinearLayoutManager.HORIZONTAL,
                        false
                    )

                val recommendedProductsRecentTitle =
                    findViewById<BelritoTextView>(ThemeIds.recentlyViewedRecyclerTitle)
                PriceTextBinder.bindPrice(
                    FontType.MEDIUM,
                    this@Theme8ProductDetailActivity,
                    recommendedProductsRecentTitle,
                    this@Theme8ProductDetailActivity
                )
                findViewById<View>(ThemeIds.recentlyViewedLy).visibility = View.VISIBLE
                findViewById<View>(ThemeIds.recentlyViewedRecycler).visibility = View.VISIBLE
                var recentViewList = ArrayList<Product?>(BelritoApplication.instance.getRecentlyViewedProducts())
                recentViewList.remove(product)
                // The list is measured after the current product is removed. For example, [A,
                // current] becomes [A] and the title shows, while [current] becomes empty and only
                // the title is hidden; the section and the list view stay visible.
                if (recentViewList.size > 0) {
                    recommendedProductsRecentTitle.visibility = View.VISIBLE
                } else {
                    recommendedProductsRecentTitle.visibility = View.GONE
                }
                if (recentViewList.size > 20) {
                    // subList is wrapped in a new ArrayList, so the adapter gets its own list and
                    // not a view backed by the application's copy.
                    recentViewList = ArrayList<Product?>(recentViewList.subList(0, 20)) //max 20 show
                }
                recommendedProductsRecyclerRecentlyViewed.adapter =
                    RecommendedProductsAdapter(
                        this@Theme8ProductDetailActivity,
                        recentViewList
                    )
            } else {
                findViewById<View>(ThemeIds.recentlyViewedLy).visibility = View.GONE
            }
        } else {
            findViewById<View>(ThemeIds.recentlyViewedLy).visibility = View.GONE
        }

        // The current product is added only after the list above was built, so it appears in the
        // recently viewed list of the next detail screen, not this one.
        BelritoApplication.instance.addRecentlyViewedProduct(product)

        // Registered inside onCreate, which keeps it before the activity is started, as the
        // Activity Result API requires. The callback runs only when the fullscreen activity
        // returns data.
        videoResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.data != null) {
                val viewPager = imagePager
                // Finds the pager child that shows the current item
                var currentPage: View? = null
                try {
                    val currentItem = viewPager.currentItem
                    val childCount = viewPager.childCount
                    // ViewPager children are not in page order. The child showing the current item
                    // is found by reading the "position" field of its ViewPager.LayoutParams
                    // through reflection. Decor children such as indicators are skipped.
                    for (i in 0 until childCount) {
                        val child = viewPager.getChildAt(i)
                        val params = child.layoutParams as ViewPager.LayoutParams
                        val positionField: Field = params.javaClass.getDeclaredField("position")
                        positionField.isAccessible = true
                        val position = positionField.get(params) as Int
                        if (!params.isDecor && currentItem == position) {
                            currentPage = child
                            break
                        }
                    }
                } catch (e: NoSuchFieldException) {
                    currentPage = null
                } catch (e: IllegalArgumentException) {
                    currentPage = null
                } catch (e: IllegalAccessException) {
                    currentPage = null
                }
                // Every step is null-tolerant: a page without a player view, or a view with no
                // player attached, results in no seek.
                val player = (
                        (currentPage as RelativeLayout?)
                            ?.findViewById<PlayerView>(ThemeIds.video_player)
                            ?.player as SimpleExoPlayer?)
                if (player != null) {
                    // The player resumes from where fullscreen playback stopped. It seeks to 0 if
                    // the extra is missing.
                    player.seekTo(
                        result.data!!
                            .getLongExtra("media_position", 0L)
                    )
                }
            }
        }
    }

    override fun onDestroy() {
        // The WebView is destroyed before super.onDestroy and the field is cleared, so nothing
        // later uses a destroyed view.
        val currentWebView = webView
        if (currentWebView != null) {
            currentWebView.destroy()
            webView = null
        }
        if (favoriteView != null) {
            favoriteView = null
        }
        // Every ExoPlayer the pager adapter created is released. Null entries are skipped by the
        // safe call.
        val adapter = imagePagerAdapter
        if (adapter != null) {
            val exoPlayers =
                adapter.players
            if (exoPlayers != null && exoPlayers.size > 0) {
                for (exoPlayer in adapter.players) {
                    exoPlayer?.release()
                }
            }
        }
        super.onDestroy()
    }

    /**
     * Runs on the main thread, because it changes the pager's current item.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(img: ImageSelectEvent) {
        if (!TextUtils.isEmpty(img.url)) {
            val adapter = imagePagerAdapter
            if (adapter != null) {
                val imageArray = adapter.mediaList
                val imgUrl = img.url
                var selectedIndex: Int? = null
                if (imageArray != null && imgUrl != null) {
                    // Image URLs are compared without their query strings. For example,
                    // "img.jpg?v=2" and "img.jpg?width=800" both reduce to "img.jpg" and match.
                    // The first matching media item gives the index; with no match the pager stays
                    // where it is.
                    val baseUrl = imgUrl.split("?")[0]
                    for (media in imageArray) {
                        if (media.getUrl() != null) {
                            val mediaUrl: String = media.getUrl()
                            if (baseUrl == mediaUrl.split("?")[0]) {
                                selectedIndex = imageArray.indexOf(media)
                                break
                            }
                        }
                    }
                }
                if (selectedIndex != null) {
                    imagePager.currentItem = selectedIndex
                }
            }
        }
    }

    override fun onPause() {
        // The WebView and the video players are paused before super.onPause. The players are
        // paused again in onStop.
        webView?.onPause()
        imagePagerAdapter?.pausePlayers()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
        ActionTracker.getInstance()
        // A local copy of the field lets the null check smart-cast for all the tracking below.
        val product = product
        if (product != null) {
            // Screen tracking runs on every resume, not only on the first open, so returning to
            // this screen logs it again. The name is the product-detail screen constant, then "/",
            // then the title.
            NavigationHelper
                .getInstance()
                .onScreenOpened(
                    this@Theme8ProductDetailActivity,
                    NavigationHelper.Screen.PRODUCT_DETAIL.toString() + "/" + product.getTitle()
                )

            val nHelper: NavigationHelper = NavigationHelper.getInstance()
            val productTitle: String? = product.getTitle()
            val userProperties = nHelper.userProperties
            userProperties.setLastViewedProduct(productTitle)
            nHelper.setUserProperties(userProperties)

            // Facebook events
            val facebookHelper: NavigationHelper = NavigationHelper.getInstance()
            // The content id is the numeric id decoded from the product's global id.
            val productIdStatic: String =
                Utils.decodeId(GraphId(product.getId())).toString()
            product.getTitle()
            val currency: String? = product.getCurrency()
            val productPrice: Double? = product.getPrice()
            if (facebookHelper.facebookEnabled) {
                val bundle = Bundle()
                bundle.putString("fb_content_id", productIdStatic)
                bundle.putString("fb_currency", currency)
                // A missing price is logged as 0.0 rather than skipping the Facebook event.
                val contentValue: Double = productPrice ?: 0.0
                facebookHelper.facebookLogger.logEvent("fb_mobile_content_view", contentValue, bundle)
            }

            // The product-viewed payload holds the product and customer properties. If building it
            // throws, properties becomes null and is still passed on to encode and send.
            if (FeatureFlags.isKlaviyoEnabled()) {
                var properties: JSONObject?
                try {
                    properties =
                        AnalyticsTracker
                            .createEvent("Product Viewed")
                    properties.put("properties", AnalyticsTracker.toJson(Product_Properties(product)))
                    properties
                        .put(
                            "customer_properties",
                            AnalyticsTracker.toJson(CustomerProperties())
                        )
                } catch (e: Exception) {
                    properties = null
                }
                AnalyticsTracker.send(AnalyticsTracker.encode(properties))
            }

            NavigationHelper.getInstance()
            if (FeatureFlags.isProductTrackingEnabled()) {
                // A discount counts only when the compare-at price is present and not 0. The
                // higher compare-at value then goes into "price" and the current price into
                // "discountedPrice". For example, price 80 with compare-at 100 sends price 100 and
                // discountedPrice 80. Without a discount, price 80 is sent with discountedPrice
                // null.
                val variantHasDiscount: Boolean =
                    product.getCompareAtPrice() != null && product
                        .getCompareAtPrice()
                        .toDouble() != 0.0
                val trackerClient = TrackerProvider.get()
                val productString: String =
                    "" + Utils.decodeId(
                        GraphId(product.getId())
                    )
                val variantPrice: Double =
                    if (variantHasDiscount) product.getCompareAtPrice() else product.getPrice()
                val compareAtPrice: Double? = if (variantHasDiscount) product.getPrice() else null
                val trackedCurrency: String? = product.getCurrency()
                val objectHashMap: HashMap<String, Any?> =
                    HashMap()
                objectHashMap["entity"] = "products"
                objectHashMap["id"] = productString
                objectHashMap["variant"] = null
                objectHashMap["price"] = variantPrice
                objectHashMap["discountedPrice"] = compareAtPrice
                objectHashMap["currency"] = trackedCurrency
                objectHashMap["supplierId"] = null
                objectHashMap["path"] = null
                (trackerClient.delegate as EventTracker).track("productDetail", objectHashMap)
            }

            NavigationHelper.getInstance()
            if (FeatureFlags.isAppsFlyerEnabled()) {
                // Only non-null fields go into the AppsFlyer map. Unlike the other events, the
                // content id here is the raw product id, not the decoded number.
                val afProperties: HashMap<String, Any> =
                    HashMap()
                if (product.getId() != null) {
                    afProperties["af_content_id"] = product.getId()
                }
                if (product.getTitle() != null) {
                    afProperties["af_content"] = product.getTitle()
                }
                if (product.getPrice() != null) {
                    afProperties["af_price"] =
                        product.getPrice()
                }
                if (product.getCurrency() != null) {
                    afProperties["af_currency"] =
                        product.getCurrency()
                }
                if (product.getProductType() != null) {
                    afProperties["af_content_type"] =
                        product.getProductType()
                }
                AppsFlyerLib.getInstance()
                    .logEvent(
                        BelritoApplication.instance
                            .applicationContext,
                        "af_content_view",
                        afProperties
                    )
            }

            val firebaseHelper: NavigationHelper = NavigationHelper.getInstance()
            if (FeatureFlags.isFirebaseEnabled()) {
                // Firebase view_item uses the price amount as the value, with an items bundle for
                // this product at quantity 1.
                val bundle = Bundle()
                bundle.putString("currency", product.getCurrency())
                bundle.putDouble("value", product.getPriceAmount())
                bundle.putParcelable(
                    "items",
                    firebaseHelper.buildItems(product.getId(), product.getTitle(), 1, product.getPriceAmount())
                )
                firebaseHelper.firebaseAnalytics.logEvent("view_item", bundle)
            }
        }
    }

    override fun onStop() {
        // Players are paused here as well as in onPause, so video stays paused while the activity
        // is not visible.
        imagePagerAdapter?.pausePlayers()
        super.onStop()
    }

    /**
     * With no threadMode given, EventBus runs this on the posting thread. Clearing the selection
     * brings the customize button back for an available product that matches the tag rule used in
     * onCreate.
     */
    @Subscribe
    fun onVariantDeselectEvent(unselectEvent: VariantDeselectEvent) {
        selectedVariant = null
        if (product!!.getTags().contains("zakeke-product-tag") && !product!!.getTags()
                .contains("zakeke-design-tag")
        ) {
            if (product!!.isAvailableForSale()) {
                // Show customize button
                customizeLayout.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Stores the chosen variant, shows instalments for its price and currency, and hides customize
     * when the variant is not for sale. Otherwise the customize button shows under the same tag
     * and availability rule used in onCreate. This handler also runs on the posting thread.
     */
    @Subscribe
    fun onVariantSelectEvent(variantSelected: VariantSelectEvent) {
        selectedVariant = variantSelected.variant
        showInstalments(
            instalmentLayout, selectedVariant!!.getPriceAmount(),
            selectedVariant!!
                .getCurrency(), instalmentTitle, instalmentImage
        )
        if (!selectedVariant!!.isAvailableForSale()) {
            customizeLayout.visibility = View.GONE
        } else {
            if (product!!.getTags().contains("zakeke-product-tag") && !product!!.getTags().contains("zakeke-design-tag")) {
                if (product!!.isAvailableForSale()) {
                    // Show customize button
                    customizeLayout.visibility = View.VISIBLE
                }
            }
        }

        if (selectedVariant!!.getInventoryItem() != null) {
            val existingQuantity: Int? =
                BelritoApplication.instance.basketItems[selectedVariant!!.getId()]
        }
    }

    /**
     * Quick add always puts one unit of the product's first variant in the cart, whatever variant
     * is selected, and then posts CartUpdatedEvent so other subscribers can refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(quickAddEvent: QuickAddEvent) {
        val currentProduct = product
        if (currentProduct != null) {
            BelritoApplication.instance.addToCart(currentProduct.getVariants()[0].getId(), 1)
            EventBus.getDefault().post(CartUpdatedEvent())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(hideVideo: HideIndicatorEvent) {
        pageIndicator.visibility = View.GONE
    }

    /**
     * Opens the fullscreen player with the media and the current playback position. The position
     * that comes back is applied by videoResultLauncher's callback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(launchVideo: VideoFullscreenEvent) {
        val videoIntent = Intent(getActivityContext(), VideoFullscreenActivity::class.java)
        videoIntent.putExtra("media", launchVideo.media)
        videoIntent.putExtra("media_position", launchVideo.position)
        videoResultLauncher.launch(videoIntent)
    }
}
