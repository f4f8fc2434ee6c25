package com.map.michael.chemistry;

import a.a.a.a.n;
import a.a.a.b_2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.support.v7.widget.Toolbar;
import android.view.View;

/**
 * Settings screen: a toolbar over a PreferenceFragment placed into R.id.content.
 */
public class SettingsActivity extends android.support.v7.app.e {
    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        getWindow().setBackgroundDrawable(null);

        Toolbar toolbar =(Toolbar) findViewById(R.id.toolbar);
        a(toolbar);

        if(g() != null) {
            g().c(true);
            g().a(true);
            g().a("Settings");
        }

        // The toolbar's navigation button just finishes this activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // replace rather than add, so R.id.content holds only this fragment, even if another was
        // already placed there.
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
                    // The store app's market: scheme is tried first. The web page below is only a
                    // fallback when nothing handles it.
                    i.setData(Uri.parse("market://details?id=com.map.example.chemistry"));

                    try {
                        startActivity(i);

                    } catch (ActivityNotFoundException e) {
                        i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.map.example.chemistry"));

                        // If neither URI resolves, the second ActivityNotFoundException is caught
                        // and an error message is shown, so the click never crashes the screen.
                        try {
                            startActivity(i);
                        } catch (ActivityNotFoundException ex) {
                            // Application context for the error message
                            Context mContext = getActivity().getApplicationContext();

                            // Build the error message
                            com.a.a.f mMaterialDialog = com.a.a.f.a(mContext)
                                    .a("Error")
                                    .b("DISMISS")
                                    .a(new com.a.a.c.a_2() {
                                        @Override
                                        public void a(com.a.a.f materialDialog) {
                                            materialDialog.b();
                                        }
                                    })
                                    .a(com.a.a.f.a_2.LENGTH_SHORT);

                            // Set the theme color and show the message
                            com.a.a.h.a(mMaterialDialog.a(getResources().getColor(colorOptions[0])));
                        }

                    }
                    // Returning false leaves the click unconsumed, so the preference's default
                    // handling still runs.
                    return false;
                }
            });

            // Cache context
            final Context context = getActivity();

            // The activity is captured once in onCreate. The notice list is rebuilt on every
            // click, so repeated clicks never add duplicate entries.
            findPreference("license").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    final a.a.a.b.b licenses = new a.a.a.b.b();
                    licenses.a(new a.a.a.b.a_2("Support Library", "http://developer.android.com/tools/support-library/", "Copyright (C) The Android Open Source Project", new a.a.a.a.a_2()));
                    licenses.a(new a.a.a.b.a_2("Snackbar", "https://github.com/example-user/snackbar", "Copyright (c) 2015 Jane Doe", new n()));
                    licenses.a(new a.a.a.b.a_2("Material Design Icons", "http://google.github.io/material-design-icons/", "Copyright (c) Google", new a.a.a.a.f()));
                    licenses.a(new a.a.a.b.a_2("LicenseDialog", "http://licenses.example/LicensesDialog/", "Copyright (C) John Roe", new a.a.a.a.a_2()));

                    b_2.a_2 dialog = new b_2.a_2(context);
                    dialog.a(licenses);
                    dialog.a("Licenses");
                    dialog.a().b();

                    return false;
                }
            });
        }
    }
}
