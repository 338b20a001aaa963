/*
 * Screen built from layout immune that lists eight promoted entries. Each entry's label comes from
 * its own preference, and its image opens a store link for a package name under its own key.
 * Creating it writes the stored "mesa" value to "terri", and it may show an interstitial for the
 * licenseeKey placement under the same caps, forwards, renamed and pacing tests hydro uses. The
 * share menu item sends this app's store URL, and openStoreLink picks the handler app or the
 * fallback prefix.
 */
package com.mimeren.wallpaper.dolphinbestwallpaper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

public class levels extends Activity {

    String browneValue;
    String pressurePrefix;
    String brainValue;
    String licenseeKey;
    String searchUriPrefix;
    String targetPackage;
    String shareType;
    String emptyString;
    String mesaValue;
    SharedPreferences prefs;
    String storeUriPrefix;
    SharedPreferences.Editor editor;

    /**
     * Public View-taking method that finishes the activity, just as the antigen button does.
     */
    public void exits(View view) {
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.immune);
        Button antigen = (Button) this.findViewById(R.id.antigen);
        antigen.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                levels.this.finish();
            }
        });
        this.prefs = this.getSharedPreferences("prakriti", Context.MODE_PRIVATE);
        this.emptyString = "";
        this.mesaValue = this.prefs.getString("mesa", "");
        this.licenseeKey = this.prefs.getString("licensee", "");
        this.searchUriPrefix = this.prefs.getString("hakesh", "");
        this.storeUriPrefix = this.prefs.getString("resident", "");
        this.pressurePrefix = this.prefs.getString("pressure", "");
        this.brainValue = this.prefs.getString("brain", "");
        this.targetPackage = this.prefs.getString("martanda", "");
        this.shareType = this.prefs.getString("activists", "");
        this.browneValue = this.prefs.getString("browne", "");
        // Marks this screen as current in "terri", the value hydro's onResume compares on return.
        SharedPreferences.Editor editor = this.getSharedPreferences("prakriti", Context.MODE_PRIVATE).edit();
        editor.putString("terri", this.mesaValue);
        editor.apply();
        TextView dustin = (TextView) this.findViewById(R.id.dustin);
        dustin.setText(this.prefs.getString("flashing", ""));
        TextView altavista = (TextView) this.findViewById(R.id.altavista);
        altavista.setText(this.prefs.getString("ashok", ""));
        ImageView industrial = (ImageView) this.findViewById(R.id.industrial);
        TextView thistle = (TextView) this.findViewById(R.id.thistle);
        thistle.setText(this.prefs.getString("converted", ""));
        industrial.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A missing key falls back to emptyString, so the link is the prefix with nothing
                // appended.
                levels.this.openStoreLink(levels.this, levels.this.prefs.getString("vault", levels.this.emptyString));
            }
        });
        TextView cousins = (TextView) this.findViewById(R.id.cousins);
        cousins.setText(this.prefs.getString("above", ""));
        ImageView self = (ImageView) this.findViewById(R.id.self);
        TextView salvador = (TextView) this.findViewById(R.id.salvador);
        salvador.setText(this.prefs.getString("converted", ""));
        self.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                levels.this.openStoreLink(levels.this, levels.this.prefs.getString("nirav", levels.this.emptyString));
            }
        });
        TextView clerk = (TextView) this.findViewById(R.id.clerk);
        clerk.setText(this.prefs.getString("explode", ""));
        ImageView cashier = (ImageView) this.findViewById(R.id.cashier);
        TextView intact = (TextView) this.findViewById(R.id.intact);
        intact.setText(this.prefs.getString("converted", ""));
        cashier.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                levels.this.openStoreLink(levels.this, levels.this.prefs.getString("livingston", levels.this.emptyString));
            }
        });
        TextView highway = (TextView) this.findViewById(R.id.highway);
        highway.setText(this.prefs.getString("tavern", ""));
        ImageView amature = (ImageView) this.findViewById(R.id.amature);
        TextView grooming = (TextView) this.findViewById(R.id.grooming);
        grooming.setText(this.prefs.getString("converted", ""));
        amature.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                levels.this.openStoreLink(levels.this, levels.this.prefs.getString("implied", levels.this.emptyString));
            }
        });
        TextView glitter = (TextView) this.findViewById(R.id.glitter);
        glitter.setText(this.prefs.getString("jayad", ""));
        ImageView tucker = (ImageView) this.findViewById(R.id.tucker);
        TextView nausea = (TextView) this.findViewById(R.id.nausea);
        nausea.setText(this.prefs.getString("converted", ""));
        tucker.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                levels.this.openStoreLink(levels.this, levels.this.prefs.getString("foil", levels.this.emptyString));
            }
        });
        TextView norman = (TextView) this.findViewById(R.id.norman);
        norman.setText(this.prefs.getString("allen", ""));
        ImageView medicinal = (ImageView) this.findViewById(R.id.medicinal);
        TextView mahipal = (TextView) this.findViewById(R.id.mahipal);
        mahipal.setText(this.prefs.getString("converted", ""));
        medicinal.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                levels.this.openStoreLink(levels.this, levels.this.prefs.getString("worn", levels.this.emptyString));
            }
        });
        TextView molded = (TextView) this.findViewById(R.id.molded);
        molded.setText(this.prefs.getString("autographs", ""));
        ImageView clarence = (ImageView) this.findViewById(R.id.clarence);
        TextView jules = (TextView) this.findViewById(R.id.jules);
        jules.setText(this.prefs.getString("converted", ""));
        clarence.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                levels.this.openStoreLink(levels.this, levels.this.prefs.getString("timestamp", levels.this.emptyString));
            }
        });
        TextView shania = (TextView) this.findViewById(R.id.shania);
        shania.setText(this.prefs.getString("pens", ""));
        ImageView sexe = (ImageView) this.findViewById(R.id.sexe);
        TextView hiranmay = (TextView) this.findViewById(R.id.hiranmay);
        hiranmay.setText(this.prefs.getString("converted", ""));
        sexe.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                levels.this.openStoreLink(levels.this, levels.this.prefs.getString("slave", levels.this.emptyString));
            }
        });
        // The root layout is forced to a black background.
        RelativeLayout mainLL = (RelativeLayout) this.findViewById(R.id.mainLL);
        mainLL.setBackgroundColor(Color.rgb(0, 0, 0));
        Gson gson = new Gson();
        String json = this.prefs.getString("boxes", "{}");
        home homeData = gson.fromJson(json, home.class);
        if (homeData.printf41 == null) {
            homeData.printf41 = "";
        }
        benchmarks.loadSettings(this);
        tertiary tertiary41 = new tertiary(homeData.printf41);
        // The ad is shown only if all five hold: shows and clicks under their daily caps, stored
        // "forwards" below 1, "renamed" true, and pacing allowing licenseeKey.
        if (benchmarks.getDailyShowCount(this, this.licenseeKey) < tertiary41.dailyShowCap && benchmarks.getDailyClickCount(this, this.licenseeKey) < tertiary41.dailyClickCap && this.prefs.getLong("forwards", 0) < 1 && this.prefs.getBoolean("renamed", false) && benchmarks.pacingAllows(this, this.licenseeKey, tertiary41.pacingThreshold, tertiary41.pacingInterval, tertiary41.pacingMaxPairs)) {
            benchmarks.setProvider(tertiary41.provider);
            benchmarks.loadAndShow(tertiary41.adUnitId, this, tertiary41.countdownMillis, this.licenseeKey);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.mutations, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the share item is handled here; every other item goes to the default handling.
        if (R.id.action_share == item.getItemId()) {
            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            // The text is the "resident" store prefix plus this app's package name, and the MIME
            // type comes from the "activists" preference.
            sharingIntent.putExtra(Intent.EXTRA_TEXT, this.storeUriPrefix + this.getPackageName());
            sharingIntent.setType(this.shareType);
            this.startActivity(sharingIntent);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Passes every activity result to benchmarks.handleActivityResult, as hydro does.
        benchmarks.handleActivityResult(requestCode, resultCode, intent);
    }

    // Opens the link in the preferred app if it is installed, otherwise through the fallback prefix
    public void openStoreLink(Context c, String destpackage) {
        // Looks for an activity from targetPackage that can open the "hakesh" link, and launches
        // the first match explicitly with new-task, reset and clear-top flags.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.searchUriPrefix + destpackage));
        final PackageManager pm = c.getPackageManager();
        List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
        boolean isFound = false;
        for (ResolveInfo ri : list) {
            if (ri.activityInfo.applicationInfo.packageName.equals(this.targetPackage)) {
                isFound = true;
                ActivityInfo ai = ri.activityInfo;
                ComponentName component = new ComponentName(ai.applicationInfo.packageName, ai.name);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setComponent(component);
                c.startActivity(intent);
                break;
            }
        }
        if (!isFound) {
            // Without a match, the link opens through the "resident" prefix. An
            // ActivityNotFoundException from here is not caught.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.storeUriPrefix + destpackage));
            c.startActivity(intent);
        }
    }
}
