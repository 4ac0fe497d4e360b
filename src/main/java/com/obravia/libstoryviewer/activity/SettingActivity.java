/*
 * Settings screen that shows the save path, a language picker and premium or ad banners. Taps open
 * a save-path dialog, the shareUrl link, a share sheet, the bundled policy and terms pages, or the
 * premium screen. Picking a language stores its code through LanguageUtils. When the stored code
 * differs from the one read in onResume, the app restarts from the splash screen in a new task so
 * every screen reloads. Banner and row visibility are set once in setupViews from the premium and
 * remove-ads flags.
 */
package com.obravia.libstoryviewer.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalrezo.richads.networking.utils.AppPreferences;
import com.ez.photo.editor.sketchcartoon.EzSketchCartoonSplash;
import com.ez.photo.editor.sketchcartoon.R;
import com.obravia.baseapp.activity.SettingActivityBase;
import com.obravia.libappglobal.utils.LanguageUtils;
import com.obravia.libstoryviewer.utils.LanguageItem;
import com.obravia.libstoryviewer.utils.LanguageList;

import java.util.Locale;

public class SettingActivity extends SettingActivityBase {
    public static String TAG = "SettingActivity";
    public Spinner languageSpinner;
    public TableRow premiumRow;
    public ConstraintLayout premiumBanner, adBanner;
    public TextView labelView ;
    public TextView valueView ;
    /**
     * Language code read in onResume; the spinner listener compares the newly stored code with it
     * to decide whether to restart.
     */
    public String currentLanguage;
    /**
     * A string resource followed by the package name, built in setupViews; it is both opened with
     * ACTION_VIEW and shared as text.
     */
    public String shareUrl;

    @Override
    public int getLayoutId() {
        return R.layout.ey;
    }

    /**
     * NEW_TASK with CLEAR_TASK drops the current task and makes the splash screen its root.
     * finishAffinity also finishes this activity and the ones below it, so no screen keeps the old
     * language.
     */
    public final void restartToSplash() {
        Intent mStartActivity = new Intent(this, EzSketchCartoonSplash.class);
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mStartActivity);

        finishAffinity();
    }

    @Override
    public void onResume() {
        super.onResume();
        // locale is used only for the debug log. currentLanguage comes from LanguageUtils, so it
        // is the stored choice and not necessarily the language the resources are using.
        Locale locale = getResources().getConfiguration().locale;
        currentLanguage = LanguageUtils.getLanguage(this);
        Log.d(TAG, "onResume: "+locale.getLanguage());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setupViews() {

        languageSpinner = findViewById(R.id.a_i);
        findViewWithListener(R.id.fr, this);
        findViewWithListener(R.id.gi, this);
        findViewWithListener(R.id.fl, this);
        findViewWithListener(R.id.gg, this);
        findViewWithListener(R.id.fx, this);
        labelView = findViewById(R.id.agh);
        valueView = (TextView) findViewById(R.id.agi);
        premiumRow = (TableRow) findViewWithListener(R.id.aby, this);
        premiumBanner = (ConstraintLayout) findViewWithListener(R.id.ff, this);
        adBanner = (ConstraintLayout) findViewById(R.id.fg);
        findViewWithListener(R.id.a9a, this);
        ((TextView) findViewById(R.id.afs)).setText(AppPreferences.getSavePath());


        // Filling the spinner also selects the stored language, so its first selection callback
        // usually carries the same code and does not restart the app.
        setupLanguageSpinner();

        if(AppPreferences.isRemoveAd()){
            premiumRow.setVisibility(View.GONE);
        }
        // Premium users see the ad banner and no premium banner or row; everyone else sees the
        // premium banner and row and no ad banner.
        if(AppPreferences.isPremium()){
            premiumRow.setVisibility(View.GONE);
            premiumBanner.setVisibility(View.GONE);
            adBanner.setVisibility(View.VISIBLE);
        }
        else{
            premiumRow.setVisibility(View.VISIBLE);
            premiumBanner.setVisibility(View.VISIBLE);
            adBanner.setVisibility(View.GONE);
        }

        shareUrl = getString(R.string.bw) + getPackageName();


    }

    public final void openPremium() {
        startPremiumActivity();
    }
    public final void showInputDialog() {
        Dialog dialog = new TextInputDialog(this);
        // MATCH_PARENT width and WRAP_CONTENT height make the dialog full width and only as tall
        // as its content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();

    }
    public final void setupLanguageSpinner() {
        // Spinner positions must match both the position-to-code chain in onItemSelected and the
        // code-to-position switch in selectLanguage; reordering LanguageList means changing all
        // three.
        LanguageItem[] langItems = LanguageList.getLanguages();
        ArrayAdapter<LanguageItem> adapter = new ArrayAdapter<LanguageItem>(this, R.layout.f2, langItems);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        languageSpinner.setAdapter(adapter);
        selectLanguage(LanguageUtils.getLanguage(this));
        languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position-to-code table: 0 is "en", 1 is "vi", and so on up to 19. For example,
                // position 6 stores "fr". A position above 19 stores nothing, so the check below
                // sees the old code and does not restart.
                if (i == 1) {
                    LanguageUtils.setLanguage(SettingActivity.this, "vi");
                } else if (i == 0) {
                    LanguageUtils.setLanguage(SettingActivity.this, "en");
                } else if (i == 2) {
                    LanguageUtils.setLanguage(SettingActivity.this, "zh");
                }
                else if (i == 3) {
                    LanguageUtils.setLanguage(SettingActivity.this, "ko");
                }
                else if (i == 4) {
                    LanguageUtils.setLanguage(SettingActivity.this, "ja");
                }
                else if (i == 5) {
                    LanguageUtils.setLanguage(SettingActivity.this, "hi");
                    // For "hi" only, the locale is also applied right away to this activity's
                    // resources and the default locale through changeLocale.
                    changeLocale(SettingActivity.this, "hi");
                }
                else if (i == 6) {
                    LanguageUtils.setLanguage(getBaseContext(), "fr");
                } else if (i == 7) {
                    LanguageUtils.setLanguage(getBaseContext(), "de");
                }else if (i == 8) {
                    LanguageUtils.setLanguage(getBaseContext(), "es");
                }else if (i == 9) {
                    LanguageUtils.setLanguage(getBaseContext(), "ru");
                } else if (i == 10) {
                    LanguageUtils.setLanguage(getBaseContext(), "ar");
                } else if (i == 11) {
                    LanguageUtils.setLanguage(getBaseContext(), "pt");
                }
                else if (i == 12) {
                    LanguageUtils.setLanguage(getBaseContext(), "id");
                }
                else if (i == 13) {
                    LanguageUtils.setLanguage(getBaseContext(), "ur");
                }
                else if (i == 14) {
                    LanguageUtils.setLanguage(getBaseContext(), "sw");
                }
                else if (i == 15) {
                    LanguageUtils.setLanguage(getBaseContext(), "tr");
                }
                else if (i == 16) {
                    LanguageUtils.setLanguage(getBaseContext(), "pa");
                }
                else if (i == 17) {
                    LanguageUtils.setLanguage(getBaseContext(), "ms");
                }
                else if (i == 18) {
                    LanguageUtils.setLanguage(getBaseContext(), "it");
                }
                else if (i == 19) {
                    LanguageUtils.setLanguage(getBaseContext(), "th");
                }

                //only restart if choose a new language
                if (!getCurrentLanguage(SettingActivity.this).equals(LanguageUtils.getLanguage(SettingActivity.this))) {
                    // Restarts only when the stored code now differs from currentLanguage. For
                    // example, with currentLanguage "en", picking position 3 stores "ko" and
                    // restarts, while picking position 0 leaves the screen as it is.
                    restartApp(SettingActivity.this);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }


    /**
     * Reverse of the listener's table: moves the spinner to the position of the stored code. A
     * code with no case leaves the spinner where it was.
     */
    private void selectLanguage(String lang) {
        Log.d(TAG, "selectLanguage: "+lang);
        switch (lang) {
            case "vi":
                languageSpinner.setSelection(1);
                break;
            case "en":
                languageSpinner.setSelection(0);
                break;
            case "zh":
                languageSpinner.setSelection(2);
                break;
            case "ko":
                languageSpinner.setSelection(3);
                break;
            case "ja":
                languageSpinner.setSelection(4);
                break;
            case "hi":
                languageSpinner.setSelection(5);
                break;
            case "fr":
                languageSpinner.setSelection(6);
                break;
            case "de":
                languageSpinner.setSelection(7);
                break;
            case "es":
                languageSpinner.setSelection(8);
                break;
            case "ru":
                languageSpinner.setSelection(9);
                break;
            case "ar":
                languageSpinner.setSelection(10);
                break;
            case "pt":
                languageSpinner.setSelection(11);
                break;
            case "id":
                languageSpinner.setSelection(12);
                break;
            case "ur":
                languageSpinner.setSelection(13);
                break;
            case "sw":
                languageSpinner.setSelection(14);
                break;
            case "tr":
                languageSpinner.setSelection(15);
                break;
            case "pa":
                languageSpinner.setSelection(16);
                break;
            case "ms":
                languageSpinner.setSelection(17);
                break;
            case "it":
                languageSpinner.setSelection(18);
                break;
            case "th":
                languageSpinner.setSelection(19);
                break;
        }
    }


    /**
     * Sets the default locale and writes it into this activity's resource configuration.
     * updateConfiguration changes the resources in place, so views already inflated keep their old
     * text until they are recreated.
     */
    public static void changeLocale(Activity aty, String lang)
    {
        Locale myLocale = new Locale(lang);//Set Selected Locale
        Locale.setDefault(myLocale);//set new locale as default
        Resources resources = aty.getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(myLocale);//Set config with selected locale
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    public static void restartApp(SettingActivity settingActivity) {

        settingActivity.restartToSplash();
    }

    /**
     * Returns the code read in onResume; it is null until onResume has run.
     */
    public static String getCurrentLanguage(SettingActivity settingActivity) {
        return settingActivity.currentLanguage;
    }

    /**
     * Sends the text as plain text through ACTION_SEND and always shows the system chooser titled
     * "Share".
     */
    public final void shareText(String shareRatingUrl) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareRatingUrl);
        startActivity(Intent.createChooser(shareIntent, "Share"));
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
    }

    @Override
    public void onClick(View view) {
        // Routes the clicks registered in setupViews; any other id is ignored.
        int id = view.getId();
        if(id == R.id.fr){
            showInputDialog();
        }
        else if(id == R.id.gi){
            // Opens shareUrl with ACTION_VIEW and lets the system choose an app that can handle
            // it.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(shareUrl)));
        } else if (id == R.id.fl) {
            // Both pages use the key that WebViewActivity reads. The asset URL is also what
            // WebViewActivity matches to choose the page title.
            openWebPage("LOAD_WEB_SERVICE", "file:///android_asset/pol.html");
        }else if (id == R.id.gg) {
                openWebPage("LOAD_WEB_SERVICE", "file:///android_asset/tos.html");
        }
        else if(id == R.id.aby) {
            // The premium row and the premium banner branch below both open PremiumMemberActivity.
            openPremium();
        }
        else if(id == R.id.fx){
            shareText(shareUrl);
        }
        else if(id == R.id.ff){
            startPremiumActivity();
        }
        else if(id == R.id.a9a){
            finish();
        }
    }
    /**
     * Puts url in the intent under key; WebViewActivity reads only the LOAD_WEB_SERVICE key.
     */
    public void openWebPage(String key, String url) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra(key, url);
        startActivity(intent);
    }

    public final void startPremiumActivity() {
        Intent intent = new Intent();
        intent.setClass(this, PremiumMemberActivity.class);
        startActivity(intent);
    }

}
