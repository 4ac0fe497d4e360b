/*
 * Serves as the home screen of a photo editor: one button per editing tool, a side drawer of app
 * pages, a grid of saved images and a story pager that can be hidden behind a logo panel. Each
 * tool button logs an analytics event and opens a single-photo image picker, passing the chosen
 * EditTool ordinal so the picked photo is routed to that tool. Saved files are listed from the
 * preference save path into imagePaths, which the grid adapter shares and which is handed on
 * through AppUtils when a grid cell is tapped. Story callbacks onError and onSuccess move the
 * pager one page with an animated fake drag, and dragOffset keeps only one such slide running at a
 * time.
 */
package com.obravia.libstoryviewer.activity

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.util.SparseIntArray
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TableRow
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.core.view.GravityCompat
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.dalrezo.richads.networking.ads.autoreload.ExitAdDialog
import com.dalrezo.richads.networking.utils.AppPreferences
import com.ez.photo.editor.sketchcartoon.R
import com.google.android.material.navigation.NavigationView
import com.google.firebase.analytics.FirebaseAnalytics
import com.obravia.baseapp.activity.MainActivityBase
import com.obravia.libappglobal.utils.AppUtils
import com.obravia.libloopingviewpager.view.TutorialActivity
import com.obravia.libstoryviewer.customview.FixedViewPager
import com.obravia.libstoryviewer.customview.SquareView
import com.obravia.libstoryviewer.data.StoryUser
import com.obravia.libstoryviewer.utils.StoryRepository
import com.obravia.photoeditor.collage.editor.fotoprocess.picker.ImagePicker
import com.obravia.photoeditor.collage.main.activity.Dalrezo_PhotoAlbumActivity
import com.obravia.photoeditor.collage.main.adapter.AlbumAdapter
import com.obravia.photoeditor.collage.main.adapter.EditTool
import com.infideap.drawerbehavior.AdvanceDrawerLayout
import java.io.File

class StoriesActivity : MainActivityBase(), Callback, View.OnClickListener,
    StoryDisplayFragment.Listener, NavigationView.OnNavigationItemSelectedListener {

    companion object {
        val indexMap = SparseIntArray()
    }
    /**
     * Key string for onKeyAction: a matching key is handled like a back press.
     */
    private val swipeBottomKey = "KEY_SWIPE_BOTTOM"
    /**
     * Key string for onKeyAction and also the intent extra name under which openTutorial sends the
     * page position.
     */
    private val showTutorialKey = "KEY_SHOW_TUTORIAL"
    /**
     * Filled in step with imagePaths by loadImages; both are cleared together on each reload.
     */
    private val allImagePaths = ArrayList<String>()
    /**
     * Backing list of the grid: albumAdapter is built on this same list, and onAlbumItemClick
     * publishes it to AppUtils.albumImagePaths.
     */
    private val imagePaths = ArrayList<String>()
    /**
     * Pixels already dragged in the current fake-drag slide; 0 means no slide is running, which
     * animateSlide requires before starting another.
     */
    private var dragOffset = 0
    lateinit var btnCartoon: SquareView
    lateinit var btnArt: SquareView
    lateinit var btnSketch: SquareView
    lateinit var btnFilter: LinearLayout
    lateinit var btnDrip: LinearLayout
    lateinit var btnSticker: LinearLayout
    lateinit var btnSky: LinearLayout
    lateinit var btnMirror: LinearLayout
    lateinit var btnSplash: LinearLayout

    private lateinit var btnPremium: ImageView
    lateinit var ivMenu: ImageView
    lateinit var linearLogo: LinearLayout
    private lateinit var storyUserList: ArrayList<StoryUser>

    /**
     * Returned by getTutorialPosition and sent to TutorialActivity when the tutorial key arrives.
     */
    private var tutorialPosition = 0

    lateinit var tbrGallery: TableRow
    lateinit var gridView: GridView
    lateinit var albumAdapter: AlbumAdapter
    lateinit var drawerLayout: AdvanceDrawerLayout

    /**
     * Looked up by id on every access, so it is only usable once the layout from getLayoutId is in
     * place.
     */
    private val viewPager: FixedViewPager
        get() = findViewById(R.id.viewPager)

    fun getTutorialPosition(): Int {
        return tutorialPosition
    }

    /**
     * Swaps the story pager out for the logo panel; onBackPressed uses the pager's visibility to
     * decide whether this is the first step of going back.
     */
    fun showLogo() {
        linearLogo.visibility = View.VISIBLE
        viewPager.visibility = View.GONE
    }


    fun openSettings() {
        val intent = Intent()
        intent.setClass(this@StoriesActivity, SettingActivity::class.java)
        startActivity(intent)
    }

    /**
     * Story load failed: skip ahead one page, but only when a later page exists. With 5 pages and
     * currentItem 3, 3 + 1 < 5 slides forward; at item 4 nothing happens. A missing adapter counts
     * as 0 pages.
     */
    override fun onError() {

        if (viewPager.currentItem + 1 < (viewPager.adapter?.count ?: 0)) {
            try {
                animateSlide(true)
            } catch (e: Exception) {
            }
        }
    }


    /**
     * Sends plain text through the system chooser so the user picks the receiving app.
     */
    fun shareText(textShare: String?) {
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, textShare)
        startActivity(Intent.createChooser(intent, "Share"))
    }

    fun openTutorial(position: Int) {
        val intent = Intent()
        intent.setClass(this@StoriesActivity, TutorialActivity::class.java)
        intent.putExtra(showTutorialKey, position)
        startActivity(intent)
    }


    /**
     * Back is handled in stages: a visible pager is hidden first, then an open start drawer is
     * closed, and only then the exit dialog is shown and exitScreen is called.
     */
    override fun onBackPressed() {
        if (viewPager.visibility != View.GONE) {
            showLogo()
        } else {
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START)
            } else {
                ExitAdDialog.show(this)
                exitScreen(StoriesActivity::class.java)
            }

        }
    }

    /**
     * Layout the base activity inflates for this screen.
     */
    override fun getLayoutId(): Int {
        return R.layout.ew
    }

    @SuppressLint("RtlHardcoded")
    override fun onClick(view: View) {
        when {
            // Menu icon toggles the side drawer.
            view.id == R.id.fh -> {
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.openDrawer(GravityCompat.END)
                } else {
                    drawerLayout.openDrawer(GravityCompat.START)
                }
            }
            // Every tool branch below follows one pattern: log an analytics event, then open the
            // picker for exactly one photo, with camera and preview off, using request code 233
            // and the EditTool ordinal that selects the editor for the result.
            view.id == R.id.f7 -> {
                Log.i("TAG", "onClick: btn_cartoon")
                FirebaseAnalytics.getInstance(this)
                    .logEvent("SPLASH_CARTOON_EVENT", null)
                val imagePicker = ImagePicker.builder()
                imagePicker.setPhotoCount(1)
                imagePicker.setShowCamera(false)
                imagePicker.setPreviewEnabled(false)
                imagePicker.start(this@StoriesActivity, 233, EditTool.CARTOON_EFFECT.ordinal)
            }
            view.id == R.id.f2 -> {
                Log.i("TAG", "onClick: btn_art")
                FirebaseAnalytics.getInstance(this)
                    .logEvent("SPLASH_ART_EVENT", null)
                val imagePicker = ImagePicker.builder()
                imagePicker.setPhotoCount(1)
                imagePicker.setShowCamera(false)
                imagePicker.setPreviewEnabled(false)
                imagePicker.start(this@StoriesActivity, 233, EditTool.ART_IMAGE.ordinal)
            }
            view.id == R.id.g9 -> {
                Log.i("TAG", "onClick: btn_sketch")
                FirebaseAnalytics.getInstance(this)
                    .logEvent("SPLASH_SKETCH_EVENT", null)
                val imagePicker = ImagePicker.builder()
                imagePicker.setPhotoCount(1)
                imagePicker.setShowCamera(false)
                imagePicker.setPreviewEnabled(false)
                imagePicker.start(this@StoriesActivity, 233, EditTool.SKETCH.ordinal)
            }
            // Premium opens a screen directly instead of the picker.
            view.id == R.id.fm -> {
                Log.i("TAG", "onClick: btn_premium")
                FirebaseAnalytics.getInstance(this)
                    .logEvent("SPLASH_PREMIUM_EVENT", null)
                val intent = Intent()
                intent.setClass(this, PremiumMemberActivity::class.java)
                startActivity(intent)
            }
            view.id == R.id.fd -> {
                Log.i("TAG", "onClick: btn_filter")
                FirebaseAnalytics.getInstance(this)
                    .logEvent("SPLASH_FILTER_EVENT", null)
                val imagePicker = ImagePicker.builder()
                imagePicker.setPhotoCount(1)
                imagePicker.setShowCamera(false)
                imagePicker.setPreviewEnabled(false)
                imagePicker.start(this@StoriesActivity, 233, EditTool.FILTER.ordinal)
            }
            view.id == R.id.fa -> {
                Log.i("TAG", "onClick: btn_drip")
                FirebaseAnalytics.getInstance(this)
                    .logEvent("SPLASH_DRIP_EVENT", null)
                val imagePicker = ImagePicker.builder()
                imagePicker.setPhotoCount(1)
                imagePicker.setShowCamera(false)
                imagePicker.setPreviewEnabled(false)
                imagePicker.start(this@StoriesActivity, 233, EditTool.DRIP.ordinal)
            }
            view.id == R.id.ge -> {
                Log.i("TAG", "onClick: btn_sticker")
                FirebaseAnalytics.getInstance(this)
                    .logEvent("SPLASH_STICKER_EVENT", null)
                val imagePicker = ImagePicker.builder()
                imagePicker.setPhotoCount(1)
                imagePicker.setShowCamera(false)
                imagePicker.setPreviewEnabled(false)
                imagePicker.start(this@StoriesActivity, 233, EditTool.STICKER.ordinal)
            }
            view.id == R.id.g_ -> {
                Log.i("TAG", "onClick: btn_sky")
                FirebaseAnalytics.getInstance(this)
                    .logEvent("SPLASH_SKY_EVENT", null)
                val imagePicker = ImagePicker.builder()
                imagePicker.setPhotoCount(1)
                imagePicker.setShowCamera(false)
                imagePicker.setPreviewEnabled(false)
                imagePicker.start(this@StoriesActivity, 233, EditTool.SKY.ordinal)
            }
            view.id == R.id.fi -> {
                Log.i("TAG", "onClick: btn_mirror")
                FirebaseAnalytics.getInstance(this)
                    .logEvent("SPLASH_MIRROR_EVENT", null)
                val imagePicker = ImagePicker.builder()
                imagePicker.setPhotoCount(1)
                imagePicker.setShowCamera(false)
                imagePicker.setPreviewEnabled(false)
                imagePicker.start(this@StoriesActivity, 233, EditTool.MIRROR.ordinal)
            }
            view.id == R.id.ga -> {
                Log.i("TAG", "onClick: btn_splash")
                FirebaseAnalytics.getInstance(this)
                    .logEvent("SPLASH_SPLASH_EVENT", null)
                val imagePicker = ImagePicker.builder()
                imagePicker.setPhotoCount(1)
                imagePicker.setShowCamera(false)
                imagePicker.setPreviewEnabled(false)
                imagePicker.start(this@StoriesActivity, 233, EditTool.SPLASH.ordinal)
            }
        }
    }

    /**
     * Base activity setup runs first, then this screen is registered and built by the base class
     * helpers.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initScreen(StoriesActivity::class.java)
        setupScreen()
    }

    /**
     * Binds the views, attaches this activity as click listener to all ten tool and premium
     * buttons, configures the drawer and grid, and finally loads saved images, so gridView and
     * tbrGallery must be bound before loadImages runs.
     */
    override fun initViews() {
        linearLogo = findViewById(R.id.w9)
        btnCartoon = findViewById(R.id.f7)
        btnArt = findViewById(R.id.f2)
        btnSketch = findViewById(R.id.g9)
        btnPremium = findViewById(R.id.fm)
        btnFilter = findViewById(R.id.fd)
        btnDrip = findViewById(R.id.fa)
        btnSticker = findViewById(R.id.ge)
        btnSky = findViewById(R.id.g_)
        btnMirror = findViewById(R.id.fi)
        btnSplash = findViewById(R.id.ga)

        btnFilter.setOnClickListener(this)
        btnDrip.setOnClickListener(this)
        btnSticker.setOnClickListener(this)
        btnSky.setOnClickListener(this)
        btnMirror.setOnClickListener(this)
        btnSplash.setOnClickListener(this)
        btnCartoon.setOnClickListener(this)
        btnArt.setOnClickListener(this)
        btnSketch.setOnClickListener(this)
        btnPremium.setOnClickListener(this)
        drawerLayout = findViewById(R.id.kz)
        // Start drawer shrinks the main content to 90% and raises it by 20 while open.
        drawerLayout.setViewScale(GravityCompat.START, 0.9f)
        drawerLayout.setViewElevation(GravityCompat.START, 20f)
        drawerLayout.useCustomBehavior(GravityCompat.END)
        findViewById<NavigationView>(R.id.a15).setNavigationItemSelectedListener(this@StoriesActivity)
        ivMenu = findViewById(R.id.fh)

        tbrGallery = findViewById(R.id.abx)
        // Gallery placeholder row starts visible; loadImages hides it once at least one saved file
        // is found.
        tbrGallery.visibility = View.VISIBLE
        gridView = findViewById(R.id.oc)
        AppUtils.setupGridView(hostActivity, gridView)
        gridView = findViewById(R.id.oc)
        AppUtils.setupGridView(hostActivity, gridView)
        storyUserList = StoryRepository.getStoryUsers()
        Log.d("TAG", "initView: $storyUserList")
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        // Arrow drawable used as the home-as-up indicator in the action bar.
        val create = DrawerArrowDrawable(this@StoriesActivity)
        create.color = -0x1
        supportActionBar?.setHomeAsUpIndicator(create)
        ivMenu.setOnClickListener(this)
        // Adapter receives imagePaths itself, so the files loadImages adds next are what the grid
        // shows.
        albumAdapter = AlbumAdapter(hostActivity, imagePaths)
        gridView.adapter = albumAdapter
        gridView.setOnItemClickListener{ parent, view, position, id -> onAlbumItemClick(parent, view, position, id) }
        loadImages(AppPreferences.getSavePath())

    }

    /**
     * Story finished: slide back one page when not already on the first page.
     */
    override fun onSuccess() {
        if (viewPager.getCurrentItem() > 0) {
            try {
                animateSlide(false)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Lists regular files directly inside pathFolder into both path lists, in the order
     * File.listFiles returns them; subfolders are skipped and files are not filtered by type.
     * listFiles yields null for a missing or non-directory path, and then both lists stay empty
     * and the placeholder row stays as it was.
     */
    fun loadImages(pathFolder: String?) {
        imagePaths.clear()
        allImagePaths.clear()
        val listFiles = File(pathFolder).listFiles()
        if (listFiles != null && listFiles.isNotEmpty()) {
            val fileList = listOf(*listFiles)
            if (fileList.isNotEmpty()) {
                for (file in fileList) {
                    if (file.exists() && file.isFile) {
                        Log.e("pathFileGet", file.absolutePath)
                        imagePaths.add(file.absolutePath)
                        allImagePaths.add(file.absolutePath)
                        // Grid shown and placeholder hidden as soon as the first file is found.
                        gridView.visibility = View.VISIBLE
                        tbrGallery.visibility = View.GONE
                    }
                }
            }
        }
    }

    // Moves the pager by one page through an animated fake drag
    fun animateSlide(left: Boolean) {
        // Starts only when no slide is running and the pager accepts a fake drag; otherwise the
        // call is ignored, so repeated onError or onSuccess calls cannot stack slides.
        if (!(dragOffset == 0 && viewPager.beginFakeDrag())) {
            return
        }
        // Animates 0 to the pager width over 400 ms, so the summed drag equals one full page
        // width.
        val animator =
            ValueAnimator.ofInt(0, viewPager.width)
        animator.duration = 400
        animator.interpolator = FastOutSlowInInterpolator()
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            // End and cancel both stop the fake drag and reset dragOffset, so the next
            // animateSlide can start.
            override fun onAnimationEnd(animation: Animator) {
                animator.removeAllUpdateListeners()
                if (viewPager.isFakeDragging()) {
                    viewPager.endFakeDrag()
                }
                dragOffset = 0
            }

            override fun onAnimationCancel(animation: Animator) {
                animator.removeAllUpdateListeners()
                if (viewPager.isFakeDragging()) {
                    viewPager.endFakeDrag()
                }
                dragOffset = 0
            }

            override fun onAnimationRepeat(animation: Animator) {}
        })
        // Each frame drags by the change since the previous frame, with the direction taken from
        // left.
        animator.addUpdateListener { updatedAnimator -> onSlideUpdate(left, updatedAnimator) }
        animator.start()
    }

    /**
     * Converts the running animated value into a per-frame delta. With width 1080 and frames at 0,
     * 300, 700 and 1080, left gives drags of 0, -300, -400 and -380, totalling -1080; right gives
     * the same amounts positive. onError passes true when a later page exists and onSuccess passes
     * false when an earlier one does.
     */
    private fun onSlideUpdate(left: Boolean, animator: ValueAnimator) {
        // Stops dragging if the fake drag was ended elsewhere mid-animation.
        if (!viewPager.isFakeDragging) {
            return
        }
        val i = animator.animatedValue as Int
        val amount = ((if (left) -1 else 1) * (i - dragOffset)).toFloat()
        dragOffset = i
        viewPager.fakeDragBy(amount)
    }
    /**
     * The tapped position is not used: the whole current path list is shared through AppUtils and
     * the album screen is opened.
     */
    private fun onAlbumItemClick(adapterView: AdapterView<*>?, view: View, i: Int, j: Long) {
        AppUtils.albumImagePaths = imagePaths
        val intent = Intent(hostActivity, Dalrezo_PhotoAlbumActivity::class.java)
        startActivity(intent)
    }

    /**
     * Unknown keys are ignored.
     */
    override fun onKeyAction(key: String) {
        if (key == swipeBottomKey) {
            onBackPressed()
        } else if (key == showTutorialKey) {
            openTutorial(getTutorialPosition())
        }
    }

    /**
     * Closes the start drawer first, then starts the chosen page; each item logs its own analytics
     * event before acting.
     */
    @SuppressLint("Range", "InvalidAnalyticsName")
    override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        drawerLayout.closeDrawer(GravityCompat.START)
        when (menuItem.itemId) {
            R.id.a0y -> {
                FirebaseAnalytics.getInstance(this)
                    .logEvent("BTN_ABOUT_ITEM_MENU_CLICK_EVENT", null)
                val intent = Intent(this, AboutActivity::class.java)
                startActivity(intent)
            }
            R.id.a0z -> {
                FirebaseAnalytics.getInstance(this)
                    .logEvent("BTN_FEEDBACK_ITEM_MENU_CLICK_EVENT", null)
                // Feedback draws its arguments from string resources.
                AppUtils.sendFeedback(
                    this,
                    this.getString(R.string.nt),
                    getString(R.string.app_name),
                    getString(R.string.a38)
                )
            }
            R.id.a10 -> {
                FirebaseAnalytics.getInstance(this)
                    .logEvent("BTN_POLICY_ITEM_MENU_CLICK_EVENT", null)
                // Policy and terms both open WebViewActivity with a bundled asset page under the
                // LOAD_WEB_SERVICE extra.
                openWithExtra(
                    "LOAD_WEB_SERVICE",
                    "file:///android_asset/pol.html",
                    WebViewActivity::class.java
                )
            }
            R.id.a11 -> {
                FirebaseAnalytics.getInstance(this)
                    .logEvent("BTN_RATE_APP_ITEM_MENU_CLICK_EVENT", null)
                showRatingDialog()
            }
            R.id.a12 -> {
                FirebaseAnalytics.getInstance(this)
                    .logEvent("BTN_SETTING_ITEM_MENU_CLICK_EVENT", null)
                openSettings()
            }
            R.id.a13 -> {
                FirebaseAnalytics.getInstance(this)
                    .logEvent("BTN_SHARE_ITEM_MENU_CLICK_EVENT", null)
                // Shared text is a string resource followed directly by this app's package name.
                shareText(getString(R.string.bw) + packageName)
            }
            R.id.a14 -> {
                FirebaseAnalytics.getInstance(this)
                    .logEvent("BTN_TERM_OF_SERVICE_ITEM_MENU_CLICK_EVENT", null)
                openWithExtra(
                    "LOAD_WEB_SERVICE",
                    "file:///android_asset/tos.html",
                    WebViewActivity::class.java
                )
            }
        }
        // Returns true for every item, including ids not listed above, so the selection always
        // counts as handled.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return true
    }

}
