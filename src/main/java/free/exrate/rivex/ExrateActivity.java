/*
 * Main screen that hosts two tabs in a TabHost, each running its own activity: an update tab and
 * an exchange tab, with the update tab selected first.
 */
package free.exrate.rivex;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

public class ExrateActivity extends TabActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        TabHost tabHost = getTabHost();

        Intent intent = new Intent().setClass(this, update.class);
        tabHost.addTab(tabHost.newTabSpec("update")
                .setIndicator(getString(R.string.update), getResources().getDrawable(R.drawable.update))
                .setContent(intent));

        intent = new Intent().setClass(this, exchange.class);
        tabHost.addTab(tabHost.newTabSpec("exchange")
                .setIndicator(getString(R.string.exchange), getResources().getDrawable(R.drawable.exchange))
                .setContent(intent));
        tabHost.setCurrentTab(0);
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Ends the whole app process when this activity is destroyed, so the tab activities and
        // any other state in the process go with it.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

}
