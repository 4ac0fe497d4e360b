/*
 * Runs a settings screen: it loads a layout, binds buttons to actions, shows the save path and the
 * premium state, and lets the user pick the app language from a spinner. onCreate sets the layout
 * from getLayoutId, then calls initViews and initData, so a subclass can swap the layout but must
 * keep the same view ids. Language handling links three places: the Language enum, whose ordinals
 * stand for spinner positions; setupLanguageSpinner, which selects the stored language; and
 * onLanguageSelected, which saves the picked code and calls onLanguageChanged when it differs from
 * the one read in onResume. Actions that need app-specific screens are left to empty hooks such as
 * onGetPro, onSavePath and openWebService.
 */
package com.obravia.base.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalrezo.richads.networking.utils.AppPreferences;
import com.obravia.libappglobal.model.LabelValue;
import com.obravia.libappglobal.utils.LanguageUtils;
import com.obravia.libappglobal.utils.LocaleHelper;
import com.obravia.photoeditor.collage.IdRes;
import com.obravia.photoeditor.collage.LayoutRes;
import com.obravia.photoeditor.collage.StringRes;

import java.util.Locale;

public class SettingActivityBase extends AppCompatActivity implements View.OnClickListener {
    /**
     * Log tag; it is a non-final static, so any code can change it.
     */
    public static String TAG = "SettingActivity";
    public View removeAdsView;
    public ConstraintLayout proLayout, getProLayout;
    /**
     * Set at the end of initViews; it is used by the update and share buttons.
     */
    public String appLink;
    public TextView titleSetting1;
    public TextView titleSetting2;
    public Spinner languageSpinner;
    /**
     * Read in onResume and compared against in onLanguageSelected to decide whether the language
     * really changed.
     */
    public String currentLanguage;

    public void shareApp(String message) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, message);
        startActivity(Intent.createChooser(shareIntent, "Share"));
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == IdRes.btn_save_path) {
            onSavePath();
        } else if (i == IdRes.btn_update_app) {
            // Opens appLink with an ACTION_VIEW intent; this relies on initViews having set
            // appLink, which happens before any click can arrive.
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse(appLink)));
        } else if (i == IdRes.btn_policy) {
            // The key and asset URL go to openWebService, which does nothing unless a subclass
            // overrides it.
            openWebService("LOAD_WEB_SERVICE", "file:///android_asset/pol.html");
        } else if (i == IdRes.btn_term_service) {
            openWebService("LOAD_WEB_SERVICE", "file:///android_asset/tos.html");
        } else if (i == IdRes.btn_share_app) {
            // Shares the app link itself as the message text.
            shareApp(appLink);
        } else if (i == IdRes.btn_get_pro) {
            onGetPro();
        } else if (i == IdRes.setting_iv_back) {
            finish();
        }
    }

    public void initData() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before initViews, because initViews calls findViewById for every
        // control.
        setContentView(getLayoutId());
        initViews();
        // initData runs after the views exist, so subclasses can fill them there.
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // currentLocale is only logged; the stored language from LocaleHelper is what the screen
        // compares against.
        Locale currentLocale = getResources().getConfiguration().locale;
        currentLanguage = LocaleHelper.getLanguage(this);
        Log.d(TAG, "onResume: " + currentLocale.getLanguage());
    }

    /**
     * Subclasses may return another layout, but it must contain every id that initViews looks up,
     * or initViews fails on a null view.
     */
    public int getLayoutId() {
        return LayoutRes.activity_setting_base;

    }

    /**
     * Final, so every subclass gets the same bindings; it finds the controls, registers this
     * activity as click listener, shows the save path, sets premium visibility and builds appLink.
     */
    public final void initViews() {
        removeAdsView = findViewById(IdRes.tbr_remove_ad_setting);
        removeAdsView.setOnClickListener(v -> {
            onGetPro();
        });
        languageSpinner = findViewById(IdRes.spinner1);
        titleSetting1 = findViewById(IdRes.tv_title_setting1);
        titleSetting2 = findViewById(IdRes.tv_title_setting2);
        // btn_get_pro is both a clickable view and getProLayout below, so hiding getProLayout also
        // removes this button.
        findViewById(IdRes.btn_get_pro).setOnClickListener(this);
        proLayout = findViewById(IdRes.btn_is_pro);
        getProLayout = findViewById(IdRes.btn_get_pro);
        findViewById(IdRes.setting_iv_back).setOnClickListener(this);
        findViewById(IdRes.btn_term_service).setOnClickListener(this);
        findViewById(IdRes.btn_share_app).setOnClickListener(this);
        findViewById(IdRes.btn_policy).setOnClickListener(this);
        findViewById(IdRes.btn_update_app).setOnClickListener(this);
        findViewById(IdRes.btn_save_path).setOnClickListener(this);
        TextView textView = findViewById(IdRes.tv_path);
        textView.setText(AppPreferences.getSavePath());
        setupLanguageSpinner();

        // The premium check below runs after this one and sets removeAdsView in both branches, so
        // the premium check decides its final visibility.
        if (AppPreferences.isRemoveAd()) {
            removeAdsView.setVisibility(View.GONE);
        }
        if (AppPreferences.isPremium()) {
            removeAdsView.setVisibility(View.GONE);
            getProLayout.setVisibility(View.GONE);
            proLayout.setVisibility(View.VISIBLE);
        } else {
            removeAdsView.setVisibility(View.VISIBLE);
            getProLayout.setVisibility(View.VISIBLE);
            proLayout.setVisibility(View.GONE);
        }
        // appLink is the base_link_app string followed by the package name, the same form the main
        // screens share.
        appLink = getString(StringRes.base_link_app) + getPackageName();
    }

    public void onGetPro() {
    }

    public void onSavePath() {
    }


    /**
     * Fills the spinner from LanguageUtils.getLanguages and selects the stored language by enum
     * ordinal. This works only if that array is in the same order as the Language enum. The
     * listener is attached after the initial selection.
     */
    public void setupLanguageSpinner() {
        LabelValue[] languages = LanguageUtils.getLanguages();
        // Each LabelValue is shown with lib_stories_spiner_item, and the drop-down uses the
        // platform's simple item.
        ArrayAdapter<LabelValue> dataAdapter = new ArrayAdapter<LabelValue>(this, LayoutRes.lib_stories_spiner_item, languages);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        languageSpinner.setAdapter(dataAdapter);

        // The stored code is read from the base context; onResume reads it from the activity, and
        // both feed the same comparison later.
        String selectLanguage = LocaleHelper.getLanguage(getBaseContext());
        Log.d(TAG, "selectLanguage: " + selectLanguage);
        // A code not listed here leaves the spinner on its default first position, which is
        // LANGUAGE_EN by ordinal.
        switch (selectLanguage) {
            case "en":
                // For example, a stored "fr" gives LANGUAGE_FR.ordinal() = 6, so the seventh
                // spinner entry is selected.
                languageSpinner.setSelection(Language.LANGUAGE_EN.ordinal());
                break;
            case "vi":
                languageSpinner.setSelection(Language.LANGUAGE_VI.ordinal());
                break;
            case "zh":
                languageSpinner.setSelection(Language.LANGUAGE_CN.ordinal());
                break;
            case "ko":
                languageSpinner.setSelection(Language.LANGUAGE_KO.ordinal());
                break;
            case "ja":
                languageSpinner.setSelection(Language.LANGUAGE_JA.ordinal());
                break;
            case "hi":
                languageSpinner.setSelection(Language.LANGUAGE_HI.ordinal());
                break;
            case "fr":
                languageSpinner.setSelection(Language.LANGUAGE_FR.ordinal());
                break;
            case "de":
                languageSpinner.setSelection(Language.LANGUAGE_DE.ordinal());
                break;
            case "es":
                languageSpinner.setSelection(Language.LANGUAGE_ES.ordinal());
                break;
            case "ru":
                languageSpinner.setSelection(Language.LANGUAGE_RU.ordinal());
                break;
            case "ar":
                languageSpinner.setSelection(Language.LANGUAGE_AR.ordinal());
                break;
            case "pt":
                languageSpinner.setSelection(Language.LANGUAGE_PT.ordinal());
                break;
            case "id":
                languageSpinner.setSelection(Language.LANGUAGE_ID.ordinal());
                break;
            case "ur":
                languageSpinner.setSelection(Language.LANGUAGE_UR.ordinal());
                break;
            case "sw":
                languageSpinner.setSelection(Language.LANGUAGE_SW.ordinal());
                break;
            case "tr":
                languageSpinner.setSelection(Language.LANGUAGE_TR.ordinal());
                break;
            case "pa":
                languageSpinner.setSelection(Language.LANGUAGE_PA.ordinal());
                break;
            case "ms":
                languageSpinner.setSelection(Language.LANGUAGE_MS.ordinal());
                break;
            case "it":
                languageSpinner.setSelection(Language.LANGUAGE_IT.ordinal());
                break;
            case "th":
                languageSpinner.setSelection(Language.LANGUAGE_TH.ordinal());
                break;
        }

        // Every selection, including one the spinner reports for its current item, goes through
        // onLanguageSelected.
        languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                onLanguageSelected(parentView, selectedItemView, position, id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
    }

    /**
     * Maps the spinner position back to a language code through the enum ordinals, saves it with
     * setLanguageCode and applies it with setLocale, then compares the stored language with
     * currentLanguage. For example, if currentLanguage is "fr" and position 1 is chosen, "vi" is
     * saved, it differs from "fr", and onLanguageChanged runs. currentLanguage must be non-null by
     * then, because equals is called on it.
     */
    public void onLanguageSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
        parentView.getAdapter();
        Log.i(TAG, "onItemSelectedHandler: pos = " + position);

        // Positions outside the enum range match no branch, so nothing is saved and the comparison
        // below sees the unchanged language.
        if (position == Language.LANGUAGE_VI.ordinal()) {
            LocaleHelper.setLanguageCode("vi");
            LocaleHelper.setLocale(this, "vi");
        } else if (position == Language.LANGUAGE_EN.ordinal()) {
            LocaleHelper.setLanguageCode("en");
            LocaleHelper.setLocale(this, "en");
        } else if (position == Language.LANGUAGE_CN.ordinal()) {
            LocaleHelper.setLanguageCode("zh");
            LocaleHelper.setLocale(this, "zh");
        } else if (position == Language.LANGUAGE_KO.ordinal()) {
            LocaleHelper.setLanguageCode("ko");
            LocaleHelper.setLocale(this, "ko");
        } else if (position == Language.LANGUAGE_JA.ordinal()) {
            LocaleHelper.setLanguageCode("ja");
            LocaleHelper.setLocale(this, "ja");
        } else if (position == Language.LANGUAGE_HI.ordinal()) {
            LocaleHelper.setLanguageCode("hi");
            LocaleHelper.setLocale(this, "hi");
        } else if (position == Language.LANGUAGE_FR.ordinal()) {
            LocaleHelper.setLanguageCode("fr");
            LocaleHelper.setLocale(this, "fr");
        } else if (position == Language.LANGUAGE_DE.ordinal()) {
            LocaleHelper.setLanguageCode("de");
            LocaleHelper.setLocale(this, "de");
        } else if (position == Language.LANGUAGE_ES.ordinal()) {
            LocaleHelper.setLanguageCode("es");
            LocaleHelper.setLocale(this, "es");
        } else if (position == Language.LANGUAGE_RU.ordinal()) {
            LocaleHelper.setLanguageCode("ru");
            LocaleHelper.setLocale(this, "ru");
        } else if (position == Language.LANGUAGE_AR.ordinal()) {
            LocaleHelper.setLanguageCode("ar");
            LocaleHelper.setLocale(this, "ar");
        } else if (position == Language.LANGUAGE_PT.ordinal()) {
            LocaleHelper.setLanguageCode("pt");
            LocaleHelper.setLocale(this, "pt");
        } else if (position == Language.LANGUAGE_ID.ordinal()) {
            LocaleHelper.setLanguageCode("id");
            LocaleHelper.setLocale(this, "id");
        } else if (position == Language.LANGUAGE_UR.ordinal()) {
            LocaleHelper.setLanguageCode("ur");
            LocaleHelper.setLocale(this, "ur");
        } else if (position == Language.LANGUAGE_SW.ordinal()) {
            LocaleHelper.setLanguageCode("sw");
            LocaleHelper.setLocale(this, "sw");
        } else if (position == Language.LANGUAGE_TR.ordinal()) {
            LocaleHelper.setLanguageCode("tr");
            LocaleHelper.setLocale(this, "tr");
        } else if (position == Language.LANGUAGE_PA.ordinal()) {
            LocaleHelper.setLanguageCode("pa");
            LocaleHelper.setLocale(this, "pa");
        } else if (position == Language.LANGUAGE_MS.ordinal()) {
            LocaleHelper.setLanguageCode("ms");
            LocaleHelper.setLocale(this, "ms");
        } else if (position == Language.LANGUAGE_IT.ordinal()) {
            LocaleHelper.setLanguageCode("it");
            LocaleHelper.setLocale(this, "it");
        } else if (position == Language.LANGUAGE_TH.ordinal()) {
            LocaleHelper.setLanguageCode("th");
            LocaleHelper.setLocale(this, "th");
        }


        Log.d("SettingActivity", "onItemSelected: " + LocaleHelper.getLanguage(this));
        // Reselecting the language already in use does not call onLanguageChanged.
        if (!currentLanguage.equals(LocaleHelper.getLanguage(this))) {
            onLanguageChanged();
            Log.i(TAG, "onItemSelectedHandler: refresh");
        } else {
            Log.i(TAG, "onItemSelectedHandler: !refresh");
        }
    }

    /**
     * Empty hook; subclasses override it to react to a new language, for example by recreating
     * screens.
     */
    public void onLanguageChanged() {
    }

    public void openWebService(String s, String s1) {
    }

    /**
     * The declaration order is the contract: each ordinal is a spinner index in both
     * setupLanguageSpinner and onLanguageSelected, and it must line up with
     * LanguageUtils.getLanguages. Reordering or inserting entries shifts every mapping after that
     * point.
     */
    public enum Language {
        LANGUAGE_EN,
        LANGUAGE_VI,
        LANGUAGE_CN,
        LANGUAGE_KO,
        LANGUAGE_JA,
        LANGUAGE_HI,
        LANGUAGE_FR,
        LANGUAGE_DE,
        LANGUAGE_ES,
        LANGUAGE_RU,
        LANGUAGE_AR,
        LANGUAGE_PT,
        LANGUAGE_ID,
        LANGUAGE_UR,
        LANGUAGE_SW,
        LANGUAGE_TR,
        LANGUAGE_PA,
        LANGUAGE_MS,
        LANGUAGE_IT,
        LANGUAGE_TH,
    }
}
