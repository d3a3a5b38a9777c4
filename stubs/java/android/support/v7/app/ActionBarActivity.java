// Stand-in for appcompat-v7's ActionBarActivity, which no reachable registry serves.
// Notification uses only what Activity already gives (onCreate, setContentView,
// getMenuInflater, onOptionsItemSelected), so it adds nothing to FragmentActivity.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

/**
 * Empty, unlike appcompat's, which adds getSupportActionBar.
 */
public class ActionBarActivity extends FragmentActivity {
}
