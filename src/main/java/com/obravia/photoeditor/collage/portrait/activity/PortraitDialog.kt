/*
 * A full-screen dialog fragment that places a cut-out foreground bitmap over a chosen portrait
 * background, lets the user recolor and move it, and returns a snapshot of the composed layout.
 * The static show stores the bitmap and host context in companion fields and registers the
 * screenshot listener. It then hands the fragment to AdManager to display. onCreateView binds the
 * views and builds two horizontal lists over portraitItems and colorItems, then loads item 0
 * through loadPortrait after a short delay. Adapter callbacks drive later changes: onRemove loads
 * another portrait and onSelect applies a color set. Saving is gated by premium state and the
 * chosen index, going through an ad, the reward dialog or straight to saveAndDismiss.
 */
package com.obravia.photoeditor.collage.portrait.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.dalrezo.richads.networking.ads.AdManager
import com.dalrezo.richads.networking.ads.RewardedAdManager
import com.dalrezo.richads.networking.utils.AdRemoteKeys
import com.dalrezo.richads.networking.utils.AppPreferences
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.firebase.analytics.FirebaseAnalytics
import com.obravia.libappglobal.base.dialog.MakeDialogCheckRemoveAds
import com.obravia.libappglobal.utils.AppUtils
import com.obravia.photoeditor.base.data.AssetStore
import com.obravia.photoeditor.collage.ColorRes
import com.obravia.photoeditor.collage.DrawableRes
import com.obravia.photoeditor.collage.IdRes
import com.obravia.photoeditor.collage.LayoutRes
import com.obravia.photoeditor.collage.StringRes
import com.obravia.photoeditor.collage.portrait.adapter.ColorPortraitAdapter
import com.obravia.photoeditor.collage.portrait.adapter.SpiralAdapter
import com.obravia.photoeditor.collage.portrait.adapter.callback.RemovalCallback
import com.obravia.photoeditor.collage.portrait.adapter.callback.SelectionCallback
import com.obravia.photoeditor.collage.portrait.customview.PortraitDraw
import com.obravia.photoeditor.collage.portrait.data.PortraitColors
import com.obravia.photoeditor.collage.portrait.data.PortraitDataLoader
import com.obravia.photoeditor.collage.portrait.model.ColorItem
import com.obravia.photoeditor.collage.portrait.model.PortraitItem

class PortraitDialog : DialogFragment(), SelectionCallback, RemovalCallback,
    PortraitDraw.PortraitListener, MakeDialogCheckRemoveAds.RewardListener,
    View.OnClickListener {

    /**
     * Receives the snapshot taken by saveAndDismiss. The bitmap is null when captureScreenshot
     * could not build one.
     */
    interface ScreenshotListener {
        fun onScreenshot(bitmap: Bitmap?)
    }

    /**
     * Set only through onItemSelected, which show calls before the dialog is displayed.
     */
    private var screenshotListener: ScreenshotListener? = null

    /**
     * Called back by MakeDialogCheckRemoveAds, which gets this fragment as its RewardListener in
     * showRemoveAdsDialog. Both branches pass rewardEarnedListener, so an earned reward from
     * either ad kind logs the event and then saves and dismisses.
     */
    override fun clickShowReward(isVideoAd: Boolean) {
        if (isVideoAd) {
            RewardedAdManager.getInstance().showRewardedInterstitial(activity, rewardEarnedListener)
        } else{
            RewardedAdManager.getInstance().showRewardedVideo(activity, rewardEarnedListener)
        }
    }

    /**
     * Change notices from portraitDraw, registered in onCreateView and loadPortrait, are ignored
     * here.
     */
    override fun onPortraitChanged() {

    }

    /**
     * position indexes colorItems, since applyPortrait reads colorItems[position]. Storing it and
     * clearing defaultPortrait makes every later portrait reload in loadPortrait call
     * onSelect(colorIndex) again, so the picked colors carry over to a new background.
     */
    override fun onSelect(position: Int) {
        colorIndex = position
        applyPortrait(position)
        defaultPortrait = false
    }

    /**
     * Both buttons make themselves unclickable and act 600 ms later. Taps inside that window are
     * dropped, so one press cannot dismiss twice or open two save flows. Each button is re-enabled
     * before its action runs.
     */
    private fun bindClickListeners() {
        closeButton.setOnClickListener {
            it.isClickable = false
            it.postDelayed({
                it.isClickable = true
                dismiss()
            }, 600L)
        }
        saveButton.setOnClickListener {
            it.isClickable = false
            it.postDelayed({
                it.isClickable = true
                // Check if adFree is false and itemIndex is greater than 9
                if (!adFree) {
                    // Index 10 and above is the same range for which onRemove shows the crown
                    // icon. For example, itemIndex 10 opens the reward dialog, while 9 goes
                    // through AdManager.showAdAndClose.
                    if (itemIndex > 9) {
                        showRemoveAdsDialog()
                    } else {
                        AdManager.showAdAndClose(activity, PortraitAdClosedListener(this))
                    }
                } else {
                    saveAndDismiss()
                }
            }, 600L)
        }
    }

    /**
     * Public, because the reward listener and the ad-closed path lead here. The snapshot is of
     * boundLayout as it is drawn at this moment, with the portrait and foreground in their current
     * placement.
     */
    fun saveAndDismiss() {
        val bitmap = captureScreenshot(boundLayout)
        // Requires a listener passed through onItemSelected/show, otherwise this throws. The
        // bitmap may be null if capture failed.
        screenshotListener!!.onScreenshot(bitmap)
        // Dismissed only after the listener has received the bitmap, so the listener runs while
        // the dialog is still attached.
        dismiss()
    }

    /**
     * The chosen reward type comes back through clickShowReward. activity!! throws if the fragment
     * has been detached by the time the delayed save click fires.
     */
    private fun showRemoveAdsDialog() {
        val makeDialogCheckRemoveAds = MakeDialogCheckRemoveAds(activity)
        makeDialogCheckRemoveAds.setListener(this)
        makeDialogCheckRemoveAds.show(activity!!.supportFragmentManager, "TAG")

    }
    /**
     * Tab values for selectedTab: 1 shows the portrait list, 2 shows the color list, and 3
     * switches portraitDraw to move mode 2. Each branch is skipped when its tab is already active,
     * so repeated taps do not re-run the toast or re-tint the icons. Tab 3 leaves list visibility
     * as it was, so whichever list was showing stays visible.
     */
    override fun onClick(v: View) {
        when(v.id) {
            IdRes.ll_select_portrait -> {
                if(selectedTab != 1) {
                    selectedTab = 1
                    spiralList.visibility = View.VISIBLE
                    colorList.visibility = View.GONE
                    // Khi click vào Portrait tab
                    portraitDraw.setTypeMove(1)
                    portraitIcon.setColorFilter(
                        AppUtils.getColor( context, ColorRes.colorMainSelected),
                        PorterDuff.Mode.SRC_IN
                    )
                    colorIcon.setColorFilter(
                        AppUtils.getColor( context, ColorRes.colorTextTitle),
                        PorterDuff.Mode.SRC_IN
                    )

                    ratioIcon.setColorFilter(
                        AppUtils.getColor( context, ColorRes.colorTextTitle),
                        PorterDuff.Mode.SRC_IN
                    )
                    portraitText.setTextColor(
                        AppUtils.getColor( context, ColorRes.colorMainSelected)
                    )
                    colorText.setTextColor(
                        AppUtils.getColor( context, ColorRes.colorMain)
                    )
                    ratioText.setTextColor(
                        AppUtils.getColor( context, ColorRes.colorMain)
                    )
                }
            }
            IdRes.ll_select_color_portrait -> {
                if(selectedTab != 2) {
                    selectedTab = 2
                    spiralList.visibility = View.GONE
                    colorList.visibility = View.VISIBLE
                    // The color tab uses the same move mode as the portrait tab; only tab 3
                    // selects mode 2.
                    portraitDraw.setTypeMove(1)

                    colorIcon.setColorFilter(
                        AppUtils.getColor( context, ColorRes.colorMainSelected),
                        PorterDuff.Mode.SRC_IN
                    )

                    portraitIcon.setColorFilter(
                        AppUtils.getColor( context, ColorRes.colorTextTitle),
                        PorterDuff.Mode.SRC_IN
                    )

                    ratioIcon.setColorFilter(
                        AppUtils.getColor( context, ColorRes.colorTextTitle),
                        PorterDuff.Mode.SRC_IN
                    )
                    colorText.setTextColor(
                        AppUtils.getColor( context, ColorRes.colorMainSelected)
                    )
                    portraitText.setTextColor(
                        AppUtils.getColor( context, ColorRes.colorTextTitle)
                    )
                    ratioText.setTextColor(
                        AppUtils.getColor( context, ColorRes.colorTextTitle)
                    )
                }
            }
            IdRes.ll_select_ratido_portrait -> {
                if(selectedTab != 3) {
                    selectedTab = 3
                    // Shown each time the move tab becomes active, because the guard above lets it
                    // through only on a change.
                    Toast.makeText(
                        activityContext,
                        activityContext.resources.getString(StringRes.move_people),
                        Toast.LENGTH_SHORT
                    ).show()
                    Log.e("sizeFraeamdfa", "${boundLayout.width}" + "        ${boundLayout.height}")
                    ratioIcon.setColorFilter(
                        AppUtils.getColor( context, ColorRes.colorMainSelected),
                        PorterDuff.Mode.SRC_IN
                    )
                    portraitIcon.setColorFilter(
                        AppUtils.getColor( context, ColorRes.colorTextTitle),
                        PorterDuff.Mode.SRC_IN
                    )
                    colorIcon.setColorFilter(
                        AppUtils.getColor( context, ColorRes.colorTextTitle),
                        PorterDuff.Mode.SRC_IN
                    )
                    ratioText.setTextColor(
                        AppUtils.getColor( context, ColorRes.colorMainSelected)
                    )
                    portraitText.setTextColor(
                        AppUtils.getColor( context, ColorRes.colorTextTitle)
                    )
                    colorText.setTextColor(
                        AppUtils.getColor( context, ColorRes.colorTextTitle)
                    )
                    portraitDraw.setTypeMove(2)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment instance survives configuration changes, so fields such as itemIndex,
        // colorIndex and the item lists keep their values. The views are rebuilt by a new
        // onCreateView call.
        retainInstance = true
    }
    @SuppressLint("ResourceType")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // A re-created dialog loads and shows through its new activity.
        activityContext = requireActivity()
        // requestFeature only works before the window's content is set. DialogFragment sets the
        // content from the returned view after onCreateView, so the window still accepts it here.
        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog!!.window!!.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // Not attached to the container; DialogFragment places the returned view into the dialog
        // itself.
        val view = inflater.inflate(LayoutRes.layout_portrait, container, false)
        val orientation = resources.configuration.orientation
        bindViews(view)
        bindClickListeners()
        // The same list objects are passed to the loaders and then to the adapters. Later index
        // lookups in loadPortrait and applyPortrait read these lists.
        PortraitDataLoader(portraitItems, activityContext)
        portraitAdapter = SpiralAdapter( portraitItems, activityContext)
        spiralList.layoutManager =
            LinearLayoutManager(activityContext, RecyclerView.HORIZONTAL, false)
        spiralList.adapter = portraitAdapter
        portraitAdapter.setCallback(this)
        PortraitColors( colorItems, activityContext)
        colorAdapter = ColorPortraitAdapter( colorItems, activityContext)
        colorList.layoutManager =
            LinearLayoutManager(activityContext, RecyclerView.HORIZONTAL, false)
        colorList.adapter = colorAdapter
        colorAdapter.setCallback(this)

        Log.d(TAG, "onCreateView: foreground " + foregroundBitmap)

        val displayMetrics = DisplayMetrics()
        activity!!.windowManager.defaultDisplay.getMetrics(displayMetrics)
        // With a foreground, the spinner is shown and portraitDraw is hidden until the first Glide
        // result makes it visible. The 500x600 preview is a fixed size that ignores the source
        // aspect ratio. loadPortrait's first-load branch replaces it with a fitted one.
        if (foregroundBitmap != null) {
            loadingView.visibility = View.VISIBLE
            portraitDraw.visibility = View.INVISIBLE
            portraitDraw.setRatio(1f)
            portraitDraw.setPortraitListener(this)
            scaledBitmap = Bitmap.createScaledBitmap(
                foregroundBitmap!!,
                500,
                600,
                false
            )
            portraitDraw.setBitmapOrigin(scaledBitmap, activity)
            portraitDraw.setSizeView(scaledBitmap!!.width, scaledBitmap!!.height)
            // The 200 ms delay gives layout time to give boundLayout a size, which the first-load
            // sizing divides by. If the height is still 0, no portrait load is started.
            Handler(Looper.getMainLooper()).postDelayed({
                if(boundLayout.height != 0) {
                    loadPortrait(
                        0,
                        activity
                    )
                }
            }, 200)
        } else {
            // Without a foreground the dialog closes at once, but the rest of this method still
            // runs and the inflated view is returned.
            Toast.makeText(activityContext, "Portrait photos cannot be separated", Toast.LENGTH_LONG).show()
            dismiss()
        }

        // Read on every view creation; the save click and onRemove use it to decide between gated
        // and direct saving.
        adFree = AppPreferences.isPremium()
        Log.e("asdfklahjf", AssetStore.resolvePath("/ContentPortrait/f1/font.png"))
        return view
    }

    /**
     * Scales the background so its width is the subject width plus a third of it, using integer
     * division, and keeps the background's aspect ratio. For example, a subject 600 wide gives 600
     * + 200 = 800. A 1000x1500 background then scales by 0.8 to 800x1200.
     */
    private fun scaleToRatio(background: Bitmap, subject: Bitmap): Bitmap {
        val outputScaleToWidth = (subject.width / 3 + subject.width).toFloat()

        val sizeChangeRatio = outputScaleToWidth / background.width
        val outputScaleToHeight = (sizeChangeRatio * background.height).toInt()
        return Bitmap.createScaledBitmap(
            background,
            outputScaleToWidth.toInt(),
            outputScaleToHeight,
            false
        )
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        // A close during its work leaves the work's showLoading(false) to run after the detach,
        // where it can't reach the host's window, so touch is given back here.
        if (::loadingView.isInitialized && loadingView.visibility == View.VISIBLE) showLoading(false)
        super.onDestroyView()
    }

    /**
     * Runs at each start, once the dialog window exists. It stretches the window to full screen
     * and paints it black behind the layout.
     */
    override fun onStart() {
        super.onStart()
        val dialog: Dialog? = dialog

        if (dialog != null) {
            val width = ViewGroup.LayoutParams.MATCH_PARENT
            val height = ViewGroup.LayoutParams.MATCH_PARENT
            dialog.window!!.setLayout(width, height)
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.BLACK))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Returns 0 before boundLayout has been laid out. For example, a bound width of 1080 and a
     * foreground width of 540 give 2.0.
     */
    private fun getScaleRatio(foregroundWidth: Int): Float {
        return boundLayout.width.toFloat() / foregroundWidth
    }

    /**
     * colorIndex must be a valid index into colorItems. Four colors from that item are passed,
     * with portrait_layout's id given twice alongside them.
     */
    private fun applyPortrait(colorIndex: Int) {
        portraitDraw.setColorPortrait(
            colorItems[colorIndex].getFirstColor(),
            colorItems[colorIndex].getSecondColor(),
            IdRes.portrait_layout,
            colorItems[colorIndex].getThirdColor(),
            colorItems[colorIndex].getFourthColor(),
            IdRes.portrait_layout
        )
    }

    /**
     * Must run before bindClickListeners and before anything that reads these lateinit fields. It
     * also overwrites the companion's portraitDraw, so the shared reference points at the view
     * from the most recent onCreateView.
     */
    private fun bindViews(view: View) {
        portraitTab = view.findViewById(IdRes.ll_select_portrait)
        portraitTab.setOnClickListener(this)
        colorTab = view.findViewById(IdRes.ll_select_color_portrait)
        colorTab.setOnClickListener(this)
        ratioTab = view.findViewById(IdRes.ll_select_ratido_portrait)
        ratioTab.setOnClickListener(this)

        portraitIcon = view.findViewById(IdRes.img_portrait_title)
        colorIcon = view.findViewById(IdRes.img_color)
        ratioIcon = view.findViewById(IdRes.img_ratio_people)
        portraitText = view.findViewById(IdRes.tv_portrait_title)
        colorText = view.findViewById(IdRes.tv_color_portrait)
        ratioText = view.findViewById(IdRes.tv_ratio_portrait)

        boundLayout = view.findViewById(IdRes.layout_bound)
        portraitDraw = view.findViewById(IdRes.portrait_layout)
        colorList = view.findViewById(IdRes.portrait_color)
        spiralList = view.findViewById(IdRes.spiral_content)

        loadingView = view.findViewById<View>(IdRes.loadingView) as RelativeLayout
        // Starts hidden; onCreateView shows it again when a foreground bitmap is present.
        loadingView.visibility = View.GONE

        closeButton = view.findViewById(IdRes.img_close_group) as ImageView
        saveButton = view.findViewById(IdRes.img_save_group) as ImageView
    }

    /**
     * The early return covers calls made before bindViews. If the fragment has no activity,
     * activity!! throws before any flag or visibility changes, and the catch swallows it. In that
     * case touch stays in whatever state it was.
     */
    private fun showLoading(loading: Boolean) {
        if (!::loadingView.isInitialized) return
        try {
            if (loading) {
                // FLAG_NOT_TOUCHABLE blocks all touches on the activity window and the dialog
                // window while loading. Every load path must call showLoading(false), including
                // onLoadCleared, or the screen stays unresponsive.
                activity!!.window.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                )
                loadingView.visibility = View.VISIBLE
                dialog?.window?.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                )
            } else {
                activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                loadingView.visibility = View.GONE
                dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * position indexes portraitItems and is passed straight to loadPortrait. Storing it in
     * itemIndex lets the save click apply the index-above-9 gate. For a non-premium user, picking
     * position 12 shows the crown icon and saving opens the reward dialog; position 3 shows the
     * normal icon.
     */
    override fun onRemove(position: Int) {
        itemIndex = position
        loadPortrait(position, activity)
        if (!adFree) {
            if (itemIndex > 9) {
                saveButton.setImageResource(DrawableRes.ic_crown_row)
            } else {
                saveButton.setImageResource(DrawableRes.yes)
            }
        } else {
            saveButton.setImageResource(DrawableRes.yes)
        }
    }

    companion object {
        private const val TAG = "PortraitDialog"
        /**
         * These are static and shared by every instance. show must set foregroundBitmap and
         * activityContext before the dialog is created, and portraitDraw holds the view bound by
         * the most recent bindViews.
         */
        private var foregroundBitmap: Bitmap? = null
        private lateinit var portraitDraw: PortraitDraw
        private lateinit var activityContext: Context
        /**
         * Companion fields are written before the fragment is created, so onCreateView on the new
         * instance reads this bitmap and context. Actual display is left to AdManager with this
         * fragment and TAG.
         */
        @JvmStatic
        fun show(
            activity: AppCompatActivity, foregroundBitmap2: Bitmap?,
            screenshotListener1: ScreenshotListener?
        ) {
            val portraitDialog = PortraitDialog()
            activityContext = activity
            foregroundBitmap = foregroundBitmap2
            portraitDialog.onItemSelected(screenshotListener1)
            AdManager.showDialogFragmentRandom(
                activity, activity.supportFragmentManager,
                portraitDialog, TAG, 3
            )
        }
    }

    lateinit var colorIcon: ImageView
    lateinit var ratioIcon: ImageView
    lateinit var portraitIcon: ImageView
    lateinit var portraitText: TextView
    lateinit var colorText: TextView
    lateinit var ratioText: TextView
    lateinit var colorTab: LinearLayout
    lateinit var portraitTab: LinearLayout
    lateinit var ratioTab: LinearLayout
    private lateinit var loadingView: RelativeLayout
    /**
     * Holds the 500x600 preview from onCreateView until the first load replaces it with the
     * bound-fitted size. Its size then drives scaleToRatio for every later portrait.
     */
    private var scaledBitmap: Bitmap? = null
    /**
     * True until a color is picked in onSelect. It decides whether reloads apply color set 0 or
     * reapply colorIndex.
     */
    private var defaultPortrait = true
    private lateinit var boundLayout: RelativeLayout
    private lateinit var colorList: RecyclerView
    private lateinit var spiralList: RecyclerView
    private lateinit var portraitAdapter: SpiralAdapter
    private lateinit var colorAdapter: ColorPortraitAdapter
    private lateinit var closeButton: ImageView
    private lateinit var saveButton: ImageView
    private var portraitItems: ArrayList<PortraitItem> = ArrayList()
    private var colorItems: ArrayList<ColorItem> = ArrayList()
    /**
     * Cleared as soon as the first Glide request is issued, not when it finishes. A second load
     * requested meanwhile takes the plain branch with the already fitted scaledBitmap.
     */
    private var firstLoad = true
    private var selectedTab = 1
    private var colorIndex = 0
    private var adFree = false
    private var itemIndex = 0
    /**
     * Requires the fragment to be attached, because of activity!!. It logs the reward event before
     * saving, so the event is recorded even when saveAndDismiss then throws for a missing
     * listener.
     */
    val rewardEarnedListener = OnUserEarnedRewardListener {
        FirebaseAnalytics.getInstance(activity!!).logEvent(AdRemoteKeys.videoRewardDoneEvent, null)
        saveAndDismiss()
    }

    /**
     * Every path starts by blocking touch through showLoading(true), and each Glide callback shown
     * (cleared, failed, ready) ends with showLoading(false). The first call also fits the
     * foreground into boundLayout and sizes portraitDraw; later calls only swap the background
     * image.
     */
    private fun loadPortrait(i: Int, activity: Activity?) {
        showLoading(true)
        val fragmentActivity: FragmentActivity? = this.activity
        if (firstLoad) {
            portraitDraw.setRatio(1f)
            portraitDraw.setPortraitListener(this)
            // Fits the foreground to the bound width, then shrinks it to fit the height if needed.
            // With a 1080x1400 bound and a 500x600 foreground, the scale is 2.16, giving
            // 1080x1296. With a 500x800 foreground, s would be 1728, so the ratio 1400/1728 brings
            // the size to roughly 875x1400.
            val scale = getScaleRatio(foregroundBitmap!!.width)
            var s = (foregroundBitmap!!.height * scale).toInt()
            var w = boundLayout.width
            scaledBitmap = Bitmap.createScaledBitmap(
                foregroundBitmap!!,
                boundLayout.width,
                s,
                false
            )
            if (s > boundLayout.height) {
                val ratio = boundLayout.height.toFloat() / s
                Log.e("asjdfhalkdf", "$ratio" + "                s")
                w = (w * ratio).toInt()
                s = boundLayout.height
            }
            scaledBitmap = Bitmap.createScaledBitmap(
                foregroundBitmap!!,
                w,
                s,
                false
            )
            portraitDraw.setBitmapOrigin(scaledBitmap, fragmentActivity)
            // The view is sized to the whole bound area, while the foreground bitmap may be
            // narrower than it.
            portraitDraw.setSizeView(boundLayout.width, boundLayout.height)
            Log.e("checnklsd", "0")
            // i must be a valid index into portraitItems; its value is resolved to an asset path
            // before loading.
            Glide.with(activityContext)
                .asBitmap()
                .load(AssetStore.resolvePath(portraitItems[i].getValue()))
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onLoadCleared(placeholder: Drawable?) {
                        super.onLoadCleared(placeholder)
                        showLoading(false)
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        showLoading(false)
                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        Log.d(TAG, "onResourceReady: resource $resource")
                        // First point at which portraitDraw becomes visible, after onCreateView
                        // hid it.
                        portraitDraw.visibility = View.VISIBLE
                        portraitDraw.setPortraitBitmap(
                            scaleToRatio(
                                resource,
                                scaledBitmap!!
                            )
                        )
                        // The first load always applies color set 0, because no color can have
                        // been picked before it.
                        applyPortrait(0)
                        showLoading(false)
                        loadingView.visibility = View.GONE
                    }
                })
            firstLoad = false
        } else {
            Log.e("checnklsd", "1")
            Glide.with(activityContext)
                .asBitmap()
                .load(AssetStore.resolvePath(portraitItems[i].getValue()))
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onLoadCleared(placeholder: Drawable?) {
                        super.onLoadCleared(placeholder)
                        showLoading(false)
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        showLoading(false)
                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        val subject = Bitmap.createScaledBitmap(
                            resource,
                            scaledBitmap!!.width / 2,
                            scaledBitmap!!.height / 2,
                            false
                        )
                        portraitDraw.setPortraitBitmap(
                            scaleToRatio(
                                resource,
                                scaledBitmap!!
                            )
                        )
                        // Keeps the user's last color choice when the background changes. onSelect
                        // also re-sets colorIndex and defaultPortrait to the same values.
                        if (defaultPortrait) {
                            applyPortrait(0)
                        } else {
                            onSelect(colorIndex)
                        }
                        showLoading(false)
                    }
                })
        }
    }
    /**
     * Draws the view at its measured size into an ARGB_8888 bitmap. A null view returns null. If
     * createBitmap throws, for example on a zero measured size, the error is logged and null is
     * returned. If drawing throws after creation, the partly drawn bitmap is returned.
     */
    private fun captureScreenshot(view: View?): Bitmap? {
        var screenshot: Bitmap? = null
        try {
            if (view != null) {
                screenshot = Bitmap.createBitmap(
                    view.measuredWidth,
                    view.measuredHeight,
                    Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(screenshot)
                view.draw(canvas)
            }
        } catch (e: Exception) {
            Log.e(TAG, "Failed to capture screenshot because:" + e.message)
        }
        return screenshot
    }

    /**
     * Called only from show in this code; the stored listener is required by saveAndDismiss.
     */
    fun onItemSelected(screenshotListener: ScreenshotListener?) {
        this.screenshotListener = screenshotListener
    }
}
