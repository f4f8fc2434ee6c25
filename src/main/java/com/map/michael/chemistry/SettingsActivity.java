/*
 * Hosts the settings screen. onCreate inflates the layout, uses the toolbar as the action bar with
 * an up arrow and a fixed title, closes the screen from the navigation icon, and loads
 * SettingsFragment into the content container. The fragment reads its preferences from an XML
 * resource and attaches click handlers to the "rate" and "license" keys. "rate" opens the store
 * listing, falls back to the web listing, and shows a snackbar if neither opens. "license" shows a
 * dialog listing third-party notices.
 */
package com.map.michael.chemistry;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.snackbar.Snackbar;

import de.psdev.licensesdialog.LicensesDialog;
import de.psdev.licensesdialog.licenses.ApacheSoftwareLicense20;
import de.psdev.licensesdialog.licenses.CreativeCommonsAttributionShareAlike30Unported;
import de.psdev.licensesdialog.licenses.MITLicense;
import de.psdev.licensesdialog.model.Notice;
import de.psdev.licensesdialog.model.Notices;

public class SettingsActivity extends androidx.appcompat.app.AppCompatActivity {
    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Removes the window background, so only the layout's own backgrounds are painted.
        getWindow().setBackgroundDrawable(null);

        Toolbar toolbar =(Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle("Settings");
        }

        // The toolbar's navigation icon simply finishes the activity instead of navigating to a
        // parent.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // replace swaps out whatever fragment the content container already holds.
        getFragmentManager().beginTransaction().replace(R.id.content, new SettingsFragment()).commit();
    }

    // Settings preferences
    public static class SettingsFragment extends PreferenceFragment {
        // Theme colors
        int[] colorOptions = {R.color.light_blue_dark, R.color.light_green_dark, R.color.light_orange_dark,
                R.color.light_red_dark, R.color.light_purple_dark, R.color.light_indigo_dark};

        @Override
        public void onCreate (Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.activity_settings);

            // Rating button
            findPreference("rate").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    Intent i = new Intent(android.content.Intent.ACTION_VIEW);
                    // The store scheme is tried first. It throws ActivityNotFoundException when no
                    // app handles it, which triggers the web fallback below.
                    i.setData(Uri.parse("market://details?id=com.map.example.chemistry"));

                    try {
                        startActivity(i);

                    } catch (ActivityNotFoundException e) {
                        i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.map.example.chemistry"));

                        try {
                            startActivity(i);
                        } catch (ActivityNotFoundException ex) {
                            // Application context for the error message
                            Context mContext = getActivity().getApplicationContext();

                            // Build the error message
                            final Snackbar mMaterialDialog = Snackbar.make(getView(), "Error", Snackbar.LENGTH_SHORT);
                            mMaterialDialog.setAction("DISMISS", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            mMaterialDialog.dismiss();
                                        }
                                    });

                            // Set the theme color and show the message
                            mMaterialDialog.setBackgroundTint(getResources().getColor(colorOptions[0])).show();
                        }

                    }
                    // Returning false leaves the click unconsumed, so the preference's default
                    // click handling still runs.
                    return false;
                }
            });

            // Cache context
            final Context context = getActivity();

            findPreference("license").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // A new Notices list is built on every click, so the dialog always shows
                    // exactly these four entries in this order.
                    final Notices licenses = new Notices();
                    licenses.addNotice(new Notice("Support Library", "http://developer.android.com/tools/support-library/", "Copyright (C) The Android Open Source Project", new ApacheSoftwareLicense20()));
                    licenses.addNotice(new Notice("Snackbar", "https://github.com/example-user/snackbar", "Copyright (c) 2015 Jane Doe", new MITLicense()));
                    licenses.addNotice(new Notice("Material Design Icons", "http://google.github.io/material-design-icons/", "Copyright (c) Google", new CreativeCommonsAttributionShareAlike30Unported()));
                    licenses.addNotice(new Notice("LicenseDialog", "http://licenses.example/LicensesDialog/", "Copyright (C) John Roe", new ApacheSoftwareLicense20()));

                    LicensesDialog.Builder dialog = new LicensesDialog.Builder(context);
                    dialog.setNotices(licenses);
                    dialog.setTitle("Licenses");
                    // build() creates the dialog from the notices and title set above, and show()
                    // displays it.
                    dialog.build().show();

                    return false;
                }
            });
        }
    }
}
