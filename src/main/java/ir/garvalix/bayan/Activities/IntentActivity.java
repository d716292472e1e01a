/*
 * Reads the action query parameter from the data URI that started this activity. For
 * backward_version, twa_version or react_version it stores a different mix of flags in G.prefs and
 * opens MenuActivity, then always closes itself.
 */
package ir.garvalix.bayan.Activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import ir.garvalix.bayan.G;

public class IntentActivity extends Activity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Uri uri=getIntent().getData();
        // A null data URI or a missing action parameter throws inside the try. The empty catch
        // swallows it, so no flag changes and nothing opens.
        try {
            if (uri.getQueryParameter("action").equals("backward_version")) {
                // backward_version leaves REACT_VERSION at whatever value it already had, unlike
                // the other two actions.
                G.prefs.edit().putBoolean("backward_enable", true).apply();
                G.prefs.edit().putBoolean("DIRECT_NEW_VERSION", false).apply();
                startActivity(new Intent(IntentActivity.this, MenuActivity.class));
            } else if (uri.getQueryParameter("action").equals("twa_version")) {
                G.prefs.edit().putBoolean("backward_enable", true).apply();
                G.prefs.edit().putBoolean("DIRECT_NEW_VERSION", true).apply();
                G.prefs.edit().putBoolean("REACT_VERSION", false).apply();
                startActivity(new Intent(IntentActivity.this, MenuActivity.class));
            } else if (uri.getQueryParameter("action").equals("react_version")) {
                G.prefs.edit().putBoolean("backward_enable", true).apply();
                G.prefs.edit().putBoolean("DIRECT_NEW_VERSION", true).apply();
                G.prefs.edit().putBoolean("REACT_VERSION", true).apply();
                startActivity(new Intent(IntentActivity.this, MenuActivity.class));
            }
        }
        catch (Exception e){    }
        finally {
            // This runs after any action, an unknown one or a swallowed exception.
            finish();
        }

    }
}
